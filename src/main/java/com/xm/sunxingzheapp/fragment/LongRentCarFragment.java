/*
 * Runs the long-term rental tab. It asks the server for the user's current long-rent order and, by
 * the order's type, shows the reservation child fragment, the rental child fragment, or the form
 * for starting a new rental. The form collects a pickup and a return network through
 * LongTimeSelectAddressActivity, a pickup time from a three-level picker built from the server's
 * time rule, and a lease length in months from UseTimeActivityCopy, then hands them to
 * LongRentBookActivity. mLongRentOrderBean is the shared state that showOrder reads; it is
 * refreshed on resume, on unhide, and through the MainLongUseCar callback given to both child
 * fragments.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LongRentBookActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.LongTimeSelectAddressActivity;
import com.xm.sunxingzheapp.activity.UseTimeActivityCopy;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.eventBus.PileChargePayRefresh;
import com.xm.sunxingzheapp.eventBus.TimeTaskCancleBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongRentTime;
import com.xm.sunxingzheapp.request.bean.RequestGetLongrentOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentOpenNet;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentReturnNet;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.CustomItemTextBean;
import com.xm.sunxingzheapp.response.bean.LongRentOrderBean;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.LongRentTimeRuleBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrder;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * promptDialog, context, isSuppertLazyLoad and isVisible come from BaseFragment; the network calls
 * here show promptDialog before a request and dismiss it in both the response and error callbacks.
 */
public class LongRentCarFragment extends BaseFragment {

    public static final String TAG = LongRentCarFragment.class.getSimpleName();
    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.bt_no_need)
    RadioButton btNoNeed;
    @BindView(R.id.bt_need)
    RadioButton btNeed;
    @BindView(R.id.rbg_need)
    RadioGroup rbgNeed;
    /**
     * Follows the rbgNeed radio group: true for bt_need and false for bt_no_need, starting as
     * true.
     */
    private boolean isChargeNeed = true;
    /**
     * Holds the network points from the most recent open-network or return-network request; both
     * requests clear it and refill it before it is sent to the address picker.
     */
    private ArrayList<ClusterItem> arrayList;
    private ResponseAllNetworkCoords.Point mPoint;
    private String getNetName, returnNetName;
    /**
     * Both ids stay -1 until onActivityResult stores the network id of the point the user picked
     * for that side.
     */
    private int getNetWorkId = -1, returnNetWorkId = -1;
    /**
     * Request code for LongTimeSelectAddressActivity, used for both pickup and return; selectFlag
     * tells the two apart when the result arrives.
     */
    private static final int REQUEST_CODE = 10000;
    /**
     * Request code for UseTimeActivityCopy, which returns the lease length under result code 6.
     */
    private static final int REQUEST_CODE1 = 1111;
    /**
     * Set to 1 by getOpenNetWork and to 2 by getReturnNetWork just before the picker opens;
     * onActivityResult treats 1 as pickup and anything else as return.
     */
    private int selectFlag;
    private String topPay, perDayPay, carDeposit, rentCarPay;
    private int carGenreId;
    private String sdew;
    /**
     * Time rule with start_time and end_time as HH:mm and long_day as a number in text; the time
     * and lease click handlers refetch it instead of opening their pickers while it is null.
     */
    private LongRentTimeRuleBean bean;
    /**
     * Callback passed to both child fragments so they can ask this fragment to switch views or
     * replace the order.
     */
    ShortRentCarFragment.MainLongUseCar mMainLongUseCar;

    /**
     * Puts the list under "list" and the point under "mPoint"; initData reads back "mPoint"
     * together with "bean" from the same arguments.
     */
    public static LongRentCarFragment newInstance(ArrayList<ClusterItem> arrayList, ResponseAllNetworkCoords.Point mPoint) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", arrayList);
        args.putParcelable("mPoint", mPoint);
        LongRentCarFragment fragment = new LongRentCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept across onCreateView calls so the inflated layout and its state survive when the
     * fragment's view is recreated.
     */
    protected View view;
    Unbinder unbinder;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_charge_describe)
    TextView tvChargeDescribe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A reused view may still be attached to its previous container, and Android throws if a
        // view that still has a parent is added again, so it is detached first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_long_rent_car, container, false);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading, data is loaded here only when the inherited isVisible flag is already
        // set; without it, data is loaded at once.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    @Override
    public void initData() {
        // This registration is undone in onDestroyView; it lets onRefresheEvent receive
        // PileChargePayRefresh on the main thread.
        EventBus.getDefault().register(this);
        bean = getArguments().getParcelable("bean");
        mPoint = getArguments().getParcelable("mPoint");
        // These lists are created here rather than at declaration, so the picker data, banner data
        // and network list are empty before any request runs.
        localImages = new ArrayList<>();
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        arrayList = new ArrayList<>();
        // The two child fragments are looked up by their layout ids once and start hidden;
        // showOrder later shows at most one of them depending on the order type.
        if(mLongTimeSubscribeFragment == null) {
            mLongTimeSubscribeFragment = (LongTimeSubscribeFragment) getChildFragmentManager().findFragmentById(R.id.long_time_subscribe_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
        }
        if(mLongTimeRentCarFragment == null) {
            mLongTimeRentCarFragment = (LongTimeRentCarFragment) getChildFragmentManager().findFragmentById(R.id.long_time_rent_car_fragment);
            getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
        }
        // Gives showOrder, startToPayPile and the callbacks an order object before the first
        // getLongRentOrderInfo response replaces it.
        if(mLongRentOrderBean == null){
            mLongRentOrderBean = new ResponseLongRentOrder();
        }
        // The child fragments report state changes through this object. Each handler ends in
        // showOrder, so the visible panel always follows mLongRentOrderBean.type.
        mMainLongUseCar = new ShortRentCarFragment.MainLongUseCar() {
            @Override
            public void showMyOrder() {
                showOrder();
            }

            @Override
            public void searchCar(ResponseSeekCar bean) {

            }

            @Override
            public ArrayList<ClusterItem> getList() {
                return null;
            }

            @Override
            public void subscribeTimeOut() {
                // Setting the type to 0 makes showOrder hide both child fragments and bring back
                // the selection form.
                mLongRentOrderBean.type = 0;
                showOrder();
            }

            @Override
            public void finishUsingCar(){
                mLongRentOrderBean.type = 0;
                showOrder();
            }

            @Override
            public void longOrderChangeFromOrder(ResponseLongRentOrder tempLongRentOrderBean) {
                // The order passed in replaces the current one as is. Its bean is forwarded to the
                // matching child without parsing data, unlike getLongRentOrderInfo, so the caller
                // has to supply a bean that is already built.
                mLongRentOrderBean = tempLongRentOrderBean;
                switch (mLongRentOrderBean.type){
                    case 1://预约
                        mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                        break;
                    case 2://长租
                        mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                        break;
                }
                showOrder();
            }
        };
        // The callback can only be handed over after the child lookups above have run, because the
        // child fields are used directly.
        mLongTimeRentCarFragment.setmMainLongUseCar(mMainLongUseCar);
        mLongTimeSubscribeFragment.setmMainLongUseCar(mMainLongUseCar);
        // The order request, the time-rule request and listener setup all start here; the two
        // requests run asynchronously, so listeners exist before either response arrives.
        getLongRentOrderInfo();
        getLongRentTime();
        initEvent();
    }

    /**
     * Runs after each time-rule response and resets the form to its defaults through
     * initTimeSelect.
     */
    private void updateUi(LongRentTimeRuleBean bean) {
        initTimeSelect(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with the bind in onCreateView, and unregistering pairs with the
        // register in initData.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.tv_city_get)
    TextView tvCityGet;
    @BindView(R.id.tv_address_get)
    TextView tvAddressGet;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.tv_city_return)
    TextView tvCityReturn;
    @BindView(R.id.tv_address_return)
    TextView tvAddressReturn;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * First picker level: one YearBean per selectable day, named as date, a space, then weekday.
     */
    private ArrayList<YearBean> dateList;//日期
    /**
     * Second level: for each date, the hours from start_time to end_time as two-digit text
     * followed by a one-character suffix.
     */
    private ArrayList<ArrayList<String>> hourList;//时间
    /**
     * Third level: for each date and hour, the selectable minutes as two-digit text followed by a
     * one-character suffix.
     */
    private ArrayList<ArrayList<ArrayList<String>>> minList;//分钟
    /**
     * takeDate is "yyyy-MM-dd HH:mm" and is the base for TimeTool.plusMouth; takeTime is only the
     * "HH:mm" part shown after the return date.
     */
    private String takeDate, takeTime;//取车日期时间,取车时分
    /**
     * Lease length in months. initTimeSelect resets it to 1 and onActivityResult sets it from the
     * chosen item's id; it also selects the price keys in onPageSelected.
     */
    private int count;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;
    @BindView(R.id.ll_rent_time)
    LinearLayout llRentTime;

    /**
     * Car genres behind the banner; onPageSelected reads the selected page's prices, deposit and
     * ids from this list by position.
     */
    private ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> localImages;
    private int currentPage;

    /**
     * Resets the form to a one-month lease that starts tomorrow at the rule's start time. For
     * example, with start_time "08:00" and tomorrow as D, takeDate becomes "D 08:00", takeTime
     * becomes "08:00", and the return date is TimeTool.plusMouth(1, "D 08:00").
     */
    private void initTimeSelect(LongRentTimeRuleBean bean) {
        count = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The earliest pickup day is tomorrow, matching the first date that initNoLinkData offers
        // in the picker.
        Date beginDate = TimeTool.plusDay(1);
        String weekday = "(" + TimeTool.getWeekDay(format.format(beginDate)) + ")";
        String time = format.format(beginDate) + " " + bean.getStart_time() + " " + weekday;
        takeDate = format.format(beginDate) + " " + bean.getStart_time();
        takeTime = bean.getStart_time();
        // The return date is derived from the full takeDate, so the month count and the pickup day
        // both affect it; the time of day shown is takeTime.
        String returnDate = TimeTool.plusMouth(count, takeDate);
        String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
        tvTime.setText(time);
        tvLease.setText(count + "个月");
        tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " "+weekdayReturn);
    }

    private void initEvent() {
        // Opens the time picker only when a time rule is loaded; otherwise the click just
        // refetches the rule.
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean != null) {
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }else{
                    getLongRentTime();
                }
            }
        });
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Prices are looked up by the lease length as a text key, so with count 3 the
                // entries under "3" of the rent and deposit arrays are read.
                currentPage = position;
                rentCarPay = StringTools.getPriceFormat(localImages.get(position).getRentcar_money_array().getDouble("" + count));
                carDeposit = StringTools.getPriceFormat(localImages.get(position).getDeposit_money_array().getDouble("" + count));
                carGenreId = localImages.get(position).getCar_genre_id();
                sdew = localImages.get(position).getSdew();
                perDayPay = localImages.get(position).getShort_rent_wai_money();
                topPay = localImages.get(position).getShort_rent_day_top_money();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "long_select_car");
                // Pickup counts as chosen once getNetName is non-empty, and onActivityResult only
                // sets it together with getNetWorkId.
                if (TextUtils.isEmpty(getNetName) || TextUtils.isEmpty(getNetWorkId + "")) {
                    Tools.showMessage("请选择取车网点");
                    return;
                }
                if (TextUtils.isEmpty(returnNetWorkId + "") || TextUtils.isEmpty(returnNetName)) {
                    Tools.showMessage("请选择还车网点");
                    return;
                }
                Intent intent = new Intent(getActivity(), LongRentBookActivity.class);
                intent.putExtra("getNetWorkId",getNetWorkId);
                intent.putExtra("returnNetWorkId",returnNetWorkId);
                intent.putExtra("getNetName",getNetName);
                intent.putExtra("returnNetName",returnNetName);
                // The pickup time is sent as the displayed text, which includes the weekday in
                // brackets, not as takeDate.
                intent.putExtra("takeTime",tvTime.getText().toString().trim());
                intent.putExtra("count",count);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        // Opens the lease-length picker for REQUEST_CODE1 when a time rule exists; otherwise the
        // click refetches the rule first.
        llRentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean != null){
                    Intent intent = new Intent(getActivity(), UseTimeActivityCopy.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, REQUEST_CODE1);
                }else{
                    getLongRentTime();
                }
            }
        });
        rbgNeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.bt_need:
                        isChargeNeed = true;
                        break;
                    case R.id.bt_no_need:
                        isChargeNeed = false;
                        break;
                }
            }
        });
        // Tapping either the pickup row or the return row first downloads the network list; the
        // picker opens only after that request succeeds.
        llGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenNetWork();
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReturnNetWork();
            }
        });
        tvBookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToPayPile();
            }
        });
    }

    /**
     * The picker is rebuilt on every click from the current rule, so changes to bean since the
     * last click are reflected in the choices.
     */
    private void initNoLinkOptionsPicker() {
        initNoLinkData(bean);
        pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The date name holds date and weekday separated by a space. The first two
                // characters of an hour or minute label are its digits, so "09点" and "30分" give
                // takeTime "09:30".
                String date = dateList.get(options1).getName().split(" ")[0];
                String hour = hourList.get(options1).get(option2).substring(0, 2);
                String min = minList.get(options1).get(option2).get(options3).substring(0, 2);
                String time = date + " " + hour + ":" + min + " (" + dateList.get(options1).getName().split(" ")[1] + ")";
                takeDate = date + " " + hour + ":" + min;
                takeTime = hour + ":" + min;
                tvTime.setText(time);
                // The lease length is kept, and only the pickup start changes, so the expiry line
                // is recomputed with the same count.
                String returnDate = TimeTool.plusMouth(count, takeDate);
                String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
                tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " "+weekdayReturn);
            }
        }).setTitleText("取车时间")
                .setSubmitText("确认")
                .setContentTextSize(14)
                .setTitleSize(14)
                .setSubCalSize(14)
                .setLineSpacingMultiplier(2.0f)
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color))
                .build();
        // The three lists are passed as linked levels: options1 chooses a date, option2 an hour
        // within that date, and options3 a minute within that hour.
        pvNoLinkOptions.setPicker(dateList, hourList, minList);//三级选择器
    }

    /**
     * Rebuilds the three picker levels from the rule; they are cleared first because the picker
     * can be opened more than once.
     */
    private void initNoLinkData(LongRentTimeRuleBean bean) {
        dateList.clear();
        hourList.clear();
        minList.clear();
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        // Hours are parsed as integers so they can be looped over. For example, "08:30" gives
        // startHour 8 with startMin "30", and "20:00" gives endHour 20 with endMin "00".
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int endHour = Integer.valueOf(endTime.split(":")[0]);
        String startMin = startTime.split(":")[1];
        String endMin = endTime.split(":")[1];
        Date beginDate = TimeTool.plusDay(1);
        // Days run from tomorrow to today plus long_day minus one, with the dates in between
        // listed by TimeTool.findDates.
        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getLong_day()) - 1);
        List<String> list = TimeTool.findDates(beginDate, endDate);
        for (int i = 0; i < list.size(); i++) {
            String weekday = TimeTool.getWeekDay(list.get(i));
            YearBean yearBean = new YearBean();
            yearBean.setName(list.get(i) + " " + weekday);
            dateList.add(yearBean);
        }
        // Every date gets the same hour list. Single-digit hours are padded with 0, so each label
        // starts with two digits, which the substring(0, 2) in onOptionsSelect depends on.
        for (int i = 0; i < dateList.size(); i++) {
            ArrayList<String> list1 = new ArrayList<>();
            for (int k = startHour; k <= endHour; k++) {
                if (k < 10) {
                    list1.add("0" + k + "点");
                } else {
                    list1.add(k + "点");
                }
            }
            hourList.add(list1);
        }
        // The first hour offers only the start minute and the last hour only the end minute; each
        // hour in between offers "00" and "30". With 08:30 to 20:00, 08 allows :30, 09 to 19 allow
        // :00 and :30, and 20 allows :00.
        for (int i = 0; i < hourList.size(); i++) {
            ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
            for (int k = 0; k < hourList.get(i).size(); k++) {
                ArrayList<String> list1 = new ArrayList<>();
                if (k == 0) {
                    list1.add(startMin + "分");
                } else if (k == hourList.get(i).size() - 1) {
                    list1.add(endMin + "分");
                } else {
                    list1.add("00分");
                    list1.add("30分");
                }
                lists.add(list1);
            }
            minList.add(lists);
        }
        Log.d("length:", "dateLength:" + dateList.size() + "hourLength:" + hourList.size() + "minLength:" + minList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 is handled before RESULT_OK and carries the lease choice; its
        // CustomItemTextBean id becomes the month count and its text becomes the lease label.
        if(resultCode == 6){
            if(requestCode == REQUEST_CODE1){
                CustomItemTextBean time = data.getParcelableExtra("bean");
                // The expiry line is recomputed from the current takeDate, so the chosen pickup
                // time is kept.
                count = time.getId();
                String returnDate = TimeTool.plusMouth(count, takeDate);
                String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
                tvLease.setText(time.getText());
                tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " "+weekdayReturn);
            }
        }else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // selectFlag still holds the side that was requested last, because
                    // getOpenNetWork and getReturnNetWork set it just before opening the picker.
                    if (selectFlag == 1) {
                        mPoint = data.getParcelableExtra("bean");
                        tvCityGet.setText(mPoint.city_name);
                        tvAddressGet.setText(mPoint.getName());
                        tvAddressGet.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                        getNetWorkId = mPoint.getNetworkId();
                        getNetName = mPoint.getName();
                        // Choosing a pickup network reloads the time rule, and its response resets
                        // count to 1 and the pickup time through updateUi.
                        getLongRentTime();
                    } else {
                        mPoint = data.getParcelableExtra("bean");
                        tvCityReturn.setText(mPoint.city_name);
                        tvAddressReturn.setText(mPoint.getName());
                        tvAddressReturn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                        returnNetWorkId = mPoint.getNetworkId();
                        returnNetName = mPoint.getName();
                    }
                    break;
            }
        }
    }

    /**
     * Pays the charging-gun supplement of an active long rental: it loads the user's balance and
     * opens LongShortRentPayActivity with the gun price, the balance, the order id and the source
     * marker "pileOrderPay".
     */
    private void startToPayPile() {
        // Only a type 2 order has a LongRentOrderBean to pay for; in any other case the banner is
        // hidden and a message is shown.
        if(mLongRentOrderBean.type != 2) {
            llTop.setVisibility(View.GONE);
            Tools.showMessage("订单数据改变");
            return;
        }
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                Intent intent = new Intent(getActivity(), LongShortRentPayActivity.class);
                LongRentOrderBean bean = (LongRentOrderBean) mLongRentOrderBean.bean;
                // The cast relies on getLongRentOrderInfo or the callback having stored a
                // LongRentOrderBean as the bean of a type 2 order.
                intent.putExtra("money",bean.charging_gun_money);
                intent.putExtra("totalMoney", "" + mUserMoneyBean.user_money);
                intent.putExtra("orderId",bean.order_id);
                intent.putExtra("whereFrom","pileOrderPay");
                startActivity(intent);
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
     * Becoming visible again refreshes both the order and the time rule, since either may have
     * changed while the tab was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getLongRentOrderInfo();
            getLongRentTime();
            Log.d("longshort","long");
        }
    }

    /**
     * The order is reloaded on each resume, so returning from the booking or payment screens
     * updates the visible panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLongRentOrderInfo();
    }

    LongTimeSubscribeFragment mLongTimeSubscribeFragment;
    LongTimeRentCarFragment mLongTimeRentCarFragment;
    private ResponseLongRentOrder mLongRentOrderBean;

    /**
     * Loads the current order and routes it. Type 1 data is parsed as LongRentSubscribeBean and
     * type 2 as LongRentOrderBean, and each is passed to its child. A bean that is not a long
     * order hides both children and shows the form; otherwise showOrder decides.
     */
    public void getLongRentOrderInfo(){
        // When the dialog exists and no user is logged in, nothing is requested and the dialog is
        // closed again.
        if (promptDialog != null) {
            promptDialog.show();
            if (MyAppcation.getMyAppcation().getUserBean() == null) {
                promptDialog.dismiss();
                return;
            }
        }
        RequestGetLongrentOrderInfo requestBean = new RequestGetLongrentOrderInfo();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();

                ResponseLongRentOrder tempLongRentOrderBean = JSON.parseObject(response, ResponseLongRentOrder.class);
                mLongRentOrderBean = tempLongRentOrderBean;
                // data is parsed into bean only for types 1 and 2; for other types bean is left as
                // the response parsing set it, and routing then depends on whether it is null.
                switch (mLongRentOrderBean.type) {
                    case 1://预约
                        mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data,
                                LongRentSubscribeBean.class);
                        mLongTimeSubscribeFragment.setBean(mLongRentOrderBean.bean);
                        break;
                    case 2://长租
                        mLongRentOrderBean.bean = JSON.parseObject(mLongRentOrderBean.data,
                                LongRentOrderBean.class);
                        mLongTimeRentCarFragment.setBean(mLongRentOrderBean.bean);
                        break;
                }
                // isLongOrder on the parsed bean decides whether showOrder picks the view or the
                // selection form is shown directly.
                if(mLongRentOrderBean.bean != null){
                    if(mLongRentOrderBean.bean.isLongOrder()) {
                        showOrder();
                    }else{
                        if(!mLongTimeRentCarFragment.isHidden()){
                            getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                        }
                        if(!mLongTimeSubscribeFragment.isHidden()){
                            getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                        }
                        llTop.setVisibility(View.GONE);
                        llSelect.setVisibility(View.VISIBLE);
                    }
                }else{
                    showOrder();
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
     * Matches the screen to mLongRentOrderBean.type. Types 0 and unknown show the selection form,
     * 1 shows the reservation child, and 2 shows the rental child. Transactions run only when the
     * visibility actually has to change.
     */
    private void showOrder() {
        switch (mLongRentOrderBean.type) {
            case 0:
                if(!mLongTimeRentCarFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if(!mLongTimeSubscribeFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    // TimeTaskCancleBean is posted only when the reservation child was visible and
                    // is now being hidden, so an event goes out only on that change.
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                break;
            case 1://预约
                if(!mLongTimeRentCarFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if(mLongTimeSubscribeFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().show(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.GONE);
                break;
            case 2://长租
                if(!mLongTimeSubscribeFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                if(mLongTimeRentCarFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().show(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                LongRentOrderBean tempBean = (LongRentOrderBean)mLongRentOrderBean.bean;
                // The top pay banner appears only when a gun supplement exists (is_supplement_gun
                // 1) and the order is unpaid (order_pay_status 0).
                if(tempBean.is_supplement_gun ==1 && tempBean.order_pay_status ==0){
                    llTop.setVisibility(View.VISIBLE);
                }else{
                    llTop.setVisibility(View.GONE);
                }
                llSelect.setVisibility(View.GONE);
                break;
            // Any type other than 0, 1 or 2 is handled like 0.
            default:
                if(!mLongTimeRentCarFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeRentCarFragment).commitAllowingStateLoss();
                }
                if(!mLongTimeSubscribeFragment.isHidden()){
                    getChildFragmentManager().beginTransaction().hide(mLongTimeSubscribeFragment).commitAllowingStateLoss();
                    EventBus.getDefault().post(new TimeTaskCancleBean());
                }
                llTop.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests the pickup networks with type 1, then opens the address picker with selectFlag 1;
     * the choice returns through onActivityResult under REQUEST_CODE.
     */
    private void getOpenNetWork() {
        RequestGetShortRentOpenNet rentOpenNet = new RequestGetShortRentOpenNet();
        rentOpenNet.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), rentOpenNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                // The picker receives this shared list; a later return-network request clears and
                // replaces its contents.
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag = 1;
                Intent intent = new Intent(getActivity(), LongTimeSelectAddressActivity.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("selectFlag", selectFlag);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Same as getOpenNetWork but for return networks, with selectFlag 2, so onActivityResult fills
     * the return side.
     */
    private void getReturnNetWork() {
        RequestGetShortRentReturnNet rentReturnNet = new RequestGetShortRentReturnNet();
        rentReturnNet.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), rentReturnNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag = 2;
                Intent intent = new Intent(getActivity(), LongTimeSelectAddressActivity.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("selectFlag", selectFlag);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Skipped when no user is logged in, so bean stays as it was and the time and lease clicks
     * keep retrying through this method.
     */
    private void getLongRentTime(){
        if(MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetLongRentTime requestGetLongRentTime = new RequestGetLongRentTime();
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(getActivity(), requestGetLongRentTime, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    // Each response replaces the rule and resets the form, including count and the
                    // pickup time.
                    bean = JSON.parseObject(response,LongRentTimeRuleBean.class);
                    updateUi(bean);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });
        }
    }

    /**
     * A PileChargePayRefresh event, delivered on the main thread, hides the pay banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(PileChargePayRefresh bean) {
        llTop.setVisibility(View.GONE);
    }
}
