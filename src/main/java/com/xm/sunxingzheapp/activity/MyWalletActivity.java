/*
 * Shows the user's wallet: balance, deposits, pay points, gift money and the Zhima credit state,
 * and opens the screens for top-up, transfer, coupons, invoices and records. Wallet data arrives
 * as a ResponseUserMoney, read from the cache in initData and fetched again on every onResume.
 * Either way it lands in the shared field bean and is drawn by setData. Click handlers read bean
 * to pass it on to the next screen, or request it again when it is still null. The inherited
 * promptDialog serves as the loading indicator: each request path shows it before sending and
 * dismisses it on success or error.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.dialog.MyWalletOneButtonDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestBuyDouCheck;
import com.xm.sunxingzheapp.request.bean.RequestCloseNoticeMoneyToMdou;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserZhimascore;
import com.xm.sunxingzheapp.request.bean.RequestStore;
import com.xm.sunxingzheapp.request.bean.RequestZhimaAuthorize;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserZhimaScore;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ResponseZhimaAuthorize;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.cl_short_time_money)
    CustomLayout clShortTimeMoney;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.cl_long_time_money)
    CustomLayout clLongTimeMoney;
    @BindView(R.id.cl_pay_points)
    CustomLayout clPayPoints;
    @BindView(R.id.cl_coupons_list)
    CustomLayout clCouponsList;
    @BindView(R.id.cl_zhima)
    CustomLayout clZhima;
    @BindView(R.id.cl_recharge)
    CustomLayout clRecharge;
    @BindView(R.id.tv_donate_money)
    TextView tvDonateMoney;
    @BindView(R.id.cl_store_package)
    CustomLayout clStorePackage;
    @BindView(R.id.ll_root_lay)
    RelativeLayout llRootLay;
    @BindView(R.id.cl_invoice)
    CustomLayout clInvoice;
    @BindView(R.id.tv_user_total_money)
    TextView tvUserTotalMoney;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    /**
     * Latest wallet data, from the cache or the server. It stays null until one of them delivers,
     * which is why the deposit clicks and tip dialogs check it before use.
     */
    private ResponseUserMoney bean;
    /**
     * Shared error callback for the Zhima requests; it only dismisses the loading dialog so a
     * failed request does not leave it on screen.
     */
    private DisssmissInterFace mDisssmissable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
    }

    /**
     * Sets up the title bar with a "收支明细" link on the right and builds the shared error callback.
     * It then shows the loading dialog, which the money-info request started in onResume
     * dismisses.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("我的钱包");
        rightTitle.setText("收支明细");
        rightTitle.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
        rightTitle.setVisibility(View.VISIBLE);
        // Must be created here, before any Zhima request in setData or the click handler passes it
        // to getPostData.
        mDisssmissable = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        promptDialog.show();
    }

    /**
     * 回来刷新钱包数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The wallet is refreshed only when a user is logged in, so returning from top-up or
        // transfer screens shows current figures.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getUserMoneyInfoRequest();
        }
    }

    /**
     * Fills the screen from cached data first so figures appear before the network reply; the
     * later reply overwrites them through setData(true).
     */
    @Override
    public void initData() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        // The cache key comes from the same request type the network call uses, so cached and
        // fresh data describe the same query.
        String response = MyCache.getMyCache().getCache(requestBean.getCacheString());
        if (response != null && !"".equals(response)) {
            // 读取缓存的钱包信息
            bean = JSON.parseObject(response, ResponseUserMoney.class);
            setData(false);
        }
        // Hides the Zhima row when the app-level flag says Zhima should not be shown; the row
        // still receives text in setData.
        if (!MyAppcation.getMyAppcation().getIsShowZhima()){
            clZhima.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }


    /**
     * 获取我的钱包的信息
     */
    private void getUserMoneyInfoRequest() {
        // Posts a money-info request; on success the parsed reply replaces bean and is drawn with
        // newest=true, which may raise the currency notice.
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        // 请求的 onListener
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes even if drawing the data fails.
                promptDialog.dismiss();
                bean = JSON.parseObject(response, ResponseUserMoney.class);
                setData(true);
            }
        };
        // 发送请求
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });

    }

    /**
     * Draws every wallet field from bean, which must be non-null. newest is true only for server
     * data and gates the one-time currency notice dialog.
     */
    private void setData(boolean newest) {

        tvUserMoney.setText(StringTools.getPriceFormat(bean.user_money) + "元");
        // 长租押金
        clLongTimeMoney.setText2(StringTools.getPriceFormat(bean.car_frozen_money) + "元");

        // Picks which deposit to show: the prepared-amount field when is_ali_prepare is 1,
        // otherwise frozen_money.
        if (bean.is_ali_prepare == 1) {
            clShortTimeMoney.setText2(StringTools.getPriceFormat(bean.ali_prepare_money) + "元");
        } else {
            clShortTimeMoney.setText2(StringTools.getPriceFormat(bean.frozen_money) + "元");
        }
        // With the waiver flag on, "免押金" replaces the amount if either deposit field is zero.
        // Example: is_ali_prepare=1, ali_prepare_money=200, frozen_money=0 first shows "200元",
        // then this step overwrites it with "免押金".
        if (bean.is_avoid_frozen_money == 1) {
            if (bean.ali_prepare_money == 0 || bean.frozen_money == 0) {
                clShortTimeMoney.setText2("免押金");
            } else {
                // Both amounts are non-zero here, so this repeats the choice made above and leaves
                // the text as it was.
                if (bean.is_ali_prepare == 1) {
                    clShortTimeMoney.setText2(StringTools.getPriceFormat(bean.ali_prepare_money) + "元");
                } else {
                    clShortTimeMoney.setText2(StringTools.getPriceFormat(bean.frozen_money) + "元");
                }
            }
        }
        // Pay points are shown as given, without price formatting or a unit.
        clPayPoints.setText2(bean.pay_points);
        tvUserTotalMoney.setText(StringTools.getPriceFormat(bean.user_total_money));
        tvDonateMoney.setText(StringTools.getPriceFormat(bean.donate_money) + "元");

        // 获取到配置是否允许余额转让
        if (bean.is_open_transfer_set == 1) {
            tvTransfer.setVisibility(View.VISIBLE);
        } else {
            tvTransfer.setVisibility(View.GONE);
        }
        // 获取用户的芝麻信用

        if (bean.zhima_is_authorize == 1) {
            // 获取当前的芝麻信用的分数
            RequestGetUserZhimascore requestBean = new RequestGetUserZhimascore();
            // When the server reports Zhima authorized, a second request fetches the score. The
            // row shows the score only if that reply also says authorized; otherwise it keeps its
            // previous text.
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    ResponseGetUserZhimaScore mResponseGetUserZhimaScore = JSON.parseObject(response, ResponseGetUserZhimaScore.class);
                    if (mResponseGetUserZhimaScore.zhima_is_authorize == 1) {
                        clZhima.setText2(mResponseGetUserZhimaScore.zhima_score);
                        bean.zhima_is_authorize = 1;
                    }
                }
            }, mDisssmissable);
        } else {
            clZhima.setText2("未授权");
        }
        //是否弹出货币单位变换提示
        if (newest && bean.notice_money_to_mdou == 0) {
            // Shown only for fresh data whose notice_money_to_mdou is 0, so cached data never
            // raises it. The message embeds the service phone number from the application object.
            MyWalletOneButtonDialog myWalletOneButtonDialog = new MyWalletOneButtonDialog(this, "温馨提示",
                    "孙行者同学通知您，钱包账户的货币单位正式调整为“M元”，\n" +
                            "兑换比例为1:1。\n如有疑问请咨询公众号或者电话" + MyAppcation.getMyAppcation().getServiceel() + "。", "我知道了!");
            myWalletOneButtonDialog.show();
            myWalletOneButtonDialog.setmKown(new MyWalletOneButtonDialog.Kown() {
                @Override
                public void sure() {
                    // Confirming tells the server to close the notice, so a later fresh load with
                    // the flag no longer 0 skips the dialog. Success and failure both just hide
                    // the loading dialog.
                    promptDialog.show();
                    RequestCloseNoticeMoneyToMdou mRequestCloseNoticeMoneyToMdou = new RequestCloseNoticeMoneyToMdou();
                    MyAppcation.getMyAppcation().getPostData(MyWalletActivity.this, mRequestCloseNoticeMoneyToMdou, new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                        }
                    }, new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                        }
                    });
                }
            });
        }
    }


    /**
     * Single click handler for all listed views, dispatched by view id. Most cases open another
     * screen through the inherited intent field; the Zhima and top-up cases first make a network
     * request.
     */
    @OnClick({R.id.tv_transfer, R.id.tv_chongzhi, R.id.cl_zhima, R.id.cl_short_time_money, R.id.cl_long_time_money, R.id.cl_coupons_list,
            R.id.cl_store_package, R.id.cl_pay_points, R.id.right_title, R.id.cl_invoice, R.id.cl_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_transfer://M元转赠
                // The current bean goes along as an extra even if it is still null, because this
                // case does not check it.
                intent = new Intent(MyAppcation.getMyAppcation(), MoneyTransferAvtivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.tv_chongzhi://充值
                // Top-up goes through a server check first, and only success opens the payment
                // page; see getDouCheck.
                getDouCheck();

                break;
            case R.id.cl_zhima:
                // Re-checks authorization with the server instead of trusting bean. If authorized,
                // it opens the detail screen with the score reply; if not, it requests an
                // authorization URL, and the dialog stays up until that reply arrives.
                promptDialog.show();
                // 获取当前的芝麻信用的分数
                RequestGetUserZhimascore requestBean = new RequestGetUserZhimascore();
                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        ResponseGetUserZhimaScore bean = JSON.parseObject(response, ResponseGetUserZhimaScore.class);
                        if (bean.zhima_is_authorize == 1) {
                            promptDialog.dismiss();
                            intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeZhimaIsActivity.class);
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                        } else {
                            getZhimaAuthorize();
                        }
                    }
                }, mDisssmissable);

                break;
            case R.id.cl_short_time_money://分时租费押金
                // Without wallet data it only re-requests it, and the user must tap again once it
                // has loaded.
                if (bean == null) {
                    getUserMoneyInfoRequest();
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;
            case R.id.cl_long_time_money://长租押金
                if (bean == null) {
                    getUserMoneyInfoRequest();
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), LongRentCarFrozenMoneyActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                break;
            case R.id.cl_coupons_list://优惠券
                intent = new Intent(MyAppcation.getMyAppcation(), YHQActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_store_package://套餐包
                // Records an analytics event, then opens the package page in the web view. Its URL
                // carries a query string that BeanTools builds from a RequestStore holding the
                // saved latitude and longitude.
                MobclickAgent.onEvent(this, "store");
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                RequestStore requestStore = new RequestStore();
                requestStore.latitude=Helper_SharedPreferences.getStrSp("latitude");
                requestStore.longitude=Helper_SharedPreferences.getStrSp("longitude");
                intent.putExtra("url", requestStore.getUrl() + "?" + BeanTools.getStr1(requestStore));
                // Along with isShowClose, this flag goes to the web view screen, which reads it;
                // this screen does not use it.
                intent.putExtra("go_back_wab", true);
                intent.putExtra("isShowClose", true);
                intent.putExtra("title", "套餐包");
                startActivity(intent);
                break;
            case R.id.cl_invoice://发票
                intent = new Intent(MyAppcation.getMyAppcation(), InvoiceSeclectActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_recharge://充值卡充值
                intent = new Intent(MyAppcation.getMyAppcation(), CZKCZActivity.class);
                startActivity(intent);
                break;
            // 收支明细
            case R.id.right_title:
                intent = new Intent(MyAppcation.getMyAppcation(), AccountRecordListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 获取芝麻信用授权
     */
    protected void getZhimaAuthorize() {
        // Requests the Zhima authorization page and opens the URL from the reply in the web view.
        // It runs only after the click handler found the user unauthorized, with the loading
        // dialog still showing.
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
            }
        }, mDisssmissable);


    }


    /**
     * 钱包充值验证
     */
    private void getDouCheck() {
        // Asks the server whether the user may top up. A normal reply opens the recharge web page;
        // specific result codes offer to open a deposit screen instead.
        RequestBuyDouCheck requestBuyDouCheck = new RequestBuyDouCheck();
        promptDialog.show();
        // Uses the Copy listener type because it exposes onResponseCode, which receives the
        // server's result code and message.
        MyAppcation.getMyAppcation().getPostData(this, requestBuyDouCheck, new GetDataInterFaceCopy<String>() {


            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Code 9004 maps to the short-time deposit prompt and 9005 to the long-term
                // deposit prompt. Any other code only hides the loading dialog, without a message.
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(MyWalletActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            // The dialog button callback reuses the bean null check from the
                            // deposit clicks: no data means a reload, not navigation.
                            if (bean==null){
                                getUserMoneyInfoRequest();
                            }else {
                                intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                                intent.putExtra("bean",bean);
                                // Only this path passes isShow=false to the short-time deposit
                                // screen; the direct click does not set it.
                                intent.putExtra("isShow", false);//没有提示
                                startActivity(intent);
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else if (code == 9005) {
                    // Same flow as the 9004 case, but it opens the long-term deposit screen and
                    // passes no isShow flag.
                    String tip = "您的长租押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(MyWalletActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            if (bean==null){
                                getUserMoneyInfoRequest();
                            }else {
                                intent = new Intent(MyAppcation.getMyAppcation(), LongRentCarFrozenMoneyActivity.class);
                                intent.putExtra("bean", bean);
                                startActivity(intent);
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                }
            }


            @Override
            public void onResponse(String response) {
                // The check passed, so the recharge page opens with the saved latitude and
                // longitude added to the query string.
                promptDialog.dismiss();
                RequestCommonURL  requestCommonURL=new RequestCommonURL();
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                requestCommonURL.latitude=Helper_SharedPreferences.getStrSp("latitude");
                requestCommonURL.longitude=Helper_SharedPreferences.getStrSp("longitude");

                // The base address is the fixed wallet-charge constant, not one returned by the
                // server, unlike the Zhima flow.
                intent.putExtra("url", Constants.WALLET_CHARGE+"?"+ BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "充值");
                intent.putExtra("go_back_wab", true);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }


}
