/*
 * Collects payment for a long-term rental order, either a renewal payment or a reservation
 * deposit, depending on the isReRent extra. It reads the order and amount from the starting
 * intent, loads the user's wallet balance to preselect a method, and lets the user pick wallet,
 * Alipay, WeChat or bank-card payment by tapping a row, which sets the shared flag and payType
 * fields. On pay, setPay asks the server to create a pay order. startToPay then branches on flag
 * to fetch the matching payment signature and open the payment app or web page. The returned pay
 * order number is kept so that onResume can ask the server whether payment finished and close the
 * page.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.xm.sunxingzheapp.eventBus.LongShortRentRefresh;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.BaseRequest;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentSubscribePaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.request.bean.RequestLongRentPayWallet;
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

//租客车用支付页面
public class LongRentOrderPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.tv_text_bottom)
    TextView tvTextBottom;
    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img3_3)
    ImageView img33;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.ll_zhima)
    LinearLayout llZhima;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Server-side payment method code sent with the pay-order request: 5 wallet, 2 with flag 1, 6
     * with flag 2, 11 with flag 3; always set together with flag.
     */
    private int payType;//支付方式
    private String longRentMoney;
    private String order_id;
    /**
     * Local selection index: 0 wallet row, 1 Alipay, 2 WeChat, 3 bank card. setImg draws it and
     * startToPay branches on it to pick the signature request.
     */
    private int flag;
    /**
     * Intent extra "type", or -1 when absent; only used to choose the agreement variant (1 stays
     * 1, anything else becomes 2).
     */
    private int type;

    @Override
    public Object dataChang(int flag, Object data) {
        // Only flag 0 is handled: it posts the same refresh event and closes ShowURLGetActivity1
        // and this page, as a successful Alipay payment does.
        switch (flag) {
            case 0:
                EventBus.getDefault().post(new LongShortRentRefresh());
                MyAppcation.getMyAppcation().finish(ShowURLGetActivity1.class);
                finish();

                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longrent_pay_order);
        ButterKnife.bind(this);
    }

    //标题
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Read here rather than in initData so it is set before any click on the agreement link.
        type=getIntent().getIntExtra("type",-1);
    }

    /**
     * 回到页面时用于查询支付状态
     */
    private String payOrderNumber;


    @Override
    public void initData() {
        setMyTitle("订单支付");
        order_id = getIntent().getStringExtra("order_id");
        longRentMoney = getIntent().getStringExtra("longRentMoney");
        // Defaults to 1 when the extra is missing and is passed unchanged to renewal requests
        // only.
        tenancy_type = getIntent().getIntExtra("tenancy_type", 1);
        isReRent = getIntent().getBooleanExtra("isReRent", false);
        tvOrderMoney.setText(StringTools.getPriceFormat(longRentMoney));
        // isAgree starts true, so the checkbox and pay button first render in their enabled look.
        setButtomColor();
        // Renewals show the wallet row; deposits hide it and preselect Alipay (flag 1, payType 2),
        // so wallet can never be chosen for a deposit.
        if (isReRent) {
            tvTip.setText("车辆续用金额");
            rel0.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText("车辆长租预约订金");
            rel0.setVisibility(View.GONE);
            flag = 1;
            payType = 2;
            setImg();

        }
        // Loads the balance shown in tvMoney and may override the preselection made just above
        // once the response arrives.
        getMoney2();

    }

    @Override
    public void initEvent() {
        tvPay.setOnClickListener(this);
        rel0.setOnClickListener(this);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    /**
     * 同意按钮是否被选择
     */
    boolean isAgree = true;
    /**
     * Null until the balance request returns; the wallet row and bank-card routing both read it.
     */
    private ResponseUserMoney userMoney;
    private boolean isReRent;
    private int tenancy_type;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                isAgree = !isAgree;
                setButtomColor();
                break;
            case R.id.tv_pay:
                if (isAgree) {
                    if (Helper_SharedPreferences.getBoolSp("long_short_isAgree")) {
                        // The shared preference remembers that the user accepted the agreement, so
                        // the confirm dialog appears only until it has been accepted once.
                        setPay();
                    } else {
                        String tip = "支付之前，请确认已阅读并同意《长短租电子协议》";
                        TipDialog tipDialog = new TipDialog(this, "温馨提示", tip, new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String content) {
                                // Confirming stores the acceptance before paying, so later taps go
                                // straight to setPay.
                                Helper_SharedPreferences.setBoolSp("long_short_isAgree", true);
                                setPay();
                            }

                        });
                        tipDialog.show();
                        tipDialog.setRightStr("确认");
                    }

                }
                break;
            case R.id.rel0:
                // Wallet is allowed only when the balance covers the whole amount, e.g. balance
                // 300 against "250" selects it, against "350" shows the message. longRentMoney
                // must be numeric here, since parseDouble throws otherwise, and a tap before the
                // balance loads always lands in the else branch.
                if (userMoney != null && userMoney.user_money >= Double.parseDouble(longRentMoney)) {
                    payType = 5;
                    flag = 0;
                    setImg();
                } else {
                    //余额不足
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                }
                break;
            case R.id.rel1:
                payType = 2;
                flag = 1;
                setImg();
                break;
            case R.id.rel2:
                payType = 6;
                flag = 2;
                setImg();
                break;
            case R.id.rel3:
                payType = 11;
                flag = 3;
                setImg();
                break;
            case R.id.tv_go:
                //去协议
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);

                RequestLongShortMark urlRequest = new RequestLongShortMark();
                // Both branches use the same title and differ only in the request type sent to the
                // agreement URL.
                if (type == 1) {
                    urlRequest.type =1;
                    intent.putExtra("title", "长短租电子协议");

                }else {
                    urlRequest.type =2;
                    intent.putExtra("title", "长短租电子协议");
                }
                // The request's fields, as built by BeanTools.getStr1, are appended after a
                // question mark to the request URL, and the page opens in ShowURLGetActivity.
                intent.putExtra("url", urlRequest.getUrl() + "?" + BeanTools.getStr1(urlRequest));
                startActivity(intent);
                break;
        }

    }

    /**
     * Mirrors isAgree onto the checkbox icon and the pay button's background and text colour. The
     * button stays clickable either way, because onClick checks isAgree itself.
     */
    private void setButtomColor() {
        if (isAgree) {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_selected);
            tvPay.setBackgroundResource(R.drawable.onclickbackground1);
            tvPay.setTextColor(ContextCompat.getColor(this, R.color.white_text_color));
        } else {
            ivImg.setImageResource(R.mipmap.login_icon_checkbox_normal);
            tvPay.setBackgroundResource(R.drawable.unonclikbg);
            tvPay.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        }

    }

    /**
     * Routes by isReRent and flag. Renewal plus wallet posts a direct wallet payment. Renewal plus
     * bank card refreshes the balance first. Other renewal methods create an order pay sign. Every
     * deposit creates a subscribe pay sign with the reservation id.
     */
    private void setPay() {
        if (isReRent) {
            if (flag != 0) {
                if (flag == 3) {
                    // Reloads userMoney before creating the pay order, because the bank-card step
                    // reads its is_bind_cmb_card field.
                    getMoney();
                } else {
                    //支付的是车辆长租续租费用
                    WXPayEntryActivity.currentStatus = 2;
                    RequestGetLongrentOrderPaySign requestBean = new RequestGetLongrentOrderPaySign();
                    requestBean.money = longRentMoney;//支付订单金额
                    requestBean.payType = payType;
                    requestBean.order_id = order_id;
                    requestBean.tenancy_type = tenancy_type;
                    startToPay(requestBean);
                }

            } else {
                // Wallet payment needs no external app, so there is no pay order number to track
                // and onResume will not poll for it.
                RequestLongRentPayWallet requestBean = new RequestLongRentPayWallet();
                requestBean.money = longRentMoney;//支付订单金额
                requestBean.payType = payType;
                requestBean.order_id = order_id;
                requestBean.tenancy_type = tenancy_type;
                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // On success the result is handed to PayUitl instead of closing the page
                        // here.
                        PayUitl.getInstence().afterPayMoney();
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
            }
        } else {
            WXPayEntryActivity.currentStatus = 1;

            //支付的预约的订金
            RequestGetLongrentSubscribePaySign requestBean = new RequestGetLongrentSubscribePaySign();
            requestBean.payType = payType;
            // For deposits order_id holds the reservation id and no amount is sent, unlike the
            // renewal request.
            requestBean.subscribe_id = order_id;
            startToPay(requestBean);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the progress dialog when another app or page comes to the front, such as the
        // payment app.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    /**
     * Creates the server pay order, then uses its pay_order_number to fetch a signature for the
     * method chosen by flag. flag 1 goes to Alipay, 2 to WeChat, and anything else, in practice 3,
     * to the bank card, since wallet payments never come here.
     */
    private void startToPay(BaseRequest requestBean) {
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                // Stored before the signature request so that onResume can poll this order's
                // status after the user returns from the payment app.
                payOrderNumber = base.pay_order_number;
                promptDialog.dismiss();
                if (flag == 1) {
                    getAliPaySignRequest(base.pay_order_number);
                } else if (flag == 2) {
                    getWeixinPaySignRequest(base.pay_order_number);
                } else {
                    getYinLianPaySignRequest(base.pay_order_number);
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
     * Marks exactly one of the four radio icons as selected from flag: 0, 1 or 2 select the
     * matching icon, and any other value selects img3.
     */
    private void setImg() {
        if (flag == 1) {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_selected);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 2) {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_selected);
            img3.setImageResource(R.mipmap.com_icon_pay_default);

        } else if (flag == 0) {
            img0.setImageResource(R.mipmap.com_icon_pay_selected);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
        } else {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_selected);

        }
    }

    /**
     * With the bank app installed, a charge for the app is requested. Without it, a card already
     * bound gets a web charge page, and an unbound user is sent to bind a card first. userMoney
     * must be loaded by then.
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {//未安装
            if (userMoney.is_bind_cmb_card == 1) {//绑定
                getCharge(pay_order_number, false);
            } else {//没绑定
                getBindViewCard();
            }
        }
    }

    private void getBindViewCard() {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                BindCardBean bindCardBean = JSONObject.parseObject(response, BindCardBean.class);
                // The response's name and value are sent as a single name=value form body, encoded
                // with the default charset, and posted by the web page to the returned URL.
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
     * payType 2 asks for a charge that launches the bank app, and 1 asks for a web form. The same
     * flag then chooses how the response is used.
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
                // The app string from the response is passed to Tools.callCMBApp, while the web
                // case posts name=value to the returned URL.
                if (isCMBAppInstalled) {
                    Tools.callCMBApp(bindCardBean.getAppStr(), LongRentOrderPayActivity.this);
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

            }
        });

    }

    /**
     * Same balance request as getMoney2, but on success it refreshes userMoney and goes straight
     * on to create the renewal pay order, with no UI update.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                // Repeats the renewal setup from setPay, so the bank-card step sees the fresh
                // card-binding state.
                WXPayEntryActivity.currentStatus = 2;
                RequestGetLongrentOrderPaySign requestBean = new RequestGetLongrentOrderPaySign();
                requestBean.money = longRentMoney;//支付订单金额
                requestBean.payType = payType;
                requestBean.order_id = order_id;
                requestBean.tenancy_type = tenancy_type;
                startToPay(requestBean);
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
     * Runs once from initData. For renewals it preselects wallet when the balance covers the
     * amount. Otherwise, and for every deposit, it selects Alipay. Example: balance 100 and "80"
     * on a renewal gives flag 0 and payType 5.
     */
    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);
                // The balance is shown followed by 元 for both renewals and deposits, even though
                // the wallet row is hidden for deposits.
                tvMoney.setText(StringTools.getPriceFormat(userMoney.user_money) + "元");
                // isReRent is checked first, so a deposit never reaches parseDouble and never
                // selects wallet.
                if (isReRent && userMoney.user_money >= Double.parseDouble(longRentMoney)) {
                    payType = 5;
                    flag = 0;
                    setImg();
                } else {
                    //余额不足
                    flag = 1;
                    payType = 2;
                    setImg();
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
        // Empty until startToPay has created a pay order, so the first resume after launch does
        // not query anything.
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();

        }


    }

    //这个就能获取到订单状态
    //所以只需要传订单号即可
    private void getOrderStatue() {
        // Only the pay order number is sent. The page closes only when is_success is 1; otherwise
        // it stays open for another try.
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getInteger("is_success") == 1) {
                    //完成
                    finish();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }


    // 按照服务器传来的数据结果进行支付宝支付
    private void getAliPaySignRequest(String payOrderNumber) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Re-enables the pay button after the signature arrives, and also on error
                        // below.
                        tvPay.setClickable(true);
                        promptDialog.dismiss();
                        ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);
                        // The signed order string is handed to PayUitl.zfb. Its success callback
                        // closes this page and ShowURLGetActivity1 and posts LongShortRentRefresh
                        // so listeners reload.
                        PayUitl.getInstence().zfb(LongRentOrderPayActivity.this, new ZFBInterFace() {
                            @Override
                            public void success() {
                                LongRentOrderPayActivity.this.finish();
                                // 租车成功发消息
                                EventBus.getDefault().post(new LongShortRentRefresh());
                                MyAppcation.getMyAppcation().finish(ShowURLGetActivity1.class);
                            }
                        }, base.sign_string);

                    }
                }, new DisssmissInterFace() {

                    @Override
                    public void putError(VolleyError error) {
                        tvPay.setClickable(true);
                        promptDialog.dismiss();

                    }
                });
    }

    /**
     * 微信支付
     *
     * @param payOrderNumber
     */
    protected void getWeixinPaySignRequest(final String payOrderNumber) {
        // Fetches the WeChat signature for the pay order created in startToPay.
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {

                        promptDialog.dismiss();
                        tvPay.setClickable(true);
                        ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                        // The parsed signature and the progress dialog go to PayUitl.genWxPay.
                        // Completion is found later through the order-status check in onResume.
                        PayUitl.getInstence().genWxPay(LongRentOrderPayActivity.this, base, promptDialog);
                    }
                }, new DisssmissInterFace() {

                    @Override
                    public void putError(VolleyError error) {
                        tvPay.setClickable(true);
                        promptDialog.dismiss();
                    }
                });

    }
}
