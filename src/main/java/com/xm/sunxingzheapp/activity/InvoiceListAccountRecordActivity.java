/*
 * Shows the user's invoice records as a paged pull-to-refresh list and opens the detail screen for
 * a tapped entry. initData builds the adapter and request and loads page 1; initEvent wires
 * refresh to reload page 1 and load-more to fetch the next page. The page counter and request bean
 * are shared by those handlers and getData, which writes the page into the request and merges the
 * result into the list.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.UserAccountRecordInvoiceListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUserAccountRecordInvoiceList;
import com.xm.sunxingzheapp.response.bean.ResponseUserAccountRecordInvoiceList;

import java.util.ArrayList;

/**
 * 开票记录
 */
public class InvoiceListAccountRecordActivity extends BaseActivity {


    @BindView(R.id.x_listView)
    XListView xListView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Page number, starting at 1; refresh resets it and load-more raises it before each request.
     */
    private int page;
    /**
     * One request object is reused for every page; only its page field changes between calls.
     */
    private RequestUserAccountRecordInvoiceList requestBean;

    private ArrayList<ResponseUserAccountRecordInvoiceList.ListBean> list;
    private UserAccountRecordInvoiceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list_account_record);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("开票记录");
        page = 1;
        requestBean = new RequestUserAccountRecordInvoiceList();
        // Each request asks for 20 records per page.
        requestBean.pagesize = 20;
        list = new ArrayList<>();
        adapter = new UserAccountRecordInvoiceListAdapter(list, InvoiceListAccountRecordActivity.this, R.layout.item_invoice_list_account_record);
        adapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                ResponseUserAccountRecordInvoiceList.ListBean bean = (ResponseUserAccountRecordInvoiceList.ListBean) data;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), InvoiceAccountRecordActivity.class);
                // The clicked entry is passed under "bean", the key the detail screen reads.
                intent.putExtra("bean", bean);
                startActivity(intent);
                return null;
            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The dialog is shown only for the first load, but each response or error dismisses it.
        promptDialog.show();
        getData();
    }

    private void getData() {
        // Copies the current page into the shared request just before sending it.
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(InvoiceListAccountRecordActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                promptDialog.dismiss();
                ResponseUserAccountRecordInvoiceList base = JSON.parseObject(response, ResponseUserAccountRecordInvoiceList.class);
                // Page 1 replaces the list; later pages append, so a refresh does not duplicate
                // rows.
                if (page == 1)
                    list.clear();
                if (base.getList() != null)
                    list.addAll(base.getList());
                // An empty or missing page disables load-more; onRefresh enables it again.
                if (base.getList() == null || base.getList().size() == 0)
                    xListView.setPullLoadEnable(false);
                // The list is made visible and the empty view hidden only once at least one record
                // exists.
                if (list.size() > 0) {
                    xListView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            // On error the list is left as it was and a failed load-more page is stepped back.
            @Override
            public void putError(VolleyError error) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                promptDialog.dismiss();
                // A failed load-more steps the page back, for example from 3 to 2, so the next
                // attempt asks for page 3 again; page 1 is never decremented.
                if (page > 1)
                    page--;
            }
        });
    }

    @Override
    public void initEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and re-enables load-more in case an earlier
                // empty page turned it off.
                page = 1;
                xListView.setPullLoadEnable(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is increased before the request; on failure the error handler undoes
                // it.
                page++;
                getData();
            }
        });
    }
}
