/*
 * Runs the checkout screen for buying a store package: it reads the package, cycle count, price,
 * city and wallet balance from the launching Intent, lets the user pick wallet, WeChat, Alipay or
 * a CMB card route, and submits a purchase request. The chosen method lives in two parallel
 * fields, flag and pay_way_type, which every click handler sets together. startToPay sends
 * pay_way_type, then branches on flag once the server returns a pay order number, handing off to a
 * payment SDK, the CMB app or a web page. Completion is caught by an EventBus event, the Alipay
 * success callback, or an order-status check in onResume that uses the saved payOrderNumber.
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
import com.xm.sunxingzheapp.eventBus.StoreWeixinCallbackBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBuyStorePackage;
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

public class StorePayActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;
    /**
     * Wallet balance as a decimal string from the "totalMoney" extra; it is compared with money to
     * decide whether wallet payment is allowed.
     */
    private String totalMoney;
    /**
     * Amount to charge for the package, as a decimal string. It is sent unchanged in the purchase
     * request and compared numerically with totalMoney.
     */
    private String money;
    private String packageId;
    /**
     * Number of cycles chosen on the previous screen, sent to the server as the request's cycle
     * field.
     */
    private String numbox;
    /**
     * Selected method as used by initCheckBox and the response branch in startToPay: 1 wallet, 2
     * WeChat, 3 Alipay, 4 CMB card. It must stay paired with pay_way_type as 1↔5, 2↔6, 3↔2, 4↔11.
     */
    private int flag;
    /**
     * Agreement checkbox state, toggled by ivImg. Only setButtomColor reads it.
     */
    boolean isAgree = true;
    /**
     * Set once the server creates a pay order for a non-wallet method. While it is non-empty, each
     * onResume asks the server whether that order has been paid.
     */
    private String payOrderNumber;
    /**
     * Balance and card-binding info from the server. getMoney2 fills it at start-up and getMoney
     * refreshes it before a CMB payment. getYinLianPaySignRequest reads is_bind_cmb_card from it.
     */
    private ResponseUserMoney userMoney;
    /**
     * Payment method code sent to the server in RequestBuyStorePackage; see flag for the pairing.
     */
    private int pay_way_type;
    private String cityId;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.img1_3)
    ImageView img13;
    @BindView(R.id.cb_yinlian)
    CheckBox cbYinlian;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.tv_wattle)
    TextView tvWattle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_short_rent_pay);
    }

    @Override
    public void initView() {
        // Binding has to happen before any bound view is touched, here or in initData and
        // initEvent.
        ButterKnife.bind(this);
        // The CMB card row appears only when the start-up config value is non-zero. With 0 the row
        // is gone, so flag 4 can never be chosen.
        int cmbBanIsOpen = MyAppcation.getMyAppcation().getmResponseStartApp().getCmb_ban_is_open();
        if(cmbBanIsOpen==0){
            rel3.setVisibility(View.GONE);
        }else{
            rel3.setVisibility(View.VISIBLE);
        }
        // Registration lasts until onDestroy unregisters, so onRefresheEvent can close this screen
        // after a WeChat callback.
        EventBus.getDefault().register(this);
        llZhima.setVisibility(View.GONE);
        // Sets the static status field on WXPayEntryActivity to this screen's value before any
        // WeChat payment can start.
        WXPayEntryActivity.currentStatus = 9;
        setMyTitle("订单支付");
        // All five extras are required. A missing money or totalMoney makes the parseDouble
        // comparison below throw.
        totalMoney = getIntent().getStringExtra("totalMoney");
        money = getIntent().getStringExtra("money");
        packageId = getIntent().getStringExtra("packageId");
        numbox = getIntent().getStringExtra("numbox");
        cityId = getIntent().getStringExtra("cityId");
        tvMoney.setText(StringTools.getPriceFormat(totalMoney) + "元");
        tvOrderMoney.setText(StringTools.getPriceFormat(money));
        // Preselects a method from the amounts. Example: money "120.00" and totalMoney "80.50"
        // gives 120 > 80.5, so WeChat is checked with flag 2 and pay_way_type 6. With money "50"
        // the wallet is checked with flag 1 and pay_way_type 5. Equal amounts still count as
        // enough balance.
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
        // Loads userMoney in the background without showing the dialog, so a later CMB payment can
        // see the card-binding state.
        getMoney2();
    }


    @Override
    public void initEvent() {
        rel0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the balance on every tap with the same rule as initView, so the wallet
                // can never be selected when money exceeds the balance.
                if (Double.parseDouble(money) > Double.parseDouble(totalMoney)) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                } else {
                    flag = 1;
                    pay_way_type = 5;
                    initCheckBox(1);
                }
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
                // Only restyles the agreement icon and the pay button through setButtomColor.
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
                // Builds a GET URL by appending the request bean's parameters, as produced by
                // BeanTools.getStr1, after the endpoint URL.
                intent.putExtra("url", requestLongShortMark.getUrl() + "?" + BeanTools.getStr1(requestLongShortMark));
                startActivity(intent);

            }
        });
    }

    /**
     * The CMB route first refreshes userMoney through getMoney, which then calls startToPay
     * itself. Every other method submits straight away.
     */
    private void setPay() {
        if (flag == 4) {
            getMoney();
        } else {
            startToPay();
        }
    }

    /**
     * Creates the purchase on the server. For wallet payments that request alone completes the
     * purchase. For the other methods the response carries a pay_order_number that the follow-up
     * signing or charge request needs.
     */
    private void startToPay() {
        RequestBuyStorePackage requestBean = new RequestBuyStorePackage();
        requestBean.package_id = packageId;
        requestBean.cycle = numbox;
        requestBean.money = money;
        requestBean.pay_way_type = pay_way_type;
        requestBean.city_id = cityId;
        // Shown here and dismissed by whichever branch ends the flow. The WeChat and Alipay paths
        // dismiss it inside their own signing callbacks.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(StorePayActivity.this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Server code 4 is treated as an insufficient wallet balance and shows the same
                // message as the wallet row.
                if (code == 4) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                }
            }

            @Override
            public void onResponse(String response) {
                // Reads flag when the response arrives, not when the request was sent. Tapping
                // another row while the request is pending would route the reply to the newly
                // chosen method.
                if (flag == 3) {
                    ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                    // Stored before signing so that onResume can check this order after the user
                    // returns from the payment app.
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
                    // Wallet branch (flag 1): the server response alone means the package is paid,
                    // so the agreement page and this screen are both closed.
                    promptDialog.dismiss();
                    Tools.showMessage("支付成功");
                    MyAppcation.getMyAppcation().finish(ShowURLGetActivity.class);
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
     * Checks exactly one of the four method boxes and unchecks the rest. Any value other than 1 to
     * 4 changes nothing.
     */
    private void initCheckBox(int i) {
        switch (i) {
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
        // Dismissing here keeps the dialog from staying attached while another app or screen is in
        // front during payment.
        promptDialog.dismiss();
        MobclickAgent.onPageEnd("购买支付页（套餐包）");
        MobclickAgent.onPause(this);
    }


    /**
     * Picks the CMB route. If the CMB app is installed it charges through the app (payType 2).
     * Otherwise, with a bound card (is_bind_cmb_card == 1), it charges through a web page (payType
     * 1). With neither, it opens the card-binding page. userMoney must already be loaded, which
     * getMoney ensures on this path.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else if (userMoney.is_bind_cmb_card == 1) {
            getCharge(pay_order_number, false);
        } else {
            getBindViewCard();
        }
    }

    /**
     * 获取支付宝支付签名串请求
     *
     * @param payOrderNumber
     */
    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(StorePayActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                pay.setClickable(true);
                promptDialog.dismiss();
                // sign_string is passed to PayUitl's Alipay call. On its success callback this
                // screen and any open ShowURLGetActivity are finished.
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(StorePayActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        finish();
                        MyAppcation.getMyAppcation().finish(ShowURLGetActivity.class);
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

    /**
     * 获取微信支付签名串请求
     *
     * @param payOrderNumber
     */
    protected void getWeixinPaySignRequest(String payOrderNumber) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(StorePayActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                // The dialog is handed to PayUitl with the sign response. The WeChat result comes
                // back later through StoreWeixinCallbackBean or the onResume status check.
                PayUitl.getInstence().genWxPay(StorePayActivity.this, base, promptDialog);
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
     * Shows the selected or normal agreement icon, and switches the pay button between the active
     * background with white text and the inactive one with black text.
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

    /**
     * Delivered on the main thread because finish() and the activity lookup touch UI state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(StoreWeixinCallbackBean bean) {
        finish();
        MyAppcation.getMyAppcation().finish(ShowURLGetActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for a card-binding form and opens it in ShowURLGetActivity. The page
     * receives the target URL and a "name=value" body as the postData extra.
     */
    private void getBindViewCard() {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The body is a single form pair. The name and value are not URL-encoded here, and
                // getBytes uses the platform default charset.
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
     * Requests CMB charge data for an existing pay order. payType 2 asks for an app launch string
     * and payType 1 for a web form; the same flag decides below how the response is used.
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
                // With the app installed, the returned app string is passed to Tools.callCMBApp.
                // Otherwise the URL plus a "name=value" body opens in ShowURLGetActivity titled as
                // order payment.
                if (isCMBAppInstalled) {
                    Tools.callCMBApp(bindCardBean.getAppStr(), StorePayActivity.this);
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
     * Refreshes userMoney before a CMB payment, so the binding check in getYinLianPaySignRequest
     * uses current data. The dialog shown here stays up through startToPay, which shows it again.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // startToPay runs only after userMoney is assigned. A failed request stops the
                // flow here with only the dialog dismissed.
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
     * Start-up version of getMoney. It shows no dialog, only stores userMoney and starts no
     * payment; dismissing an unshown dialog has no visible effect.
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
        // Returning from WeChat, Alipay, the CMB app or a payment page resumes this screen, so the
        // saved order is checked each time until the screen closes.
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();
        }
        // Re-enables the pay button on each resume, so the user can retry after leaving a payment
        // flow.
        pay.setClickable(true);
        MobclickAgent.onPageStart("购买支付页（套餐包）");
        MobclickAgent.onResume(this);
    }

    /**
     * Polls the saved order once per call. is_success == 1 closes this screen and any
     * ShowURLGetActivity. Any other value, or a network error, leaves the screen open so the user
     * can pay again.
     */
    private void getOrderStatue() {
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int is_success = jsonObject.getInteger("is_success");
                if (is_success == 1) {
                    finish();
                    MyAppcation.getMyAppcation().finish(ShowURLGetActivity.class);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });

    }


}
