/*
 * Shows an account record from the intent extra "bean" together with its list of refund details.
 * initData fills the header rows, attaches an adapter to the list field and calls getData. getData
 * posts RequestRefundDetails for the record id. The reply array is reordered so that entries with
 * handle 1 come first and all others follow in their original order. The adapter is then told the
 * index of the first entry with handle 2. The adapter keeps the same list instance, so the list is
 * cleared and refilled in place rather than replaced.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.AccountRecordRefundAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayoutText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestRefundDetails;
import com.xm.sunxingzheapp.response.bean.ResponseAccountRecord;
import com.xm.sunxingzheapp.response.bean.ResponseRefundDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountRecordDetailRefundActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.id_swipe_ly) SwipeRefreshLayout idSwipeLy;
    @BindView(R.id.cl_order_sn) CustomLayoutText clOrderSn;
    @BindView(R.id.cl_add_time) CustomLayoutText clAddTime;
    @BindView(R.id.cl_opeart_type) CustomLayoutText clOpeartType;
    @BindView(R.id.cl_remark) CustomLayoutText clRemark;
    @BindView(R.id.lv_list) ListView lvList;
    private ResponseAccountRecord bean;
    private ArrayList<ResponseRefundDetails> list;
    private AccountRecordRefundAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record_detail);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Pull-to-refresh is wired up, but onRefresh only stops the spinner and does not reload.
        idSwipeLy.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
        setMyTitle("账单详情");
        bean=getIntent().getParcelableExtra("bean");
        clOrderSn.setText2(bean.order_sn);
        SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
        // add_time is in seconds, so it is multiplied by 1000L to get milliseconds for Date.
        Date curDate   =   new Date(bean.add_time*1000L);
        String   str   =   formatter.format(curDate);
        clAddTime.setText2(str);
        clOpeartType.setText2(bean.money_user_way_text);
        if(bean.remark!=null&&!"".equals(bean.remark)){
            clRemark.setText2(bean.remark);
        }else {
            clRemark.setVisibility(View.GONE);
        }
        // This list instance is the one the adapter holds; getData changes it in place, so it must
        // not be reassigned.
        list = new ArrayList<>();
        mAdapter = new AccountRecordRefundAdapter(list, this, R.layout.item_account_record_details);
        lvList.setAdapter(mAdapter);
        getData();
    }

    private void  getData(){
        RequestRefundDetails requestBean=new RequestRefundDetails();
        requestBean.account_record_id=bean.account_record_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Both callbacks stop the refresh indicator as well as the progress dialog.
                idSwipeLy.setRefreshing(false);
                List<ResponseRefundDetails> mList= JSON.parseArray(response, ResponseRefundDetails.class);
                ArrayList<ResponseRefundDetails> mListSuccess = new ArrayList<>();
                ArrayList<ResponseRefundDetails> mListFail = new ArrayList<>();
                // A stable split into two groups, e.g. handles [2,1,3,1] become [1,1,2,3], and
                // temp below becomes 2.
                for(ResponseRefundDetails responseRefundDetails:mList){
                    if(responseRefundDetails.handle==1){
                        mListSuccess.add(responseRefundDetails);
                    }else {
                        mListFail.add(responseRefundDetails);
                    }

                }
                list.clear();
                list.addAll(mListSuccess);
                list.addAll(mListFail);
                // temp stays -1 when no entry has handle 2, and the adapter then receives -1.
                int temp=-1;
                for(int i=0,size=list.size();i<size;i++){
                    if(list.get(i).handle==2){
                        temp=i;
                        break;
                    }
                }
                mAdapter.setFirstPosition(temp);
                mAdapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On error the list keeps its previous contents.
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
            }
        });


    }


    @Override
    public void initEvent() {

    }

    @Override
    public void onRefresh() {
        // Only the indicator is stopped; no new request is made.
        idSwipeLy.setRefreshing(false);
    }
}
