/*
 * Runs the app's home screen: a left drawer plus a content frame that swaps among five tab
 * fragments, with a top bar for profile, messages and search. initView builds the fragments, the
 * tab views and the drawer callback, shows the first tab, routes any push payload and fetches the
 * agreement. initData fires the start-up, violation and licence requests and creates a timer that
 * polls network coordinates. The timer runs only between onResume and onPause. Polled points are
 * split into short- and long-rent lists, and the short list feeds the short-time fragment. Every
 * tab switch goes through setFragment, which keeps CurrntFragment and index in step.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.nineoldandroids.view.ViewHelper;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.umeng.analytics.MobclickAgent;
import com.pelrevex.bluttoothlibrary.BluetoothHelper;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.Config;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.dialog.ChangeTipDialog;
import com.xm.sunxingzheapp.dialog.JudgeDialog;
import com.xm.sunxingzheapp.dialog.ShowAgreementURLDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.AllNetRefreshBean;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.fragment.BaseMainFragment;
import com.xm.sunxingzheapp.fragment.LongShortRentCarFragmentH5;
import com.xm.sunxingzheapp.fragment.MainBigCustomerFragment;
import com.xm.sunxingzheapp.fragment.MainBuyCarFragment;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.fragment.MainPileFragment;
import com.xm.sunxingzheapp.fragment.MainShortTimeFragment;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.order.NavBean;
import com.xm.sunxingzheapp.request.bean.RequestAgreement;
import com.xm.sunxingzheapp.request.bean.RequestFeedbackReply;
import com.xm.sunxingzheapp.request.bean.RequestGetAllMessageId;
import com.xm.sunxingzheapp.request.bean.RequestGetAllNetworkCoords;
import com.xm.sunxingzheapp.request.bean.RequestGetDriverLicenseReviewInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetViolationRecord;
import com.xm.sunxingzheapp.request.bean.RequestStart;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetDriverLicenseReviewInfo;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.RSAHelper;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import hf.liveness.detect.DataFormatHelper;
import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.LivenessAuthListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tab fragments are created once and reused. Switching hides one and shows another instead of
 * replacing it, so each keeps its state while another tab is in front.
 */
public class MainActivityCopy extends BaseFragmentActivity {
    private static final String TAG = MainActivityCopy.class.getSimpleName();
    /**
     * Each FLAG value is a slot in both mFragments and mNavBeans, so values must stay within 0 to
     * 4 and match the order used in initView.
     */
    public static final int FLAG_SHORT_TIME = 0;//分时
    public static final int FLAG_LONG_RENT = 1;//中短租
    public static final int FLAG_PILE = 2;
    public static final int FLAG_BIGCUSTOME = 3;//大客户
    /**
     * Slot 4 holds MainBuyCarFragment and the buy-car tab views; the buy-car button switches to
     * this value.
     */
    public static final int FLAG_PARK_MAP = 4;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.content_frame)
    LinearLayout contentFrame;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_logo_title)
    ImageView ivLogoTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_short_time)
    LinearLayout llShortTime;
    @BindView(R.id.tv_short_time)
    TextView tvShortTime;
    @BindView(R.id.v_short_time)
    View vShortTime;
    @BindView(R.id.ll_long_rent)
    LinearLayout llLongRent;
    @BindView(R.id.tv_long_rent)
    TextView tvLongRent;
    @BindView(R.id.v_long_rent)
    View vLongRent;
    @BindView(R.id.ll_pile)
    LinearLayout llPile;
    @BindView(R.id.tv_pile)
    TextView tvPile;
    @BindView(R.id.v_pile)
    View vPile;
    @BindView(R.id.ll_buy_car)
    LinearLayout llBuyCar;
    @BindView(R.id.tv_buy_car)
    TextView tvBuyCar;
    @BindView(R.id.v_buy_car)
    View vBuyCar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Looked up in initView by the left_drawer id. It receives mMainLeftAble so it can switch the
     * screen between normal and big-customer mode, and it is asked to reload its data each time
     * the drawer opens.
     */
    MainLeftFragment mMainLeftFragment;
    @BindView(R.id.ll_big_customer)
    LinearLayout llBigCustomer;
    @BindView(R.id.tv_big_customer)
    TextView tvBigCustomer;
    @BindView(R.id.v_big_customer)
    View vBigCustomer;
    private TimeUtil mTask;
    /**
     * Retry counter for the agreement fetch in getAgreementUpdate. initData declares its own local
     * time, so this field is only read and changed by that retry path.
     */
    private int time;
    MainLeftAble mMainLeftAble;
    /**
     * True while only the big-customer tab is visible; dataChang with flag 4 checks it to decide
     * whether to switch back to normal mode.
     */
    boolean isBigCustom;
    MainShortTimeFragment mainShortTimeFragment;
    MainPileFragment mainPileFragment;
    MainBigCustomerFragment mainBigCustomerFragment;
    MainBuyCarFragment mMainBuyCarFragment;
    /**
     * Indexed by the FLAG constants and filled once in initView, so setFragment tests isAdded on
     * the same instances across switches.
     */
    Fragment mFragments[];
    /**
     * The fragment now shown in fl_content. setFragment hides it when another tab is chosen, and
     * the back key and search results act according to its type.
     */
    Fragment CurrntFragment;
    /**
     * Per-tab text and underline views, parallel to mFragments, restyled by setNavTag.
     */
    NavBean[] mNavBeans;
    /**
     * The server's latest max-id summary and the copy read from preferences; setMessage compares
     * their sums to choose the message icon.
     */
    ResponseAllMessageId newMessageServerBean;
    ResponseAllMessageId lastMessageServerBean;
    /**
     * Implemented in initView. true hides the short-time, long-rent and buy-car tabs, shows the
     * big-customer tab and switches to it. false restores the normal tabs and opens the short-time
     * tab. Both close the drawer.
     */
    public static interface MainLeftAble {
        public void stateChang(boolean isBigCustom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_copy);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; onRefresheEvent receives AllNetRefreshBean
        // posts on the main thread.
        EventBus.getDefault().register(this);
        isBigCustom = false;
        mainShortTimeFragment = new MainShortTimeFragment();
        mainLongRentFragment = new LongShortRentCarFragmentH5();
        mainPileFragment = new MainPileFragment();
        mainBigCustomerFragment = new MainBigCustomerFragment();
        mMainBuyCarFragment = new MainBuyCarFragment();

        // Order must match the FLAG constants: 0 short time, 1 long rent, 2 pile, 3 big customer,
        // 4 buy car.
        mFragments = new Fragment[5];
        mFragments[0] = mainShortTimeFragment;
        mFragments[1] = mainLongRentFragment;
        mFragments[2] = mainPileFragment;
        mFragments[3] = mainBigCustomerFragment;
        mFragments[4] = mMainBuyCarFragment;
        mMainLeftAble = new MainLeftAble() {
            @Override
            public void stateChang(boolean isBigCustomTemp) {
                isBigCustom = isBigCustomTemp;
                if (isBigCustom) {
                    llShortTime.setVisibility(View.GONE);
                    llLongRent.setVisibility(View.GONE);
                    llBigCustomer.setVisibility(View.VISIBLE);
                    llBuyCar.setVisibility(View.GONE);
                    setFragment(FLAG_BIGCUSTOME);
                } else {
                    llShortTime.setVisibility(View.VISIBLE);
                    llLongRent.setVisibility(View.VISIBLE);
                    llBigCustomer.setVisibility(View.GONE);
                    llBuyCar.setVisibility(View.VISIBLE);
                    setFragment(FLAG_SHORT_TIME);
                }
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        };
        // Looked up by the left_drawer container id rather than created here, so it must already
        // be attached when this runs.
        mMainLeftFragment = (MainLeftFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        mMainLeftFragment.setMainActivityInterFace(mMainLeftAble);

        // Only the short-time fragment is added at start; setFragment adds each other fragment the
        // first time it is chosen. commitAllowingStateLoss commits even after state has been
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, mainShortTimeFragment);
        CurrntFragment = mainShortTimeFragment;
        transaction.commitAllowingStateLoss();
        // The drawer lock follows the login state at this moment; without a user bean the drawer
        // stays closed and cannot be swiped open.
        initSlidingMenu();
        // Badge refresh runs only for a logged-in user; see getMessageId.
        getMessageId();
        // isFrom defaults to 0 when the extra is absent, which takes the default branch and shows
        // nothing.
        isFrom = getIntent().getIntExtra("isFrom", 0);
        switch (isFrom) {
            case 1:
                TipDialog tipDialog = new TipDialog(MainActivityCopy.this, "温馨提示", "您需要实名认证后才能用车，去认证?", new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        // Accepting the prompt opens verification with state -1.
                        intent = new Intent(MyAppcation.getMyAppcation(), AuthorizeStartActivity.class);
                        intent.putExtra("state", -1);
                        startActivity(intent);
                    }
                });
                tipDialog.show();
                tipDialog.setRightText("认证");
                break;
            default:
                break;
        }
        // Only payloads of type "message" are routed. For messageTypes 1, 2, 3 and 5 a messageId
        // of 0 opens nothing, 4 does nothing, and any unlisted value falls to customer chat.
        JpushNotifactionResponse bean = getIntent().getParcelableExtra("bean");
        if (bean != null && !TextUtils.isEmpty(bean.type)) {
            if ("message".equals(bean.type)) {
                switch (bean.messageType) {
                    case 1:
                        if (bean.messageId != 0) {
                            // The id is passed as a string, so messageId 42 becomes "42".
                            Intent myIntent = new Intent(MainActivityCopy.this, MessageDetailsActivity.class);
                            myIntent.putExtra("id", "" + bean.messageId);
                            startActivity(myIntent);
                        }
                        break;
                    case 2:
                        if (bean.messageId != 0) {
                            Intent myIntent = new Intent(MainActivityCopy.this, ActivityListDetailsActivity.class);
                            myIntent.putExtra("id", "" + bean.messageId);
                            startActivity(myIntent);
                        }
                        break;
                    case 3:
                        if (bean.messageId != 0) {
                            Intent myIntent = new Intent(MainActivityCopy.this, MyAssetDetailsActivity.class);
                            myIntent.putExtra("id", "" + bean.messageId);
                            startActivity(myIntent);
                        }
                        break;
                    case 4:
                        break;
                    case 5:
                        if (bean.messageId != 0) {
                            // Type 5 passes the whole payload to DialogActivity rather than just
                            // the id.
                            Intent myIntent = new Intent(MainActivityCopy.this, DialogActivity.class);
                            myIntent.putExtra("bean", bean);
                            startActivity(myIntent);
                        }
                        break;
                    case 6:
                        // Built on the current top activity, so the reply prompt appears over
                        // whatever screen is in front, which may not be this one.
                        JudgeDialog mJudgeDialog = new JudgeDialog(MyAppcation.getMyAppcation().getTopActivity(), "问题回复", "你的反馈已有回复", new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String str) {
                                RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                                mRequestFeedbackReply.feedbackId = bean.feedback_id;
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                // The page URL is the request's base URL plus a query string that
                                // BeanTools.getStr1 builds from the bean, with feedbackId taken
                                // from the payload.
                                intent.putExtra("url", mRequestFeedbackReply.getUrl() + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                                intent.putExtra("go_back_wab", true);
                                intent.putExtra("title", "问题回复");
                                MyAppcation.getMyAppcation().getTopActivity().startActivity(intent);
                            }
                        });
                        mJudgeDialog.show();
                        break;
                    case 7:
                        // Type 7 opens the same reply page as type 6 directly, without a
                        // confirmation dialog.
                        RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                        mRequestFeedbackReply.feedbackId = bean.feedback_id;
                        intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                        intent.putExtra("url", mRequestFeedbackReply.getUrl() + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                        intent.putExtra("go_back_wab", true);
                        intent.putExtra("title", "问题回复");
                        startActivity(intent);
                        break;
                    default:
                        // Customer chat needs a logged-in user. The user's phone number is used as
                        // the chat uid, as the telephone, and to initialise the channel before the
                        // chat starts.
                        ResponseUserBean userBean = MyAppcation.getMyAppcation().getUserBean();
                        if (userBean == null) {
                            intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                            startActivity(intent);
                            // Leaving the switch here skips customer chat; the nav beans below
                            // are still set up.
                            break;
                        }
                        Information info = new Information();
                        info.setAppkey("YOUR_SOBOT_APP_KEY");// 设置修改自己的appkey
                        info.setUname(userBean.user_name);
                        info.setUid(userBean.user_phone);// 设置用户的编号/昵称
                        info.setTel(userBean.user_phone);// 设置用户电话
                        SobotApi.initSobotChannel(MainActivityCopy.this, userBean.user_phone);// 初始化请保证唯一的
                        SobotApi.startSobotChat(MainActivityCopy.this, info);
                        break;
                }
            }
        }
        // Slots follow the FLAG order, so setNavTag(i) styles the tab that setFragment(i) shows.
        mNavBeans = new NavBean[5];
        for (int i = 0; i < mNavBeans.length; i++) {
            mNavBeans[i] = new NavBean();
        }
        mNavBeans[0].vLine = vShortTime;
        mNavBeans[0].mTextView = tvShortTime;
        mNavBeans[1].vLine = vLongRent;
        mNavBeans[1].mTextView = tvLongRent;
        mNavBeans[2].vLine = vPile;
        mNavBeans[2].mTextView = tvPile;
        mNavBeans[3].vLine = vBigCustomer;
        mNavBeans[3].mTextView = tvBigCustomer;
        mNavBeans[4].vLine = vBuyCar;
        mNavBeans[4].mTextView = tvBuyCar;

        // 协议更新
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            // Type 1 fetches the current agreement; a failed fetch starts the retry loop in
            // getAgreementUpdate.
            getAgreementUpdate(1, 0);
        }
    }

    /**
     * Locks the drawer closed for guests and unlocks it for logged-in users. It then attaches a
     * listener that slides the content along with the drawer and refreshes drawer data on open.
     */
    private void initSlidingMenu() {
        if (MyAppcation.getMyAppcation().getUserBean() == null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        //添加滑动监听
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                //滑动状态改变时调用
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is taken as the main content.
                View mContent = mDrawerLayout.getChildAt(0);
                View mMenu = drawerView;
                // 1 - scale equals slideOffset. A 300 px menu half open (offset 0.5) shifts the
                // content 150 px right, and a fully open menu shifts it the whole menu width.
                float scale = 1 - slideOffset;
                // Only a drawer view whose tag is "LEFT" moves the content.
                if ("LEFT".equals(drawerView.getTag())) {
                    ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
                    mContent.invalidate();
                }
//        提供了drawerView的偏移值及inDrawer的状态，在drawer开启的过程中调用
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The credit score is requested only for a logged-in user; member points are
                // requested on every open.
                if (MyAppcation.getMyAppcation().getUserBean() != null) {
                    mMainLeftFragment.getUserCreditScoreInfo();
                }
                mMainLeftFragment.getMemberIntegral();
                //drawer打开时调用
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //drawer关闭时调用
            }
        });
    }

    /**
     * Sends the times value kept in preferences, and every successful reply overwrites it with the
     * server's times. An is_update of 1 carries fresh points; any other value means cached points
     * are reused.
     */
    private void getNetworkCoords() {
        final RequestGetAllNetworkCoords requestBean = new RequestGetAllNetworkCoords();
        Log.d("Volley", "开始调用");
        requestBean.times = Helper_SharedPreferences.getIntSp("Get_all_network_coords_timev300/");
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseAllNetworkCoords base = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                // nums goes to the short-time fragment before the points are processed.
                mainShortTimeFragment.isShowNetRemind(base.nums);
                Helper_SharedPreferences.setIntSp("Get_all_network_coords_timev300/", base.times);
                // For fresh data, the raw response is cached under the request URL and its points
                // replace both lists.
                if (base.is_update == 1) {
                    MyCache.getMyCache().putCache(requestBean.getUrl(), response);
                    setNetworkData(base.points);
                } else {
                    // Unchanged data matters only while nothing is loaded yet, as right after
                    // start. The cached response then fills the lists; with no cache, the stored
                    // times is reset to 0, so the next poll sends 0.
                    if (mShortList.size() == 0 && mLongList.size() == 0) {
                        String json = MyCache.getMyCache().getCache(requestBean.getUrl());
                        if (!TextUtils.isEmpty(json)) {
                            Log.d("jsonCache", "jsonCache");
                            ResponseAllNetworkCoords base1 = JSON.parseObject(json, ResponseAllNetworkCoords.class);
                            setNetworkData(base1.points);
                        } else {
                            Helper_SharedPreferences.setIntSp("Get_all_network_coords_timev300/", 0);
                        }
                    }
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                // On a network error, cached points are used only if both lists are still empty;
                // points already loaded are kept.
                if (mLongList.size() == 0 && mShortList.size() == 0) {
                    String json = MyCache.getMyCache().getCache(requestBean.getUrl());
                    if (!TextUtils.isEmpty(json)) {
                        ResponseAllNetworkCoords base = JSON.parseObject(json, ResponseAllNetworkCoords.class);
                        setNetworkData(base.points);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds both lists from scratch by network_rent_type: 1 goes to short only, 2 to both, 3 to
     * long only. Any other value goes to short, and also to long when handle_long_rent is 1. A
     * type-2 point is the same object in both lists. Only the short list is pushed to the
     * short-time fragment here.
     */
    public void setNetworkData(List<ResponseAllNetworkCoords.Point> points) {
        mLongList.clear();
        mShortList.clear();
        for (ResponseAllNetworkCoords.Point bean : points) {
            switch (bean.network_rent_type) {
                case 1:
                    mShortList.add(bean);
                    break;
                case 2:
                    mLongList.add(bean);
                    mShortList.add(bean);
                    break;
                case 3:
                    mLongList.add(bean);
                    break;
                default:
                    if (bean.handle_long_rent == 1) {
                        mLongList.add(bean);
                    }
                    mShortList.add(bean);
                    break;
            }
        }
        mainShortTimeFragment.setmClusterItems(mShortList);
    }


    @Override
    public void initData() {
        getStartApp();
        Helper_SharedPreferences.setIntSp("Get_all_network_coords_timev300/", 0);
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            getViolationRecord();
            if (MyAppcation.getMyAppcation().getUserBean().check_data_status == 1) {
                // 获取驾驶证信息
                getDrivingLicenseExpire();
            } else {
                // 用户信息审核状态
                final RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
                MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        UserInformationStatusBean statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                        // Status 1 is written back into the saved user bean, so the next initData
                        // takes the direct licence path.
                        if (statusBean.user_information_status == 1) {
                            // 资料已提交审核
                            ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                            bean.check_data_status = 1;
                            MyAppcation.getMyAppcation().saveUserBean(bean);
                            // 获取驾驶证信息
                            getDrivingLicenseExpire();
                        }
                    }
                }, null);

            }
        }
        // 获取地图刷新时间间隔  * 10 为最长时间不超时
        int time = MyAppcation.getMyAppcation().getMapUpdateSecond();

        // With an interval value of 30 the timer is built as TimeUtil(300, 30). Each tick polls
        // coordinates and timeFinish restarts the timer, so polling continues while the activity
        // stays resumed.
        mTask = new TimeUtil(time * 10, time);
        TimeUtil.TimeListener timeListener = new TimeUtil.TimeListener() {
            @Override
            public void timeOnTick(long time) {
                getNetworkCoords();
            }

            @Override
            public void timeFinish() {
                if (mTask != null) {
                    mTask.cancel();
                    mTask.start();
                }
            }
        };
        mTask.setTimeListener(timeListener);
        // 活体检测授权
        grantAuthorization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips starting when initData has not yet created the timer.
        if (mTask != null) {
            mTask.start();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops polling while the screen is not in front; onResume starts it again.
        if (mTask != null) {
            mTask.cancel();
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Reports location from preferences and the phone model, plus the device id only when
     * READ_PHONE_STATE is granted. An exception while reading the id is logged and the request is
     * still sent. The response is stored in the application and decides the fingerprint state.
     */
    private void getStartApp() {
        final RequestStart requestBean = new RequestStart();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        if (!TextUtils.isEmpty(latitude)) {
            requestBean.latitude = latitude;
        }
        if (!TextUtils.isEmpty(longitude)) {
            requestBean.longitude = longitude;
        }
        //手机硬件信息
        requestBean.phone_system_version = Tools.getSYSTEM_MODEL();
        // 获得IMEI
        try {
            String szImei = "";
            TelephonyManager TelephonyMgr = (TelephonyManager) MyAppcation.getMyAppcation().getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                szImei = TelephonyMgr.getDeviceId();
                requestBean.device_str = szImei;
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }
        MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseStartApp mResponseStartApp = JSON.parseObject(response, ResponseStartApp.class);
                MyAppcation.getMyAppcation().setmResponseStartApp(mResponseStartApp);
                // When the server disables fingerprint use, the user's stored fingerprint entry
                // and the tip flag are removed. When it is enabled, the tip dialog is shown on
                // each start until the user acknowledges it once.
                if (mResponseStartApp.is_open_finger_code != 1) {
                    Helper_SharedPreferences.clearSharePref("finger_" + MyAppcation.getMyAppcation().getUid());
                    Helper_SharedPreferences.clearSharePref("open_finger_tip");
                } else {
                    if (!Helper_SharedPreferences.getBoolSp("open_finger_tip")) {
                        showOpenFingerDialog();
                    }
                }
            }
        }, null);
    }

    /**
     * Sends the same start-up request as getStartApp and uses its expire_date for the licence
     * check. It clears the fingerprint entry when disabled but leaves the tip flag alone.
     */
    private void getDrivingLicenseExpire() {
        final RequestStart requestBean = new RequestStart();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        if (!TextUtils.isEmpty(latitude)) {
            requestBean.latitude = latitude;
        }
        if (!TextUtils.isEmpty(longitude)) {
            requestBean.longitude = longitude;
        }
        // 获得IMEI
        try {
            String szImei = "";
            TelephonyManager TelephonyMgr = (TelephonyManager) MyAppcation.getMyAppcation().getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                szImei = TelephonyMgr.getDeviceId();
                requestBean.device_str = szImei;
            }
        } catch (Exception e) {
            MyException.printStackTrace(e);
        }
        MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseStartApp mResponseStartApp = JSON.parseObject(response, ResponseStartApp.class);
                MyAppcation.getMyAppcation().setmResponseStartApp(mResponseStartApp);
                if (mResponseStartApp.is_open_finger_code != 1) {
                    Helper_SharedPreferences.clearSharePref("finger_" + MyAppcation.getMyAppcation().getUid());
                }

                getDrivingLicenseExpireStatus(mResponseStartApp.expire_date);
            }
        }, null);
    }

    /**
     * expireDate is in epoch seconds and is compared with the current time in seconds. Nothing is
     * requested unless fewer than 30 days (2,592,000 s) remain. An expiry 5 days away gives
     * 432,000 s, which is under 604,800 s and picks the 7-day message.
     */
    private void getDrivingLicenseExpireStatus(final long expireDate) {
        final long time = expireDate - System.currentTimeMillis() / 1000;
        final long minTime = 30 * 24 * 60 * 60;
        if (time < minTime) {
            RequestGetDriverLicenseReviewInfo requestBean = new RequestGetDriverLicenseReviewInfo();
            MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    String content;

                    // A reply starting with "[" is a JSON array and is treated as having no review
                    // record, so that dialog opens the licence screen without a bean.
                    if (!response.startsWith("[")) {
                        final ResponseGetDriverLicenseReviewInfo bean = JSON.parseObject(response, ResponseGetDriverLicenseReviewInfo.class);
                        content = "";
                        // The dialog starts with empty text; setContent fills it in after show.
                        TipDialog tipDialog = new TipDialog(MainActivityCopy.this, "温馨提示", content, new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String str) {
                                intent = new Intent(getApplicationContext(), AuthorizeDriverActivity.class);
                                intent.putExtra("bean", bean);
                                startActivity(intent);
                            }
                        });
                        // Statuses 0 and 2 use the same three tiers: below 0 expired, below 7
                        // days, otherwise below 30 days. Status 3 asks for a new upload regardless
                        // of date, and any other status shows nothing.
                        switch (bean.status) {
                            case 0:
                                // 未审核
                                if (time < 0) {
                                    content = "您的驾驶证已过期，请尽快更换。我们将暂时取消您的用车资格，谢谢配合！";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                } else if (time < 7 * 24 * 60 * 60) {
                                    content = "您的驾驶证有效期不足7天，请尽快更换。如驾驶证过期，将暂时取消您的用车资格。";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                } else {
                                    content = "您的驾驶证有效期不足30天，请尽快更换。以免影响您的用车。";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                }
                                break;
                            case 2:
                                // 审批通过
                                if (time < 0) {
                                    content = "您的驾驶证已过期，请尽快更换。我们将暂时取消您的用车资格，谢谢配合！";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                } else if (time < 7 * 24 * 60 * 60) {
                                    content = "您的驾驶证有效期不足7天，请尽快更换。如驾驶证过期，将暂时取消您的用车资格。";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                } else {
                                    content = "您的驾驶证有效期不足30天，请尽快更换。以免影响您的用车。";
                                    tipDialog.show();
                                    tipDialog.setContent(content);
                                }
                                break;
                            case 3:
                                // 驳回
                                content = "您提交的驾驶证未通过审核，请重新上传有效的驾驶证图片，谢谢！";
                                tipDialog.show();
                                tipDialog.setContent(content);
                                break;
                        }
                    } else {
                        content = "";
                        TipDialog tipDialog = new TipDialog(MainActivityCopy.this, "温馨提示", content, new MyDialogButton() {
                            @Override
                            public void setTitle(int flag, String str) {
                                intent = new Intent(getApplicationContext(), AuthorizeDriverActivity.class);
                                startActivity(intent);
                            }
                        });

                        if (time < 0) {
                            content = "您的驾驶证已过期，请尽快更换。我们将暂时取消您的用车资格，谢谢配合！";
                            tipDialog.show();
                            tipDialog.setContent(content);
                        } else if (time < 7 * 24 * 60 * 60) {
                            content = "您的驾驶证有效期不足7天，请尽快更换。如驾驶证过期，将暂时取消您的用车资格。";
                            tipDialog.show();
                            tipDialog.setContent(content);
                        } else {
                            content = "您的驾驶证有效期不足30天，请尽快更换。以免影响您的用车。";
                            tipDialog.show();
                            tipDialog.setContent(content);
                        }
                    }
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }
    }

    private void getViolationRecord() {
        RequestGetViolationRecord requestBean = new RequestGetViolationRecord();
        // The prompt appears only when car_violation_num is above 0, and its button opens the
        // violation list.
        MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int code = jsonObject.getInteger("car_violation_num");
                String content = "您有新的违章记录未处理，是否现在去处理?";
                TipDialog tipDialog = new TipDialog(MainActivityCopy.this, "温馨提示", content, new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        intent = new Intent(getApplicationContext(), CarViolationAvtivity.class);
                        startActivity(intent);
                    }
                });
                if (code > 0) {
                    tipDialog.show();
                }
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

    @Override
    protected void onDestroy() {
        // Clears the static activity reference in BluetoothHelper before the base teardown, so the
        // helper no longer refers to this activity.
        BluetoothHelper.activity = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://拍照
                if (resultCode == RESULT_OK) {
                    mainShortTimeFragment.compareImage("");
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    String mAlivePath = data.getStringExtra("result_alive_img_path");
                    mainShortTimeFragment.compareImage(mAlivePath);
                }
                break;
            case 4://poi搜索
                if (data != null) {
                    ResponseSearchHistory t = (ResponseSearchHistory) data.getSerializableExtra("bean");
                    if (CurrntFragment instanceof BaseMainFragment) {
                        ((BaseMainFragment) CurrntFragment).setSearchPoint(t);
                    }
                }
                break;
            case 5:
                if (resultCode == 5) {
                    if (data != null) {
                        ResponseSearchHistory t = (ResponseSearchHistory) data.getSerializableExtra("bean");
                        if (CurrntFragment instanceof BaseMainFragment) {
                            ((BaseMainFragment) CurrntFragment).setSearchNet(t);
                        }
                    }
                } else {
                    if (data != null) {
                        ResponseSearchHistory t = (ResponseSearchHistory) data.getSerializableExtra("bean");
                        if (CurrntFragment instanceof BaseMainFragment) {
                            ((BaseMainFragment) CurrntFragment).setSearchPoint(t);
                        }
                    }
                }
                break;
        }
    }


    @OnClick({R.id.iv_person, R.id.iv_msg, R.id.iv_search, R.id.ll_short_time, R.id.ll_long_rent, R.id.ll_big_customer, R.id.ll_pile, R.id.ll_buy_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_person:
                if (MyAppcation.getMyAppcation().getUserBean() != null) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                    boolean isShow = Helper_SharedPreferences.getBoolSp("CHANGETIP", false);
                    if (!isShow) {
                        Helper_SharedPreferences.setBoolSp("CHANGETIP", true);
                        ChangeTipDialog changeTipDialog = new ChangeTipDialog(MainActivityCopy.this);
                        changeTipDialog.show();
                    }
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_search:
                // index 0 is the short-time tab, which searches networks with request 5; any other
                // tab searches places with request 4.
                if (index == 0) {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), NetSearchActivity.class);
                    startActivityForResult(intent, 5);
                } else {
                    MobclickAgent.onEvent(this, "nav_address");
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), PoiKeywordSearchActivity.class);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.iv_msg:
                MobclickAgent.onEvent(this, "message_new");
                if (MyAppcation.getMyAppcation().getUserBean() != null) {
                    // Opening the list sets the point icon, the same icon messageUpdate sets when
                    // there is no new message.
                    ivMsg.setImageResource(R.mipmap.bar_icon_message_point);
                    intent = new Intent(MyAppcation.getMyAppcation(), MessageListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_short_time:
                setFragment(MainActivityCopy.FLAG_SHORT_TIME);
                break;
            case R.id.ll_long_rent:
                setFragment(MainActivityCopy.FLAG_LONG_RENT);
                break;
            case R.id.ll_big_customer:
                setFragment(MainActivityCopy.FLAG_BIGCUSTOME);
                break;
            case R.id.ll_pile:
                setFragment(MainActivityCopy.FLAG_PILE);
                break;
            case R.id.ll_buy_car:
                setFragment(MainActivityCopy.FLAG_PARK_MAP);
                break;
        }
    }


    /**
     * tag must be 0 to 4. If the target is already added and current, nothing is committed. If it
     * is added but not current, it is shown and the current one hidden. If it is not yet added, it
     * is added to fl_content, and the current one is hidden only when one exists. The first switch
     * from short time to pile adds pile, shows it and hides short time.
     */
    public void setFragment(int tag) {
        setNavTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[tag].isAdded()) {
            if (CurrntFragment != mFragments[tag]) {
                transaction.show(mFragments[tag]).hide(CurrntFragment);
                CurrntFragment = mFragments[tag];
                transaction.commitAllowingStateLoss();
            }
        } else {
            transaction.add(R.id.fl_content, mFragments[tag]);
            if (CurrntFragment != null) {
                transaction.show(mFragments[tag]).hide(CurrntFragment);
            }
            CurrntFragment = mFragments[tag];
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stores tag in index, which the search button reads. The selected tab gets 16dp bold black
     * text and a visible underline; the others get 15dp normal grey text and an invisible
     * underline that still takes its space.
     */
    private void setNavTag(int tag) {
        index = tag;
        for (int i = 0; i < mNavBeans.length; i++) {
            if (tag == i) {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mNavBeans[i].vLine.setVisibility(View.VISIBLE);
            } else {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mNavBeans[i].vLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取各类消息最大id并更新消息提示
     */
    private void getMessageId() {
        // Sends system_message_id 0 and compares the reply's max ids with the copy read from
        // preferences under CodeConstant.messageServer. Errors are ignored, leaving the icon as it
        // was.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetAllMessageId requestBean = new RequestGetAllMessageId();
            requestBean.system_message_id = 0;
            MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    newMessageServerBean = JSON.parseObject(response, ResponseAllMessageId.class);
                    lastMessageServerBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageServer);
                    setMessage(newMessageServerBean, lastMessageServerBean);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {

                }
            });
        }
    }

    /**
     * Compares sums, not single ids: a server sum of 5+3+2 = 10 against a stored 4+3+2 = 9 counts
     * as new. With nothing stored, any positive sum counts as new. A null server bean sums to 0,
     * so nothing counts as new.
     */
    public void setMessage(ResponseAllMessageId messageServerBean, ResponseAllMessageId lastMessageServerBean) {
        int server_max_id = 0;
        if (messageServerBean != null) {
            server_max_id = messageServerBean.activity_max_id + messageServerBean.system_message_max_id + messageServerBean.user_message_max_id;
        }
        if (lastMessageServerBean == null && server_max_id > 0) {
            messageUpdate(true);
        } else {
            int last_server_max_id = 0;
            if (lastMessageServerBean != null) {
                last_server_max_id = lastMessageServerBean.activity_max_id + lastMessageServerBean.system_message_max_id + lastMessageServerBean.user_message_max_id;
            }
            if (last_server_max_id < server_max_id) {
                //有新消息的时候提示
                messageUpdate(true);
            } else {
                messageUpdate(false);
            }
        }
    }

    /**
     * 消息未读小红点处理
     *
     * @param isHasNewMessage 是否有新消息
     */
    private void messageUpdate(boolean isHasNewMessage) {
        if (isHasNewMessage) {
            ivMsg.setImageResource(R.mipmap.bar_icon_message_nopoint);
        } else {
            ivMsg.setImageResource(R.mipmap.bar_icon_message_point);
        }
    }


    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 4:
                if (isBigCustom && mMainLeftAble != null) {
                    mMainLeftAble.stateChang(false);
                }
                break;
            case 16:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
        }
        return super.dataChang(flag, data);
    }

    /**
     * Set on the first back press and cleared 2000 ms later; a second press within that window
     * finishes the activity.
     */
    boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the long-rent and buy-car tabs the fragment's cancleSelect goes first, and a true
        // return consumes the press without counting toward exit. Back is always consumed here, so
        // the base handler never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CurrntFragment != null && CurrntFragment instanceof LongShortRentCarFragmentH5) {
                if (((LongShortRentCarFragmentH5) CurrntFragment).cancleSelect()) {
                    return true;
                } else {
                    if (isExit) {
                        finish();
                    } else {
                        isExit = true;
                        Tools.showMessage("再点一次退出");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                    }
                    return true;
                }
            } else if (CurrntFragment != null && CurrntFragment instanceof MainBuyCarFragment) {
                if (((MainBuyCarFragment) CurrntFragment).cancleSelect()) {
                    return true;
                } else {
                    if (isExit) {
                        finish();
                    } else {
                        isExit = true;
                        Tools.showMessage("再点一次退出");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                    }
                    return true;
                }
            } else {
                if (isExit) {
                    finish();
                } else {
                    isExit = true;
                    Tools.showMessage("再点一次退出");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    }, 2000);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(AllNetRefreshBean bean) {
        getNetworkCoords();
    }

    /**
     * Created in initView and fills slot 1 of mFragments.
     */
    public LongShortRentCarFragmentH5 mainLongRentFragment;
    /**
     * Points of type 1, 2 and unlisted types go to mShortList; type 2, type 3 and unlisted types
     * with handle_long_rent 1 go to mLongList. Both lists empty means no coordinates have been
     * loaded yet.
     */
    ArrayList<ClusterItem> mShortList = new ArrayList<>();
    ArrayList<ClusterItem> mLongList = new ArrayList<>();
    private int isFrom;
    final int lenth = 5;
    /**
     * The current tab's FLAG, set by setNavTag; 0 until a tab is chosen.
     */
    private int index = 0;

    /**
     * Runs on a pool thread. It builds the liveness auth request from Config's app key, secret and
     * merchant number, signs it with RSAHelper, and calls the SDK's auth with this activity.
     * Success, failure and exceptions each post a runnable to the UI thread; the outcome is not
     * stored in this class.
     */
    private void grantAuthorization() {
        ThreadPoolFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String reqData = DataFormatHelper.formatAuthRequestData(getBaseContext(),
                            Config.getAppKey(),
                            Config.getAppSecret(),
                            Config.getMerchantNo());
                    String sign = RSAHelper.getSign(reqData);
                    HFLivenessSDK.getInstance().auth(MainActivityCopy.this, sign, new LivenessAuthListener() {
                        @Override
                        public void onAuthSuccess() {
                            MainActivityCopy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onAuthFailed(String errorCode, String errorMsg) {
                            MainActivityCopy.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivityCopy.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

    }


    /**
     * Back and outside touches cannot dismiss it. The right button, the only one visible, sets
     * open_finger_tip so that getStartApp stops showing the tip.
     */
    private void showOpenFingerDialog() {
        TipDialog tipDialog = new TipDialog(this, "温馨提示", "在设置里面开启指纹识别，可以免pin码用车", new MyDialogButton() {
            @Override
            public void setTitle(int flag, String str) {
                Helper_SharedPreferences.setBoolSp("open_finger_tip", true);
            }
        });
        tipDialog.show();
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setRightStr("知道了");
        tipDialog.setLeftVisible(View.GONE);
        tipDialog.setRightColor(ContextCompat.getColor(this, R.color.gray_text_color));
    }


    /**
     * Stops the agreement-fetch retries; set by the first successful type-1 reply, or once the
     * retry counter passes 3.
     */
    private boolean isSuccess;

    /**
     * 显示协议对话框
     *
     * @param content
     */
    private void showAgreementDialog(String content) {
        // Cannot be cancelled, so the user must answer. Disagree sends agree 2 and agree sends
        // agree 1; the dialog is dismissed only when that request succeeds.
        showAgreementURLDialog = new ShowAgreementURLDialog(this, content);
        showAgreementURLDialog.show();
        showAgreementURLDialog.setOnclick(new ShowAgreementURLDialog.Onclick() {
            @Override
            public void leftOnclick() {  // 不同意
                getAgreementUpdate(2, 2);
            }

            @Override
            public void rightOnclick() {  // 同意
                getAgreementUpdate(2, 1);
            }
        });
        showAgreementURLDialog.setCanceledOnTouchOutside(false);
        showAgreementURLDialog.setCancelable(false);
    }

    private ShowAgreementURLDialog showAgreementURLDialog;

    /**
     * 协议更新
     *
     * @param type  1 获取协议 2 同意或不同意协议
     * @param agree 1 同意 2 不同意
     */
    private void getAgreementUpdate(final int type, int agree) {
        // agree is sent only for type 2. A type-1 reply shows the dialog when
        // user_accept_user_agreement is 1, and a type-2 reply closes it. Failed type-1 calls retry
        // at once until isSuccess is set. With time starting at 0, failures at time 0 to 4 each
        // retry, so at most six requests go out.
        RequestAgreement requestAgreement = new RequestAgreement();
        requestAgreement.type = type;
        if (type == 2) {
            requestAgreement.agree = agree;
        }
        MyAppcation.getMyAppcation().getPostData(MainActivityCopy.this, requestAgreement, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                if (type == 1) {
                    isSuccess = true;
                    JSONObject jsonObject = JSON.parseObject(response);
                    String str = jsonObject.getString("user_agreement_content");
                    int isShow = jsonObject.getInteger("user_accept_user_agreement");
                    if(isShow == 1){
                        showAgreementDialog(str);
                    }
                } else {
                    // A failed type-2 call is not retried and leaves the dialog open, so the user
                    // can answer again.
                    showAgreementURLDialog.dismiss();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                if (type == 1 && !isSuccess) {
                    if (time > 3) {
                        isSuccess = true;
                    }
                    time++;
                    getAgreementUpdate(1, 0);
                }
            }
        });
    }
}
