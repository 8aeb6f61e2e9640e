/*
 * Screen where the user pays for a VIP membership purchase with the wallet, Alipay, WeChat or the
 * bank card option (the flag comment on the field lists them), using the amount, VIP id, cycle
 * count and type passed in the intent. Tapping pay creates the order with RequestBuyVipMember, and
 * the chosen method then decides the next step: the wallet finishes at once, while the other
 * methods fetch a signature or charge form for the returned pay order number. Success is detected
 * in one of four ways: the wallet response, the Alipay callback, a StoreWeixinCallbackBean event,
 * or the order-status check that onResume runs once payOrderNumber is set. Each success path posts
 * MemberVipRefresh, closes ShowURLGetMemberVipActivity and finishes this screen. The fields flag,
 * pay_way_type, payOrderNumber and userMoney carry state between these asynchronous steps.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.eventBus.MemberVipRefresh;
import com.xm.sunxingzheapp.eventBus.StoreWeixinCallbackBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBuyVipMember;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.request.bean.RequestLongShortMark;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberVipPayActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.img1_3)
    ImageView img13;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.tv_wattle)
    TextView tvWattle;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_yinlian)
    CheckBox cbYinlian;
    /**
     * Compared with money as the wallet balance: when money is larger, the wallet cannot be
     * chosen. It must parse as a double, or initView and the wallet row's click handler throw.
     */
    private String totalMoney;
    /**
     * Holds the latest user money info. getYinLianPaySignRequest reads is_bind_cmb_card from it,
     * so it must be loaded before a bank card payment reaches that method.
     */
    private ResponseUserMoney userMoney;

    private int flag;// 1钱包,2微信,3支付宝,4银联
    /**
     * Sent as RequestBuyVipMember.pay_way_type. Every click handler and initView set it together
     * with flag, in fixed pairs: flag 1 with 5, 2 with 6, 3 with 2, and 4 with 11.
     */
    private int pay_way_type;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    /**
     * Empty until startToPay gets an order back for a non-wallet method. Once it is set, each
     * onResume checks this order's status.
     */
    private String payOrderNumber;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    /**
     * Sent as the order's cycle field.
     */
    private String buy_nums;
    private String type;
    private String user_vip_id;
    /**
     * Order amount from the intent, sent as the order's money and compared against totalMoney to
     * decide whether the wallet is allowed.
     */
    private String money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_short_rent_pay);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The bank card row (rel3) is hidden when the startup config flag is 0 and shown for any
        // other value.
        if (MyAppcation.getMyAppcation().getmResponseStartApp().getCmb_ban_is_open() == 0) {
            rel3.setVisibility(View.GONE);
        } else {
            rel3.setVisibility(View.VISIBLE);
        }
        // Registered here and unregistered in onDestroy, so the WeChat callback event is received
        // while this screen exists.
        EventBus.getDefault().register(this);
        llZhima.setVisibility(View.GONE);
        // Sets the shared static status on WXPayEntryActivity to 9 before any payment can start
        // from this screen.
        WXPayEntryActivity.currentStatus = 9;
        setMyTitle("订单支付");

        totalMoney = getIntent().getStringExtra("totalMoney");
        money = getIntent().getStringExtra("money");
        user_vip_id = getIntent().getStringExtra("vipId");
        buy_nums = getIntent().getStringExtra("number");
        type = getIntent().getStringExtra("type");
        tvMoney.setText(StringTools.getPriceFormat(totalMoney) + "元");
        tvOrderMoney.setText(StringTools.getPriceFormat(money));
        // Picks the default method. For example, money "120" and totalMoney "80" give 120 > 80, so
        // WeChat is preselected with flag 2 and pay_way_type 6. Money "50" with the same total
        // selects the wallet, with flag 1 and pay_way_type 5.
        if (Double.parseDouble(money) > Double.parseDouble(totalMoney)) {
            cbWeixin.setChecked(true);
            flag = 2;
            pay_way_type = 6;
        } else {
            cbWallet.setChecked(true);
            flag = 1;
            pay_way_type = 5;
        }
    }

    @Override
    public void initData() {
        setButtomColor();
        // Loads the user money info in the background without showing the dialog. The bank card
        // path reloads it through getMoney before use.
        getMoney2();
    }

    @Override
    public void initEvent() {
        rel0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same comparison as initView, so the wallet stays blocked while the
                // order exceeds the balance. The current method is left unchanged.
                if (Double.parseDouble(money) > Double.parseDouble(totalMoney)) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                    return;
                }
                flag = 1;
                pay_way_type = 5;
                initCheckBox(1);
            }
        });
        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                pay_way_type = 2;
                initCheckBox(3);
            }
        });
        rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                pay_way_type = 6;
                initCheckBox(2);
            }
        });
        rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 4;
                pay_way_type = 11;
                initCheckBox(4);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPay();
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the agreement tick and repaints the tick icon and the pay button to match.
                isAgree = !isAgree;
                setButtomColor();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                RequestLongShortMark requestLongShortMark = new RequestLongShortMark();
                intent.putExtra("title", "长短租电子协议");
                // The agreement URL takes a query string that BeanTools.getStr1 builds from the
                // request bean.
                intent.putExtra("url", requestLongShortMark.getUrl()+"?"+ BeanTools.getStr1(requestLongShortMark));
                MemberVipPayActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Starts true, so the pay button is first drawn in its active style.
     */
    boolean isAgree = true;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;

    /**
     * A bank card payment first refreshes userMoney through getMoney, because
     * getYinLianPaySignRequest needs is_bind_cmb_card. Every other method goes straight to
     * creating the order.
     */
    private void setPay() {
        if (flag == 4) {
            getMoney();
        } else {
            startToPay();
        }
    }

    private void startToPay() {
        RequestBuyVipMember requestBean = new RequestBuyVipMember();
        requestBean.user_vip_id = user_vip_id;
        requestBean.type = type;
        requestBean.cycle = buy_nums;
        requestBean.money = money;
        requestBean.pay_way_type = pay_way_type;

        // For Alipay, WeChat and bank card this dialog stays open after the order succeeds. The
        // follow-up request closes it.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Every result code closes the dialog. Code 4 also shows the insufficient-balance
                // message.
                if (code == 4) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                }
            }

            @Override
            public void onResponse(String response) {
                // Each non-wallet branch stores pay_order_number before starting the external
                // payment, so onResume can later check whether it succeeded.
                if (flag == 3) {
                    ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                    payOrderNumber = base.pay_order_number;
                    getAliPaySignRequest(base.pay_order_number);
                } else if (flag == 2) {
                    ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                    payOrderNumber = base.pay_order_number;
                    getWeixinPaySignRequest(base.pay_order_number);
                } else if (flag == 4) {
                    ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                    payOrderNumber = base.pay_order_number;
                    getYinLianPaySignRequest(base.pay_order_number);
                } else {
                    // The wallet path needs no further step: a successful response means the order
                    // has been paid.
                    promptDialog.dismiss();
                    Tools.showMessage("支付成功");
                    MyAppcation.getMyAppcation().finish(ShowURLGetMemberVipActivity.class);
                    EventBus.getDefault().post(new MemberVipRefresh());
                    finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        });
    }


    /**
     * Keeps exactly one method checkbox ticked. Index 1 is the wallet, 2 WeChat, 3 Alipay and 4
     * the bank card, matching flag. Any other index changes nothing.
     */
    private void initCheckBox(int index) {
        switch (index) {
            case 1:
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(false);
                cbWallet.setChecked(true);
                cbYinlian.setChecked(false);
                break;
            case 2:
                cbZhifubao.setChecked(false);
                cbWallet.setChecked(false);
                cbWeixin.setChecked(true);
                cbYinlian.setChecked(false);
                break;
            case 3:
                cbWeixin.setChecked(false);
                cbWallet.setChecked(false);
                cbZhifubao.setChecked(true);
                cbYinlian.setChecked(false);
                break;
            case 4:
                cbWeixin.setChecked(false);
                cbWallet.setChecked(false);
                cbZhifubao.setChecked(false);
                cbYinlian.setChecked(true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the screen is left, for example when the Alipay, WeChat or bank
        // app, or the web form, takes over.
        promptDialog.dismiss();
        MobclickAgent.onPageEnd("购买支付页（套餐包）");
        MobclickAgent.onPause(this);
    }

    /**
     * Three outcomes. If the bank app is installed, pay through the app. Otherwise, if a card is
     * already bound (is_bind_cmb_card == 1), pay through the web form. Otherwise, open the
     * card-binding page first.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {
            if (userMoney.is_bind_cmb_card == 1) {
                getCharge(pay_order_number, false);
            } else {
                getBindViewCard();
            }
        }
    }


    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                // Hands the server's signed string to PayUitl. Only the success callback is
                // handled here, and it closes this screen and the membership page.
                PayUitl.getInstence().zfb(MemberVipPayActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        EventBus.getDefault().post(new MemberVipRefresh());
                        MyAppcation.getMyAppcation().finish(ShowURLGetMemberVipActivity.class);
                        finish();
                    }
                }, base.sign_string);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }
        });
    }

    protected void getWeixinPaySignRequest(String payOrderNumber) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                // The dialog is passed to PayUitl for its own use. Success arrives later, either
                // as a StoreWeixinCallbackBean event or through the status check in onResume.
                PayUitl.getInstence().genWxPay(MemberVipPayActivity.this, base, promptDialog);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Only changes how the pay button and tick icon look. Its click listener stays attached
     * whatever the agreement state.
     */
    private void setButtomColor() {
        if (isAgree) {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_selected);
            pay.setBackgroundResource(R.drawable.onclickbackground1);
            pay.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
        } else {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_normal);
            pay.setBackgroundResource(R.drawable.unonclikbg);
            pay.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        }
    }

    //微信支付接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(StoreWeixinCallbackBean bean) {
        EventBus.getDefault().post(new MemberVipRefresh());
        MyAppcation.getMyAppcation().finish(ShowURLGetMemberVipActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the card-binding form and opens it in ShowURLGetActivity. The response's name and
     * value are joined as "name=value" (name a and value b give "a=b") and passed as postData
     * bytes in the platform default charset, together with the target URL.
     */
    private void getBindViewCard() {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                String str = bindCardBean.getName() + "=" + bindCardBean.getValue();
                byte[] postData = str.getBytes();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("title", "绑定银行卡");
                intent.putExtra("url", bindCardBean.getUrl());
                intent.putExtra("postData", postData);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * payType is 2 when the bank app is installed and 1 for the web form. The same boolean then
     * picks how the response is used.
     */
    private void getCharge(String pay_order_number, boolean isCMBAppInstalled) {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled) {
            requestGetBindViewCard.payType = 2;
        } else {
            requestGetBindViewCard.payType = 1;
        }
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The app path sends only appStr to Tools.callCMBApp. The web path builds a
                // postData body the same way as getBindViewCard, but titles the page as order
                // payment.
                if (isCMBAppInstalled) {
                    Tools.callCMBApp(bindCardBean.getAppStr(), MemberVipPayActivity.this);
                } else {
                    String str = bindCardBean.getName() + "=" + bindCardBean.getValue();
                    byte[] postData = str.getBytes();
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                    intent.putExtra("title", "订单支付");
                    intent.putExtra("url", bindCardBean.getUrl());
                    intent.putExtra("postData", postData);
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
     * Used only for UnionPay. It shows the dialog, and on success goes on to startToPay, which
     * shows it again. An error closes the dialog.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                startToPay();
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Same request as getMoney, but it only stores the result and does not go on to pay.
     */
    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);

            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购买支付页（套餐包）");
        MobclickAgent.onResume(this);
        // Returning from an external payment app or web page triggers a status check for the last
        // order. Nothing is checked before an order number exists.
        if (!TextUtils.isEmpty(payOrderNumber))
            getOrderStatue();
        // Makes the pay button tappable again whenever the screen returns.
        pay.setClickable(true);
    }

    /**
     * Asks the server whether payOrderNumber is paid. Only is_success == 1 ends the flow: it posts
     * MemberVipRefresh, closes the membership page and finishes. Any other value, or an error,
     * keeps the screen open so the user can pay again.
     */
    private void getOrderStatue() {
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                Integer is_success = jsonObject.getInteger("is_success");
                if (is_success == 1) {
                    EventBus.getDefault().post(new MemberVipRefresh());
                    MyAppcation.getMyAppcation().finish(ShowURLGetMemberVipActivity.class);
                    finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }
}
