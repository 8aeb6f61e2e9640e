/*
 * Shows the user's income and expense records as a paged list of 20 items per page, with
 * pull-to-refresh and load-more. initData builds the shared request bean and the adapter, then
 * loads page 1. The loading listener and dataChang change the shared page counter and call
 * getData. Its callbacks either replace the list (page 1) or append to it, then notify the
 * adapter. Tapping a row opens one of two detail screens and passes the record as the "bean"
 * extra.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.AccountRecordAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ListViewOnclickInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserAccountRecord;
import com.xm.sunxingzheapp.response.bean.ResponseAccountRecord;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserAccountRecord;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 *
 * 收支明细列表
 */
public class AccountRecordListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; getData changes it in place and then notifies the
     * adapter.
     */
    private  ArrayList<ResponseAccountRecord> list;
    private AccountRecordAdapter adapter;
    private RequestGetUserAccountRecord requestBean;
    /**
     * Next page to request, counting from 1; reset to 1 on refresh and rolled back when a later
     * page fails to load.
     */
    private  int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 forces a full reload from the first page; every other flag is only passed on to
        // the base class.
        switch (flag) {
            case 0:
                page = 1;
                getData();
                break;
            default:
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("收支明细");
        page = 1;
        requestBean = new RequestGetUserAccountRecord();
        //每页条数
        requestBean.pagesize =20;
        list = new ArrayList<>();
        adapter = new AccountRecordAdapter(list,R.layout.item_szmx);
        adapter.setIn(new ListViewOnclickInterFace() {
            @Override
            public Object doSomeThing(Object data) {
                ResponseAccountRecord bean= (ResponseAccountRecord) data;
                Intent intent;
                // Only a successful record (is_success 1) of process type 2 opens the refund
                // detail screen; all others, including failed type-2 records, open the general
                // detail screen.
                if(bean.is_success==1&&bean.process_type==2){
                    intent = new Intent(MyAppcation.getMyAppcation(),AccountRecordDetailRefundActivity.class);
                }else{
                    intent = new Intent(MyAppcation.getMyAppcation(),AccountRecordDetailActivity.class);
                }
                intent.putExtra("bean",bean);
                startActivity(intent);

                return null;
            }
        });
        adapter.setNoDataText("暂无历史记录").setNoDataImg(R.mipmap.order_img_default);

        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        //设置adapter
        recyclerView.setAdapter(adapter);

        // The blocking dialog is shown only for the first load; refresh and load-more use the
        // list's own indicators, though both callbacks still dismiss the dialog.
        promptDialog.show();

        getData();

    }

    private void getData() {
        // The counter is copied into the shared request bean just before sending, so each request
        // carries the latest page.
        requestBean.page = page;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                recyclerView.refreshComplete();
                ResponseGetUserAccountRecord base= JSON.parseObject(response ,ResponseGetUserAccountRecord.class);
                // Clearing only for page 1 makes a refresh replace the list, while later pages
                // append to it.
                if(page==1){
                    list.clear();
                }
                if(base.list!=null){
                    list.addAll(base.list);
                }
                // Load-more is re-enabled on every response, so a refresh after reaching the end
                // allows paging again; an empty or null page then turns it off and shows the
                // no-more-data message.
                recyclerView.setLoadingMoreEnabled(true);
                if(base.list==null|| base.list.size()==0){
                    Tools.showMessage("没有更多数据");
                    recyclerView.setLoadingMoreEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            promptDialog.dismiss();
                recyclerView.refreshComplete();
                // A failed load-more rolls the counter back so the next attempt asks for the same
                // page. For example, failing on page 3 leaves page at 2, and the next load-more
                // requests page 3 again.
                if(page>1){
                    page--;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
    }
}
