/*
 * Shows a paged, pull-to-refresh list of credit-score records of one type, loaded by posting a
 * request bean and parsing the JSON array it returns. initData builds the list and adapter, takes
 * the record type from the intent and loads page 1. After that, the XListView listener drives
 * refresh (page reset to 1) and load-more (page incremented), both through getData. The shared
 * page field is read by the response and error callbacks to decide whether to replace or append
 * rows, and to roll back a failed load-more.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.UserCreditScoreRecordAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.XListView;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestUserCreditScoreRecord;
import com.xm.sunxingzheapp.response.bean.ResponseUserCreditScoreRecord;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordListActivity extends BaseActivity {

    @BindView(R.id.x_listView)
    XListView xListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_nodata_tip)
    TextView tvNodataTip;

    /**
     * 1-based page number; it is set before each getData call and copied into the request there.
     */
    private int page = 1;
    UserCreditScoreRecordAdapter mUserCreditScoreRecordAdapter;
    /**
     * Mutated in place, never replaced, so that notifyDataSetChanged on the adapter built from it
     * shows the new rows.
     */
    ArrayList<ResponseUserCreditScoreRecord> list;
    //  1 个人信用 2 负面记录
    RequestUserCreditScoreRecord mRequestUserCreditScoreRecord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_record_list);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        mUserCreditScoreRecordAdapter = new UserCreditScoreRecordAdapter(list, ScoreRecordListActivity.this, R.layout.item_score_record_list);
        xListView.setAdapter(mUserCreditScoreRecordAdapter);
        mRequestUserCreditScoreRecord = new RequestUserCreditScoreRecord();
        // A missing extra defaults to 1; any value other than 1 (for example 2 or 0) takes the
        // negative-record branch.
        int type = getIntent().getIntExtra("type",1);
        mRequestUserCreditScoreRecord.type = type;
        if (type == 1) {
            tvNodataTip.setText("暂无记录");
            setMyTitle("信用历史");
        } else {
            tvNodataTip.setText("暂无负面记录，请继续保持~");
            setMyTitle("负面记录");
        }
        promptDialog.show();
        page = 1;
        xListView.setPullRefreshEnable(true);
        // Load-more is enabled up front; the first reply turns it off if it comes back empty.
        xListView.setPullLoadEnable(true);
        getData();
    }

    private void getData() {
        // The request bean is reused across calls, so the current page must be written into it
        // each time.
        mRequestUserCreditScoreRecord.page = page;
        MyAppcation.getMyAppcation().getPostData(this, mRequestUserCreditScoreRecord, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                List<ResponseUserCreditScoreRecord> temp_list = JSON.parseArray(response, ResponseUserCreditScoreRecord.class);
                // Page 1 (first load or refresh) replaces the rows, and later pages append.
                // Example: a user on page 3 pulls to refresh, page becomes 1, the old rows are
                // cleared and only the first page is shown.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(temp_list);
                // An empty page disables load-more and a non-empty one re-enables it, so the end
                // of the data is found by one extra request that returns nothing.
                if (temp_list.size() == 0) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
                // The choice rests on the whole list, not the last page: an empty page 3 still
                // keeps the list visible if earlier pages had rows.
                if (list.size() > 0) {
                    xListView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                } else {
                    xListView.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                }
                mUserCreditScoreRecordAdapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                // Rolling back lets the next load-more retry the same page. Example: loading page
                // 3 fails, page drops back to 2, and the next pull asks for 3 again. Page 1 is
                // never decremented.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }
    @Override
    public void initEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Re-enables load-more that an earlier empty page had switched off.
                xListView.setPullLoadEnable(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
    }

    @OnClick(R.id.rl_no_data)
    public void onClick() {
    }
}
