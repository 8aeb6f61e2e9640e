/*
 * Shows the amount a user must add to a deposit, lets them pay it through one of up to four
 * payment options, and watches for the outcome. initData computes paymoney from the Parcelable
 * "bean" extra, decides which option rows are visible, and loads userMoney in the background.
 * Tapping pay creates a pay order on the server with a payType derived from flag, stores its
 * payOrderNumber, and hands that number to the handler for the chosen option. When the screen
 * resumes with a stored payOrderNumber it asks for the order status and closes on success;
 * onActivityResult and dataChang can also close it.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.unionpay.UPPayAssistEx;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestCMBinfo;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.request.bean.RequestGetAliAccreditSign;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetYinLianTn;
import com.xm.sunxingzheapp.request.bean.RequestZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseZhimaAuthorize;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

public class WZYJActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rel1;
    private RelativeLayout rel2;
    private RelativeLayout rel3;
    private TextView text1;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView money;
    private TextView pay;
    /**
     * Selected payment option, 1 to 4, matching rel1 to rel4 and img1 to img4. setImg,
     * addPayOrderRequest and its response callback all branch on it, so the values must stay in
     * step across them; any value other than 1, 2 or 4 is handled as option 3.
     */
    private int flag;
    private TextView tishi;
    private LinearLayout zhima;
    private TextView go;
    /**
     * Read from the Intent in initData; when true the zhima row is hidden.
     */
    boolean isAuthorize;

    private TextView tvDiscount;
    /**
     * Amounts passed in by the caller under the "bean" extra; initData reads its fields directly,
     * so the starting Intent is expected to carry it.
     */
    private ResponseUserMoney bean;
    /**
     * Server answer to the user money request, loaded by getMoney2 at start and refreshed by
     * getMoney before an option 3 order; getYinLianPaySignRequest reads is_bind_cmb_card from it.
     */
    private ResponseUserMoney userMoney;

    /**
     * Amount sent as the price of the pay order; computed once in initData and not changed
     * afterwards.
     */
    private double paymoney;

    @BindView(R.id.tv_ali_pay_accredit)
    TextView tvAliPayAccredit;

    @BindView(R.id.rel4)
    RelativeLayout rel4;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img4_4)
    ImageView img44;
    /**
     * Set from the add-order response. Once non-empty, every onResume asks the server for the
     * status of this order.
     */
    private String payOrderNumber;


    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                finish();
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzyj);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        pay = (TextView) findViewById(R.id.pay);
        rel1 = (RelativeLayout) findViewById(R.id.rel1);
        rel2 = (RelativeLayout) findViewById(R.id.rel2);
        rel3 = (RelativeLayout) findViewById(R.id.rel3);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        money = (TextView) findViewById(R.id.money);
        tishi = (TextView) findViewById(R.id.tishi);
        text1 = (TextView) findViewById(R.id.text1);
        zhima = (LinearLayout) findViewById(R.id.zhima);
        go = (TextView) findViewById(R.id.go);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
    }


    @Override
    public void initData() {
        // Option 2 is the default. setImg is called here only when option 4 is preselected, so in
        // the default case the images show whatever the layout sets.
        flag = 2;
        // Static state shared with WXPayEntryActivity, set before any Weixin pay can be started
        // from this screen.
        WXPayEntryActivity.currentStatus = 7;


        setMyTitle("分时押金");
        bean = getIntent().getParcelableExtra("bean");

        isAuthorize = getIntent().getBooleanExtra("isAuthorize", false);
        tishi.setText("*分时押金可申请退还");
        text1.setText("分时押金不足,请先补足");

        //免押
        if (bean.is_avoid_frozen_money == 1) {
            // Inside the is_avoid_frozen_money case, a negative held amount means the amount owed
            // is that amount negated. For example, frozen_money -50 with is_ali_prepare 0 gives
            // paymoney 50. If neither held amount is negative, the amount owed is
            // user_payable_money minus the held amount.
            if (bean.ali_prepare_money < 0 || bean.frozen_money < 0) {

                // is_ali_prepare picks which held amount applies: ali_prepare_money when it is 1,
                // frozen_money otherwise.
                if (bean.is_ali_prepare == 1) {

                    money.setText(StringTools.getPriceFormat(0 - bean.ali_prepare_money) + "元");
                    paymoney = 0 - bean.ali_prepare_money;
                } else {
                    money.setText(StringTools.getPriceFormat(0 - bean.frozen_money) + "元");
                    paymoney = 0 - bean.frozen_money;
                }
            } else {

                if (bean.is_ali_prepare == 1) {
                    // Payable minus held amount, for example 300 - 100 = 200 shown and stored as
                    // paymoney.
                    money.setText(StringTools.getPriceFormat(bean.user_payable_money - bean.ali_prepare_money) + "元");
                    paymoney = bean.user_payable_money - bean.ali_prepare_money;

                } else {
                    money.setText(StringTools.getPriceFormat(bean.user_payable_money - bean.frozen_money) + "元");
                    paymoney = bean.user_payable_money - bean.frozen_money;
                }

            }
        } else {
            // Outside the is_avoid_frozen_money case no sign check is done; the amount is always
            // user_payable_money minus the held amount chosen by is_ali_prepare.
            if (bean.is_ali_prepare == 1) {
                money.setText(StringTools.getPriceFormat(bean.user_payable_money - bean.ali_prepare_money) + "元");
                paymoney = bean.user_payable_money - bean.ali_prepare_money;
            } else {

                money.setText(StringTools.getPriceFormat(bean.user_payable_money - bean.frozen_money) + "元");
                paymoney = bean.user_payable_money - bean.frozen_money;
            }
        }

        // Row rel4 is visible only when is_open_ali_yu_pay is 1. If is_ali_prepare is also 1, rel1
        // and rel2 are hidden and option 4 is preselected, while rel3 keeps the visibility the
        // layout gives it.
        if (bean.is_open_ali_yu_pay == 1) {
            if (bean.is_ali_prepare == 1) {//已预授权,只显示预授权支付方式
                rel4.setVisibility(View.VISIBLE);
                rel1.setVisibility(View.GONE);
                rel2.setVisibility(View.GONE);
                flag = 4;
                setImg();

            } else {
                rel4.setVisibility(View.VISIBLE);
            }

        } else {
            rel4.setVisibility(View.GONE);
        }


        // The zhima row is hidden when already authorized. The app-wide getIsShowZhima check below
        // runs after this and hides it regardless of isAuthorize.
        if (isAuthorize) {
            zhima.setVisibility(View.GONE);
        } else {
            zhima.setVisibility(View.VISIBLE);
        }
        if (!MyAppcation.getMyAppcation().getIsShowZhima()) {
            zhima.setVisibility(View.GONE);
        }
        // Loads userMoney without showing the dialog; its callbacks still dismiss it, which has no
        // effect when it is not shown.
        getMoney2();
    }


    /**
     * Asks the server for a signed string for the pay order and passes it to the zfb helper of
     * PayUitl, whose success callback runs afterPayMoney. Both the response and the error path
     * re-enable the pay button that onClick disabled.
     */
    private void getAliPaySignRequest(String payOrderNumber) {

        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = payOrderNumber;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);

                PayUitl.getInstence().zfb(WZYJActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        PayUitl.getInstence().afterPayMoney();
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
     * @param payOrderNumber 获取支付宝授权信息
     */
    private void getAliAccreditSignRequest(String payOrderNumber) {

        // Same request and response handling as getAliPaySignRequest; only the request type sent
        // to the server differs.
        RequestGetAliAccreditSign requestBean = new RequestGetAliAccreditSign();
        requestBean.pay_order_number = payOrderNumber;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(response, ResponseALIpaysign.class);

                PayUitl.getInstence().zfb(WZYJActivity.this, new ZFBInterFace() {
                    @Override
                    public void success() {
                        PayUitl.getInstence().afterPayMoney();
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


    @Override
    public void initEvent() {
        // Every clickable row and button routes to onClick, which switches on the view id.
        pay.setOnClickListener(this);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        rel4.setOnClickListener(this);
        go.setOnClickListener(this);
        tvAliPayAccredit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel1:
                // Each row click only records the option and updates the check images; nothing is
                // sent until pay is tapped.
                flag = 1;
                setImg();
                break;
            case R.id.rel2:
                flag = 2;
                setImg();
                break;
            case R.id.rel3:
                flag = 3;
                setImg();
                break;
            case R.id.pay:
                // Option 3 first refreshes userMoney through getMoney, which then creates the
                // order, because getYinLianPaySignRequest reads is_bind_cmb_card from it. Other
                // options create the order at once.
                if (flag == 3) {
                    getMoney();
                } else {
                    addPayOrderRequest();
                }
                // Disabled right after the request starts so a second tap cannot create a second
                // order. Error callbacks and onResume make it clickable again.
                pay.setClickable(false);
                break;
            case R.id.rel4:
                flag = 4;
                setImg();
                break;
            case R.id.go:
                // Requests an authorize URL, opens it in ShowURLGetActivity and closes this
                // screen. On error only the dialog is dismissed and the screen stays open.
                promptDialog.show();
                RequestZhimaAuthorize requestBean = new RequestZhimaAuthorize();

                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseZhimaAuthorize bean = JSON.parseObject(response, ResponseZhimaAuthorize.class);
                        intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                        intent.putExtra("url", bean.authorize_url);
                        intent.putExtra("title", "芝麻信用");
                        startActivity(intent);
                        finish();
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
                break;

            case R.id.tv_ali_pay_accredit://支付宝预授权

                // Opens a description page whose URL is Constants.APP_ALI_ACCEDIT followed by a
                // query string that BeanTools.getStr1 builds from a fresh RequestCommonURL. No
                // server request is made here, so the pay button and the dialog are left
                // untouched.
                RequestCommonURL requestCommonURL = new RequestCommonURL();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", Constants.APP_ALI_ACCEDIT + "?" + BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "预授权说明");
                intent.putExtra("go_back_wab", true);
                startActivity(intent);
                break;
        }
    }


    private void setImg() {
        // Marks exactly one of img1 to img4 as selected according to flag. Flag 3, and any value
        // other than 1, 2 or 4, falls into the last branch and selects img3.
        if (flag == 1) {
            img1.setImageResource(R.mipmap.com_icon_pay_selected);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 2) {
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_selected);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 4) {
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_selected);
        } else {
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_selected);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        }

    }


    private void addPayOrderRequest() {
        // Creates a pay order of type 2 for paymoney. flag maps to payType as 1 to 2, 2 to 6, 4 to
        // 12, and anything else to 11. For example, option 3 sends payType 11.
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        requestBean.type = 2;
        requestBean.price = paymoney;
        if (flag == 1) {
            requestBean.payType = 2;
        } else if (flag == 2) {
            requestBean.payType = 6;
        } else if (flag == 4) {
            requestBean.payType = 12;//预授权
        } else {
            requestBean.payType = 11;
        }
        promptDialog.show();

        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseAddPayOrder base = JSON.parseObject(response, ResponseAddPayOrder.class);
                // Stored before the flow starts, so that onResume can check this order when the
                // user comes back from a payment app or web page.
                payOrderNumber = base.pay_order_number;
                // Dispatches on the same flag: option 1 to the zfb sign request, 2 to Weixin, 4 to
                // getYinLianTnRequest, and any other value to getYinLianPaySignRequest.
                if (flag == 1) {
                    getAliPaySignRequest(base.pay_order_number);
                } else if (flag == 2) {
                    getWeixinPaySignRequest(base.pay_order_number);
                } else if (flag == 4) {//预授权的支付
                    getYinLianTnRequest(payOrderNumber);
                } else {
                    getYinLianPaySignRequest(base.pay_order_number);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                // Re-enabled on error so the user can try to create the order again.
                pay.setClickable(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    /**
     * @param payOrderNumber 获取微信支付
     */
    protected void getWeixinPaySignRequest(String payOrderNumber) {
        // Gets Weixin pay parameters for the order and hands them, together with promptDialog, to
        // the genWxPay method of PayUitl.
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = payOrderNumber;


        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                // The JSON key "package" is a Java keyword, so it cannot map to a bean field by
                // name. The raw object is parsed as well so that this value can be copied into
                // package_str.
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(response);
                ResponseWXpaysign base = JSON.parseObject(response, ResponseWXpaysign.class);
                base.package_str = obj.getString("package");
                PayUitl.getInstence().genWxPay(WZYJActivity.this, base, promptDialog);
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
     * @param pay_order_number 招行支付：已安装招行App则调起App，已绑卡则网页支付，否则先绑卡
     */
    private void getYinLianPaySignRequest(String pay_order_number) {
        // Three outcomes. If the CMB app is installed, getCharge runs in app mode. If not, a bound
        // card (is_bind_cmb_card 1) leads to getCharge in web mode, and no bound card leads to
        // getBindViewCard. userMoney must already be loaded, which the pay click ensures by
        // calling getMoney first for option 3.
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


    /**
     * 获取tn值并调起银联支付
     */
    private void getYinLianTnRequest(String pay_order_number) {

        // Gets a tn value for the order from the server and starts the UnionPay library with it.
        RequestGetYinLianTn requestBean = new RequestGetYinLianTn();
        requestBean.pay_order_number = pay_order_number;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                pay.setClickable(true);
                // The tn is read straight from the raw JSON and passed with the mode string to
                // startPay. The result comes back through onActivityResult.
                String tn = com.alibaba.fastjson.JSONObject.parseObject(response).getString("tn");
                String mode = "00";
                UPPayAssistEx.startPay(WZYJActivity.this, null, null, tn, mode);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }
        });

    }

    private void getBindViewCard() {
        // Gets a card binding page. The response gives a URL and one name and value pair.
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();

        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                com.xm.sunxingzheapp.response.bean.BindCardBean bindCardBean = com.alibaba.fastjson.JSONObject.parseObject(response, com.xm.sunxingzheapp.response.bean.BindCardBean.class);
                // Joined as name=value and passed as bytes in the postData extra of the page
                // opened at the returned URL.
                String str = bindCardBean.getName() + "=" + bindCardBean.getValue();
                byte[] postData = str.getBytes();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("title", "绑定银行卡");
                intent.putExtra("url", bindCardBean.getUrl());
                intent.putExtra("postData", postData);
                WZYJActivity.this.startActivity(intent);
            }

        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                pay.setClickable(true);
            }
        });

    }


    // 获取招行支付信息
    private void getCharge(final String pay_order_number, final boolean isCMBAppInstalled) {
        // payType is 2 when the CMB app is installed and 1 otherwise. The response is read as a
        // BindCardBean in both cases.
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
                com.xm.sunxingzheapp.response.bean.BindCardBean bindCardBean = com.alibaba.fastjson.JSONObject.parseObject(response, com.xm.sunxingzheapp.response.bean.BindCardBean.class);
                if (isCMBAppInstalled) {
                    // With the app installed, only the getAppStr value is used, and it is handed
                    // to Tools.callCMBApp.
                    Tools.callCMBApp(bindCardBean.getAppStr(), WZYJActivity.this);
                } else {
                    // Without the app, the same name=value post body as in getBindViewCard is
                    // built, but the page opens under the order payment title.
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
            // No dialog was shown for this request. On error the button is re-enabled so the
            // user can try again.
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
            }
        });
    }


    /**
     * Shows the dialog and chains into addPayOrderRequest once userMoney is refreshed. The dialog
     * stays up until the order response or an error dismisses it.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();

        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                userMoney = JSON.parseObject(response, ResponseUserMoney.class);

                addPayOrderRequest();
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                pay.setClickable(true);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Loads userMoney at start without blocking the screen. On failure userMoney stays unset until
     * getMoney runs on an option 3 payment.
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
        // Re-enabled here because some success paths, such as getCharge, never re-enable the
        // button themselves.
        pay.setClickable(true);
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();
        }
    }


    /**
     * 获取订单的状态
     */
    private void getOrderStatue() {
        // Asks for the status of the stored order. Only is_success equal to 1 closes the screen;
        // other values and errors leave it open so the user can pay again.
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;

        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(response);
                if (obj.getInteger("is_success") == 1) {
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
     * Sends type 2 and shows cmb_pay_favourable in tvDiscount when it is non-empty. An empty value
     * or an error keeps the text already shown.
     */
    private void getCMBDistount() {
        RequestCMBinfo requestCMBinfo = new RequestCMBinfo();
        requestCMBinfo.type = 2;
        MyAppcation.getMyAppcation().getPostData(this, requestCMBinfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(response);
                String cmb_pay_favourable = obj.getString("cmb_pay_favourable");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes with a success message only when the returned extras hold pay_result equal to
        // success, with case ignored. Any other result leaves the screen open for the status check
        // in onResume.
        if (data != null && data.getExtras().getString("pay_result").equalsIgnoreCase("success")) {
            Tools.showMessage("支付成功");
            finish();
        }
    }
}
