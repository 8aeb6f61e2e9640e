/*
 * Drives a short-rent confirmation screen. It reads the pick-up and return network names and ids
 * from its arguments, then asks the server for the pick-up network's rent parameters. From the
 * response it fills the car list and sets the default start date, end date and day count. Tapping
 * a network name loads that kind of network list and opens a selection screen, and the result
 * comes back through onActivityResult, where selectFlag tells the two sides apart. The shared
 * field bean gates the day-count picker, and on-screen text (start date, count) is parsed back as
 * data. Choosing a car fetches the user's money info and then opens the booking screen with the
 * computed prices.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BookCarActivity;
import com.xm.sunxingzheapp.activity.LongTimeSelectAddressActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.adapter.ShortRentOnceListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestChargeInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetLongShortRentParams;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentOpenNet;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentReturnNet;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ShortRentOnceBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ShortTimeRentCarConfirmFragment extends BaseFragment {
    /**
     * Created only when shortFlag is 1; for any other value it stays null, which is why
     * getBookOrderInfo checks it before notifying.
     */
    ShortRentOnceListCarAdapter mShortTimeListCarAdapter;
    public static final String TAG = ShortRentCarFragment.class.getSimpleName();
    /**
     * The same request code serves both the pick-up and return selection screens, so
     * onActivityResult tells them apart by selectFlag, not by the code.
     */
    private static final int REQUEST_CODE = 10001;
    /**
     * dateList, hourList and minList are parallel levels of a linked picker: hourList.get(i) holds
     * the hours for dateList.get(i), and minList.get(i).get(j) holds the minutes for that hour.
     */
    private ArrayList<YearBean> dateList;
 private   ArrayList<ArrayList<String>> hourList;
    private ArrayList<ArrayList<ArrayList<String>>> minList;
    protected View view;
    Unbinder unbinder;
 @BindView(R.id.tv_get_name)
    TextView tvGetName;
    @BindView(R.id.tv_return_name)
    TextView tvReturnName;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_weekday)
    TextView tvStartWeekday;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_weekday)
    TextView tvEndWeekday;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_no_open)
    LinearLayout llNoOpen;
    @BindView(R.id.tv_no_open_describe)
    TextView tvNoOpenDescribe;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Backing list given to the adapter at construction; it is cleared and refilled in place
     * rather than replaced, followed by an adapter update.
     */
    private ArrayList<CarInfoBean> list;
    /**
     * Set to 1 just before the pick-up selection screen opens and to 2 before the return screen;
     * onActivityResult reads it to decide which network was chosen.
     */
    private int selectFlag;
    private OptionsPickerView pvLinkOptions;
    private ResponseAllNetworkCoords.Point mPoint;
    /**
     * Labels for the day-count picker, one per whole day from the minimum to the maximum rent
     * length, each with a suffix character that is stripped again on selection.
     */
    private ArrayList<String> dayList;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Rent parameters for the current pick-up network; null until a response with is_open_prompt 1
     * arrives while shortFlag is 1, and reset to null when the network is not open, which makes
     * the time and count views ignore taps.
     */
    private ShortRentOnceBean bean;
    private int flag; //1表示 起始时间2表示结束时间
    /**
     * Time-of-day text reused in the weekday labels and in takeDate; initTimeSelect sets it to the
     * current clock time, and the linked picker overwrites it with the chosen hour and minute.
     */
    private String startTime;
    private int shortFlag;
    private int getNetWorkId;
    private int returnNetWorkId;

    /**
     * Argument keys written here must match the ones initData reads back; note the parameter order
     * mixes names and ids (pick-up name, pick-up id, return name, shortFlag, return id).
     */
    public static ShortTimeRentCarConfirmFragment newInstance(String getWorkNetName, int getWorkNetwork, String retrunWorkNetName, int shortFlag, int returnNetWorkId) {
        Bundle args = new Bundle();
        args.putInt("getNetWorkId", getWorkNetwork);
        args.putInt("returnNetWorkId", returnNetWorkId);
        args.putString("getNetName", getWorkNetName);
        args.putString("returnNetName", retrunWorkNetName);
        args.putInt("shortFlag", shortFlag);
        ShortTimeRentCarConfirmFragment fragment = new ShortTimeRentCarConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * rentCarPay is the selected car's per-day amount and rentCarPayTotal is that amount times the
     * day count, computed in getMoney.
     */
    private double rentCarPayTotal;
    private double rentCarPay;
    private String perDayPay;
    private String topPay;
    /**
     * Kept as text and parsed back with Double.valueOf when the booking extras are built.
     */
    private String sdew;
    private int carGenreId;
    /**
     * One list shared by both network lookups; each response clears it before filling, so it only
     * ever holds the latest lookup's points.
     */
    private ArrayList<ClusterItem> arrayList;
    private String getNetName, returnNetName;
    private String carId;
    private String takeDate;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } else {
                view = inflater.inflate(R.layout.fragment_short_time_rent_car_confirm, container, false);
            }
            unbinder = ButterKnife.bind(this, view);
            if (isSuppertLazyLoad){
                if (isVisible){
                initData();}}
            else{
            initData();}
        return view;
    }

    @Override
    public void initData() {
        arrayList = new ArrayList<>();
        getNetName = getArguments().getString("getNetName");
        getNetWorkId = getArguments().getInt("getNetWorkId");
        returnNetName = getArguments().getString("returnNetName");
        returnNetWorkId = getArguments().getInt("returnNetWorkId");
        shortFlag = getArguments().getInt("shortFlag");
        tvGetName.setText(getNetName);
        tvReturnName.setText(returnNetName);
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        dayList = new ArrayList<>();
        list = new ArrayList<>();
        initCarList();
        getBookOrderInfo();
        initEvent();
    }

    private void initCarList() {
        // The car list, its adapter and its callbacks exist only for shortFlag 1; other values
        // leave the recycler view without an adapter.
        if (shortFlag == 1) {
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL,
                    false);
           mShortTimeListCarAdapter = new ShortRentOnceListCarAdapter(list, R.layout.item_car_once_info);
            recyclerView.setLayoutManager(mLayoutManager2);
            mShortTimeListCarAdapter.setNoDataText("暂无可选车辆哦~").setNoDataImg(R.mipmap.com_img_nothing);
            mShortTimeListCarAdapter.setViewOnClickEvent(new ShortRentOnceListCarAdapter.ViewOnClickEvent() {
                @Override
                public void redCarWallet() {
                    RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                    mRequestQuestion.type = 3;
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                    intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                    intent.putExtra("go_back_wab", true);
                    intent.putExtra("title", "费用说明");
                    startActivity(intent);
                }

                @Override
                public void selectCar(CarInfoBean carInfoBean, int position) {
                    // Copies the tapped car's pricing fields into the fragment before getMoney
                    // runs, because getMoney's callback reads these fields when it builds the
                    // booking extras.
                    rentCarPay = carInfoBean.short_rent_day_top_money;
                    sdew = String.valueOf(carInfoBean.short_rent_sdew_money);
                    perDayPay = String.valueOf(carInfoBean.short_rent_wai_money);
                    topPay = String.valueOf(carInfoBean.short_rent_wai_top_money);
                    carGenreId=carInfoBean.car_genre_id;
                    carId=carInfoBean.car_id;
                    getMoney();

                }

                @Override
                public void goThere(CarInfoBean carInfoBean) {
                    // Navigation needs both the user's current location and a car coordinate; a
                    // car whose latitude and longitude are both 0 counts as having no position,
                    // while either one non-zero is accepted.
                    if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                        if (carInfoBean != null&&(carInfoBean.car_latitude!=0||carInfoBean.car_longitude!=0)) {
                            LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                            LatLng endLatLng = new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude);
                            AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                        } else {
                            Tools.showMessage("车辆位置异常");
                        }
                    } else {
                        Tools.showMessage("导航失败，未获取到您的位置信息!");
                    }
                }
            });
            recyclerView.setAdapter(mShortTimeListCarAdapter);
            // Paging and pull-to-refresh are off since the whole car list comes from a single
            // response.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);

        }

    }

    /**
     * The start date, end date and count views all open the same day-count picker, rebuilt on each
     * tap so its range and end-date math use the current bean and start date; nothing happens
     * while bean is null.
     */
    private void initEvent() {
        tvGetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"short_get_net");
                getOpenNetWork();
            }
        });
        tvReturnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"short_return_net");
                getReturnNetWork();
            }
        });
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }
            }
        });
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released; the view field is kept, so the next onCreateView reuses
        // the same view.
        unbinder.unbind();
    }
    /**
     * startTime is set from the bean here, but initTimeSelect replaces it right away with the
     * current clock time.
     */
    private void updateUi(ShortRentOnceBean bean) {
        startTime = bean.getStart_time();
        initTimeSelect(bean);
    }

    /**
     * Shows the progress dialog, which is dismissed on both success and error; on success the
     * network points are passed to the selection screen with selectFlag 1.
     */
    private void getOpenNetWork() {
        RequestGetShortRentOpenNet rentOpenNet = new RequestGetShortRentOpenNet();
        rentOpenNet.type = 3;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), rentOpenNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag = 1;
                Intent intent = new Intent(getActivity(), LongTimeSelectAddressActivity.class);
                intent.putExtra("list", arrayList);
                intent.putExtra("selectFlag", selectFlag);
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
     * Same flow as getOpenNetWork but with the return-network request and selectFlag 2.
     */
    private void getReturnNetWork() {
        RequestGetShortRentReturnNet rentReturnNet = new RequestGetShortRentReturnNet();
        rentReturnNet.type = 3;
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
     * Requests type 2 rent parameters for the current pick-up network id; called at start and
     * again whenever a new pick-up network is chosen.
     */
    private void getBookOrderInfo() {
        RequestGetLongShortRentParams mRequestGetLongShortRentParams = new RequestGetLongShortRentParams();
        mRequestGetLongShortRentParams.network_id = getNetWorkId;
        mRequestGetLongShortRentParams.type = 2;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), mRequestGetLongShortRentParams, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                JSONObject object = JSONObject.parseObject(response);
                int is_open_prompt = object.getInteger("is_open_prompt");
                // Any value other than 1 is treated as a closed network: bean is cleared, the car
                // list is emptied and the not-open panel is shown.
                if (is_open_prompt != 1){
                    bean = null;
                    list.clear();
                    if (mShortTimeListCarAdapter != null) {
                        mShortTimeListCarAdapter.notifyDataSetChanged();
                    }
                    llNoOpen.setVisibility(View.VISIBLE);
                    tvNoOpenDescribe.setVisibility(View.VISIBLE);
                } else {
                    llNoOpen.setVisibility(View.GONE);
                    // For shortFlag values other than 1 the open branch only hides the not-open
                    // panel and leaves bean and the list unchanged.
                    if (shortFlag == 1) {
                        String str = object.getString("prompt_rent");
                        bean = JSON.parseObject(str, ShortRentOnceBean.class);
                        if (bean != null) {
                            llTop.setVisibility(View.VISIBLE);
                            list.clear();
                            // Cars are added only when the nested list exists and is non-empty,
                            // but updateUi still runs so dates and count show even with no cars.
                            if (bean.getCar_list() != null && bean.getCar_list().getCars() != null && bean.getCar_list().getCars().size() > 0){
                                list.addAll(bean.getCar_list().getCars());}
                                updateUi(bean);
                        }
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
     * The start date and time come from splitting TimeTool.stampToTime(now) on a space. The end
     * date is TimeTool.plusDay(short_min_time), and the same time of day goes into both weekday
     * labels. The count shown is TimeTool.differentDays between the two formatted dates.
     */
    private void initTimeSelect(ShortRentOnceBean bean) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = TimeTool.stampToTime(System.currentTimeMillis());
        String beginDate = time.split(" ")[0];
        startTime = time.split(" ")[1];
        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time()));
        String weekdayStart = "(" + TimeTool.getWeekDay(beginDate) + ")" + startTime;
        String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
        tvStartDate.setText(beginDate);
        tvEndDate.setText(format.format(endDate));
        tvEndWeekday.setText(weekdayEnd);
        tvStartWeekday.setText(weekdayStart);
        int count = TimeTool.differentDays(beginDate, format.format(endDate));
        tvCount.setText(count + "天");
        // Reached only from the shortFlag 1 path in getBookOrderInfo, the only case in which the
        // adapter exists.
        mShortTimeListCarAdapter.setCount(count);

    }

    /**
     * Builds a three-level date/hour/minute picker from initLinkData. On selection, the first two
     * characters of the hour and minute labels give the time, for example "09" from a zero-padded
     * hour label. With flag 1 the start side is set and the end date is moved if the range falls
     * outside the limits. Otherwise the end side is set and the count is recomputed from the shown
     * start date.
     */
    private void initLinkOptionsPicker() {
        initLinkData(bean);
        pvLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String date = dateList.get(options1).getName().split(" ")[0];
                String hour = hourList.get(options1).get(options2).substring(0, 2);
                String min = minList.get(options1).get(options2).get(options3).substring(0, 2);
                String weekday = "(" + dateList.get(options1).getName().split(" ")[1] + ")" + hour + ":" + min;
                startTime = hour + ":" + min;
                if (flag == 1) {
                    tvStartDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                    tvStartWeekday.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                    String date2 = tvEndDate.getText().toString();
                    tvStartDate.setText(date);
                    tvStartWeekday.setText(weekday);
                    // When the new start is before the end, a span over 15 days moves the end to
                    // the maximum length and a span under 2 days moves it to the minimum. In both
                    // cases the end is offset by the start's distance from today, e.g. start 3
                    // days ahead with maximum 10 gives TimeTool.plusDay(13).
                    if (TimeTool.compareDate(date, date2)) {
                       int count = TimeTool.differentDays(date,date2);
                        if (count>15){
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                            int day = TimeTool.differentDays(currentDay, date);
                            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_max_time())+day);
                            String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                            tvEndWeekday.setText(weekdayEnd);
                            tvEndDate.setText(format.format(endDate));
                            tvCount.setText(bean.getShort_max_time() + "天");
                        }else if (count<2){
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                            int day = TimeTool.differentDays(currentDay, date);
                            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time())+day);
                            String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                            tvEndWeekday.setText(weekdayEnd);
                            tvEndDate.setText(format.format(endDate));
                            tvCount.setText(bean.getShort_min_time() + "天");
                        }else {
                            tvCount.setText(count+"天");
                        }
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                        int day = TimeTool.differentDays(currentDay, date);
                        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time())+day);
                        String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                        tvEndWeekday.setText(weekdayEnd);
                        tvEndDate.setText(format.format(endDate));
                        tvCount.setText(bean.getShort_min_time() + "天");
                    }
                } else {
                    // Picking an end date keeps the start and recomputes the count as
                    // TimeTool.differentDays from the shown start date to the chosen date.
                    String date2 = tvStartDate.getText().toString();
                   int count = TimeTool.differentDays(date2,date);
                    tvCount.setText(count+"天");
                    tvEndDate.setText(date);
                    tvEndWeekday.setText(weekday);
                }
            }
        }).setTitleText("取车时间")
                .setLineSpacingMultiplier(2.0f)
                .setSubmitText("确认")
                .setContentTextSize(15)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color))
                .build();
        pvLinkOptions.setPicker(dateList, hourList, minList);
    }

    /**
     * On confirm, all four date labels turn black, and the chosen label (for example 5 plus the
     * suffix) becomes the count shown and given to the adapter. The new end date is
     * TimeTool.plusDay(offset + count), where offset is the start date's distance from today; a
     * start one day ahead with 5 days gives TimeTool.plusDay(6).
     */
    private void initNoLinkOptionsPicker() {
        initNoLinkData(bean);
        pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvStartDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                tvStartWeekday.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                tvEndDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                tvEndWeekday.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                String dayCount = dayList.get(options1);
                tvCount.setText(dayCount);
                // The range U+4E00 to U+9FA5 covers CJK unified ideographs, so removing those
                // leaves only the digits for Integer.valueOf.
                String regex = "[\u4e00-\u9fa5]";
                Pattern pat = Pattern.compile(regex);
                String repickStr = pat.matcher(dayCount).replaceAll("");
                int count = Integer.valueOf(repickStr);
                mShortTimeListCarAdapter.setCount(count);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                String startDate = tvStartDate.getText().toString().trim();
                int day = TimeTool.differentDays(currentDay, startDate);
                Date endDate = TimeTool.plusDay(day+count);
                String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                tvEndWeekday.setText(weekdayEnd);
                tvEndDate.setText(format.format(endDate));
            }
        }).setTitleText("租车天数")
                .setSubmitText("确认")
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color))
                .build();
        pvNoLinkOptions.setPicker(dayList);
    }

    /**
     * Fills one label per day, both ends included: a minimum of 2 and a maximum of 5 give four
     * entries. A minimum above the maximum leaves the list empty, and non-numeric limits make
     * Integer.parseInt throw NumberFormatException.
     */
    private void initNoLinkData(ShortRentOnceBean bean) {
        dayList.clear();
        int minDay = Integer.parseInt(bean.getShort_min_time());
        int maxDay = Integer.parseInt(bean.getShort_max_time());
        for (int i = minDay; i <=maxDay; i++) {
            dayList.add(i + "天");
        }

    }

    /**
     * Builds the linked picker data. With flag 1 the dates run from TimeTool.plusDay(1) to
     * TimeTool.plusDay(long_day - 1); otherwise they form a window offset from the shown start
     * date, using the minimum and maximum rent lengths. Every date gets the same hours from the
     * start hour to the end hour, both included. The first hour offers only the start minute, the
     * last only the end minute, and the hours in between offer 00 and 30.
     */
    private void initLinkData(ShortRentOnceBean bean) {
        dateList.clear();
        hourList.clear();
        minList.clear();
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int endHour = Integer.valueOf(endTime.split(":")[0]);
        String startMin = startTime.split(":")[1];
        String endMin = endTime.split(":")[1];
        List<String> list1;
        if (flag == 1) {
            Date beginDate = TimeTool.plusDay(1);
            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getLong_day())-1);
            list1= TimeTool.findDates(beginDate,endDate);
        } else {
            String startDate = tvStartDate.getText().toString();
            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
            // One is subtracted from the start date's offset so the window bounds computed from
            // the minimum and maximum lengths land one day earlier.
            int day = TimeTool.differentDays(currentDay, startDate) - 1;
            Date beginDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time())+day);
            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_max_time())+day-1);
            list1= TimeTool.findDates(beginDate,endDate);

        }
        for (int i = 0; i < list1.size(); i++) {
            String weekday = TimeTool.getWeekDay(list1.get(i));
            YearBean yearBean = new YearBean();
            yearBean.setName(list1.get(i) + " " + weekday);
            dateList.add(yearBean);
        }
        for (int i = 0; i < dateList.size(); i++) {
            ArrayList<String> list2 = new ArrayList<>();
            // Hours below 10 get a leading zero so each label begins with exactly two digits,
            // which the picker callback reads with substring(0, 2).
            for (int k = startHour; k <= endHour; k++) {
                if (k < 10) {
                    list2.add("0" + k + "点");
                } else {
                    list2.add(k + "点");
                }

            }
            hourList.add(list2);
        }
        for (int i = 0; i < hourList.size(); i++) {
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            for (int k = 0; k < hourList.get(i).size(); k++) {
                ArrayList<String> list2 = new ArrayList<>();
                // For open hours "08:30" to "20:00" this gives 13 hour entries: the first offers
                // "30", the last "00", and the 11 between offer both. If both times share one
                // hour, that single entry takes only the start minute.
                if (k == 0) {
                    list2.add(startMin + "分");
                } else if (k == hourList.get(i).size() - 1) {
                    list2.add(endMin + "分");
                } else {
                    list2.add("00分");
                    list2.add("30分");
                }
                lists.add(list2);
            }
            minList.add(lists);
        }
        Log.d("length:", "dateLength:" + dateList.size() + "hourLength:" + hourList.size() + "minLength:" + minList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (selectFlag == 1) {
                mPoint = data.getParcelableExtra("bean");
                tvGetName.setText(mPoint.getName());
                tvGetName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                getNetWorkId = mPoint.getNetworkId();
                getNetName = mPoint.getName();
                getBookOrderInfo();
            } else {
                mPoint = data.getParcelableExtra("bean");
                tvReturnName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                tvReturnName.setText(mPoint.getName());
                returnNetWorkId = mPoint.getNetworkId();
                returnNetName = mPoint.getName();
            }
        }
    }
    /**
     * Fetches the user's money info, then builds the booking screen's extras. The day count is
     * read back from tvCount by stripping CJK characters. With rentCarPay 100, sdew "20.0" and 3
     * days, the extras are rentCarPay "300.0", sdew "60.0", sdew_per "20.0" and totalPay "360.0".
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                String regex = "[\u4e00-\u9fa5]";
                Pattern pat = Pattern.compile(regex);
                String repickStr = pat.matcher(tvCount.getText().toString()).replaceAll("");
                int count = Integer.valueOf(repickStr);
                rentCarPayTotal =  rentCarPay * Double.valueOf(count);
              // The pickup moment is the shown start date plus the current startTime, joined by a
              // space.
              takeDate =tvStartDate.getText().toString()+" "+startTime;
                Intent intent = new Intent(getActivity(), BookCarActivity.class);
                intent.putExtra("money", mUserMoneyBean);
                intent.putExtra("carGenreId",carGenreId);
                intent.putExtra("time", count);
                intent.putExtra("takeDate", takeDate);
                intent.putExtra("getNetWorkId", getNetWorkId);
                intent.putExtra("returnNetWorkId", returnNetWorkId);
                intent.putExtra("getNetName", getNetName);
                intent.putExtra("rentCarPay", String.valueOf(rentCarPayTotal));
                intent.putExtra("sdew", String.valueOf(Double.valueOf(sdew) * count));
                intent.putExtra("sdew_per", String.valueOf(Double.valueOf(sdew)));
                // Reads bean inside the callback, so bean must still be non-null when the money
                // response arrives.
                intent.putExtra("charge_tip", bean.getCharging_tips());
                intent.putExtra("charging_deposit", bean.getCharging_deposit());
                // The short-rent flow always passes isCharge 0 and tags the source with whereFrom
                // so the booking screen can tell where it was opened from.
                intent.putExtra("isCharge", 0);
                intent.putExtra("totalPay", String.valueOf(Double.valueOf(rentCarPayTotal) + Double.valueOf(sdew) * Double.valueOf(count)));
                intent.putExtra("perDayPay", perDayPay);
                intent.putExtra("topPay", topPay);
                intent.putExtra("carId",carId);
                intent.putExtra("whereFrom", "shortRentOnce");
                startActivity(intent);
            }
        };
        // The progress dialog shown above is dismissed on both paths: in onResponse before
        // parsing, and in putError on failure.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
