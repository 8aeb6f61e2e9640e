/*
 * Shows the payment screen for a car booking, creates a pay order on the server and then hands off
 * to one of three channel flows (getAliPaySignRequest, getWeixinPaySignRequest or
 * getYinLianPaySignRequest). initView reads the booking data from the Intent extras. The click
 * handlers keep flag (the client-side branch) and pay_way_type (the code sent to the server) in
 * step. startToPay stores the returned payOrderNumber and branches on flag. When flag is 4,
 * getMoney refreshes userMoney before startToPay, because getYinLianPaySignRequest reads its
 * card-binding field. The screen closes and posts BuyCarRefreshBean after a channel reports
 * success, after a StoreWeixinCallbackBean event, or when onResume's order-status check returns
 * is_success 1.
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
import com.xm.sunxingzheapp.eventBus.BuyCarRefreshBean;
import com.xm.sunxingzheapp.eventBus.StoreWeixinCallbackBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBuyBookCarPay;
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

/**
 * Pay screen that takes totalMoney, price, bookTime and addressId from its Intent extras. It
 * finishes itself once the payment is confirmed.
 */
public class BookCarPayActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.tv_wattle)
    TextView tvWattle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;
    @BindView(R.id.img1_3)
    ImageView img13;
    @BindView(R.id.cb_yinlian)
    CheckBox cbYinlian;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    /**
     * Set from the startToPay response. While it is non-empty, every onResume asks the server for
     * this order's status, which is how returns from an external pay app or web page are detected.
     */
    private String payOrderNumber;
    /**
     * All four are read from Intent extras in initView. totalMoney is only displayed. price,
     * bookTime and addressId go into the order request built by startToPay.
     */
    private String totalMoney, price, bookTime, addressId;
    /**
     * Filled first by getMoney2 when the screen loads, then refreshed by getMoney before a flag-4
     * payment. Only getYinLianPaySignRequest reads it, through is_bind_cmb_card.
     */
    private ResponseUserMoney userMoney;
    /**
     * Toggled by taps on ivImg. It only switches the checkbox icon and the pay button styling in
     * setButtomColor.
     */
    boolean isAgree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_car_pay);
    }

    @Override
    public void initView() {
        // Binding must run before any bound view is touched below, or those fields are still null.
        ButterKnife.bind(this);
        // Registration lets onRefresheEvent receive StoreWeixinCallbackBean. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        llZhima.setVisibility(View.GONE);
        // Writes 9 into the static WXPayEntryActivity.currentStatus. The value is shared across
        // the process, so it stays until some other code overwrites it.
        WXPayEntryActivity.currentStatus = 9;
        setMyTitle("订单支付");
        totalMoney = getIntent().getStringExtra("totalMoney");
        price = getIntent().getStringExtra("price");
        bookTime = getIntent().getStringExtra("bookTime");
        addressId = getIntent().getStringExtra("addressId");
        tvMoney.setText(StringTools.getPriceFormat(totalMoney) + "元");
        tvOrderMoney.setText(StringTools.getPriceFormat(price));
        // The default selection matches the rel1 handler (flag 3, pay_way_type 2). Tapping pay
        // without choosing a channel therefore takes the getAliPaySignRequest branch.
        cbZhifubao.setChecked(true);
        flag = 3;
        pay_way_type = 2;
    }

    /**
     * Only the values 2, 3 and 4 are assigned in this class. Each one is paired with the matching
     * pay_way_type by the same handler.
     */
    private int flag;//1钱包,2微信,3支付宝,4银联
    private int pay_way_type;//2支付宝,6微信,11银联


    @Override
    public void initData() {
        setButtomColor();
        getMoney2();
    }

    @Override
    public void initEvent() {
        // Every channel row sets flag and pay_way_type together and then syncs the checkboxes. If
        // one is changed without the other, the server would be told one channel while the client
        // runs another.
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
                // Flipping the value only restyles the button; the pay handler above goes through
                // setPay regardless.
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
                // The agreement page URL is the request bean's base URL plus a query string that
                // BeanTools.getStr1 builds from that bean.
                intent.putExtra("url", requestLongShortMark.getUrl() + "?" + BeanTools.getStr1(requestLongShortMark));
                startActivity(intent);
            }
        });
    }

    /**
     * Choice 4 needs a current userMoney, so it goes through getMoney, whose success callback then
     * calls startToPay. The other channels create the order at once.
     */
    private void setPay() {
        if (flag == 4) {
            getMoney();
        } else {
            startToPay();
        }
    }

    /**
     * Posts the order with the booking data and pay_way_type, then chains into the signing request
     * chosen by flag. The progress dialog shown here is dismissed by whichever later callback ends
     * the chain.
     */
    private void startToPay() {
        RequestBuyBookCarPay requestBuyBookCarPay = new RequestBuyBookCarPay();
        requestBuyBookCarPay.address_id = addressId;
        requestBuyBookCarPay.price = price;
        requestBuyBookCarPay.subscribe_time = bookTime;
        requestBuyBookCarPay.pay_type = pay_way_type;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBuyBookCarPay, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                // The response is parsed the same way in each branch. Storing payOrderNumber
                // before the hand-off ensures the onResume status check has a number once the user
                // returns.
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
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // Re-enabling pay lets the user retry after a network failure.
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        });
    }

    /**
     * Leaves exactly one of the four checkboxes checked for inputs 1 to 4. Any other value changes
     * nothing.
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
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog while the screen is hidden, for example while an external pay
        // app is in front.
        promptDialog.dismiss();
        MobclickAgent.onPageEnd("购买支付页（套餐包）");
        MobclickAgent.onPause(this);
    }

    /**
     * Three outcomes. With the CMB app installed, getCharge asks for an app string. Without it but
     * with a bound card (is_bind_cmb_card == 1), getCharge asks for a web page. Otherwise
     * getBindCard opens the card-binding page first.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {//没有安装招商app
            if (userMoney.is_bind_cmb_card == 1) {//绑定了招行卡
                getCharge(pay_order_number, false);
            } else {
                getBindCard();
            }
        }
    }

    /**
     * Exchanges the order number for a sign_string and passes it to PayUitl.zfb. The success
     * callback posts BuyCarRefreshBean and closes the screen.
     */
    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(BookCarPayActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        EventBus.getDefault().post(new BuyCarRefreshBean());
                        finish();
                    }
                }, base.sign_string);
            }
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }

        };
        MyAppcation.getMyAppcation().getPostData(BookCarPayActivity.this, requestBean, listener, disssmissInterFace);
    }

    /**
     * genWxPay receives promptDialog as well. Completion is reported through the
     * StoreWeixinCallbackBean event or the onResume status check.
     */
    protected void getWeixinPaySignRequest(String payOrderNumber) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                PayUitl.getInstence().genWxPay(BookCarPayActivity.this, base, promptDialog);
            }
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }

        };
        MyAppcation.getMyAppcation().getPostData(BookCarPayActivity.this, requestBean, listener, disssmissInterFace);
    }

    /**
     * isAgree true gives the selected icon, the active background and white text. false gives the
     * normal icon, the inactive background and black text.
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
     * Runs on the main thread, so finish() may be called directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(StoreWeixinCallbackBean bean) {
        EventBus.getDefault().post(new BuyCarRefreshBean());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The server returns a URL plus a name/value pair. The pair is sent as the "name=value" body,
     * encoded with the platform default charset, to the page opened in ShowURLGetActivity.
     */
    private void getBindCard() {
        RequestGetBindCard requestGetBindCard = new RequestGetBindCard();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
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
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        };
        MyAppcation.getMyAppcation().getPostData(BookCarPayActivity.this, requestGetBindCard, listener, disssmissInterFace);
    }

    /**
     * payType 2 asks for a string to hand to the CMB app. payType 1 asks for a web page opened in
     * ShowURLGetActivity with a POST body.
     */
    private void getCharge(String pay_order_number, boolean cmbAppInstalled) {
        RequestGetCharge requestGetCharge = new RequestGetCharge();
        requestGetCharge.pay_order_number = pay_order_number;
        if (cmbAppInstalled) {//并且安装了招商业app
            requestGetCharge.payType = 2;
        } else {
            requestGetCharge.payType = 1;//APP调用H5页面
        }
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The lambda-free inner class can read cmbAppInstalled because the parameter is
                // never reassigned (effectively final).
                if (cmbAppInstalled) {//并且安装了招商业app
                    Tools.callCMBApp(bindCardBean.getAppStr(), BookCarPayActivity.this);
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
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestGetCharge, listener, disssmissInterFace);
    }

    /**
     * Unlike getMoney2, it shows the dialog and continues into startToPay on success. The dialog
     * stays open into the order request.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // userMoney must be assigned before startToPay, because the flag-4 branch reads it
                // synchronously.
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                startToPay();
            }
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }

        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, disssmissInterFace);
    }

    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // This request never shows the dialog; it is dismissed anyway in case another step
                // left it open.
                promptDialog.dismiss();
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
            }
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }

        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, disssmissInterFace);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payOrderNumber is empty until an order is created, so the first resume skips the status
        // check.
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();
        }
        // Re-enabled on every resume so the button works after the user comes back from a pay
        // flow.
        pay.setClickable(true);
        MobclickAgent.onPageStart("购买支付页（套餐包）");
        MobclickAgent.onResume(this);
    }

    /**
     * Only is_success == 1 closes the screen and tells listeners to refresh. Any other value, or a
     * network error (the error handler is empty), leaves the screen open.
     */
    private void getOrderStatue() {
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                Integer is_success = jsonObject.getInteger("is_success");
                if (is_success == 1) {
                    finish();
                    EventBus.getDefault().post(new BuyCarRefreshBean());
                }
            }
        };
        DisssmissInterFace disssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }

        };
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, listener, disssmissInterFace);
    }

}
