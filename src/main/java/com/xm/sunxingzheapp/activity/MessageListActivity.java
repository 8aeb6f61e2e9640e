package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.customview.CustomTextView;
import com.xm.sunxingzheapp.fragment.MessageActivityFragment;
import com.xm.sunxingzheapp.fragment.MessageMyAssetFragment;
import com.xm.sunxingzheapp.fragment.MessageSystemFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.order.NavBean;
import com.xm.sunxingzheapp.request.bean.RequestGetAllMessageId;
import com.xm.sunxingzheapp.response.bean.CityBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre with three tabs: activity (0), system (1) and personal (2). The first two can be
 * filtered by a city picked on another screen.
 */
public class MessageListActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_activity_message)
    CustomTextView tvActivityMessage;
    @BindView(R.id.v_activity)
    View vActivity;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.tv_system_message)
    CustomTextView tvSystemMessage;
    @BindView(R.id.v_system)
    View vSystem;
    @BindView(R.id.ll_system)
    LinearLayout llSystem;
    @BindView(R.id.tv_person_message)
    CustomTextView tvPersonMessage;
    @BindView(R.id.v_person)
    View vPerson;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.fl_body)
    FrameLayout flBody;
    /**
     * Must match the three NavBean slots filled in initData and the indexes 0–2 passed to
     * switchContent.
     */
    final int length = 3;
    private NavBean[] mNavBeans;
    private FragmentManager fragmentManager;
    private MessageActivityFragment activityFrament;
    private MessageSystemFragment systemMessageFrament;
    private MessageMyAssetFragment myAssetFrament;
    private Fragment currentContent;
    private String cityName;
    private int msgType;

    public MessageListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registered for CityBean events from the city picker. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        activityFrament = new MessageActivityFragment();
        systemMessageFrament = new MessageSystemFragment();
        myAssetFrament = new MessageMyAssetFragment();
        // The activity tab starts as the visible fragment. This matches setNav(0) and msgType = 0
        // in initData.
        currentContent = activityFrament;

        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fl_body, currentContent).commit();

        cityName = Helper_SharedPreferences.getStrSp("city_name_activity_message");
        // An empty or missing stored city name shows "全国".
        if (TextUtils.isEmpty(cityName)) {
            tvCity.setText("全国");
        } else {
            tvCity.setText(cityName);
        }

    }

    @Override
    public void initData() {
        setMyTitle("");
        getMessageId();

        mNavBeans = new NavBean[length];
        for (int i = 0; i < length; i++) {
            mNavBeans[i] = new NavBean();
        }
        mNavBeans[0].mTextView = tvActivityMessage;
        mNavBeans[0].vLine = vActivity;
        mNavBeans[1].mTextView = tvSystemMessage;
        mNavBeans[1].vLine = vSystem;
        mNavBeans[2].mTextView = tvPersonMessage;
        mNavBeans[2].vLine = vPerson;
        setNav(0);
        msgType = 0;
    }

    @Override
    public void initEvent() {
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageListActivity.this, CityLocationMessageActivity.class);
                // Tells the picker which tab opened it, as the current tab index 0–2.
                intent.putExtra("messageType", msgType);
                startActivity(intent);
            }
        });
        llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCity.setVisibility(View.VISIBLE);
                // Opening a tab hides its unread badge. setMessage is the only place that shows
                // the badges again.
                tvActivityMessage.setVisibility(CustomTextView.InnerStatus.GONE);
                cityName = Helper_SharedPreferences.getStrSp("city_name_activity_message");
                if (TextUtils.isEmpty(cityName)) {
                    tvCity.setText("全国");
                } else {
                    tvCity.setText(cityName);
                }
                switchContent(currentContent, activityFrament, MessageActivityFragment.TAG, 0);
            }
        });
        llSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCity.setVisibility(View.VISIBLE);
                tvSystemMessage.setVisibility(CustomTextView.InnerStatus.GONE);

                cityName = Helper_SharedPreferences.getStrSp("city_name_system_message");
                if (TextUtils.isEmpty(cityName)) {
                    tvCity.setText("全国");
                } else {
                    tvCity.setText(cityName);
                }

                switchContent(currentContent, systemMessageFrament, MessageSystemFragment.TAG, 1);
            }
        });
        llPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPersonMessage.setVisibility(CustomTextView.InnerStatus.GONE);
                // The personal tab has no city filter, so the city label is hidden. The other two
                // tabs make it visible again.
                tvCity.setVisibility(View.GONE);

                switchContent(currentContent, myAssetFrament, MessageMyAssetFragment.TAG, 2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(CityBean bean) {
        // Flag 2 is the activity tab's city and flag 3 the system tab's. Any other flag is
        // ignored. The chosen city is saved, shown and pushed to the fragment for a refresh.
        if (bean.getFlag() == 2) {//活动信息 活动消息城市选择
            Helper_SharedPreferences.setStrSp("city_id_activity_message", bean.getCity_id());
            Helper_SharedPreferences.setStrSp("city_name_activity_message", bean.getShort_name());
            tvCity.setText(bean.getShort_name());
            activityFrament.setRefresh(bean.getCity_id());
        } else if (bean.getFlag() == 3) {//监听市区选择器，然后刷新系统消息列表
            Helper_SharedPreferences.setStrSp("city_id_activity_message", bean.getCity_id());
            Helper_SharedPreferences.setStrSp("city_name_system_message", bean.getShort_name());
            tvCity.setText(bean.getShort_name());
            systemMessageFrament.setRefresh(bean.getCity_id());
        }

    }

    /**
     * The tab at index is shown at 16sp, bold and black with its underline visible. The others are
     * shown at 15sp, normal and gray. INVISIBLE keeps the underline's space so the tabs do not
     * shift.
     */
    private void setNav(int index) {
        for (int i = 0; i < mNavBeans.length; i++) {
            if (index == i) {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mNavBeans[i].vLine.setVisibility(View.VISIBLE);
            } else {
                mNavBeans[i].mTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_text_color));
                mNavBeans[i].mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mNavBeans[i].mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mNavBeans[i].vLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The nav highlight and msgType update even when the target tab is already shown. The
     * transaction runs only on an actual switch. Fragments are hidden, not removed, so each keeps
     * its state between switches. commitAllowingStateLoss avoids a throw if state was already
     * saved, at the cost of possibly losing this switch.
     */
    private void switchContent(Fragment from, Fragment to, String tag, int index) {
        setNav(index);
        msgType = index;
        if (currentContent != to) {
            currentContent = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fl_body, to, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private void getMessageId() {
        // The request is sent only when a user bean exists. Otherwise no badges are shown.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetAllMessageId requestBean = new RequestGetAllMessageId();
            requestBean.system_message_id = 0;
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {

                @Override
                public void onResponse(String response) {
                    //解析json数据
                    ResponseAllMessageId messageServerBean = JSON.parseObject(response, ResponseAllMessageId.class);
                    // The latest server maxima are stored under messageServer. The client snapshot
                    // under messageClient is only read here.
                    Helper_SharedPreferences.setObjSp(CodeConstant.messageServer, messageServerBean);

                    ResponseAllMessageId messageClientBean = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageClient);
                    setMessage(messageServerBean, messageClientBean);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {

                }
            });

        }
    }

    /**
     * 设置消息
     *
     * @param messageServerBean
     * @param messageClientBean
     */
    public void setMessage(ResponseAllMessageId messageServerBean, ResponseAllMessageId messageClientBean) {
        // A badge is only turned on here, never off. Each badge shows when the server's max id is
        // greater than the stored client one, e.g. server 12 against client 10. With no client
        // snapshot, any max id above 0 shows the badge.
        if (messageServerBean != null) {
            if (messageClientBean == null) {//第一次登陆
                if (messageServerBean.system_message_max_id > 0) {
                    tvSystemMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }
                if (messageServerBean.activity_max_id > 0) {
                    tvActivityMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }
                if (messageServerBean.user_message_max_id > 0) {
                    tvPersonMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }
            } else {
                if (messageServerBean.system_message_max_id > messageClientBean.system_message_max_id) {
                    tvSystemMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }

                if (messageServerBean.activity_max_id > messageClientBean.activity_max_id) {
                    tvActivityMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }

                if (messageServerBean.user_message_max_id > messageClientBean.user_message_max_id) {
                    tvPersonMessage.setVisibility(CustomTextView.InnerStatus.VISIBLE);
                }
            }
        }

    }
}
