/*
 * Shows the short-rent booking confirmation screen: pick-up and return network names, start and
 * end dates with weekday and time labels, a rental day count, and the list of car genres for the
 * pick-up network. Network ids and names come in through the arguments set by newInstance;
 * initData then builds the car adapter, requests the rent parameters into `bean`, and wires the
 * click handlers. The date and day-count pickers are rebuilt from `bean` on each click and write
 * their results straight into the TextViews. Those TextViews then serve as shared state: the
 * pickers and getMoney read the start date, end date and day count back from their text. Choosing
 * a car fetches the user's money info and starts BookCarActivity with totals computed from the day
 * count.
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
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BookCarActivity;
import com.xm.sunxingzheapp.activity.LongTimeSelectAddressActivity;
import com.xm.sunxingzheapp.adapter.ShortRentBookListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongShortRentParams;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentOpenNet;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentReturnNet;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.TimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ShortTimeRentCarBookConfirmFragment extends BaseFragment {

    /**
     * Used for both the pick-up and the return network screens; onActivityResult ignores the
     * request code and tells the two apart with selectFlag instead.
     */
    private static final int REQUEST_CODE = 10001;

    /**
     * Read by initLinkData and by the start-time picker's callback to choose how dates are built
     * and applied; the start-time click sets it to 1 before the picker is built.
     */
    private int flag;

    @BindView(R.id.tv_get_name)
    TextView tvGetName;
    @BindView(R.id.tv_return_name)
    TextView tvReturnName;
    @BindView(R.id.tv_end_weekday)
    TextView tvEndWeekday;
    @BindView(R.id.tv_start_weekday)
    TextView tvStartWeekday;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView, after
     * which the bound views are null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Day-count labels such as "3天" for the single-level rental-length picker, refilled by
     * initNoLinkData from the minimum through the maximum day count.
     */
    private ArrayList<String> dayList;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_no_open)
    LinearLayout llNoOpen;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Parsed short_rent section of the parameters response. It is null before the response arrives
     * and after a response with is_open_short other than 1; the time pickers open only while it is
     * non-null.
     */
    private ResponseGetLongShortRentParams bean;
    ShortRentBookListCarAdapter mShortTimeListCarAdapter;
    /**
     * Backing list handed to the adapter once in initCarList; it is cleared and refilled in place
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> list;
    /**
     * Three parallel picker levels: dateList[i] is a day, hourList[i][j] an hour label on that
     * day, and minList[i][j][k] a minute label for that hour.
     */
    private ArrayList<YearBean> dateList;
    private ArrayList<ArrayList<String>> hourList;
    private ArrayList<ArrayList<ArrayList<String>>> minList;
    private OptionsPickerView pvLinkOptions, pvNoLinkOptions;

    //选择的传回来的名称和网点id
    private String getNetName;
    private int getNetWorkId;
    private String returnNetName;
    private int returnNetWorkId;
    private String carId;
    /**
     * Per-day amount taken from the selected genre's short_rent_day_top_money; getMoney multiplies
     * it by the day count.
     */
    private double rentCarPay;
    /**
     * Per-day amount kept as text and parsed with Double.valueOf in getMoney, where it is also
     * multiplied by the day count.
     */
    private String sdew;
    private String perDayPay;
    private String topPay;//封顶金额
    private double rentCarPayTotal;//租车总金额
    private String takeDate;//取车时间
    private int selectFlag;//选择的是取车地点（flag=1）还是还车地点(flag=2)
    /**
     * Reused for both the pick-up and the return network lists; it is cleared before each fill and
     * sent as the "list" extra.
     */
    private ArrayList<ClusterItem> arrayList;
    private ResponseAllNetworkCoords.Point mPoint;
    public static final String TAG = ShortRentCarFragment.class.getSimpleName();

    private int carGenreId;

    /**
     * Time of day in "HH:mm" form. It starts from the bean's start_time in updateUi, is replaced
     * by the start-time picker, and is appended to the end weekday label and to takeDate.
     */
    private String startTime;
    private int shortFlag;

    /**
     * Kept across view recreation so onCreateView can reuse the inflated layout instead of
     * inflating it again.
     */
    protected View view;

    /**
     * Note the argument order: shortFlag sits between the return network name and the return
     * network id.
     */
    public static ShortTimeRentCarBookConfirmFragment newInstance(String getWorkNetName, int getWorkNetId, String retrunWorkNetName, int shortFlag, int returnWorkNetId) {
        Bundle args = new Bundle();
        args.putInt("getNetWorkId", getWorkNetId);
        args.putInt("returnNetWorkId", returnWorkNetId);
        args.putString("getNetName", getWorkNetName);
        args.putString("returnNetName", retrunWorkNetName);
        args.putInt("shortFlag", shortFlag);
        ShortTimeRentCarBookConfirmFragment fragment = new ShortTimeRentCarBookConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A reused view may still be attached to its previous container; Android allows only one
        // parent per view, so it is detached before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_short_time_rent_car_confirm, container, false);
        }
        // Binding runs on every call, including when the view is reused, so the fields point into
        // the returned view.
        unbinder = ButterKnife.bind(this, view);
        // With lazy loading enabled in BaseFragment, data loads here only if the fragment is
        // already visible.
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
        // Arguments are read again on each call. The lists are recreated before initCarList so
        // that the new adapter wraps the fresh list.
        arrayList = new ArrayList<>();
        getNetName = this.getArguments().getString("getNetName");
        getNetWorkId = this.getArguments().getInt("getNetWorkId");
        returnNetName = this.getArguments().getString("returnNetName");
        returnNetWorkId = this.getArguments().getInt("returnNetWorkId");
        shortFlag = this.getArguments().getInt("shortFlag");
        tvGetName.setText(getNetName);
        tvReturnName.setText(returnNetName);
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        dayList = new ArrayList<>();
        list = new ArrayList<>();
        // Order matters: the adapter must exist before getBookOrderInfo's response notifies it,
        // and initTimeSelect uses it too.
        initCarList();
        getBookOrderInfo();
        initEvent();
    }

    /**
     * Sets up a vertical, non-paging car list. Picking an item copies that genre's prices and id
     * into fields and then calls getMoney, which uses them.
     */
    private void initCarList() {
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mShortTimeListCarAdapter = new ShortRentBookListCarAdapter(list, R.layout.item_car_book_info);
        recyclerView.setLayoutManager(mLayoutManager2);
        mShortTimeListCarAdapter.setNoDataText("暂无可选车型哦~").setNoDataImg(R.mipmap.com_img_nothing);
        mShortTimeListCarAdapter.setViewOnClickEvent(new ShortRentBookListCarAdapter.ViewOnClickEvent() {
            @Override
            public void selectCar(ResponseGetLongShortRentParams.CarGenreListBean genreListBean, int position) {
                // Double.parseDouble throws if the genre's day-top amount is missing or not
                // numeric.
                rentCarPay = Double.parseDouble(genreListBean.getShort_rent_day_top_money());
                sdew = String.valueOf(genreListBean.getSdew());
                perDayPay = String.valueOf(genreListBean.getShort_rent_wai_money());
                topPay = String.valueOf(genreListBean.getShort_rent_wai_top_money());
                carGenreId = genreListBean.getCar_genre_id();
                getMoney();
            }

            @Override
            public void redCarWallet() {

            }

            @Override
            public void goThere(ResponseGetLongShortRentParams.CarGenreListBean carGenreListBean) {

            }

        });
        recyclerView.setAdapter(mShortTimeListCarAdapter);
        // The full list arrives in one response, so load-more and pull-to-refresh are switched
        // off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }


    /**
     * Tapping a network name opens the matching network list. The start-time row opens the
     * three-level time picker. Both the end-time row and the day count open the day-count picker,
     * so the end date is always derived from a count and never picked directly.
     */
    private void initEvent() {
        tvGetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOpenNetWork();
            }
        });
        tvReturnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReturnNetWork();
            }
        });
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;//是否取车(flag =1 是，flag=2 否)
                // The picker is rebuilt on every tap, so its options follow the current bean and
                // the current start date.
                if (bean != null) {
                    initLinkOptionsPicker();
                    pvLinkOptions.show();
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
        // Once unbound, the view fields are null; getBookOrderInfo's callback checks llNoOpen for
        // this reason.
        unbinder.unbind();
    }

    /**
     * Resets startTime to the network's configured start time before refilling the default dates,
     * so later labels and takeDate use it.
     */
    private void updateUi(ResponseGetLongShortRentParams bean) {
        startTime = bean.getStart_time();
        initTimeSelect(bean);
    }

    /**
     * Fetches the pick-up networks (request type 2). The response's points replace arrayList, and
     * selectFlag is set to 1 before the list screen starts, so onActivityResult writes the choice
     * into the pick-up fields.
     */
    private void getOpenNetWork() {
        RequestGetShortRentOpenNet rentOpenNet = new RequestGetShortRentOpenNet();
        rentOpenNet.type = 2;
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
     * Same flow as getOpenNetWork with the return-network request, but it sets selectFlag to 2 so
     * the result fills the return fields.
     */
    private void getReturnNetWork() {
        RequestGetShortRentReturnNet rentReturnNet = new RequestGetShortRentReturnNet();
        rentReturnNet.type = 2;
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
     * Loads the short-rent parameters for getNetWorkId. It runs from initData and again whenever a
     * new pick-up network is chosen; a new return network does not reload.
     */
    private void getBookOrderInfo() {
        RequestGetLongShortRentParams mRequestGetLongShortRentParams = new RequestGetLongShortRentParams();
        mRequestGetLongShortRentParams.network_id = getNetWorkId;
        mRequestGetLongShortRentParams.type = 2;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), mRequestGetLongShortRentParams,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // The response may arrive after onDestroyView has unbound the views;
                        // llNoOpen serves as the probe, and the callback stops there to avoid
                        // touching null views.
                        if (llNoOpen == null) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(response);
                        // is_open_short must be present, because a missing key unboxes null and
                        // throws. Any value other than 1 shows the not-open panel and clears bean
                        // and the car list.
                        if (object.getInteger("is_open_short") != 1) {
                            llNoOpen.setVisibility(View.VISIBLE);
                            bean = null;
                            list.clear();
                            mShortTimeListCarAdapter.notifyDataSetChanged();
                        } else {
                            llNoOpen.setVisibility(View.GONE);
                            String str = object.getString("short_rent");
                            bean = JSON.parseObject(str, ResponseGetLongShortRentParams.class);
                            // If short_rent is absent or does not parse, bean stays null and the
                            // list, top bar and dates are left as they were.
                            if (bean != null) {
                                llTop.setVisibility(View.VISIBLE);
                                list.clear();
                                // The genre list is optional; the adapter is notified even when it
                                // stays empty, so it can show its no-data text.
                                if (bean.getCar_genre_list() != null && bean.getCar_genre_list().size() > 0) {
                                    list.addAll(bean.getCar_genre_list());
                                }
                                mShortTimeListCarAdapter.notifyDataSetChanged();
                                updateUi(bean);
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
     * Default range: start at plusDay(1) and end at plusDay(short_min_time + 1). With
     * short_min_time "3", the arguments are 1 and 4, and the count comes from differentDays on the
     * two formatted dates. Both weekday labels append the bean's start time.
     */
    private void initTimeSelect(ResponseGetLongShortRentParams bean) {
        //默认读取推荐时长
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = TimeTool.plusDay(1);
        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time()) + 1);
        tvStartDate.setText(format.format(beginDate));
        tvEndDate.setText(format.format(endDate));
        String weekdayStart = "(" + TimeTool.getWeekDay(format.format(beginDate)) + ")" + bean.getStart_time();
        String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + bean.getStart_time();
        tvEndWeekday.setText(weekdayEnd);
        tvStartWeekday.setText(weekdayStart);
        int count = TimeTool.differentDays(format.format(beginDate), format.format(endDate));
        tvCount.setText(count + "天");
        mShortTimeListCarAdapter.setCount(count);
    }

    //短租取车时间
    private void initLinkOptionsPicker() {
        // Option data is regenerated first because setPicker below needs the three lists filled
        // for the current flag and start date.
        initLinkData(bean);
        pvLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String date = dateList.get(options1).getName().split(" ")[0];
                // Hour labels look like "08点", so the first two characters give "08"; minute
                // labels such as "30分" give "30" the same way.
                String hour = hourList.get(options1).get(options2).substring(0, 2);//时
                String min = minList.get(options1).get(options2).get(options3).substring(0, 2);//分
                // Day labels are built as "yyyy-MM-dd weekday" in initLinkData, so index 0 of the
                // split is the date and index 1 is the weekday.
                String weekday = "(" + dateList.get(options1).getName().split(" ")[1] + ")" + hour + ":" + min;
                startTime = hour + ":" + min;
                int minDay = Integer.parseInt(bean.getShort_min_time());
                int maxDay = Integer.parseInt(bean.getShort_max_time());
                if (flag == 1) {
                    //取车时间
                    tvStartDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                    tvStartWeekday.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text_color));
                    // The current end date is read back from its TextView, so the text shown there
                    // is the state the new start date is checked against.
                    String date2 = tvEndDate.getText().toString();
                    tvStartDate.setText(date);
                    tvStartWeekday.setText(weekday);
                    // When compareDate accepts the pair, the gap to the existing end date is
                    // clamped into [minDay, maxDay]. For example, with min 2 and max 7, a gap of
                    // 10 moves the end date and shows "7天", a gap of 1 moves it and shows "2天",
                    // and a gap of 5 keeps the end date and updates only its time label.
                    if (TimeTool.compareDate(date, date2)) {
                        //改了取车日期,相差天数
                        int count = TimeTool.differentDays(date, date2);
                        if (count > maxDay) {
                            //相差天数大于最大的天数
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                            // The offset of the new start from today is added to the day limit,
                            // which puts the end date the maximum number of days after the new
                            // start.
                            int day = TimeTool.differentDays(currentDay, date);
                            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_max_time()) + day);
                            String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                            tvEndWeekday.setText(weekdayEnd);
                            tvEndDate.setText(format.format(endDate));
                            tvCount.setText(bean.getShort_max_time() + "天");
                            mShortTimeListCarAdapter.setCount(Integer.parseInt(bean.getShort_max_time()));
                        } else if (count < minDay) {
                            //相差天数小于最小天数
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                            int day = TimeTool.differentDays(currentDay, date);
                            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time()) + day);
                            String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                            tvEndWeekday.setText(weekdayEnd);
                            tvEndDate.setText(format.format(endDate));
                            tvCount.setText(bean.getShort_min_time() + "天");
                            mShortTimeListCarAdapter.setCount(Integer.parseInt(bean.getShort_min_time()));
                        } else {
                            //相差天数介于两着之间
                            tvEndWeekday.setText("(" + TimeTool.getWeekDay(date2) + ")" + startTime);
                            tvCount.setText(count + "天");
                            mShortTimeListCarAdapter.setCount(count);
                        }
                    } else {
                        // When compareDate rejects the pair, the end date is reset to the minimum
                        // number of days after the new start, and the count shows that minimum.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                        int day = TimeTool.differentDays(currentDay, date);
                        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time()) + day);
                        String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                        tvEndWeekday.setText(weekdayEnd);
                        tvEndDate.setText(format.format(endDate));
                        tvCount.setText(bean.getShort_min_time() + "天");
                        mShortTimeListCarAdapter.setCount(Integer.parseInt(bean.getShort_min_time()));
                    }
                } else {
                    //还车时间
                    String date2 = tvStartDate.getText().toString();
                    int count = TimeTool.differentDays(date2, date);
                    tvCount.setText(count + "天");
                    mShortTimeListCarAdapter.setCount(count);
                    tvEndDate.setText(date);
                    tvEndWeekday.setText(weekday);
                }
            }
        })
                .setTitleText("取车时间")
                .setLineSpacingMultiplier(2f)
                .setSubmitText("确认")
                .setContentTextSize(15)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color))
                .build();
        // The three lists must stay index-aligned: every date in dateList needs a matching entry
        // in hourList and in minList.
        pvLinkOptions.setPicker(dateList, hourList, minList);
    }

    //短租租期选择器
    private void initNoLinkOptionsPicker() {
        // Builds the rental-length picker. The chosen count sets the count label and the adapter's
        // count, and the end date is recomputed from the start date shown on screen.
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
                String regex = "[\u4e00-\u9fa5]";
                Pattern pat = Pattern.compile(regex);
                // The regex removes CJK ideographs from the label, so "5天" becomes "5" before
                // Integer.valueOf parses it.
                String repickStr = pat.matcher(dayCount).replaceAll("");
                int count = Integer.valueOf(repickStr);
                mShortTimeListCarAdapter.setCount(count);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
                String startDate = tvStartDate.getText().toString().trim();
                // The offset from today to the start date is added to the count. For example, a
                // start two days from today with a count of 5 gives plusDay(7).
                int day = TimeTool.differentDays(currentDay, startDate);
                Date endDate = TimeTool.plusDay(count + day);
                // startTime is appended so the end time shows the same time of day as pick-up.
                String weekdayEnd = "(" + TimeTool.getWeekDay(format.format(endDate)) + ")" + startTime;
                tvEndWeekday.setText(weekdayEnd);
                tvEndDate.setText(format.format(endDate));
            }
        })
                .setTitleText("租车天数")
                .setSubmitText("确认")
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.orange_text_color))
                .build();
        pvNoLinkOptions.setPicker(dayList);
    }

    /**
     * Labels run from min to max inclusive. Min 2 and max 4 give "2天", "3天" and "4天"; if min is
     * greater than max, the list stays empty.
     */
    private void initNoLinkData(ResponseGetLongShortRentParams bean) {
        dayList.clear();
        int minDay = Integer.parseInt(bean.getShort_min_time());
        int maxDay = Integer.parseInt(bean.getShort_max_time());
        for (int i = minDay; i <= maxDay; i++) {
            dayList.add(i + "天");
        }
    }


    /**
     * Builds the three picker levels from the bean. Each level is cleared first, because the
     * picker is rebuilt on every tap and stale entries would break the index alignment.
     */
    private void initLinkData(ResponseGetLongShortRentParams bean) {
        dateList.clear();
        hourList.clear();
        minList.clear();
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        // start_time and end_time must both contain ':', or the split indexing and Integer.valueOf
        // throw.
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int endHour = Integer.valueOf(endTime.split(":")[0]);
        String startMin = startTime.split(":")[1];
        String endMin = endTime.split(":")[1];
        List<String> list;
        if (flag == 1) {
            // With flag 1, the days offered run from plusDay(1) to plusDay(long_day - 1), listed
            // by TimeTool.findDates.
            Date beginDate = TimeTool.plusDay(1);
            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getLong_day()) - 1);
            list = TimeTool.findDates(beginDate, endDate);
        } else {
            String startDate = tvStartDate.getText().toString();
            String currentDay = TimeTool.stampToDate(System.currentTimeMillis());
            int day = TimeTool.differentDays(currentDay, startDate) - 1;
            Date beginDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_min_time()) + day);
            Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getShort_max_time()) + day - 1);
            list = TimeTool.findDates(beginDate, endDate);
        }
        //获取所有日期
        for (int i = 0; i < list.size(); i++) {
            String weekday = TimeTool.getWeekDay(list.get(i));
            YearBean yearBean = new YearBean();
            yearBean.setName(list.get(i) + " " + weekday);
            dateList.add(yearBean);
        }
        //循环所有日期得到所有小时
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
        //循环所有所有小时得到对应分钟
        for (int i = 0; i < hourList.size(); i++) {
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            for (int k = 0; k < hourList.get(i).size(); k++) {
                ArrayList<String> list1 = new ArrayList<>();
                if (k == 0) {
                    //第一个
                    list1.add(startMin + "分");
                } else if (k == hourList.get(i).size() - 1) {
                    //最后一个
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

    /**
     * The returned Parcelable "bean" is a network point. A new pick-up network reloads the
     * parameters, which resets the car list and the default dates; a new return network only
     * updates its name, id and text colour.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // selectFlag was set just before the list screen was launched, so it identifies which
            // field this result belongs to.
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
     * Fetches the user's money info, then opens BookCarActivity with prices scaled by the day
     * count parsed from tvCount. For example, with "3天", rentCarPay 100 and sdew "20", rentCarPay
     * is "300.0", sdew is "60.0" and totalPay is "360.0".
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String r) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(r, ResponseUserMoney.class);
                //获取租车时间
                String regex = "[\u4e00-\u9fa5]";
                Pattern pat = Pattern.compile(regex);
                // The count is taken from the label text, so whatever the last picker or default
                // wrote there decides the price.
                String repickStr = pat.matcher(tvCount.getText().toString()).replaceAll("");
                int count = Integer.valueOf(repickStr);
                //计算总价
                rentCarPayTotal = rentCarPay * Double.valueOf(count);
                // Joins the shown start date with startTime into "yyyy-MM-dd HH:mm".
                takeDate = tvStartDate.getText().toString() + " " + startTime;
                Intent intent = new Intent(getActivity(), BookCarActivity.class);
                intent.putExtra("money", mUserMoneyBean);
                intent.putExtra("carGenreId", carGenreId);
                intent.putExtra("time", count);
                intent.putExtra("takeDate", takeDate);
                intent.putExtra("getNetWorkId", getNetWorkId);
                intent.putExtra("returnNetWorkId", returnNetWorkId);
                intent.putExtra("getNetName", getNetName);
                intent.putExtra("rentCarPay", String.valueOf(rentCarPayTotal));
                intent.putExtra("sdew", String.valueOf(Double.valueOf(sdew) * count));
                intent.putExtra("sdew_per", String.valueOf(Double.valueOf(sdew)));
                // bean is dereferenced here, so it must still be set when the money response
                // arrives.
                intent.putExtra("charge_tip", bean.getCharging_tips());
                intent.putExtra("charging_deposit", bean.getCharging_deposit());
                intent.putExtra("totalPay", String.valueOf(rentCarPayTotal + Double.valueOf(sdew) * Double.valueOf(count)));
                intent.putExtra("perDayPay", perDayPay);
                intent.putExtra("topPay", topPay);
                intent.putExtra("carId", carId);
                intent.putExtra("whereFrom", "shortRent");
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
}
