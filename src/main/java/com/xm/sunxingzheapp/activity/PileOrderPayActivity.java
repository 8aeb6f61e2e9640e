/*
 * Lets the user pay an order amount from the wallet, a company account, Alipay, WeChat or a card
 * route, then runs the steps that follow payment. initData reads the intent extras, works out
 * which options the balance covers and preselects one through the pair flag and payType. onClick
 * changes that pair, and the pay button dispatches on flag to one of three paths: a direct debit,
 * an add-pay-order request followed by a per-channel sign request, or a balance refresh that then
 * adds the pay order. A third-party payment leaves payOrderNumber set, so onResume polls that
 * order's status each time the screen returns. A side flow scans a pile code, picks a connector
 * and starts charging with a PIN.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.app.RequestInterFaceCode;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog2;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.RedWalletDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.dialog.ShareOrderDialog;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAddPayOrder;
import com.xm.sunxingzheapp.request.bean.RequestCMBinfo;
import com.xm.sunxingzheapp.request.bean.RequestCheckIsRedOrder;
import com.xm.sunxingzheapp.request.bean.RequestDebitMoney;
import com.xm.sunxingzheapp.request.bean.RequestGetAliPaySign;
import com.xm.sunxingzheapp.request.bean.RequestGetBindCard;
import com.xm.sunxingzheapp.request.bean.RequestGetCharge;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderShareInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetWeixinPaySign;
import com.xm.sunxingzheapp.request.bean.RequestOpenRedPacket;
import com.xm.sunxingzheapp.request.bean.RequestParseCode;
import com.xm.sunxingzheapp.request.bean.RequestReturnIsNeedCharge;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.response.bean.BindCardBean;
import com.xm.sunxingzheapp.response.bean.IsNeedChargeBean;
import com.xm.sunxingzheapp.response.bean.OrderShareInfoBean;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseALIpaysign;
import com.xm.sunxingzheapp.response.bean.ResponseAddPayOrder;
import com.xm.sunxingzheapp.response.bean.ResponseCheckIsRedOrder;
import com.xm.sunxingzheapp.response.bean.ResponseOpenRedPacket;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.PayUitl;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.List;

/**
 * Two intent types drive most branches. Type 1 finishes right after payment and sends request type
 * 14. Type 2 also loads order info, prefetches the red-order check, offers the company account and
 * sends request type 15.
 */
public class PileOrderPayActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PileOrderPayActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img0_0)
    ImageView img00;
    @BindView(R.id.tv_wattle)
    TextView tvWattle;
    @BindView(R.id.img0)
    ImageView img0;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img1_1)
    ImageView img11;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img2_2)
    ImageView img22;
    @BindView(R.id.rel0)
    RelativeLayout rel0;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img3_3)
    ImageView img33;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    @BindView(R.id.tv_big_customer)
    TextView tvBigCustomer;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img4_4)
    ImageView img44;
    @BindView(R.id.rel4)
    RelativeLayout rel4;
    @BindView(R.id.tv_yinlian)
    TextView tvYinlian;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_content)
    TextView tvBottomContent;
    @BindView(R.id.tv_bottom_go)
    TextView tvBottomGo;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    /**
     * 支付类型
     */
    @RequestInterFaceCode.AddPayOrder.AddPayOrderPayType
    private int payType;
    /**
     * 是否支持钱包支付
     */
    private boolean isSuppertWattlePay;
    /**
     * Balance snapshot received as a Parcelable extra and later replaced by the getMoney and
     * getMoney2 responses. Its is_bind_cmb_card picks the card route and big_customer_info decides
     * whether the company row is usable, so it must be non-null before initData compares amounts.
     */
    private ResponseUserMoney mUserMoneyBean;
    /**
     * Intent extra; the value "1" stops initData from asking whether the car must charge before
     * return.
     */
    private String networkMustCharging;
    /**
     * Intent extra; only "ShortTimeOrderPayActivity" enables the charge-before-return check.
     */
    private String whereFrom;
    /**
     * Car id sent with the need-charge check, passed to the scanner and included in the
     * start-charge request.
     */
    private String carId;
    /**
     * Read with default 1. Code elsewhere compares it with 1 and 2; it is also sent unchanged as
     * the debit request's type.
     */
    private int type;
    /**
     * 支付的订单号
     */
    private String payOrderNumber;
    /**
     * Order being paid. It is sent with every order request and passed to the success screen.
     */
    private String orderId;
    /**
     * Amount as text. It is shown formatted and parsed with Double.parseDouble at each comparison,
     * so it must be numeric or initData throws NumberFormatException.
     */
    private String payMoney;
    /**
     * Index of the selected row: 0 wallet, 1 rel1, 2 rel2, 3 company, 4 rel4. setImg, the pay
     * dispatch and dataChang all read it, so it must change together with payType.
     */
    private int flag;
    /**
     * Last need-charge response; it drives the bottom bar.
     */
    IsNeedChargeBean bean;
    /**
     * Cached red-order answer; null until the first successful check, and then reused instead of
     * asking again.
     */
    ResponseCheckIsRedOrder mResponseCheckIsRedOrder;
    /**
     * Created once and reused, so repeated calls to openRedPacket show the same dialog instance.
     */
    RedWalletDialog mRedWalletDialog;
    /**
     * Loaded in onResume for type 2. It is passed to the success screen and the feedback screen,
     * and the fault-report tap does nothing until it has arrived.
     */
    private UserOrderInfo userOrderInfo;
    /**
     * Kept in a field so the item callback created with it can dismiss it.
     */
    SelectPileNumDialog mSelectPileNumDialog;

    /**
     * Only tag 0 is handled. For flag 0, 1, 2 and 3 it sends the values 5, 2, 6 and 10 to
     * ShortTimeOrderDetailsActivity; flag 4 sends nothing there.
     */
    @Override
    public Object dataChang(int tag, Object obj) {
        switch (tag) {
            case 0:
                switch (flag) {

                    case 0:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 0, 5);
                        break;
                    case 1:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 0, 2);

                        break;
                    case 2:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 0, 6);

                        break;
                    case 3:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 0, 10);

                        break;
                }
                // The order list fragment is refreshed whatever the flag.
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                // Type 1 ends the flow here. Any other type goes through checkIsRedOrder(true),
                // which always ends on the red-packet dialog, the success screen or a finish on
                // error.
                if (this.type == 1) {
                    finish();
                } else {
                    checkIsRedOrder(true);
                }
        }
        // Every tag, tag 0 included, is still passed on to the base class.
        return super.dataChang(tag, obj);
    }

    /****************检测是否是红包单****************/
    private void checkIsRedOrder(boolean isShowDialog) {
        // A cached answer skips the network. With isShowDialog false, as in the prefetch from
        // initData, the call only fills the cache for later use.
        if (mResponseCheckIsRedOrder!=null){
            if (isShowDialog) {
                openRedPacket();
            }
        }else {
            RequestCheckIsRedOrder mRequestCheckIsRedOrder = new RequestCheckIsRedOrder();
            mRequestCheckIsRedOrder.order_id = orderId;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, mRequestCheckIsRedOrder, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String json) {
                    promptDialog.dismiss();
                    // Cached even when no dialog is wanted, so the call after payment can use it
                    // without a second request.
                    mResponseCheckIsRedOrder = JSON.parseObject(json, ResponseCheckIsRedOrder.class);
                    if (isShowDialog) {
                        openRedPacket();
                    }
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                    // Only the visible flow closes the screen on failure. A failed prefetch leaves
                    // the cache null, so the call after payment asks again.
                    if (isShowDialog) {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Requires mResponseCheckIsRedOrder to be set. A non-red order goes straight to the success
     * screen with orderId and userOrderInfo and finishes this one. A red order shows the dialog
     * and waits for either open or dismiss.
     */
    private void openRedPacket() {
        if (!mResponseCheckIsRedOrder.isRedOrder()) {
            Intent intent = new Intent(PileOrderPayActivity.this, ShorTimePaySuccessfulActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("bean", userOrderInfo);
            startActivity(intent);
            finish();
            return;
        }
        if (mRedWalletDialog == null) {
            mRedWalletDialog = new RedWalletDialog(this);
        }
        mRedWalletDialog.show();
        // Sends the value 2 to the details screen when the red-packet dialog appears.
        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 2);
        mRedWalletDialog.setmOpenRedWalletListrner(new RedWalletDialog.OpenRedWalletListrner() {

            @Override
            public void open() {
                RequestOpenRedPacket mRequestOpenRedPacket = new RequestOpenRedPacket();
                mRequestOpenRedPacket.order_id = orderId;
                MyAppcation.getMyAppcation().getPostData(PileOrderPayActivity.this, mRequestOpenRedPacket, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String json) {
                        final ResponseOpenRedPacket mResponseOpenRedPacket = JSON.parseObject(json, ResponseOpenRedPacket.class);
                        // The result is applied 2000 ms after the response arrives, so the
                        // dialog's animation keeps running for at least that long. stopAnimation
                        // then reveals the packet, and both order screens are refreshed with it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mRedWalletDialog.stopAnimation();
                                mRedWalletDialog.setmResponseOpenRedPacket(mResponseOpenRedPacket);
                                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderDetailsActivity.class, 1, mResponseOpenRedPacket);
                                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                            }
                        }, 2000);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // On failure only the animation stops. The dialog stays open, so the user
                        // leaves through dismiss.
                        mRedWalletDialog.stopAnimation();
                    }
                });
            }

            @Override
            public void dissMiss() {
                // Dismissing leads to the same success screen and finish as a non-red order.
                mRedWalletDialog.dismiss();
                Intent intent = new Intent(PileOrderPayActivity.this, ShorTimePaySuccessfulActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bean", userOrderInfo);
                startActivity(intent);
                finish();
            }
        });
    }
    /***********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_pay_order);
    }


    @Override
    public void initView() {
        // Binds the @BindView fields. Every view access in this class depends on this step having
        // run first.
        ButterKnife.bind(this);

        // Fault-report entry. getUserOrderInfo later shows or hides it from is_show.
        rightTitle.setText("故障报备");
        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
    }

    @Override
    public void initData() {
        // The rel4 row is offered only when the startup config's cmb_ban_is_open is non-zero.
        int cmbBanIsOpen = MyAppcation.getMyAppcation().getmResponseStartApp().getCmb_ban_is_open();
        if (cmbBanIsOpen == 0) {
            rel4.setVisibility(View.GONE);
        } else {
            rel4.setVisibility(View.VISIBLE);
        }
        whereFrom = getIntent().getStringExtra("whereFrom");
        networkMustCharging = getIntent().getStringExtra("networkMustCharging");
        carId = getIntent().getStringExtra("carId");
        mUserMoneyBean = getIntent().getParcelableExtra("mUserMoneyBean");
        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getStringExtra("payMoney");
        // A missing extra counts as type 1.
        type = getIntent().getIntExtra("type", 1);
        setMyTitle("订单支付");
        tvOrderMoney.setText(StringTools.getPriceFormat(payMoney));
        rel0.setVisibility(View.VISIBLE);
        // When WXPayEntryActivity.currentStatus is 3 the wallet figure is user_total_money;
        // otherwise it is user_money. Either way the wallet is usable only if that figure covers
        // payMoney. For example, 25.00 against "30.00" greys the row and leaves isSuppertWattlePay
        // false.
        if (WXPayEntryActivity.currentStatus == 3) {
            tvMoney.setText(StringTools.getPriceFormat(mUserMoneyBean.user_total_money) + "元");

            if (mUserMoneyBean.user_total_money >= Double.parseDouble(payMoney)) {
                //钱包可支付
                isSuppertWattlePay = true;
                img00.setImageResource(R.mipmap.wallet_icon_pay_wallet);
                tvWattle.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.black_text_color));
                tvMoney.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.orange_text_color));

            } else {
                //钱包不可支付
                isSuppertWattlePay = false;
                img00.setImageResource(R.mipmap.wallet_icon_pay_wallet_default);
                tvWattle.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.gray_more_text_color));
                tvMoney.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.gray_more_text_color));

            }
        } else {
            tvMoney.setText(StringTools.getPriceFormat(mUserMoneyBean.user_money) + "元");

            if (mUserMoneyBean.user_money >= Double.parseDouble(payMoney)) {
                //钱包可支付
                isSuppertWattlePay = true;
                img00.setImageResource(R.mipmap.wallet_icon_pay_wallet);
                tvWattle.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.black_text_color));
                tvMoney.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.orange_text_color));

            } else {
                //钱包不可支付
                isSuppertWattlePay = false;
                img00.setImageResource(R.mipmap.wallet_icon_pay_wallet_default);
                tvWattle.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.gray_more_text_color));
                tvMoney.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.gray_more_text_color));

            }
        }
        // Must run after isSuppertWattlePay is decided, because the default row depends on it.
        setMorenPayType();

        if (type == 2) {
            // Prefetch only: the red-order answer is cached now and shown after payment.
            checkIsRedOrder(false);
        }
        // The charge-before-return check runs only when the screen was opened from
        // ShortTimeOrderPayActivity and charging is not already marked as required.
        if ("ShortTimeOrderPayActivity".equals(whereFrom) && !"1".equals(networkMustCharging)) {
            getIsNeedCharge();
        }
        // Background balance refresh; it replaces mUserMoneyBean but does not redraw the labels
        // set above.
        getMoney2();
        // Fills the discount label for the rel4 row.
        getCMBDistount();

        /****************大客户****************/
        if (type == 2) {
            // Type 2 big customers see the company row. It is selectable when either money or
            // money_credit_limit covers payMoney; for example, money 0 and limit 50 against 30
            // passes.
            if (mUserMoneyBean.is_big_customer == 1) {
                //是大客户 需要判断余额是够能用

                rel3.setVisibility(View.VISIBLE);
                if (mUserMoneyBean.big_customer_info.money >= Double.parseDouble(payMoney) ||
                        mUserMoneyBean.big_customer_info.money_credit_limit >= Double.parseDouble(payMoney)) {
                    img33.setImageResource(R.mipmap.wallet_icon_pay_company);
                    tvBigCustomer.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.black_text_color));
                    // Overrides the default chosen by setMorenPayType, so an affordable company
                    // account is preselected. payType is not read on the flag 3 path, which goes
                    // through payPileOrder.
                    payType = 6;
                    flag = 3;
                    setImg();
                } else {
                    tvBigCustomer.setTextColor(ContextCompat.getColor(PileOrderPayActivity.this, R.color.gray_more_text_color));
                    img33.setImageResource(R.mipmap.wallet_icon_pay_company_default);
                }
            } else {
                rel3.setVisibility(View.GONE);
            }
        } else {
            rel3.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the wallet (flag 0, payType 5) when it is affordable, otherwise rel1 (flag 1,
     * payType 2, which addPayOrderRequest sends to Alipay). payPileOrder also calls this to fall
     * back after a debit is refused.
     */
    private void setMorenPayType() {
        if (isSuppertWattlePay) {
            payType = 5;
            flag = 0;
            setImg();
        } else {
            flag = 1;
            payType = 2;
            setImg();
        }
    }

    @Override
    public void initEvent() {
        // All five rows share this listener, as do the pay button, the bottom charge button and
        // the title-bar fault report.
        pay.setOnClickListener(this);
        rel0.setOnClickListener(this);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        rel4.setOnClickListener(this);
        tvBottomGo.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel0:
                // An unaffordable wallet keeps the current selection and only shows a message.
                if (isSuppertWattlePay) {
                    payType = 5;
                    flag = 0;
                    setImg();
                } else {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");

                }
                break;
            case R.id.rel1:
                // payType 2 leads addPayOrderRequest to the Alipay sign.
                payType = 2;
                flag = 1;
                setImg();
                break;
            case R.id.rel2:
                // payType 6 with flag 2 leads to the WeChat sign.
                payType = 6;
                flag = 2;
                setImg();
                break;
            case R.id.rel3:
                // The affordability rule from initData is checked again on each tap.
                if (mUserMoneyBean.big_customer_info.money >= Double.parseDouble(payMoney) ||
                        mUserMoneyBean.big_customer_info.money_credit_limit >= Double.parseDouble(payMoney)) {
                    payType = 6;
                    flag = 3;
                    setImg();
                } else {
                    Tools.showMessage("企业余额不足，请选择其他支付方式");
                }
                break;
            case R.id.pay:
                // Wallet and company are debited directly. rel4 first reloads the balance so that
                // is_bind_cmb_card is current when the card route is chosen. Every other selection
                // creates a pay order.
                if (flag == 0 || flag == 3) {
                    payPileOrder();
                } else if (flag == 4) {
                    getMoney();
                } else {
                    addPayOrderRequest();
                }
                break;
            case R.id.rel4:
                // payType 11 falls to the card branch of addPayOrderRequest.
                payType = 11;
                flag = 4;
                setImg();
                break;
            case R.id.tv_bottom_go:
                // Opens the scanner with request code 2; onActivityResult handles the scanned
                // code.
                MobclickAgent.onEvent(context, "charge");
                Intent i = new Intent(MyAppcation.getMyAppcation(), MipcaActivityCapture.class);
                i.putExtra("flag", 1);
                i.putExtra("whereFrom", "PileOrderPayActivity");
                i.putExtra("carId", carId);
                startActivityForResult(i, 2);
                break;
            case R.id.right_title:
                // Ignored until getUserOrderInfo has loaded the order.
                if (userOrderInfo != null) {
                    Intent mIntent = new Intent(PileOrderPayActivity.this, FeedbackActivity.class);
                    mIntent.putExtra("bean", userOrderInfo);
                    mIntent.putExtra("whereFrom", 1);
                    startActivity(mIntent);
                }
                break;
        }

    }

    /**
     * Fetches the order details. is_show equal to 1 shows the fault-report entry and any other
     * value hides it.
     */
    private void getUserOrderInfo() {
        RequestGetUserOrderInfo requestGetUserOrderInfo = new RequestGetUserOrderInfo();
        requestGetUserOrderInfo.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestGetUserOrderInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                userOrderInfo = JSONObject.parseObject(json, UserOrderInfo.class);
                promptDialog.dismiss();
                if (userOrderInfo.getIs_show() == 1) {
                    rightTitle.setVisibility(View.VISIBLE);
                } else {
                    rightTitle.setVisibility(View.GONE);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void addPayOrderRequest() {
        RequestAddPayOrder requestBean = new RequestAddPayOrder();
        // Type 1 maps to 14 and any other type to 15, the same mapping getCMBDistount uses.
        if (type == 1) {
            requestBean.type = 14;
        } else {
            requestBean.type = 15;
        }
        requestBean.price = payMoney;
        requestBean.payType = payType;
        requestBean.order_id = orderId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                ResponseAddPayOrder base = JSON.parseObject(json, ResponseAddPayOrder.class);
                // Kept so onResume can poll this pay order's status after the user returns from
                // the external payment.
                payOrderNumber = base.pay_order_number;
                // payType 2 goes to Alipay and 6 to WeChat. Any other value, which here means 11
                // from rel4, goes to the card route.
                if (payType == 2) {
                    // 支付宝
                    getAliPaySignRequest(base.pay_order_number);
                } else if (payType == 6) {
                    // 微信
                    getWeixinPaySignRequest(base.pay_order_number);
                } else {
                    //银联
                    getYinLianPaySignRequest(base.pay_order_number);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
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
        MobclickAgent.onPageEnd("订单支付页面");                 //统计页面
        MobclickAgent.onPause(this);                           //统计时长
    }

    /**
     * Debits the selected account directly: pay_type 2 for the company account (flag 3) and 1 for
     * the wallet. The intent's type is sent as is.
     */
    private void payPileOrder() {
        RequestDebitMoney requestBean = new RequestDebitMoney();
        requestBean.order_id = orderId;
        requestBean.type = type;
        if (flag == 3) {
            requestBean.pay_type = 2;
        } else {
            requestBean.pay_type = 1;
        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int statusCode, String message) {
                promptDialog.dismiss();

                // Status 4 is answered with the insufficient-wallet message. The wallet is marked
                // unusable, so setMorenPayType moves the selection to rel1.
                if (statusCode == 4) {
                    Tools.showMessage("钱包余额不足，请选择其他支付方式");
                    isSuppertWattlePay = false;
                    setMorenPayType();
                }
            }

            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                // The pay button is hidden after a successful debit, so the order cannot be
                // submitted twice from this screen.
                pay.setVisibility(View.GONE);
                PayUitl.getInstence().afterPayMoney();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * statusToken is the pay_order_number. The returned sign_string goes to PayUitl.zfb, and its
     * success callback runs afterPayMoney.
     */
    private void getAliPaySignRequest(String statusToken) {
        RequestGetAliPaySign requestBean = new RequestGetAliPaySign();
        requestBean.pay_order_number = statusToken;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                pay.setClickable(true);
                promptDialog.dismiss();
                ResponseALIpaysign base = JSON.parseObject(json, ResponseALIpaysign.class);
                PayUitl.getInstence().zfb(PileOrderPayActivity.this, new ZFBInterFace() {
                    //SUCCESS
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
     * The sign response is handed to PayUitl.genWxPay together with the prompt dialog. Because
     * payOrderNumber is already set, the onResume poll can also detect completion.
     */
    protected void getWeixinPaySignRequest(String statusToken) {
        RequestGetWeixinPaySign requestBean = new RequestGetWeixinPaySign();
        requestBean.pay_order_number = statusToken;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                pay.setClickable(true);
                ResponseWXpaysign base = JSON.parseObject(json, ResponseWXpaysign.class);
                PayUitl.getInstence().genWxPay(PileOrderPayActivity.this, base, promptDialog);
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
     * Marks exactly one of the five row icons as selected. Any flag outside 0 to 3 selects img4.
     */
    private void setImg() {
        if (flag == 0) {
            img0.setImageResource(R.mipmap.com_icon_pay_selected);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 1) {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_selected);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 2) {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_selected);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else if (flag == 3) {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_selected);
            img4.setImageResource(R.mipmap.com_icon_pay_default);
        } else {
            img0.setImageResource(R.mipmap.com_icon_pay_default);
            img1.setImageResource(R.mipmap.com_icon_pay_default);
            img2.setImageResource(R.mipmap.com_icon_pay_default);
            img3.setImageResource(R.mipmap.com_icon_pay_default);
            img4.setImageResource(R.mipmap.com_icon_pay_selected);
        }

    }

    private void getYinLianPaySignRequest(String pay_order_number) {
        // With the bank app installed, payment goes through that app. Without it, a bound card
        // pays on a web page and an unbound user is sent to bind a card first, with no payment
        // made on that path.
        if (Tools.isCMBAppInstalled()) {
            getCharge(pay_order_number, true);
        } else {
            if (mUserMoneyBean.is_bind_cmb_card == 1) {
                getCharge(pay_order_number, false);
            } else {
                getBindViewCard();
            }
        }
    }

    /**
     * Opens ShowURLGetActivity with the response URL and a POST body of the form name=value, built
     * from the response.
     */
    private void getBindViewCard() {
        RequestGetBindCard requestGetBindViewCard = new RequestGetBindCard();
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                BindCardBean bindCardBean = JSONObject.parseObject(json, BindCardBean.class);
                String postString = bindCardBean.getName() + "=" + bindCardBean.getValue();
                byte[] postData = postString.getBytes();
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
     * payType 2 asks for an app string when the bank app is installed and 1 asks for a web form.
     * The response is used differently in each case.
     */
    private void getCharge(final String pay_order_number, final boolean isCMBAppInstalled) {
        RequestGetCharge requestGetBindViewCard = new RequestGetCharge();
        requestGetBindViewCard.pay_order_number = pay_order_number;
        if (isCMBAppInstalled) {
            requestGetBindViewCard.payType = 2;
        } else {
            requestGetBindViewCard.payType = 1;
        }
        MyAppcation.getMyAppcation().getPostData(this, requestGetBindViewCard, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                BindCardBean bindCardBean = JSONObject.parseObject(json, BindCardBean.class);


                if (isCMBAppInstalled) {
                    // The app string is passed to the installed bank app through Tools.callCMBApp.
                    Tools.callCMBApp(bindCardBean.getAppStr(), PileOrderPayActivity.this);
                } else {
                    // The web form is posted as name=value bytes to the URL, titled for order
                    // payment.
                    String postString = bindCardBean.getName() + "=" + bindCardBean.getValue();
                    byte[] postData = postString.getBytes();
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
     * Used only on the rel4 path. The refreshed balance replaces mUserMoneyBean before
     * addPayOrderRequest, so the card route reads the current binding state.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {

            @Override
            public void onResponse(String json) {
                mUserMoneyBean = JSON.parseObject(json, ResponseUserMoney.class);
                addPayOrderRequest();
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
     * Started from initData without showing the prompt; it only replaces the balance snapshot.
     */
    private void getMoney2() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {

            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                mUserMoneyBean = JSON.parseObject(json, ResponseUserMoney.class);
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
        // Runs on every resume once a pay order exists, including the return from the Alipay,
        // WeChat or web payment.
        if (!TextUtils.isEmpty(payOrderNumber)) {
            getOrderStatue();
        }
        // For type 2 the order details are reloaded on each resume, keeping the fault-report
        // visibility current.
        if (type == 2) {
            if (!TextUtils.isEmpty(orderId)) {
                getUserOrderInfo();
            }
        }
        MobclickAgent.onPageStart("订单支付页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * An is_success of 1 runs afterPayMoney and closes the screen. Any other value, or an error,
     * keeps the screen open so the user can pay again.
     */
    private void getOrderStatue() {
        RequestGetOrderStatus requestGetOrderStatus = new RequestGetOrderStatus();
        requestGetOrderStatus.pay_order_number = payOrderNumber;
        MyAppcation.getMyAppcation().getPostData(this, requestGetOrderStatus, new GetDataInterFace<String>() {

            @Override
            public void onResponse(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);

                if (jsonObject.getInteger("is_success") == 1) {
                    PayUitl.getInstence().afterPayMoney();
                    finish();
                }

            }
        }, new DisssmissInterFace() {

            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**********************是否需要自动充电回馈车**********************/
    private void getIsNeedCharge() {
        // Asks whether the car must be charged before return; type is fixed at 2.
        RequestReturnIsNeedCharge request = new RequestReturnIsNeedCharge();
        request.carId = carId;
        request.type = 2;
        MyAppcation.getMyAppcation().getPostData(this, request, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                bean = JSONObject.parseObject(json, IsNeedChargeBean.class);
                // The popup appears only once ever, guarded by the returnCharge1 preference. The
                // bottom bar with content1 appears on every positive answer, and a negative answer
                // hides it.
                if (bean.getIsCarNeedCharging() == 1) {
//            弹窗
                    if (!Helper_SharedPreferences.getBoolSp("returnCharge1")) {
                        Helper_SharedPreferences.setBoolSp("returnCharge1", true);
                        showCarChargeReturnDialog(bean.getTitle(), bean.getContent1(), bean.getContent2());
                    }
                    llBottom.setVisibility(View.VISIBLE);
                    tvBottomContent.setText(bean.getContent1());
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }


    /**
     * The right button requests the CAMERA permission and, once it is granted, opens the scanner
     * with request code 2, like the bottom button.
     */
    private void showCarChargeReturnDialog(String title, String content, String tips) {
        ChargeReturnCarDialog2 chargeReturnCarDialog = new ChargeReturnCarDialog2(this, content, tips, title, new ChargeReturnCarDialog2.Onclick() {
            @Override
            public void rightOnclick() {
                AndroidTool.callPermissions(PileOrderPayActivity.this, null, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        MobclickAgent.onEvent(context, "charge");
                        Intent i = new Intent(MyAppcation.getMyAppcation(), MipcaActivityCapture.class);
                        i.putExtra("flag", 1);
                        i.putExtra("whereFrom", "PileOrderPayActivity");
                        i.putExtra("carId", carId);
                        startActivityForResult(i, 2);
                    }
                }, Manifest.permission.CAMERA);

            }
        });
        chargeReturnCarDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A null Intent reports a scan failure for request 2.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (requestCode == 2) {
                    Tools.showMessage("扫码失败!");
                }
            } else {
                //处理扫描结果
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                // With isedit true, success is shown without parsing the code.
                boolean isedit = bundle.getBoolean("isedit", false);
                try {
                    if (!isedit) {
                        RequestParseCode requestParseCode = new RequestParseCode();
                        requestParseCode.code = result;
                        promptDialog.show();
                        MyAppcation.getMyAppcation().getPostData(this, requestParseCode, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String json) {
                                promptDialog.dismiss();
                                // A single connector starts at once. Any other count, zero
                                // included, opens the picker dialog.
                                List<ReqponsePileNumDetail> list = JSON.parseArray(json, ReqponsePileNumDetail.class);
                                if (list.size() == 1) {
                                    startGetPileInfoFromScan(list.get(0).getConnectorId());
                                } else {
                                    mSelectPileNumDialog = new SelectPileNumDialog(PileOrderPayActivity.this, list, new SelectPileNumAdapter.OnClickItem() {
                                        @Override
                                        public void putData(ReqponsePileNumDetail reqponsePileNumDetail) {
                                            mSelectPileNumDialog.dismiss();
                                            startGetPileInfoFromScan(reqponsePileNumDetail.getConnectorId());
                                        }
                                    });
                                    mSelectPileNumDialog.show();
                                }
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                    } else {
                        Tools.showMessage("充电成功");
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Asks for the pile PIN, then starts charging the chosen connector, tied to this car through
     * isChargingReturnCar "1" and carId.
     */
    private void startGetPileInfoFromScan(final String connectorId) {
        final PilePasswordDialog passwordDialog = new PilePasswordDialog(this);
        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
            @Override
            public void getPsw(String psw) {
                RequestStartCharge start_chargeRequest = new RequestStartCharge();
                start_chargeRequest.chargeType = 1;
                start_chargeRequest.connectorId = connectorId;
                start_chargeRequest.userPin = psw;
                start_chargeRequest.isChargingReturnCar = "1";
                start_chargeRequest.carId = carId;
                promptDialog.show();
                GetDataInterFace<String> listener = new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String json) {
                        promptDialog.dismiss();
                        // On success both dialogs close.
                        passwordDialog.dismiss();
                        Tools.showMessage("充电成功");
                    }
                };

                MyAppcation.getMyAppcation().getPostData(this, start_chargeRequest, listener, new DisssmissInterFace() {

                    @Override
                    public void putError(VolleyError error) {
                        // On failure the entered PIN is cleared and the dialog stays open for
                        // another try.
                        passwordDialog.clearPassword();
                        promptDialog.dismiss();
                    }
                });
            }
        };
        passwordDialog.setmDissMissable(mDissMissable);
        passwordDialog.show();
    }


    /****************获取分享信息****************/
    private void getOrderShareInfo() {
        // Loads share data; success opens the share dialog and failure closes the screen.
        RequestGetOrderShareInfo orderShareInfo = new RequestGetOrderShareInfo();
        orderShareInfo.order_id = orderId;
        MyAppcation.getMyAppcation().getPostData(this, orderShareInfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                promptDialog.dismiss();
                OrderShareInfoBean orderShareInfoBean = JSONObject.parseObject(json, OrderShareInfoBean.class);
                showOrderShareDialog(orderShareInfoBean);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Back and outside touches cannot cancel this dialog, so the close button's finish is the only
     * way out. Sharing uses share_image, or the app icon when it is empty.
     */
    private void showOrderShareDialog(final OrderShareInfoBean orderShareInfoBean) {
        ShareOrderDialog shareOrderDialog = new ShareOrderDialog(this);
        shareOrderDialog.setL(new ShareOrderDialog.Onclick() {

            @Override
            public void shareOnclick() {
                MobclickAgent.onEvent(PileOrderPayActivity.this, "order_share");
                UMImage thumb;
                if (!TextUtils.isEmpty(orderShareInfoBean.getShare_image())) {
                    thumb = new UMImage(PileOrderPayActivity.this, orderShareInfoBean.getShare_image());
                } else {
                    thumb = new UMImage(PileOrderPayActivity.this, R.mipmap.new_app_icon);
                }
                Tools.share(orderShareInfoBean.getShare_url(), orderShareInfoBean.getShare_title(), thumb, orderShareInfoBean.getShare_content(), PileOrderPayActivity.this);
            }

            @Override
            public void closeOnclick() {
                finish();
            }
        });
        shareOrderDialog.setCancelable(false);
        shareOrderDialog.setCanceledOnTouchOutside(false);
        shareOrderDialog.show();
    }

    private void getCMBDistount() {
        RequestCMBinfo requestCMBinfo = new RequestCMBinfo();

        // The same 14/15 mapping as addPayOrderRequest, so the discount matches the order kind.
        if (type == 1) {
            requestCMBinfo.type = 14;
        } else {
            requestCMBinfo.type = 15;


        }

        MyAppcation.getMyAppcation().getPostData(this, requestCMBinfo, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String cmb_pay_favourable = jsonObject.getString("cmb_pay_favourable");
                // An empty or missing value leaves the label's layout text unchanged.
                if (!TextUtils.isEmpty(cmb_pay_favourable))
                    tvDiscount.setText(cmb_pay_favourable);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
            }
        });
    }
}
