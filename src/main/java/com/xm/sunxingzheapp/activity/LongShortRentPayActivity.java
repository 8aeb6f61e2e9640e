/*
 * Runs the payment screen for a long/short rental order. It reads the amount, the balance and
 * caller tags from the launching Intent, lets the user pick wallet, weixin, zhifubao or yinlian,
 * and pays once the user has agreed to the rental agreement. The int field flag carries the chosen
 * method from the row click handlers, or from the default picked in getMoney2, to setPay. setPay
 * either debits the wallet directly or creates a pay order and then fetches a method-specific sign
 * through chained POST requests. whereFrom picks the request type codes and which refresh event is
 * posted on success, and once payOrderNumber is set, onResume queries that order's status.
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
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.OverTimePayRefreshBean;
import com.xm.sunxingzheapp.eventBus.PileChargePayRefresh;
import com.xm.sunxingzheapp.eventBus.TimeTaskCancleBean;
import com.xm.sunxingzheapp.eventBus.WeixinCallbackBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestCMBinfo;
import com.xm.sunxingzheapp.request.bean.RequestDebitMoney;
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
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * promptDialog and setMyTitle come from BaseActivity; the views are bound by ButterKnife from
 * activity_long_short_rent_pay.
 */
public class LongShortRentPayActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;

    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.img1_3)
    ImageView img13;

    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.rel3)
    RelativeLayout rel3;

    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_yinlian)
    CheckBox cbYinlian;
    @BindView(R.id.tv_wattle)
    TextView tvWattle;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;

    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Caller tag from the Intent. "overTime" and "pileOrderPay" select their own type codes and
     * refresh events, "longRent" only affects the agreement link, and any other value, including
     * null, falls to the default codes.
     */
    private String whereFrom;
    /**
     * Agreement checkbox state, toggled by ivImg and starting true; while false, tapping pay does
     * nothing.
     */
    boolean isAgree = true;
    /**
     * Wallet balance as a decimal string; it starts from the Intent and is replaced by user_money
     * once getMoney2 answers.
     */
    private String totalMoney;
    /**
     * Intent value with -1 as default; a value of 1 selects agreement type 1 in the tvGo link.
     */
    private int longshortType;
    private String orderId;
    /**
     * Intent value, -1 if absent; 1 or 2 make every success path open PaySuccessfulActivity before
     * finishing.
     */
    private int type = -1;
    /**
     * Amount to pay, as a decimal string; it is sent as the pay order price and compared with
     * totalMoney to decide whether the wallet can cover it.
     */
    private String money;
    /**
     * Set when addPayOrderRequest gets an answer; while non-empty, onResume queries this order's
     * status.
     */
    private String payOrderNumber;
    private String payType;

    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    /**
     * Chosen method: 1 wallet, 2 weixin, 3 zhifubao, 4 yinlian. It stays 0 until a row is tapped
     * or getMoney2 picks a default, and 0 matches no case in setPay.
     */
    private int flag;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_short_rent_pay);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Static field of WXPayEntryActivity, overwritten with 8 each time this screen runs
        // initView.
        WXPayEntryActivity.currentStatus = 8;
        setMyTitle("订单支付");
        // Numeric extras default to -1 when absent; string extras come back null.
        longshortType = getIntent().getIntExtra("longShortType", -1);
        this.totalMoney = getIntent().getStringExtra("totalMoney");
        this.money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        whereFrom = getIntent().getStringExtra("whereFrom");
        type = getIntent().getIntExtra("type", -1);
        payType = getIntent().getStringExtra("");
        // Shows the balance passed in; getMoney2 later overwrites this text with the server value.
        tvMoney.setText(StringTools.getPriceFormat(totalMoney) + "元");
        tvOrderMoney.setText(StringTools.getPriceFormat(money));
        // Must run after whereFrom is read, because the discount request's type code is derived
        // from it.
        getCMBDistount();
    }

    @Override
    public void initData() {
        // Paints the agreement icon and pay button to match isAgree.
        setButtomColor();
        // Loads the live balance and preselects a method; until it answers, flag is still 0.
        getMoney2();
    }


    @Override
    public void initEvent() {
        // The wallet row is refused with a toast when money exceeds totalMoney. For example, money
        // "120.00" against totalMoney "80.5" gives 120 > 80.5, and flag keeps its old value. Both
        // strings must parse as numbers.
        rel0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Double.parseDouble(money) > Double.parseDouble(totalMoney)) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                    return;
                }
                flag = 1;
                initCheckBox(1);
            }
        });
        // Row order and flag values differ: rel1 is zhifubao (3), rel2 is weixin (2) and rel3 is
        // yinlian (4).
        rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                initCheckBox(3);
            }
        });
        rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                initCheckBox(2);
            }
        });
        rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 4;
                initCheckBox(4);
            }
        });
        // Pay runs only while isAgree is true. The first time, a TipDialog asks for consent; its
        // button callback stores long_short_isAgree in shared preferences and then pays, so later
        // taps pay at once.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    if (!Helper_SharedPreferences.getBoolSp("long_short_isAgree")) {
                        String tip = "支付之前，请确认已阅读并同意《长短租电子协议》";
                        final TipDialog tipDialog = new TipDialog(LongShortRentPayActivity.this, "温馨提示", tip, new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String text) {
                                Helper_SharedPreferences.setBoolSp("long_short_isAgree", true);
                                setPay();

                            }
                        });
                        tipDialog.show();
                        tipDialog.setRightStr("确认");
                        return;
                    }
                    setPay();
                }
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                setButtomColor();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                RequestLongShortMark requestLongShortMark = new RequestLongShortMark();
                // The agreement page uses type 1 when whereFrom is "longRent" or longshortType is
                // 1, and type 2 otherwise. The bean's fields are appended after '?' by
                // BeanTools.getStr1 to form the URL opened in ShowURLGetActivity.
                if ("longRent".equals(whereFrom) || longshortType == 1) {
                    requestLongShortMark.type = 1;
                    intent.putExtra("title", "长短租电子协议");
                } else {
                    requestLongShortMark.type = 2;
                    intent.putExtra("title", "长短租电子协议");
                }
                intent.putExtra("url", requestLongShortMark.getUrl() + "?" + BeanTools.getStr1(requestLongShortMark));
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on flag: 1 debits the wallet, 2 and 3 create pay orders with payType 6 and 2, and
     * 4 refreshes userMoney through getMoney before creating a payType 11 order. The button is
     * then made unclickable to block repeat taps; error callbacks and onResume make it clickable
     * again.
     */
    private void setPay() {
        switch (flag) {
            case 1:
                payPileOrder();
                break;
            case 2:
                addPayOrderRequest(6);
                break;
            case 3:
                addPayOrderRequest(2);
                break;
            case 4:
                getMoney();
                break;
        }
        pay.setClickable(false);
    }

    /**
     * Checks only the box for the given flag value and clears the other three, so the boxes act
     * like radio buttons; values outside 1..4 leave them unchanged.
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

    /**
     * Pays the whole order from the wallet in one request with type 4, 5 or 3 chosen by whereFrom.
     * A network error closes the dialog and re-enables the button.
     */
    private void payPileOrder() {
        RequestDebitMoney requestBean = new RequestDebitMoney();
        requestBean.order_id = orderId;
        if ("overTime".equals(whereFrom)) {
            requestBean.type = 4;

        } else if ("pileOrderPay".equals(whereFrom)) {
            requestBean.type = 5;

        } else {
            requestBean.type = 3;
        }
        requestBean.pay_type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Only response code 4 gets a message; other codes just close the dialog.
                if (code == 4) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                }
            }

            @Override
            public void onResponse(String response) {

                // On success it posts the caller's refresh event and TimeTaskCancleBean, then
                // opens PaySuccessfulActivity for type 1 or 2 or shows a toast otherwise, and
                // finishes.
                if ("overTime".equals(whereFrom)) {
                    EventBus.getDefault().post(new OverTimePayRefreshBean());

                } else if ("pileOrderPay".equals(whereFrom)) {
                    EventBus.getDefault().post(new PileChargePayRefresh());
                }
                EventBus.getDefault().post(new TimeTaskCancleBean());
                if (type == 1 || type == 2) {
                    promptDialog.dismiss();
                    Intent intent = new Intent(LongShortRentPayActivity.this, PaySuccessfulActivity.class);
                    startActivity(intent);
                } else {
                    Tools.showMessage("支付成功");
                }
                finish();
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
     * Fetches the zhifubao sign string for the created pay order and hands it to PayUitl.zfb. Only
     * the success callback is handled, with the same events and exit as the wallet path but no
     * toast when type is not 1 or 2.
     */
    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // The button is re-enabled as soon as the sign arrives, before the payment itself
                // starts.
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(LongShortRentPayActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        if ("overTime".equals(whereFrom)) {
                            EventBus.getDefault().post(new OverTimePayRefreshBean());

                        } else if ("pileOrderPay".equals(whereFrom)) {
                            EventBus.getDefault().post(new PileChargePayRefresh());
                        }
                        EventBus.getDefault().post(new TimeTaskCancleBean());
                        if (type == 1 || type == 2) {
                            promptDialog.dismiss();
                            Intent intent = new Intent(LongShortRentPayActivity.this, PaySuccessfulActivity.class);
                            startActivity(intent);
                        }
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

    /**
     * Fetches the weixin sign and passes it, together with promptDialog, to PayUitl.genWxPay. No
     * outcome is handled in this callback; this class reacts to a WeixinCallbackBean in
     * onRefresheEvent and to the status query in onResume.
     */
    protected void getWeixinPaySignRequest(String payOrderNumber) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                PayUitl.getInstence().genWxPay(LongShortRentPayActivity.this, base, promptDialog);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog whenever another screen, such as a payment app or web page,
        // covers this one.
        promptDialog.dismiss();
    }

    /**
     * 创建支付订单
     */

    private void addPayOrderRequest(final int payType) {
        // Creates a server pay order for money, with type code 17, 18 or 16 chosen by whereFrom.
        // It then chains to the sign request for the payType: 2 goes to zhifubao, 6 to weixin, and
        // any other value (11 from getMoney) to yinlian. On success the dialog is left open for
        // the follow-up step.
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        requestBean.price = money;
        if ("overTime".equals(whereFrom)) {
            requestBean.type = 17;

        } else if ("pileOrderPay".equals(whereFrom)) {
            requestBean.type = 18;

        } else {
            requestBean.type = 16;
        }
        requestBean.payType = payType;
        requestBean.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                // Kept so that onResume can query this order's status when the user comes back.
                payOrderNumber = base.pay_order_number;
                if (payType == 2)
                    getAliPaySignRequest(base.pay_order_number);
                else if (payType == 6)
                    getWeixinPaySignRequest(base.pay_order_number);
                else
                    getYinLianPaySignRequest(base.pay_order_number);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                if (promptDialog != null) promptDialog.dismiss();
                pay.setClickable(true);
            }
        });

    }

    /**
     * Chooses how the yinlian order is paid: through the CMB app when Tools.isCMBAppInstalled is
     * true, else through a web page when userMoney shows is_bind_cmb_card 1, else by opening the
     * card binding page. Because userMoney is read here, flag 4 goes through getMoney before the
     * order is created.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        boolean cmbAppInstalled = Tools.isCMBAppInstalled();
        if (cmbAppInstalled) {
            getCharge(pay_order_number, true);
        } else if (userMoney.is_bind_cmb_card == 1) {
            getCharge(pay_order_number, false);
        } else {
            getBindViewCard();
        }
    }


    /**
     * Only the icon and button style follow isAgree here; the pay click handler checks isAgree
     * itself.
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
     * Runs on the main thread for each WeixinCallbackBean posted while this screen is registered,
     * from initView to onDestroy. It completes like the other success paths without reading
     * anything from the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(WeixinCallbackBean bean) {
        if ("overTime".equals(whereFrom)) {
            EventBus.getDefault().post(new OverTimePayRefreshBean());

        } else if ("pileOrderPay".equals(whereFrom)) {
            EventBus.getDefault().post(new PileChargePayRefresh());
        }
        EventBus.getDefault().post(new TimeTaskCancleBean());
        if (type == 1 || type == 2) {
            Intent intent2 = new Intent(this, PaySuccessfulActivity.class);
            startActivity(intent2);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests a card binding form and opens its URL in ShowURLGetActivity. The name=value pair is
     * passed as postData bytes, encoded by String.getBytes with the platform default charset.
     */
    private void getBindViewCard() {
        RequestGetBindCard requestGetBindCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Closes the dialog that was shown earlier in the chain by addPayOrderRequest.
                promptDialog.dismiss();
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                String content = bindCardBean.getName() + "=" + bindCardBean.getValue();
                byte[] postData = content.getBytes();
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
                pay.setClickable(true);
            }
        });
    }

    /**
     * The request payType here is 2 for the app and 1 for the web page. On an error the progress
     * dialog closes and pay is made clickable again.
     */
    private void getCharge(String pay_order_number, final boolean isCMBAppInstalled) {
        RequestGetCharge requestGetCharge = new RequestGetCharge();
        requestGetCharge.pay_order_number = pay_order_number;
        if (isCMBAppInstalled) {
            requestGetCharge.payType = 2;
        } else {
            requestGetCharge.payType = 1;
        }
        MyAppcation.getMyAppcation().getPostData(this, requestGetCharge, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The app path hands appStr to Tools.callCMBApp. The web path opens the returned
                // URL with name=value bytes as postData, as getBindViewCard does; on success the
                // dialog stays up until onPause.
                if (isCMBAppInstalled) {
                    Tools.callCMBApp(bindCardBean.getAppStr(), LongShortRentPayActivity.this);
                } else {
                    String content = bindCardBean.getName() + "=" + bindCardBean.getValue();
                    byte[] postData = content.getBytes();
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
                pay.setClickable(true);
            }
        });
    }

    /**
     * Last balance response, set by getMoney2 and getMoney; getYinLianPaySignRequest reads its
     * is_bind_cmb_card.
     */
    private ResponseUserMoney userMoney;

    /**
     * Reloads balance data just before a yinlian payment so that is_bind_cmb_card is current, then
     * creates the payType 11 order.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                addPayOrderRequest(11);
            }
        };

        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {

            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        });
    }


    /**
     * Initial balance load. It replaces totalMoney with user_money and preselects weixin (flag 2)
     * when money is larger, otherwise the wallet (flag 1); for example, user_money 50 with money
     * "30" picks the wallet. On error, flag stays 0.
     */
    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                // The numeric user_money becomes the new totalMoney string, so later wallet-row
                // checks compare against the server balance.
                LongShortRentPayActivity.this.totalMoney = String.valueOf(userMoney.user_money);
                tvMoney.setText(StringTools.getPriceFormat(totalMoney) + "元");
                if (Double.parseDouble(money) > Double.parseDouble(totalMoney)) {
                    cbWeixin.setChecked(true);
                    flag = 2;
                } else {
                    cbWallet.setChecked(true);
                    flag = 1;
                }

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
        // A non-empty payOrderNumber means an order was created earlier, so its status is checked
        // on every resume. The button is re-enabled either way, including on first start.
        if (!TextUtils.isEmpty(payOrderNumber)) getOrderStatue();
        pay.setClickable(true);

    }

    /**
     * 查询订单状态
     */
    private void getOrderStatue() {
        // Queries the status of payOrderNumber; errors are ignored, so the screen stays open.
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // is_success 1 means the order is paid and the screen closes; any other value
                // leaves it open. The refresh events and the timer cancel are posted as on the
                // other success paths.
                int isSuccess = JSONObject.parseObject(response).getInteger("is_success");
                if (isSuccess == 1) {
                    if ("overTime".equals(whereFrom)) {
                        EventBus.getDefault().post(new OverTimePayRefreshBean());
                    } else if ("pileOrderPay".equals(whereFrom)) {
                        EventBus.getDefault().post(new PileChargePayRefresh());
                    }
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                    if (type == 1 || type == 2) {
                        Intent intent = new Intent(LongShortRentPayActivity.this, PaySuccessfulActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }


    /**
     * Fetches the discount text for this order kind, using the same 17/18/16 type codes as
     * addPayOrderRequest, and shows it in tvDiscount only when non-empty. Errors leave the
     * layout's text in place.
     */
    private void getCMBDistount() {
        RequestCMBinfo requestCMBinfo = new RequestCMBinfo();
        if ("overTime".equals(whereFrom)) {
            requestCMBinfo.type = 17;

        } else if ("pileOrderPay".equals(whereFrom)) {
            requestCMBinfo.type = 18;

        } else {
            requestCMBinfo.type = 16;
        }
        MyAppcation.getMyAppcation().getPostData(this, requestCMBinfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                String cmb_pay_favourable = JSONObject.parseObject(response).getString("cmb_pay_favourable");
                if (!TextUtils.isEmpty(cmb_pay_favourable)) {
                    tvDiscount.setText(cmb_pay_favourable);
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }
}
