/*
 * Shows a paged list of account records that can still be invoiced, lets the user tick records one
 * by one or all at once, keeps a running count and total of the ticked amounts, and passes the
 * chosen record ids and total on to ApplyInvoiceActivity. getData fetches a page into the list
 * shared with the adapter. Each response, each checkbox callback and each select-all tap updates
 * num, money and isSeclectAll, so the bottom bar's total and select-all button match the items'
 * isSelect flags. Views are bound in initView, which must run before initData touches them.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.NotInvoiceAccountAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestNotInvoiceAccountRecordList;
import com.xm.sunxingzheapp.response.bean.ResponseNotInvoiceAccountRecordList;
import com.xm.sunxingzheapp.tools.Arith;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * 待开发票的列表
 */
public class InvoiceSeclectActivity extends BaseActivity {

    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Built once in initData with pagesize 20 and reused for every request; only its page field
     * changes between calls.
     */
    private RequestNotInvoiceAccountRecordList mRequestNotInvoiceAccountRecordList;

    /**
     * Stored as a double but summed through Arith using its string form; set back to 0 before
     * every full recount.
     */
    private double money;//记录选中条目的钱
    private int num;//记录有几项被选中
    private boolean isSeclectAll;//记录是否选的是全选
    /**
     * One-based number of the last requested page; raised before load-more and lowered again if
     * that request fails.
     */
    private int page;
    /**
     * The same list instance is handed to the adapter, so the isSelect flags read here are the
     * ones the adapter toggles.
     */
    private ArrayList<ResponseNotInvoiceAccountRecordList.ListBean> list;
    private RecyclerView.LayoutManager mLayoutManager;
    private NotInvoiceAccountAdapter adapter;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seclect_to_invoice);
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; initData dereferences them, so binding has to happen first.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        setMyTitle("发票管理");
        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.orange_text_color));
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("开票历史");
        money = 0;
        mRequestNotInvoiceAccountRecordList = new RequestNotInvoiceAccountRecordList();
        mRequestNotInvoiceAccountRecordList.pagesize = 20;
        page = 1;
        list = new ArrayList<>();
        adapter = new NotInvoiceAccountAdapter(list, R.layout.item_not_invoice_account_record_list);
        adapter.setNoDataText("暂无记录").setNoDataImg(R.mipmap.home_img_invoice_default);
        // Called after the adapter has flipped bean.isSelect; the count and total are adjusted by
        // one item instead of rescanning the list, e.g. total 10.5, ticking a 20 item gives num+1
        // and 30.5, unticking it returns 10.5.
        adapter.setmCheckBoxSeclect(new NotInvoiceAccountAdapter.CheckBoxSeclect() {
            @Override
            public void putData(ResponseNotInvoiceAccountRecordList.ListBean bean, int position) {
                if (bean.isSelect) {//选中
                    num++;
                    money = Arith.add(bean.getAmount(), money + "");

                } else {//取消选中
                    num--;
                    money = Arith.sub(money + "", bean.getAmount());
                }
                if (num == list.size()) {
                    isSeclectAll = true;
                    tvAll.setText("取消");
                    ivAll.setImageResource(R.mipmap.com_icon_pay_selected);
                } else {
                    isSeclectAll = false;
                    tvAll.setText("全选");
                    ivAll.setImageResource(R.mipmap.com_icon_pay_default);
                }
                tvMoney.setText("￥" + StringTools.getPriceFormat(money));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp2)));
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(17);
        // The dialog is dismissed in both the success and the error callback of getData.
        promptDialog.show();
        getData();
        // Refresh goes back to page 1, whose response clears the list; load-more advances the page
        // and appends.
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

    /**
     * 获取数据，并刷新ui
     */
    private void getData() {
        // The current page is written into the shared request before each post.
        mRequestNotInvoiceAccountRecordList.page = page;
        MyAppcation.getMyAppcation().getPostData(this, mRequestNotInvoiceAccountRecordList, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                recyclerView.refreshComplete();
                promptDialog.dismiss();
                ResponseNotInvoiceAccountRecordList mResponseNotInvoiceAccountRecordList = JSON.parseObject(response, ResponseNotInvoiceAccountRecordList.class);
                // Page 1 (first load, pull refresh, dataChang) replaces the contents; later pages
                // are appended.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(mResponseNotInvoiceAccountRecordList.getList());

                // The bottom bar with the total and buttons is hidden when there is nothing to
                // invoice.
                if (list.size() > 0) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
                // E.g. with page_count 3, load-more stays enabled after pages 1 and 2 and is
                // turned off after page 3.
                if (page >= mResponseNotInvoiceAccountRecordList.getPage_count()) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                }
                // Recounted over all loaded items, so flags already set on parsed beans and
                // earlier ticks on kept pages both count.
                num = 0;
                money = 0;
                for (ResponseNotInvoiceAccountRecordList.ListBean trade_record_item : list) {
                    if (trade_record_item.isSelect) {
                        num++;
                        money = Arith.add(trade_record_item.getAmount(), money + "");
                    }
                }
                // E.g. 5 items all ticked shows select-all as active; appending a page of unticked
                // items switches it back.
                if (num == 0 || num != list.size()) {
                    isSeclectAll = false;
                    tvAll.setText("全选");
                    ivAll.setImageResource(R.mipmap.com_icon_pay_default);
                } else {
                    isSeclectAll = true;
                    tvAll.setText("取消");
                    ivAll.setImageResource(R.mipmap.com_icon_pay_selected);
                }
                tvMoney.setText("￥" + StringTools.getPriceFormat(money + ""));
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError volleyError) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again, e.g. page 2 fails, page returns to 1, next onLoadMore requests 2.
                if (page > 1) {
                    page--;
                }
                recyclerView.refreshComplete();
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_next, R.id.iv_all, R.id.right_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // At least one record must be ticked before moving on.
                if (num == 0) {
                    Tools.showMessage("至少选择一条开发票的资金记录");
                } else {
                    // The array is sized by num; each ticked record's string id is parsed to int
                    // and stored in the first slot still holding 0.
                    int[] strs = new int[num];
                    money = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect) {
                            for (int j = 0; j < strs.length; j++) {
                                if (strs[j] == 0) {
                                    strs[j] = Integer.parseInt(list.get(i).getAccount_record_id());
                                    break;
                                }
                            }
                            // The total is rebuilt from the ticked items only, so the passed
                            // amount matches the passed ids.
                            money = Arith.add(list.get(i).getAmount(), money + "");
                        }
                    }

                    intent = new Intent(this, ApplyInvoiceActivity.class);
                    // The next screen receives the ids as an int[] under "userAccountRecordIdJson"
                    // and the total as a double under "money".
                    intent.putExtra("userAccountRecordIdJson", strs);
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
                break;
            case R.id.iv_all:
                // Flips from the current state and then writes the new state into every loaded
                // item.
                isSeclectAll = !isSeclectAll;
                money = 0;
                for (ResponseNotInvoiceAccountRecordList.ListBean trade_record_item : list) {
                    trade_record_item.isSelect = isSeclectAll;
                    money = Arith.add(trade_record_item.getAmount(), money + "");
                }
                if (isSeclectAll) {
                    num = list.size();
                    tvAll.setText("取消");
                    ivAll.setImageResource(R.mipmap.com_icon_pay_selected);
                } else {
                    tvAll.setText("全选");
                    // On deselect the count and total go to zero regardless of the sum gathered
                    // above.
                    money = 0;
                    num = 0;
                    ivAll.setImageResource(R.mipmap.com_icon_pay_default);
                }
                tvMoney.setText("￥" + StringTools.getPriceFormat(money));
                adapter.notifyDataSetChanged();
                break;
            case R.id.right_title:
                intent = new Intent(InvoiceSeclectActivity.this, InvoiceListAccountRecordActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Flag 0 reloads the first page, rebuilding the list and totals; every flag is still passed to
     * the superclass, whose result is returned.
     */
    @Override
    public Object dataChang(int flag, Object data) {

        switch (flag) {
            case 0:
                page = 1;
                getData();
                break;
        }
        return super.dataChang(flag, data);
    }
}
