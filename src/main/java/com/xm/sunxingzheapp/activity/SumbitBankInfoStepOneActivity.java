/*
 * First step of a deposit refund: loads the refund reasons from the server into a list and lets
 * the user pick one of them or an other option with free text. The next button forwards the
 * amount, the refund-condition bean, the reason text and its id to SumbitBankInfoActivity. reason
 * and reasonId hold the current choice and are shared by the list callback, the other-option
 * button and the next button.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SumbitBankInfoStepOneAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetReturnDepoitReason;
import com.xm.sunxingzheapp.response.bean.ResponseApplyRefundCondition;
import com.xm.sunxingzheapp.response.bean.ReturnDepositReason;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * ================================================
 * <p/>
 * <p/>
 * 第一步 选择退款原因
 * <p/>
 * ================================================
 */
public class SumbitBankInfoStepOneActivity extends BaseActivity {
    /**
     * Shared with the adapter, which is built on this same list, so responses are copied into it
     * rather than replacing it.
     */
    private ArrayList<ReturnDepositReason> arrayList;
    private SumbitBankInfoStepOneAdapter adapter;

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.rbt_other)
    RadioButton rbtOther;
    @BindView(R.id.edit_other_reason)
    EditText editOtherReason;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.title)
    TextView title;

    String cash_amount;
    int cash_type;
    private ResponseApplyRefundCondition mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumbit_bank_info_step_one);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        cash_amount = getIntent().getStringExtra("cash_amount");
        cash_type = getIntent().getIntExtra("cash_type", 3);
        mBean = getIntent().getParcelableExtra("bean");
        setMyTitle("押金退款 ");
        arrayList = new ArrayList<>();
        adapter = new SumbitBankInfoStepOneAdapter(arrayList, R.layout.item_select_reason);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);


    }

    @Override
    public void initData() {

        getApplyReturnDepositReason();
    }

    @Override
    public void initEvent() {

        adapter.setInterFace(new SumbitBankInfoStepOneAdapter.OnClickAble() {
            @Override
            public Object doSomeThing(Object data, int position) {
                // Selecting a listed reason leaves exactly that item checked, clears the other
                // option, hides its text box and enables the next button.
                for (int k = 0; k < arrayList.size(); k++) {
                    arrayList.get(k).setCheck(false);
                }
                arrayList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                rbtOther.setChecked(false);
                tvNext.setEnabled(true);
                editOtherReason.setVisibility(View.GONE);

                // The chosen item's text and server id become the reason passed on.
                reason = arrayList.get(position).getReason();
                reasonId = arrayList.get(position).getUser_apply_return_deposit_reason_id();
                return null;
            }
        });
        rbtOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text box appears only when the radio ends up checked; every list item is
                // unchecked either way.
                if (rbtOther.isChecked()){
                    editOtherReason.setVisibility(View.VISIBLE);
                }
                for (int k = 0; k < arrayList.size(); k++) {
                    arrayList.get(k).setCheck(false);
                }
                adapter.notifyDataSetChanged();

                // Left empty here; for the custom option the text is read from the box when next
                // is pressed.
                reason = "";

                reasonId = "0";//表示自定义原因
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the custom option the typed text, trimmed, must be non-empty; listed reasons
                // pass straight through.
                if ("0".equals(reasonId)) {
                    reason = editOtherReason.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        Tools.showMessage("请填写原因");
                        return;
                    }

                }

                intent = new Intent(MyAppcation.getMyAppcation(), SumbitBankInfoActivity.class);
                // cash_type is always 2 here, whatever value arrived in this screen's intent.
                intent.putExtra("cash_type", 2);
                intent.putExtra("cash_amount", cash_amount);
                intent.putExtra("bean", mBean);
                intent.putExtra("reason", reason);
                intent.putExtra("reasonId", reasonId);

                startActivity(intent);
            }
        });

        editOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing or clearing the custom reason turns the next button on or off.
                if (!TextUtils.isEmpty(editOtherReason.getText().toString())) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });


    }

    /**
     * Null until the user makes a choice; "0" marks the custom option.
     */
    private String reason, reasonId;

    /**
     * Replaces the shown items with the server's reason list; on error only the progress dialog
     * closes and the list stays as it was.
     */
    private void getApplyReturnDepositReason() {
        RequestGetReturnDepoitReason requset = new RequestGetReturnDepoitReason();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requset, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ArrayList<ReturnDepositReason> dataList = (ArrayList<ReturnDepositReason>) JSONArray.parseArray(response, ReturnDepositReason.class);
                arrayList.clear();
                arrayList.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
