/*
 * Shows one network point picked from a map cluster on the short-rental screen and handles taps on
 * its details. setData casts the cluster item to a coordinates point and fills the bound views
 * through initData. onCreateView also calls initData, either right away or, when lazy loading is
 * on, only while the fragment is visible. Taps fetch the point's details, open web pages about
 * charges, discounts or inner points, start navigation, or toggle an arrival reminder. Turning the
 * reminder on goes through a today/tomorrow hour/minute picker whose choice becomes the expiry
 * passed to openRadar; on success openRadar flips the switch image and the point's is_open_radar
 * flag and posts a refresh event.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.AllNetRefreshBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestAppInnerNet;
import com.xm.sunxingzheapp.request.bean.RequestChargeInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.request.bean.RequestOpenRadar;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShortTimeNoCarInfoFragment extends BaseFragment {
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_network_time)
    TextView tvNetworkTime;
    @BindView(R.id.tv_is_network_return_discount)
    TextView tvIsNetworkReturnDiscount;
    @BindView(R.id.tv_network_detiel)
    ImageView tvNetworkDetiel;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;
    @BindView(R.id.tv_network_address)
    TextView tvNetworkAddress;
    @BindView(R.id.iv_using_car)
    ImageView ivUsingCar;
    @BindView(R.id.tv_is_network_charge)
    TextView tvIsNetworkCharge;
    @BindView(R.id.tv_net_radar)
    TextView tvNetRadar;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.ll_radar)
    LinearLayout llRadar;
    @BindView(R.id.tv_is_net_inner)
    TextView tvIsNetInner;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * Point currently displayed; initData leaves the views untouched while it is null, and every
     * click handler reads it directly.
     */
    private ResponseAllNetworkCoords.Point bean;
    /**
     * Parent callback used by the use-car button; it may be null, and that tap then does nothing.
     */
    private MainShortTimeFragment.MainShortUseCar mMainShortUseCar;

    /**
     * The cast succeeds only when the item really is a ResponseAllNetworkCoords.Point, and
     * initData then writes to the bound views, so the view must already exist.
     */
    public void setData(ClusterItem bean) {
        this.bean = (ResponseAllNetworkCoords.Point) bean;
        initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_short_time_no_carinfo, null);
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading on, the views are filled here only while the fragment is visible;
        // otherwise they are filled as soon as they are bound.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    /**
     * Each call rebuilds the picker lists and the time picker, then maps the point's flags onto
     * the views, leaving everything blank while no point is set.
     */
    public void initData() {
        // These fresh lists are what initNoLinkData later clears and refills, so the reminder
        // picker depends on initData having run at least once.
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        initCustomTimePicker();
        if (bean != null) {
            tvNetworkName.setText(bean.network_name);
            tvNetworkTime.setText("(" + bean.getShowTime() + ")");
            tvNetworkAddress.setText(bean.address);
            // The discount label appears if either the return discount is open or is_red_network
            // is 1, and is hidden only when both are off.
            if (bean.isOpenNetworkReturnDiscount() || bean.is_red_network == 1) {
                tvIsNetworkReturnDiscount.setVisibility(View.VISIBLE);
            } else {
                tvIsNetworkReturnDiscount.setVisibility(View.GONE);
            }
            if (bean.isNetInside()) {
                tvIsNetInner.setVisibility(View.VISIBLE);
            } else {
                tvIsNetInner.setVisibility(View.GONE);
            }
            // The whole reminder row appears only when the point supports it, while the switch
            // image below reflects whether this user has it on.
            if (bean.is_open_network_radar == 1) {
                llRadar.setVisibility(View.VISIBLE);
            } else {
                llRadar.setVisibility(View.GONE);
            }
            if (bean.is_open_radar == 1) {
                ivSwitch.setImageResource(R.mipmap.com_btn_switch_on);
            } else {
                ivSwitch.setImageResource(R.mipmap.com_btn_switch_off);
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; any view access after this, for example from a late network
        // callback, finds them unbound.
        unbinder.unbind();
    }


    @OnClick({R.id.tv_network_name, R.id.tv_network_detiel, R.id.tv_network_time, R.id.iv_using_car, R.id.iv_go_there, R.id.tv_is_network_return_discount, R.id.tv_is_network_charge, R.id.tv_is_net_inner, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the name, the detail icon or the opening time all lead to the same details
            // request.
            case R.id.tv_network_name:
            case R.id.tv_network_detiel:
            case R.id.tv_network_time:
                getNetworkInfoRequestCopy(bean);
                break;
            case R.id.iv_using_car:
                if (mMainShortUseCar != null) {
                    mMainShortUseCar.showMyOrder();
                }
                break;
            case R.id.iv_go_there:
                // Navigation needs both the user's current location and a non-zero latitude for
                // the point; each missing piece shows its own message instead.
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (bean.getLatLng().latitude != 0 || bean.getLatLng().latitude != 0) {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = bean.getLatLng();
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    } else {
                        Tools.showMessage("网点位置获取失败!");
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
                break;
            case R.id.tv_is_network_charge:
                // Charges and discounts open the same web page class and differ only in the
                // request type, 4 for charges and 3 for discounts; the request's fields are turned
                // into the query string appended to its URL.
                RequestChargeInfo mRequestQuestion4 = new RequestChargeInfo();
                mRequestQuestion4.type = 4;
                mRequestQuestion4.network_id = bean.getNetworkId();
                Intent intent4 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent4.putExtra("url", mRequestQuestion4.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion4));
                intent4.putExtra("go_back_wab", true);
                intent4.putExtra("title", "费用说明");
                startActivity(intent4);
                break;
            case R.id.tv_is_network_return_discount:
                RequestChargeInfo mRequestQuestion7 = new RequestChargeInfo();
                mRequestQuestion7.type = 3;
                mRequestQuestion7.network_id = bean.getNetworkId();
                Intent intent7 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent7.putExtra("url", mRequestQuestion7.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion7));
                intent7.putExtra("go_back_wab", true);
                intent7.putExtra("title", "费用说明");
                startActivity(intent7);
                break;
            case R.id.tv_is_net_inner:
                // Records an analytics event before the inner-point page is opened.
                MobclickAgent.onEvent(getActivity(), "inner_net");
                RequestAppInnerNet requestAppInnerNet = new RequestAppInnerNet();
                Intent intent2 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent2.putExtra("url", requestAppInnerNet.getUrl() + "?" + BeanTools.getStr1(requestAppInnerNet));
                intent2.putExtra("go_back_wab", true);
                intent2.putExtra("title", "内部网点");
                startActivity(intent2);
                break;
            case R.id.iv_switch:
                // With the reminder on, a confirmation dialog whose button calls openRadar(0,
                // null) turns it off; with it off, the picker is rebuilt from the current time so
                // its range starts now, then shown.
                if (bean.is_open_radar == 1) {
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "您确认关闭有车提醒？", new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String btnTitle) {
                            openRadar(0, null);
                        }
                    });
                    tipDialog.show();
                    // The right button's text is set after the dialog is shown.
                    tipDialog.setRightStr("确认");
                } else {
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }
                break;
        }
    }

    /**
     * 网点详情信息
     *
     * @param barChartinfoBean
     */
    private void getNetworkInfoRequestCopy(ClusterItem barChartinfoBean) {
        // Sends the point's id, keeps the progress dialog up until a response or an error, then
        // parses the reply into ResponsePlieNetworkInfo and hands it to the details screen as the
        // "bean" extra.
        RequestGetNetworkInfo requestBean = new RequestGetNetworkInfo();
        requestBean.networkId = barChartinfoBean.getNetworkId();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String result) {
                promptDialog.dismiss();
                ResponsePlieNetworkInfo base = JSON.parseObject(result, ResponsePlieNetworkInfo.class);
                Intent intent = new Intent(MyAppcation.getMyAppcation(), NetWorkDetalsActivity.class);
                intent.putExtra("bean", base);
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
     * true shows the use-car button, false removes it from the layout.
     */
    public void showAndHideBtn(boolean flag) {
        if (flag) {
            ivUsingCar.setVisibility(View.VISIBLE);
        } else {
            ivUsingCar.setVisibility(View.GONE);
        }
    }

    public void setmMainShortUseCar(MainShortTimeFragment.MainShortUseCar mMainShortUseCar) {
        this.mMainShortUseCar = mMainShortUseCar;
    }


    /**
     * Rebuilt on every initData call with a range running from now to the same minute tomorrow.
     */
    private TimePickerView pvCustomTime;

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {
        // The time strings are expected to hold a date and a time split by a space, with '-'
        // between date parts and ':' between time parts; for example, 14:30 now gives a range from
        // 14:30 today to 14:30 tomorrow.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String nowTime = TimeTool.stampToTime(System.currentTimeMillis());
        String endTime = TimeTool.plusDay(1, nowTime);
        String endYMDDate = endTime.split(" ")[0];
        String endMinDate = endTime.split(" ")[1];
        String startTime = nowTime;
        String startYMDDate = startTime.split(" ")[0];
        String startMinTime = startTime.split(" ")[1];
        // One is subtracted from the month because Calendar months are zero-based; seconds keep
        // whatever value getInstance returned.
        startDate.set(Integer.parseInt(startYMDDate.split("-")[0]), Integer.parseInt(startYMDDate.split("-")[1]) - 1,
                Integer.parseInt(startYMDDate.split("-")[2]), Integer.parseInt(startMinTime.split(":")[0]), Integer.parseInt(startMinTime.split(":")[1]));
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(endYMDDate.split("-")[0]), Integer.parseInt(endYMDDate.split("-")[1]) - 1,
                Integer.parseInt(endYMDDate.split("-")[2]), Integer.parseInt(endMinDate.split(":")[0]), Integer.parseInt(endMinDate.split(":")[1]));
        // The type array shows year, month, day, hour and minute columns but no seconds.
        pvCustomTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                pvCustomTime.dismiss();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(date);
                TimeTool.dateToStamp(time);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}).setDate(selectedDate)
                .setRangDate(startDate, endDate).setContentSize(20).setLineSpacingMultiplier(1.6f).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // In the custom layout, the finish button calls returnData, which triggers
                        // onTimeSelect above; the cancel button only dismisses the picker.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).isCenterLabel(false).setDividerColor(Color.parseColor("#CDCDCD")).build();
    }

    /**
     * Three parallel levels: dateList index i owns hourList.get(i), and hour j of that date owns
     * minList.get(i).get(j), so the picker's three selected indices address all three lists.
     */
    private OptionsPickerView pvNoLinkOptions;
    private ArrayList<String> dateList;
    private ArrayList<ArrayList<String>> hourList;
    private ArrayList<ArrayList<ArrayList<String>>> minList;

    /**
     * The select callback compares the chosen date label with equals to decide between today and
     * tomorrow.
     */
    private static String today = "今天";
    private static String tomorrow = "明天";


    /**
     * Builds the reminder-expiry picker from the lists filled by initNoLinkData; the selected
     * labels become a date-time string that is converted to a seconds timestamp and passed to
     * openRadar(1, ...).
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        initNoLinkData();
        pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String date = dateList.get(options1);
                // Taking the first two characters works because every hour and minute label is
                // zero-padded to two digits before its unit character, for example "09" from the
                // label for nine o'clock.
                String hour = hourList.get(options1).get(option2).substring(0, 2);
                String min = minList.get(options1).get(option2).get(options3).substring(0, 2);
                String showData = "";
                if (today.equals(date)) {
                    // Today uses the current date and tomorrow the date one day ahead, each
                    // followed by " HH:mm" from the picked labels.
                    showData = TimeTool.stampToDate(System.currentTimeMillis()) + " " + hour + ":" + min;
                } else {
                    showData = TimeTool.plusDays(1) + " " + hour + ":" + min;
                }

                openRadar(1, TimeTool.dateToStampSecond(showData));
            }
        }).setTitleText("提醒截止时间").setSubmitText("确认").setContentTextSize(14).setTitleSize(14).setSubCalSize(14).
                setLineSpacingMultiplier(2.0f).setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white)).setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color)).
                setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color)).build();
        // Given all three levels at once; each hour's minute range depends on whether it is the
        // first or the last hour of the window.
        pvNoLinkOptions.setPicker(dateList, hourList, minList);
    }


    /**
     * Fills the lists with a window from the current minute today to the same minute tomorrow; at
     * 22:15, for example, today offers hours 22 and 23, tomorrow offers 00 to 22, the 22 o'clock
     * entry today starts at minute 15, and tomorrow's 22 o'clock entry stops at minute 15.
     */
    private void initNoLinkData() {// 不联动的多级选项数据
        String nowTime = TimeTool.stampToTime(System.currentTimeMillis());
        String YMDDate = nowTime.split(" ")[0];
        String minDate = nowTime.split(" ")[1];
        // Cleared first because this runs every time the picker is opened and would otherwise
        // append a second window.
        dateList.clear();
        hourList.clear();
        minList.clear();
        YearBean yearBean = new YearBean();
        yearBean.setName("");
        dateList.add(today);
        dateList.add(tomorrow);
        for (int i = 0; i < dateList.size(); i++) {// 遍历日期
            ArrayList<String> list1 = new ArrayList<>();
            if (i == 0) {//今天
                // Today's hours start at the current hour, so index 0 of today's list is always
                // the current hour.
                for (int j = Integer.parseInt(minDate.split(":")[0]); j <= 23; j++) {// 遍历小时
                    if (j < 10) {
                        list1.add("0" + j + "点");
                    } else {
                        list1.add(j + "点");
                    }
                }
            } else {//明天
                // Tomorrow's hours run from midnight up to and including the current hour.
                for (int j = 0; j <= Integer.parseInt(minDate.split(":")[0]); j++) {// 遍历小时
                    if (j < 10) {
                        list1.add("0" + j + "点");
                    } else {
                        list1.add(j + "点");
                    }
                }
            }

            hourList.add(list1);
        }

        // 添加分钟数据
        for (int i = 0; i < hourList.size(); i++) {// 遍历日期
            ArrayList<ArrayList<String>> list2 = new ArrayList<>();

            for (int j = 0; j < hourList.get(i).size(); j++) {// 遍历小时
                ArrayList<String> list3 = new ArrayList<>();
                if (i == 0) {//如果是今天
                    // Index 0 is the current hour, so its minutes start at the current minute; the
                    // other hours of today are full.
                    if (j == 0) {
                        for (int k = Integer.parseInt(minDate.split(":")[1]); k <= 59; k++) {
                            if (k < 10) {
                                list3.add("0" + k + "分");
                            } else {
                                list3.add(k + "分");
                            }
                        }
                    } else {
                        for (int k = 0; k <= 59; k++) {
                            if (k < 10) {
                                list3.add("0" + k + "分");
                            } else {
                                list3.add(k + "分");
                            }
                        }
                    }
                } else {//如果是明天
                    // The last hour of tomorrow is the current hour, so its minutes stop at the
                    // current minute, inclusive.
                    if (j == hourList.get(i).size() - 1) {//如果是选择的是最后一个小时
                        for (int k = 0; k <= Integer.parseInt(minDate.split(":")[1]); k++) {
                            if (k < 10) {
                                list3.add("0" + k + "分");
                            } else {
                                list3.add(k + "分");
                            }
                        }
                    } else {
                        for (int k = 0; k <= 59; k++) {
                            if (k < 10) {
                                list3.add("0" + k + "分");
                            } else {
                                list3.add(k + "分");
                            }
                        }
                    }
                }
                list2.add(list3);
            }
            minList.add(list2);
        }
    }


    /**
     * 开启雷达检测有车   status：//0：关闭  1：开启
     */
    private void openRadar(int status, String endTime) {
        // Status 1 turns the reminder on and sends the expiry; status 0 turns it off and sends no
        // expiry.
        RequestOpenRadar requestOpenRadar = new RequestOpenRadar();
        requestOpenRadar.network_id = bean.networkId;
        requestOpenRadar.status = status;
        if (status == 1) {
            requestOpenRadar.expire_date = endTime;
        }
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(),requestOpenRadar , new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The refresh event goes out before the local state changes, and the local flag is
                // updated so the next switch tap takes the right branch.
                EventBus.getDefault().post(new AllNetRefreshBean());
                if (status == 1) {
                    Tools.showMessage("有车提醒开启成功");
                    ivSwitch.setImageResource(R.mipmap.com_btn_switch_on);
                    bean.is_open_radar = 1;
                } else {
                    bean.is_open_radar = 0;
                    Tools.showMessage("有车提醒已经关闭");
                    ivSwitch.setImageResource(R.mipmap.com_btn_switch_off);
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure only the progress dialog is closed, so the switch image and flag stay
                // as they were.
                promptDialog.dismiss();
            }
        });
    }
}
