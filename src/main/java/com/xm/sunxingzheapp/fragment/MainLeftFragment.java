/*
 * Drives the app's left side menu: it shows the signed-in user's name, certification status,
 * enterprise-invite status, bank card icon, member badge and store entry, and routes each menu tap
 * to a screen or to a web page. initData reads the cached user and start-up config from
 * MyAppcation, fills the labels, and starts several independent POST requests through getPostData,
 * each updating its own view when it answers. Several responses are cached in fields (invite info,
 * credit score, member data) so that a later tap can navigate without another request. The isQiye
 * flag switches the menu between personal and enterprise mode and is reported to the host through
 * MainLeftAble.stateChang. The host pushes changes in through dataChang, and EventBus events
 * trigger refreshes.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.umeng.commonsdk.statistics.common.MLog;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.AuthorizeCompleteActivity;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.activity.AuthorizeVerifyActivity;
import com.xm.sunxingzheapp.activity.BigCustomerActivity;
import com.xm.sunxingzheapp.activity.BigCustomerOrderListActivity;
import com.xm.sunxingzheapp.activity.CarViolationAvtivity;
import com.xm.sunxingzheapp.activity.ChangeUserInfoActivity;
import com.xm.sunxingzheapp.activity.CompanyUserActivity;
import com.xm.sunxingzheapp.activity.CreditScoreMainActivity;
import com.xm.sunxingzheapp.activity.FeedbackActivity;
import com.xm.sunxingzheapp.activity.LockTestActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyOrderActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.SettingActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivityFullScreen;
import com.xm.sunxingzheapp.activity.ShowURLGetMemberVipActivity;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.eventBus.CompanySumbitRefreshBean;
import com.xm.sunxingzheapp.eventBus.MemberVipRefresh;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestBankActivate;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.request.bean.RequestGetBankIsActivate;
import com.xm.sunxingzheapp.request.bean.RequestGetBigCustomerInviteInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.request.bean.RequestMemberIntegral;
import com.xm.sunxingzheapp.request.bean.RequestStoreURL;
import com.xm.sunxingzheapp.request.bean.RequestUserCreditScoreInfo;
import com.xm.sunxingzheapp.response.bean.JpushReceiverResponse;
import com.xm.sunxingzheapp.response.bean.MemberIntegralBean;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerInviteInfo;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserCreditScoreInfo;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLeftFragment extends BaseFragment {
    private static final String TAG = MainLeftFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_credit_score)
    TextView tvCreditScore;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_mywallet)
    TextView tvMywallet;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_qiye_status)
    TextView tvQiyeStatus;
    @BindView(R.id.iv_bank_cmb)
    ImageView ivBankCmb;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_qiehuan)
    TextView tvQiehuan;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ll_main_left_bottom)
    LinearLayout llMainLeftBottom;
    @BindView(R.id.v_fengexian)
    View vFengexian;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_qiye_status)
    LinearLayout llQiyeStatus;
    @BindView(R.id.v_fengexian_1)
    View vFengexian1;
    @BindView(R.id.ll_store_status)
    LinearLayout llStoreStatus;
    @BindView(R.id.tv_store_status)
    TextView tvStoreStatus;
    @BindView(R.id.cl_top)
    RelativeLayout clTop;
    /**
     * Enterprise-mode flag; initData resets it to false, the switch item toggles it, and it
     * decides which order list the order item opens.
     */
    private boolean isQiye = false;

    /**
     * Last invite-info response, cached so the order item can open the enterprise order list
     * without asking again; it stays null until getBigCustomerInviteInfo succeeds.
     */
    private ResponseBigCustomerInviteInfo bean;
    Intent intent;
    ResponseUserBean userbean;
    /**
     * Starts as an empty object so it is never null before the first status request; a successful
     * response replaces it.
     */
    private UserInformationStatusBean statusBean = new UserInformationStatusBean();
    private ResponseStartApp startApp;
    /**
     * Host callback told about every enterprise/personal switch; it may be unset, so every call
     * site checks it for null.
     */
    private MainActivityCopy.MainLeftAble mMainLeftAble;
    private MemberIntegralBean memberIntegralBean;
    /**
     * Credit score from the last successful request; while null, the credit item triggers a fetch
     * instead of opening the credit screen.
     */
    private ResponseUserCreditScoreInfo mResponseUserCreditScoreInfo;

    /**
     * Must be called by the host for mode changes to reach it; otherwise they stay local to this
     * menu.
     */
    public void setMainActivityInterFace(MainActivityCopy.MainLeftAble mMainLeftAble) {
        this.mMainLeftAble = mMainLeftAble;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_mainleft, null);
        unbinder = ButterKnife.bind(this, rootView);
        // With lazy loading on, data is loaded here only if the fragment is already visible;
        // otherwise loading waits until something later calls initData or setData.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        // Registered once per created view and unregistered in onDestroyView, keeping the two
        // EventBus calls balanced across view re-creation.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void initData() {
        // Every refresh falls back to personal mode, and the next call updates the switch and
        // order labels to match.
        isQiye = false;
        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
        startApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        setOrderBigCustomerTip();
        if (bean != null) {
            tvCreditScore.setVisibility(View.VISIBLE);
            // Masks the phone when no nickname exists: "13812345678" keeps characters 0–2 and
            // 7–10, giving "138****5678"; the string must have at least 11 characters.
            if (bean.user_nickname == null || "".equals(bean.user_nickname)) {
                String user_phone = "" + bean.user_phone;
                user_phone = user_phone.substring(0, 3) + "****" + user_phone.substring(7, 11);
                tvPhone.setText("" + user_phone);
            } else {
                tvPhone.setText(bean.user_nickname);
            }
            // Seeds the local status from the cached user so a value is available before any
            // status request answers.
            statusBean.user_information_status = bean.check_data_status;
            // Only a cached status of 1 is treated as final; any other value is checked with the
            // server, which may upgrade and persist it.
            if (bean.check_data_status != 1) {
                getUserInformationStatusRequest();
            } else {
                tvStatus.setText("已认证");
            }
            getBigCustomerInviteInfo(false, false);
            getUserInfo();//获取用户信息
            getBankIsActivate();
            // startApp is dereferenced only on the logged-in path; the bank icon and store row
            // both depend on flags equal to exactly 1.
            if (startApp.cmb_co_branded_card == 1) {
                ivBankCmb.setVisibility(View.VISIBLE);
            } else {
                ivBankCmb.setVisibility(View.GONE);
            }
            if (startApp.is_open_shop == 1) {
                //是否开启店铺
                llStoreStatus.setVisibility(View.VISIBLE);
            } else {
                llStoreStatus.setVisibility(View.GONE);
            }
        } else {
            tvStatus.setText("未登录");
            tvQiyeStatus.setText("未登录");
            tvCreditScore.setVisibility(View.GONE);
            tvStatus.setTextColor(Color.parseColor("#999999"));
            tvQiyeStatus.setTextColor(Color.parseColor("#999999"));
            tvQiehuan.setVisibility(View.GONE);
            vFengexian.setVisibility(View.GONE);
        }
        // Runs whether or not a user is logged in.
        MyAppcation.getMyAppcation().getGetMenu();
    }

    /**
     * Fetches the credit score and writes it into the credit label; on failure the label shows a
     * loading text and the cached score is left as it was, so the next tap tries again.
     */
    public void getUserCreditScoreInfo() {
        RequestUserCreditScoreInfo requestBean = new RequestUserCreditScoreInfo();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                mResponseUserCreditScoreInfo = JSON.parseObject(response, ResponseUserCreditScoreInfo.class);

                // Caches the parsed response so the next tap on the phone or credit item opens the
                // credit screen.
                tvCreditScore.setText("信用积分  " + mResponseUserCreditScoreInfo.getCredit_score());
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                tvCreditScore.setText("信用积分  获取中");
            }
        });
    }

    /**
     * Reloads the user from the server only to refresh the displayed name; the returned bean is
     * not saved back into MyAppcation.
     */
    private void getUserInfo() {
        RequestGetUserInfo requestBean = new RequestGetUserInfo();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserBean base = JSON.parseObject(response, ResponseUserBean.class);
                // Same 11-character masking as in initData, but an empty nickname is also treated
                // as missing here.
                if (TextUtils.isEmpty(base.user_nickname)) {
                    String user_phone = "" + base.user_phone;
                    user_phone = user_phone.substring(0, 3) + "****" + user_phone.substring(7, 11);
                    tvPhone.setText("" + user_phone);
                } else {
                    tvPhone.setText(base.user_nickname);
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
     * Asks the server for the certification status and sets the status label's text and colour;
     * values other than -1, 0, 1 and 2 leave the label unchanged. The wait dialog is dismissed on
     * both success and error.
     */
    private void getUserInformationStatusRequest() {
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                // -1 and 0 use the red colour, 1 and 2 use grey.
                switch (statusBean.user_information_status) {
                    case -1:
                        tvStatus.setText("待认证");
                        tvStatus.setTextColor(Color.parseColor("#f66767"));
                        break;
                    case 0:
                        tvStatus.setText("未通过");
                        tvStatus.setTextColor(Color.parseColor("#f66767"));
                        break;
                    case 1:
                        tvStatus.setText("已认证");
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                        // Persists status 1 into the stored user so later initData calls show it
                        // directly without this request.
                        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                        bean.check_data_status = 1;
                        MyAppcation.getMyAppcation().saveUserBean(bean);
                        break;
                    case 2:
                        tvStatus.setText("待审核");
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                        break;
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
     * Loads the enterprise invite info, updates the switch item and the enterprise status label,
     * and when isIntent is true also navigates: isOrder opens the enterprise order list, otherwise
     * membership decides between the member screen and the invite/apply screen.
     */
    public void getBigCustomerInviteInfo(boolean isIntent, boolean isOrder) {
        promptDialog.show();
        RequestGetBigCustomerInviteInfo requestBean = new RequestGetBigCustomerInviteInfo();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                bean = JSON.parseObject(response, ResponseBigCustomerInviteInfo.class);
                // The enterprise/personal switch and its divider are shown only when
                // join_big_customer is 1.
                if (bean.getJoin_big_customer() == 1) {
                    vFengexian.setVisibility(View.VISIBLE);
                    tvQiehuan.setVisibility(View.VISIBLE);
                } else {
                    tvQiehuan.setVisibility(View.GONE);
                    vFengexian.setVisibility(View.GONE);
                }
                // A pending invite (-1) outranks the handle status; otherwise handle_status 1
                // shows "in review", 3 shows "failed", and anything else clears the label.
                if (bean.getJoin_big_customer() == -1) {
                    tvQiyeStatus.setText("新的邀请!");
                    tvQiyeStatus.setTextColor(Color.parseColor("#ff0000"));
                } else if (Integer.valueOf(bean.getHandle_status()) == 1) {
                    tvQiyeStatus.setText("审核中");
                    tvQiyeStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_more_text_color));
                } else if (Integer.valueOf(bean.getHandle_status()) == 3) {
                    tvQiyeStatus.setText("审核失败");
                    tvQiyeStatus.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvQiyeStatus.setText("");
                }
                // Navigation happens only after the response, so the screens always receive fresh
                // invite data.
                if (isIntent) {
                    // The order list gets only the company id; the other two screens receive the
                    // whole invite bean as an extra.
                    if (isOrder){
                      intent = new Intent(getActivity(),
                                BigCustomerOrderListActivity.class);
                        intent.putExtra("bigCustomerId",
                                bean.getBig_customer_id());
                        startActivity(intent);
                    }else if (bean.getJoin_big_customer() == 1) {
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                BigCustomerActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    } else {
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                CompanyUserActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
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


    /**
     * Same status request as getUserInformationStatusRequest, but each status also opens its
     * screen: -1 and 0 open the start flow, 1 the completed screen, 2 the waiting screen.
     */
    private void startIntentToActivity() {
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                statusBean = JSON.parseObject(response, UserInformationStatusBean.class);
                // The extra key differs by target: "bean" for the start flow, "statusBean" for the
                // completed screen, and none for the waiting screen.
                switch (statusBean.user_information_status) {
                    case -1: {
                        tvStatus.setText("待认证");
                        tvStatus.setTextColor(Color.parseColor("#f66767"));
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                AuthorizeStartActivity.class);
                        Log.d(TAG, "" + statusBean.fastTrackIsOpen);
                        intent.putExtra("bean", statusBean);
                        startActivity(intent);
                    }
                    break;
                    case 0: {
                        tvStatus.setText("未通过");
                        tvStatus.setTextColor(Color.parseColor("#f66767"));
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                AuthorizeStartActivity.class);
                        intent.putExtra("bean", statusBean);
                        startActivity(intent);
                    }
                    break;
                    // Status 1 is persisted before navigation, as in
                    // getUserInformationStatusRequest.
                    case 1: {
                        ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                        bean.check_data_status = 1;
                        MyAppcation.getMyAppcation().saveUserBean(bean);
                        tvStatus.setText("已认证");
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                AuthorizeCompleteActivity.class);
                        intent.putExtra("statusBean", statusBean);
                        startActivity(intent);
                    }
                    break;
                    case 2:
                        tvStatus.setText("待审核");
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                AuthorizeVerifyActivity.class);
                        startActivity(intent);
                        break;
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
     * tvStatus is non-null only while ButterKnife views are bound, so this skips refreshing when
     * the fragment has no view.
     */
    public void setData() {
        if (tvStatus != null) {
            initData();
        }
    }

    /**
     * Entry point for host notifications, keyed by flag: 0 full refresh, 2 status re-check, 3 name
     * redraw, 4 push message, 5 forced personal mode. Every path except flag 3 with no user then
     * falls through to the base implementation.
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                setData();
                break;
            case 2:
                getUserInformationStatusRequest();
                break;
            // Redraws only the name label from the cached user and returns null at once when
            // nobody is logged in, skipping the base call.
            case 3: {
                ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                if (bean == null) {
                    return null;
                }
                if (TextUtils.isEmpty(bean.user_nickname)) {
                    String user_phone = "" + bean.user_phone;
                    user_phone = user_phone.substring(0, 3) + "****" + user_phone.substring(7, 11);
                    tvPhone.setText("" + user_phone);
                } else {
                    tvPhone.setText(bean.user_nickname);
                }
            }

            break;
            // data must be a JpushReceiverResponse for this flag; the cast fails for any other
            // type.
            case 4: {
                JpushReceiverResponse mJpushReceiverResponse = (JpushReceiverResponse) data;
                switch (mJpushReceiverResponse.type) {
                    // 3001 only refreshes the invite info; 3002 means the user left the
                    // enterprise, so the cached user is updated and saved before the menu reloads.
                    case 3001:
                        getBigCustomerInviteInfo(false, false);
                        break;
                    case 3002:
                        ResponseUserBean userBean = MyAppcation.getMyAppcation().getUserBean();
                        userBean.is_big_customer_user = 0;
                        MyAppcation.getMyAppcation().saveUserBean(userBean);
                        // Captured before setData because initData resets isQiye to false, which
                        // would otherwise hide that the menu had been in enterprise mode.
                        boolean wasQiye = isQiye;
                        setData();
                        if (wasQiye && mMainLeftAble != null) {
                            // Reset again because setData skips initData when no view is bound,
                            // and the host is notified only if the mode actually changed.
                            isQiye = false;
                            mMainLeftAble.stateChang(isQiye);
                        }
                        break;
                }
            }
            break;
            // Forces personal mode without relabelling; the switch and order labels refresh on the
            // next initData.
            case 5:
                isQiye = false;
                if (mMainLeftAble != null) {
                    mMainLeftAble.stateChang(isQiye);
                }
                break;
        }
        return super.dataChang(flag, data);
    }

    /**
     * Unbinds the views and leaves EventBus, so no event or late callback from this fragment is
     * delivered through EventBus once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_phone, R.id.tv_setting, R.id.tv_qiehuan,R.id.tv_credit_score,
            R.id.tv_menu, R.id.tv_order, R.id.tv_invoice, R.id.tv_mywallet, R.id.tv_tuijian,
            R.id.tv_feedback, R.id.ll_status, R.id.iv_bank_cmb, R.id.iv_headimg, R.id.ll_store_status, R.id.ll_qiye_status, R.id.tv_lock})
    public void onViewClicked(View view) {
        userbean = MyAppcation.getMyAppcation().getUserBean();
        // Any tap while logged out opens the login screen instead of the item's action.
        if (userbean != null) {
            switch (view.getId()) {
                // Phone and credit items share one action: open the credit screen if a score is
                // cached, otherwise only fetch it, so the first tap just fills the label.
                case R.id.tv_phone:
                case R.id.tv_credit_score:
                    if (mResponseUserCreditScoreInfo != null) {
                        Intent intent = new Intent(MyAppcation.getMyAppcation(),
                                CreditScoreMainActivity.class);
                        intent.putExtra("mResponseUserCreditScoreInfo", mResponseUserCreditScoreInfo);
                        startActivity(intent);
                    } else {
                        getUserCreditScoreInfo();
                    }
                    break;
                case R.id.tv_setting: {//设置中心
                    Intent intent = new Intent(MyAppcation.getMyAppcation(),
                            SettingActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.iv_headimg:
                    intent = new Intent(MyAppcation.getMyAppcation(),
                            ChangeUserInfoActivity.class);
                    startActivity(intent);
                    break;
                // Opens the card page in the web screen, with the request's URL followed by "?"
                // and the query built by BeanTools.getStr1.
                case R.id.iv_bank_cmb:
                    Intent intentBank = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                    RequestBankActivate bankActivate = new RequestBankActivate();
                    intentBank.putExtra("url", bankActivate.getUrl() + "?" + BeanTools.getStr1(bankActivate));
                    intentBank.putExtra("go_back_wab", true);
                    intentBank.putExtra("title", "招行联名卡");
                    startActivity(intentBank);
                    break;
                // Like the credit item, the first tap only loads the member data when none is
                // cached; later taps open the member-centre page from the cached URL.
                case R.id.tv_menu:
                    if (memberIntegralBean == null) {
                        getMemberIntegral();
                        break;
                    }
                    RequestCommonURL requestCommonURL = new RequestCommonURL();
                    intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetMemberVipActivity.class);
                    intent.putExtra("url", memberIntegralBean.getUrl() + "?" + BeanTools.getStr1(requestCommonURL));
                    intent.putExtra("title", "会员中心");
                    intent.putExtra("go_back_wab", true);
                    startActivity(intent);
                    break;
                // In enterprise mode with no cached invite info, the invite request is sent with
                // navigation to the order list; with cached info the list opens at once.
                case R.id.tv_order:
                    if (isQiye) {//企业显示企业订单
                        if (bean == null) {
                            getBigCustomerInviteInfo(true,true);
                        } else {
                                intent = new Intent(getActivity(),
                                        BigCustomerOrderListActivity.class);
                                intent.putExtra("bigCustomerId",
                                        bean.getBig_customer_id());
                                startActivity(intent);
                        }
                    } else {
                        intent = new Intent(MyAppcation.getMyAppcation(),
                                MyOrderActivity.class);
                        startActivity(intent);
                    }

                    break;
                case R.id.tv_mywallet:
                    intent = new Intent(MyAppcation.getMyAppcation(),
                            MyWalletActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_status:
                    startIntentToActivity();
                    break;
                // The store page is opened with a POST body rather than a query string; the user
                // fields are copied only when a user is cached.
                case R.id.ll_store_status:
                    //店铺
                    RequestStoreURL requestStoreURL = new RequestStoreURL();
                    ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                    if (bean != null) {
                        requestStoreURL.uid = bean.user_id;
                        requestStoreURL.token = bean.token;
                        requestStoreURL.user_phone = bean.user_phone;
                    }
                    // BeanTools.getStr turns the filled request into the byte array passed as the
                    // postData extra.
                    byte[] postData = BeanTools.getStr(requestStoreURL);
                    Intent intentStore = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                    intentStore.putExtra("title", "");
                    intentStore.putExtra("url", "https://shop.example/mobile/index.php");
                    intentStore.putExtra("postData", postData);
                    intentStore.putExtra("go_back_wab", true);
                    intentStore.putExtra("isShowClose", true);
                    startActivity(intentStore);
                    break;
                // Always refetches the invite info before navigating, so the enterprise screens
                // never use the cached bean.
                case R.id.ll_qiye_status:
                    getBigCustomerInviteInfo(true,false);
                    break;
                case R.id.tv_lock: {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), LockTestActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.tv_feedback://意见反馈
                    intent = new Intent(MyAppcation.getMyAppcation(),
                            FeedbackActivity.class);
                    startActivity(intent);
                    break;
                // Opens the invite page full screen, its address taken from the server URL for
                // Constants.INVITE plus the common query.
                case R.id.tv_tuijian://推荐
                    RequestCommonURL requestCommonURLInvate = new RequestCommonURL();
                    Intent intent1 = new Intent(MyAppcation.getMyAppcation(),
                            ShowURLGetActivityFullScreen.class);
                    intent1.putExtra("url", MyAppcation.getServerUrl(Constants.INVITE) + "?" + BeanTools.getStr1(requestCommonURLInvate));
                    intent1.putExtra("go_back_wab", true);
                    intent1.putExtra("title", "");
                    startActivity(intent1);
                    MLog.i("邀请:" + Constants.INVITE + "?" + BeanTools.getStr1(requestCommonURLInvate));

                    break;
                case R.id.tv_invoice:
                    intent = new Intent(MyAppcation.getMyAppcation(),
                            CarViolationAvtivity.class);
                    startActivity(intent);
                    break;
                // Flips the mode, relabels the switch and order items to match, then tells the
                // host.
                case R.id.tv_qiehuan://切换企业用车与个人用车
                    isQiye = !isQiye ? true : false;
                    setOrderBigCustomerTip();
                    if (mMainLeftAble != null) {
                        mMainLeftAble.stateChang(isQiye);
                    }
                    break;
            }

        } else {
            // Logged-out taps of every item end here.
            intent = new Intent(MyAppcation.getMyAppcation(),
                    LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sets the switch text to offer the other mode and the order text to match the current one;
     * both branches use the same icon.
     */
    private void setOrderBigCustomerTip() {
        if (isQiye) {
            tvQiehuan.setText("切换个人用车");
            tvOrder.setText("企业订单");
            Drawable drawableLeft = getResources().getDrawable(
                    R.mipmap.home_icon_myorder);
            tvOrder.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            tvQiehuan.setText("切换企业用车");
            tvOrder.setText("我的订单");
            Drawable drawableLeft = getResources().getDrawable(
                    R.mipmap.home_icon_myorder);
            tvOrder.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    /**
     * Delivered on the main thread, so the response handler can update views; it refreshes the
     * invite status without navigating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(CompanySumbitRefreshBean bean) {
        getBigCustomerInviteInfo(false, false);
    }

    /**
     * Refreshes the member badge and the cached member data when a member change is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(MemberVipRefresh bean) {
        getMemberIntegral();
    }


    /**
     * Rechecks the bank card state on every resume; on first show this follows the call already
     * made by initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBankIsActivate();
    }

    /**
     * Sends the request only for a logged-in user and updates only the bank icon; errors are
     * ignored and the icon stays as it was.
     */
    private void getBankIsActivate() {
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetBankIsActivate requestGetBankIsActivate = new RequestGetBankIsActivate();
            MyAppcation.getMyAppcation().getPostData(getActivity(), requestGetBankIsActivate, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    // An is_cmb_xiaoming of 0 picks one icon; every other value picks the other.
                    int is_cmb_xiaoming = JSONObject.parseObject(response).getInteger("is_cmb_xiaoming");
                    if (is_cmb_xiaoming == 0) {
                        ivBankCmb.setImageResource(R.mipmap.home_icon_codein);
                    } else {
                        ivBankCmb.setImageResource(R.mipmap.home_icon_codein2);
                    }
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {

                }
            });
        }
    }

    //获取会员状态
    public void getMemberIntegral() {
        // Errors are ignored, leaving both the badge and any earlier memberIntegralBean unchanged.
        RequestMemberIntegral requestMemberintegral = new RequestMemberIntegral();
        MyAppcation.getMyAppcation().getPostData(context, requestMemberintegral, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                memberIntegralBean = JSON.parseObject(response, MemberIntegralBean.class);
                // A successful parse replaces the cached bean used by the member-centre tap, even
                // when the badge is hidden.
                if (memberIntegralBean != null) {
                    // is_show_icon 0 hides the badge; otherwise the VIP name replaces the label
                    // only when it is non-empty.
                    if (memberIntegralBean.getIs_show_icon() == 0) {
                        tvMenu.setVisibility(View.GONE);
                    } else {
                        tvMenu.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(memberIntegralBean.getUser_vip_name())) {
                            tvMenu.setText(memberIntegralBean.getUser_vip_name());
                        }
                        // is_open_sign 0 uses one background with centred text, and any other
                        // value uses the other background with text centred only horizontally.
                        if (memberIntegralBean.getIs_open_sign() == 0) {
                            tvMenu.setBackgroundResource(R.mipmap.home_bg_vipbtn);
                            tvMenu.setGravity(Gravity.CENTER);
                        } else {
                            tvMenu.setBackgroundResource(R.mipmap.home_btn_vip);
                            tvMenu.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    }
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });

    }
}
