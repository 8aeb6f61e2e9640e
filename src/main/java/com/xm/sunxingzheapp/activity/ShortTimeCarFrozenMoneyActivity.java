/*
 * Shows the user's time-share deposit screen and routes them to pay, use a car or request a
 * refund. On every resume, setData posts a money-info request and fills the paid, required and
 * refund views from the parsed ResponseUserMoney, using either the Alipay pre-authorization amount
 * or the frozen deposit depending on is_ali_prepare. If that request fails, the same views are
 * filled from whatever bean the activity already holds. The click handler and startNext read that
 * shared bean to pick the next screen or refund request. Every getPostData call here goes through
 * MyAppcation and dismisses the shared promptDialog in both its success and error callbacks.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.ShortTimeReturnMoneyDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestApplyRefundCondition;
import com.xm.sunxingzheapp.request.bean.RequestCashRedemptionMdou;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.ResponseApplyRefundCondition;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseZhimaAuthorize;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * Neither promptDialog nor the intent field used by the handlers is declared here, so both are
 * inherited from BaseActivity, as is setMyTitle.
 */
public class ShortTimeCarFrozenMoneyActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_haved_pay_money)
    TextView tvHavedPayMoney;
    @BindView(R.id.tv_need_money)
    TextView tvNeedMoney;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.tv_return_real_money)
    TextView tvReturnRealMoney;
    @BindView(R.id.tv_should_deposit)
    TextView tvShouldDeposit;
    @BindView(R.id.tv_time_over)
    TextView tvTimeOver;
    @BindView(R.id.tv_button)
    TextView tvButton;
    /**
     * This is null until the intent extra or a response sets it. The click handler returns while it
     * is null, and startNext reads it without a check.
     */
    private ResponseUserMoney bean;
    /**
     * Read from the intent and defaults to true. When false, it hides the refund-deposit view for
     * a non-pre-authorized deposit, and it closes this screen right after WZYJActivity is opened.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_car_frozen_money);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        setMyTitle("分时押金");
        // Reading the extra here lets the click handler and the failure fallback work with data
        // before the first response arrives.
        bean = getIntent().getParcelableExtra("bean");
        isShow = getIntent().getBooleanExtra("isShow", true);
        // The dialog opened here is dismissed by either callback of the request that onResume
        // starts through setData.
        promptDialog.show();
        // Switches the labels to pre-authorization wording at once, so they are right even before
        // any network data arrives.
        if (bean != null && bean.is_ali_prepare == 1) {
            tvContent.setText("支付宝预授权");
            tvReturnMoney.setText("解冻预授权");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, the amounts refresh when the user comes back
        // from the payment or refund screens.
        setData();
    }

    private void setData() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Replaces the whole bean, so any later click or startNext call uses the server's
                // latest values instead of the intent extra.
                bean = JSON.parseObject(response, ResponseUserMoney.class);
                if (bean.is_ali_prepare == 1) {
                    tvHavedPayMoney.setText(StringTools.getPriceFormat(bean.ali_prepare_money) + "元");
                } else {
                    tvHavedPayMoney.setText(StringTools.getPriceFormat(bean.frozen_money) + "元");
                }
                // A zero or negative payable_money, for example -5, is shown as
                // getPriceFormat(0.00) followed by 元.
                tvNeedMoney.setText((bean.payable_money > 0.00 ? StringTools.getPriceFormat(bean.payable_money) : StringTools.getPriceFormat(0.00)) + "元");
                if (bean.is_ali_prepare == 1) {
                    tvReturnMoney.setVisibility(View.VISIBLE);
                    tvReturnMoney.setText("解冻预授权");
                    // With payable_money 500 and ali_prepare_money 300 the button asks the user to
                    // pay. With 300 against 500 it offers to use the car.
                    if (bean.payable_money > bean.ali_prepare_money) {
                        tvButton.setText("交纳押金");
                    } else {
                        tvButton.setText("已交纳押金，立即用车");
                    }
                } else {
                    // For a plain deposit, the refund-deposit view is hidden when nothing is
                    // frozen or when isShow is false, and shown otherwise.
                    if (bean.frozen_money <=0.00){
                        tvReturnMoney.setVisibility(View.INVISIBLE);
                    }else if (!isShow){
                        tvReturnMoney.setVisibility(View.INVISIBLE);
                    } else {
                        tvReturnMoney.setVisibility(View.VISIBLE);
                    }
                    if (bean.payable_money > bean.frozen_money) {
                        tvButton.setText("交纳押金");
                    } else {
                        tvButton.setText("已交纳押金，立即用车");
                    }
                }
                // This check compares against frozen_money even when the deposit is
                // pre-authorized. With frozen_money 800 and payable_money 500 the view is visible,
                // and tapping it offers the 300 difference.
                if (bean.payable_money >= bean.frozen_money) {
                    tvReturnRealMoney.setVisibility(View.INVISIBLE);
                } else {
                    tvReturnRealMoney.setVisibility(View.VISIBLE);
                }
                // The waiver overrides the label set above. It compares user_payable_money rather
                // than payable_money with the held amount. For example, user_payable_money 1000
                // against frozen_money 600 still shows the pay label despite the waiver.
                if (bean.is_avoid_frozen_money == 1) {
                    tvButton.setText("已免押金，立即用车");
                    if (bean.is_ali_prepare == 1) {
                        if (bean.user_payable_money > bean.ali_prepare_money) {
                            tvButton.setText("交纳押金");
                        }
                    } else {
                        if (bean.user_payable_money > bean.frozen_money) {
                            tvButton.setText("交纳押金");
                        }
                    }
                    if (!TextUtils.isEmpty(bean.frozen_money_time_limit)){
                        tvTimeOver.setVisibility(View.VISIBLE);
                        tvTimeOver.setText("免押金到期："+bean.frozen_money_time_limit);
                    }
                }
            }
        };
        // On failure, bean is either the intent extra or the last parsed response. This fallback
        // reads ali_prepare_money for a pre-authorization and frozen_money otherwise.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                // no cached data to fall back on
                if (bean == null) {
                    return;
                }
                // Picks the amount to show and compare in one place, so the branches below do not
                // repeat the is_ali_prepare test.
                double held = bean.is_ali_prepare == 1 ? bean.ali_prepare_money : bean.frozen_money;
                if (bean.is_ali_prepare == 1) {
                    tvContent.setText("支付宝预授权");
                    tvReturnMoney.setText("解冻预授权");
                }
                tvHavedPayMoney.setText((held > 0.00 ? StringTools.getPriceFormat(held) : StringTools.getPriceFormat(0.00)) + "元");
                tvNeedMoney.setText((bean.payable_money > 0.00 ? StringTools.getPriceFormat(bean.payable_money) : StringTools.getPriceFormat(0.00)) + "元");
                // This path uses the shorter use-car label. The success path says the deposit is
                // already paid.
                if (bean.payable_money > held) {
                    tvButton.setText("交纳押金");
                } else {
                    tvButton.setText("立即用车");
                }
                if (bean.payable_money >= bean.frozen_money) {
                    tvReturnRealMoney.setVisibility(View.INVISIBLE);
                } else {
                    tvReturnRealMoney.setVisibility(View.VISIBLE);
                }
                // As in the success path, a pre-authorization always shows the unfreeze view,
                // whatever isShow is.
                if (bean.is_ali_prepare == 1) {
                    tvReturnMoney.setVisibility(View.VISIBLE);
                } else if (bean.frozen_money <= 0.00){
                    tvReturnMoney.setVisibility(View.INVISIBLE);
                }else if (!isShow){
                    tvReturnMoney.setVisibility(View.INVISIBLE);
                }else {
                    tvReturnMoney.setVisibility(View.VISIBLE);
                }
                if (bean.is_avoid_frozen_money == 1) {
                    tvButton.setText("已免押金，立即用车");
                    if (bean.user_payable_money > held) {
                        tvButton.setText("交纳押金");
                    }
                    if (!TextUtils.isEmpty(bean.frozen_money_time_limit)){
                        tvTimeOver.setVisibility(View.VISIBLE);
                        tvTimeOver.setText("免押金到期："+bean.frozen_money_time_limit);
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_button, R.id.tv_return_real_money, R.id.tv_return_money})
    public void onViewClicked(View view) {
        // Nothing is loaded yet, so every button is ignored until the intent extra or a response
        // supplies data.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_button:
                // The main button compares user_payable_money with the held amount. A positive gap
                // opens WZYJActivity with the bean. Otherwise nothing is owed, and the wallet
                // screen closes while the main screen is notified.
                if (bean.is_ali_prepare == 1) {
                    // For example, user_payable_money 500 minus ali_prepare_money 200 gives 300,
                    // which is above 0, so the payment screen opens.
                    if (bean.user_payable_money - bean.ali_prepare_money > 0.00) {
                        intent = new Intent(MyAppcation.getMyAppcation(), WZYJActivity.class);
                        intent.putExtra("bean", bean);
                        // The isAuthorize extra is added only when getIsShowZhima returns true. In
                        // that case its value mirrors zhima_is_authorize == 1.
                        if (MyAppcation.getMyAppcation().getIsShowZhima()){
                            if (bean.zhima_is_authorize == 1) {
                                intent.putExtra("isAuthorize", true);
                            } else {
                                intent.putExtra("isAuthorize", false);
                            }
                        }
                        startActivity(intent);
                        if (!isShow) {
                            finish();
                        }
                    } else {
                        // Closes MyWalletActivity, sends code 16 to MainActivityCopy through
                        // notifyDataSetChanged, then closes this screen.
                        MyAppcation.getMyAppcation().finish(MyWalletActivity.class);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainActivityCopy.class, 16);
                        finish();
                    }
                } else {
                    // Same decision as the pre-authorization branch, but measured against
                    // frozen_money.
                    if (bean.user_payable_money - bean.frozen_money > 0.00) {
                        intent = new Intent(MyAppcation.getMyAppcation(), WZYJActivity.class);
                        intent.putExtra("bean", bean);
                        if (MyAppcation.getMyAppcation().getIsShowZhima()){
                            if (bean.zhima_is_authorize == 1) {
                                intent.putExtra("isAuthorize", true);
                            } else {
                                intent.putExtra("isAuthorize", false);
                            }
                        }
                        startActivity(intent);
                        if (!isShow) {
                            finish();
                        }
                    } else {
                        MyAppcation.getMyAppcation().finish(MyWalletActivity.class);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainActivityCopy.class, 16);
                        finish();
                    }
                }
                break;
            case R.id.tv_return_real_money:
                // A refund of the difference needs frozen_money above payable_money. With 500 and
                // 500 the gap is 0, so only a message is shown.
                if (bean.frozen_money - bean.payable_money <= 0) {
                    Tools.showMessage("无差额可退！");
                    return;
                }
                // The dialog receives the cash and points redemption figures. Its two callbacks
                // below run the matching request.
                final ShortTimeReturnMoneyDialog mShortTimeReturnMoneyDialog = new ShortTimeReturnMoneyDialog(this, bean.cash_redemption, bean.cash_redemption_m_dou, bean.cash_redemption_m_dou_str);
                mShortTimeReturnMoneyDialog.show();
                mShortTimeReturnMoneyDialog.setSureRight(new ShortTimeReturnMoneyDialog.SureRight() {
                    @Override
                    public void putData() {
                        // Declared final because the success callback reads cash_type back to
                        // forward it.
                        final RequestApplyRefundCondition requestBean = new RequestApplyRefundCondition();
                        // The cash route posts cash_type 3 with cash_redemption. The parsed reply
                        // and the formatted amount are then handed to
                        // SumbitBankInfoShortTimeActivity.
                        requestBean.cash_type = 3;
                        requestBean.cash_amount = bean.cash_redemption;
                        promptDialog.show();
                        MyAppcation.getMyAppcation().getPostData(ShortTimeCarFrozenMoneyActivity.this, requestBean, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                ResponseApplyRefundCondition base = JSON.parseObject(response, ResponseApplyRefundCondition.class);
                                intent = new Intent(MyAppcation.getMyAppcation(), SumbitBankInfoShortTimeActivity.class);
                                intent.putExtra("cash_type", requestBean.cash_type);
                                intent.putExtra("cash_amount", StringTools.getPriceFormat(bean.cash_redemption));
                                intent.putExtra("bean", base);
                                startActivity(intent);
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void refund() {
                        promptDialog.show();
                        // The points route posts cash_redemption_m_dou and closes this screen on
                        // success. On failure it only dismisses the dialog.
                        RequestCashRedemptionMdou mRequestCashRedemptionMdou = new RequestCashRedemptionMdou();
                        mRequestCashRedemptionMdou.cash_amount = bean.cash_redemption_m_dou;
                        MyAppcation.getMyAppcation().getPostData(ShortTimeCarFrozenMoneyActivity.this, mRequestCashRedemptionMdou, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                finish();
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                    }

                });
                break;
            case R.id.tv_return_money:
                // A pre-authorization goes straight to startNext whatever its amount. A plain
                // deposit of zero or less is refused with a message.
                if (bean.is_ali_prepare == 1){
                    startNext();
                }else if (bean.frozen_money <= 0.00){
                    Tools.showMessage("押金为0，不可退");
                }else {
                    startNext();
                }
                break;
        }
    }


    /**
     * Reads bean without a null check, so callers must make sure it is set, as onViewClicked does.
     * It posts cash_type 5 with ali_prepare_money for a pre-authorization, or cash_type 2 with
     * frozen_money otherwise. It then opens AliAccreditCancelActivity or
     * SumbitBankInfoStepOneActivity with the parsed reply. Both branches pass cash_type 2 to the
     * next screen, not the request's value.
     */
    protected void startNext() {
        RequestApplyRefundCondition requestBean = new RequestApplyRefundCondition();
        if (bean.is_ali_prepare == 1) {
            requestBean.cash_type = 5;
            requestBean.cash_amount = bean.ali_prepare_money;
        } else {
            requestBean.cash_type = 2;
            requestBean.cash_amount = bean.frozen_money;
        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShortTimeCarFrozenMoneyActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseApplyRefundCondition base = JSON.parseObject(response, ResponseApplyRefundCondition.class);
                promptDialog.dismiss();
                // Reads bean when the reply arrives, so a setData response that lands in between
                // decides the branch and the amount shown.
                if (bean.is_ali_prepare == 1) {
                    //说明阿里预授权
                    intent = new Intent(ShortTimeCarFrozenMoneyActivity.this, AliAccreditCancelActivity.class);
                    intent.putExtra("cash_type", 2);
                    intent.putExtra("cash_amount", StringTools.getPriceFormat(bean.ali_prepare_money));
                    intent.putExtra("bean", base);
                    startActivity(intent);
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), SumbitBankInfoStepOneActivity.class);
                    intent.putExtra("cash_type", 2);
                    intent.putExtra("cash_amount", StringTools.getPriceFormat(bean.frozen_money));
                    intent.putExtra("bean", base);
                    startActivity(intent);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Posts RequestZhimaAuthorize and opens ShowURLGetActivity with the returned authorize_url.
     * The local bean inside the callback shadows the field, so the deposit data is left untouched.
     */
    protected void getZhimaAuthorize() {
        RequestZhimaAuthorize requestBean = new RequestZhimaAuthorize();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShortTimeCarFrozenMoneyActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseZhimaAuthorize bean = JSON.parseObject(response, ResponseZhimaAuthorize.class);
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", bean.authorize_url);
                intent.putExtra("title", "芝麻信用");
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {

    }

}
