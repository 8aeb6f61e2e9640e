/*
 * Lets the user choose a reason and then submit a request to release a pre-authorised deposit
 * hold. The reasons are fetched from the server into a list shared with the adapter. Picking a
 * list item or the "other" radio sets the shared reason and reasonId fields. The next button
 * checks these fields and opens a confirmation dialog, whose left button sends the release
 * request. On success the user goes to the deposit-return success screen with type 1 and this
 * screen closes.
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
import com.xm.sunxingzheapp.dialog.PicTipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestApplyRefundMoney;
import com.xm.sunxingzheapp.request.bean.RequestGetReturnDepoitReason;
import com.xm.sunxingzheapp.response.bean.ResponseApplyRefundCondition;
import com.xm.sunxingzheapp.response.bean.ReturnDepositReason;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class AliAccreditCancelActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.rbt_other)
    RadioButton rbtOther;
    @BindView(R.id.edit_other_reason)
    EditText editOtherReason;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private SumbitBankInfoStepOneAdapter adapter;

    private ArrayList<ReturnDepositReason> arrayList;
    private ResponseApplyRefundCondition mBean;
    /**
     * Text sent as the request remark: the chosen item's reason, or the typed text when reasonId
     * is "0".
     */
    private String reason;

    private String  reasonId;//退款原因（0:其他）

    /**
     * Amount received from the caller and forwarded unchanged in the release request.
     */
    String  cash_amount;

    /**
     * Read from the intent, with 3 used when the extra is absent.
     */
    int cash_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ali_accredit_cancle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        cash_amount = getIntent().getStringExtra("cash_amount");

        cash_type = getIntent().getIntExtra("cash_type" , 3);

        mBean = getIntent().getParcelableExtra("bean");

        setMyTitle("解冻预授权 ");
        // The list and adapter created here are used by initEvent's listeners and by the reason
        // request, so initView must run before both.
        arrayList = new ArrayList<>();
        adapter = new SumbitBankInfoStepOneAdapter(arrayList, R.layout.item_select_reason);
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more are both turned off because all reasons arrive in a single
        // response.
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
                // Selection is exclusive: every item is unchecked before the tapped one is
                // checked, and the "other" radio is cleared.
                for (int k = 0; k < arrayList.size(); k++) {
                    arrayList.get(k).setCheck(false);
                }
                arrayList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                rbtOther.setChecked(false);
                tvNext.setEnabled(true);
                // Picking a listed reason hides the text box; any text in it is then ignored
                // because reasonId is no longer "0".
                editOtherReason.setVisibility(View.GONE);
                reason = arrayList.get(position).getReason();
                reasonId = arrayList.get(position).getUser_apply_return_deposit_reason_id();
                return null;
            }
        });

        rbtOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text box is shown only when the radio ends up checked.
                if (rbtOther.isChecked()) {
                    editOtherReason.setVisibility(View.VISIBLE);
                }
                for (int k = 0; k < arrayList.size(); k++) {
                    arrayList.get(k).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                // Choosing "other" clears any listed choice; the actual reason is read from the
                // text box at submit time.
                reason = "";
                reasonId = "0";
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "other" choice is checked here: blank or whitespace-only text stops the
                // submit with a prompt.
                if ("0".equals(reasonId)) {
                    reason = editOtherReason.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        Tools.showMessage("请填写原因");
                        return;
                    }
                }

                showAccreditDialog("解冻预授权","解冻后您将无法用车，确认解冻预授权？", R.mipmap.wallet_img_pop_bg);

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
                // The next button follows whether the box holds any text. Trimming happens only at
                // submit, so spaces alone enable the button but are then rejected.
                if (!TextUtils.isEmpty(editOtherReason.getText().toString())) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    /**
     *  获取申请退款原因
     */
    private void getApplyReturnDepositReason() {
        RequestGetReturnDepoitReason requset = new RequestGetReturnDepoitReason();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requset, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The response is parsed as a JSON array of reasons; the shared list is refilled
                // in place, so the adapter keeps the same list reference.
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

    /**
     *  弹窗
     */
    private void showAccreditDialog(String title, String content, int imgResource) {
        // Only the left button starts the release request; the right button's callback does
        // nothing here.
        PicTipDialog picTipDialog = new PicTipDialog(this, imgResource, title, content, new PicTipDialog.Onclick() {

            @Override
            public void rightOnClick() {

            }

            @Override
            public void leftOnClick() {

                cancelAliAccredit();
            }
        });
        picTipDialog.show();
        picTipDialog.setIvTopType(ImageView.ScaleType.FIT_XY);
        picTipDialog.setLeftText("解冻");
        picTipDialog.setRightText("再考虑下");
    }

    /**
     * 申请退款
     */
    private void cancelAliAccredit() {
        promptDialog.show();
        RequestApplyRefundMoney requestBean = new RequestApplyRefundMoney();
        // cash_type is fixed at 5 in this request; the remark, amount and reason id come from the
        // fields set earlier.
        requestBean.cash_type= 5;
        requestBean.remark = reason;
        requestBean.cash_amount = cash_amount;
        requestBean.user_apply_return_deposit_reason_id = reasonId;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The response body is not checked; any successful reply leads to the success
                // screen with type 1.
                promptDialog.dismiss();
                //退款提交成功
                Intent intent = new Intent(AliAccreditCancelActivity.this, ReturnDepositSuccessActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

}
