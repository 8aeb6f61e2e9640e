/*
 * Lists booking locations with service phone numbers, loaded page by page from the server, and
 * opens a PhoneDialog with a location's number when its row is tapped. initData builds the list,
 * adapter and refresh/load-more listeners, then loads the first page. getData posts the current
 * page with a page size of 20. On success it clears the list for page 1 or appends to it
 * otherwise, and it turns load-more on only if the page had items. On failure it rolls the page
 * number back so the next load-more asks for the same page again.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.PhoneListAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.PhoneDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetBookVilotionAdress;
import com.xm.sunxingzheapp.response.bean.BookViolationAddressBean;

import java.util.ArrayList;

/**
 * 违章预约电话
 */

public class BreakRulesCallPhoneActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * The adapter reads the shared list directly, so getData changes the list and then calls
     * notify.
     */
    private PhoneListAdapter adapter;
    /**
     * Page number, starting at 1, of the most recent request; onLoadMore raises it before
     * requesting.
     */
    private int page;
    private ArrayList<BookViolationAddressBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rules_call_phone);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("预约电话");
    }

    @Override
    public void initData() {
        page = 1;
        list = new ArrayList<>();
        adapter = new PhoneListAdapter(list, R.layout.item_phone_list);
        adapter.setInterFace(new PhoneListAdapter.OnClickAble() {
            @Override
            public Object doSomeThing(Object o) {
                // The adapter passes the tapped row's bean, which carries the phone number shown
                // in the dialog.
                BookViolationAddressBean.ListBean listBean = (BookViolationAddressBean.ListBean) o;
                PhoneDialog phoneDialog = new PhoneDialog(BreakRulesCallPhoneActivity.this, listBean.getService_phone());
                phoneDialog.show();
                return null;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setNoDataText("暂无数据").setNoDataImg(R.mipmap.order_img_default);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes the response replace the list instead
                // of extending it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; if the request fails, the error callback
                // decrements it. For example, if page 3 fails, page goes back to 2 and the next
                // load-more asks for 3 again.
                page++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(false);//为true时候，上拉加载可用 false则加载不可用
        // First load, with page set to 1 above.
        getData();
    }

    @Override
    public void initEvent() {

    }

    /**
     * 获取数据
     */
    private void getData() {
        RequestGetBookVilotionAdress requestBean = new RequestGetBookVilotionAdress();
        // The prompt dialog is shown for each request and dismissed in both the success and error
        // callbacks.
        promptDialog.show();

        requestBean.page = page;
        // Fixed page size of 20 rows per request.
        requestBean.pagesize = 20;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Called in both callbacks so the refresh or load-more indicator stops whatever
                // the outcome.
                recyclerView.refreshComplete();
                BookViolationAddressBean base = JSON.parseObject(response, BookViolationAddressBean.class);
                // Clearing only for page 1 makes a refresh replace the rows while later pages
                // append to them.
                if (page == 1) {
                    list.clear();
                }
                if (base.getList() != null) {
                    list.addAll(base.getList());
                }
                // A page with any rows keeps load-more on, even if it has fewer than 20. For
                // example, a page of 7 rows keeps it on, and the next request then returns 0 rows
                // and turns it off.
                if (base.getList() == null || base.getList().size() == 0) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                // Only pages above 1 are rolled back, so page never drops below 1 after a failed
                // first load.
                if (page > 1) {
                    page--;
                }
            }

        });
    }
}
