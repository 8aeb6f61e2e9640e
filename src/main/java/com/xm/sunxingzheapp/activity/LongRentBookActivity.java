/*
 * Runs a long-term rental booking screen that shows the pickup and return networks, the pickup
 * time, the lease length in months, the expiry time and a list of car types. initView reads the
 * starting values from the launching Intent; initData builds the car list and requests the pickup
 * network's rental parameters, whose response fills the list and, through initTimeSelect, settles
 * takeDate, takeTime and the expiry text. Choosing a network, a lease length or a pickup time
 * updates the shared fields count, takeDate, takeTime and the network ids, then redraws the expiry
 * line. Choosing a new pickup network sets isChangeNet and reloads the parameters. Selecting a car
 * fetches the user's money info and hands all the gathered fields to BookCarActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.LongRentBookListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetLongShortRentParams;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentOpenNet;
import com.xm.sunxingzheapp.request.bean.RequestGetShortRentReturnNet;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.CustomItemTextBean;
import com.xm.sunxingzheapp.response.bean.LongRentTimeRuleBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetLongShortRentParams;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LongRentBookActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.tv_address_get)
    TextView tvAddressGet;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_address_return)
    TextView tvAddressReturn;
    @BindView(R.id.ll_rent_time)
    LinearLayout llRentTime;
    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * The adapter is given this same ArrayList instance in initCarList, so each parameters
     * response clears and refills it rather than replacing it.
     */
    private ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> list;
    private ArrayList<ResponseGetLongShortRentParams.CarGenreListBean> localImages;
    /**
     * Holds the network points from the latest pickup or return network request; the list is sent
     * as the "list" extra to the address page.
     */
    private ArrayList<ClusterItem> arrayList;
    /**
     * The three picker lists run in parallel: hourList.get(i) and minList.get(i) hold the choices
     * for dateList.get(i), and minList.get(i).get(k) holds the minutes for hour k of that date.
     */
    private ArrayList<YearBean> dateList;//日期选择器的数据
    private ArrayList<ArrayList<String>> hourList;//小时选择器的数据
    private ArrayList<ArrayList<ArrayList<String>>> minList;//分钟选择器的数据
    private OptionsPickerView pvNoLinkOptions;
    LongRentBookListCarAdapter mShortTimeListCarAdapter;
    /**
     * Holds the latest parsed parameters response. It stays null until the first response arrives,
     * and while it is null the pickup-time and lease rows ignore taps.
     */
    private ResponseGetLongShortRentParams bean;
    /*
      网点id
    */
    private int getNetWorkId = -1;
    private int returnNetWorkId = -1;
    /*
     网点名称
     */
    private String getNetName;
    private String returnNetName;
    /*
     当前页面
     */
    private int currentPage;
    /**
     * 用车月数
     */
    private int count;
    /**
     * 取车日期时间
     */
    private String takeDate;
    /**
     * takeDate holds "yyyy-MM-dd HH:mm" once initTimeSelect or the picker has run, and takeTime
     * holds only its "HH:mm" part.
     */
    private String takeTime;
    /**
     * 车型id
     */
    private int carGenreId;
    private boolean isChargeNeed = true;
    private ResponseAllNetworkCoords.Point mPoint;
    private int selectFlag;//1表示选取的取车地点，2表示选取的还车地点
    /**
     * REQUEST_CODE is used for both network pages and REQUEST_CODE1 for the lease page; selectFlag
     * tells the two network results apart.
     */
    private static final int REQUEST_CODE = 10000;
    private static final int REQUEST_CODE1 = 1111;
    /**
     * These are filled by selectCar from the tapped car type and are read again in getMoney when
     * the booking page is opened.
     */
    private String rentCarPay;
    private String carDeposit;
    private String sdew;
    private String perDayPay;
    private String  topPay;
    /**
     * Comes from the launching Intent and is passed on unchanged to the lease page.
     */
    private LongRentTimeRuleBean timeBean;
    /**
     * Set to true after the user picks a pickup network. Nothing in this class sets it back to
     * false, so every later parameters response resets the lease to one month and shows the
     * default pickup time.
     */
    private boolean isChangeNet=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_book);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("下单");
        localImages = new ArrayList<>();
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        arrayList = new ArrayList<>();
        list = new ArrayList<>();
        // A missing extra leaves the id at -1, and that value is sent as network_id in the first
        // parameters request.
        getNetWorkId = getIntent().getIntExtra("getNetWorkId", -1);
        getNetName = getIntent().getStringExtra("getNetName");
        returnNetName = getIntent().getStringExtra("returnNetName");
        returnNetWorkId = getIntent().getIntExtra("returnNetWorkId", -1);
        // The "takeTime" extra is shown as it arrives; initTimeSelect later keeps only its first
        // two space-separated parts.
        takeDate = getIntent().getStringExtra("takeTime");
        count = getIntent().getIntExtra("count", 1);
        //携带时间规则
        timeBean = getIntent().getParcelableExtra("bean");

        tvAddressGet.setText(getNetName);
        tvAddressReturn.setText(returnNetName);
        tvLease.setText(count + "个月");
        tvTime.setText(takeDate);

    }

    @Override
    public void initData() {
        initCarList();
        getBookOrderInfo();
    }

    @Override
    public void initEvent() {

        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "long_get_time");
                // The picker data is built from bean's start_time, end_time and long_day, so the
                // picker can only be opened after the parameters have loaded.
                if (bean != null) {
                    // The picker is rebuilt on each tap, so it always reflects the most recent
                    // bean.
                    initNoLinkOptionsPicker();
                    pvNoLinkOptions.show();
                }
            }
        });

        llRentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "long_rent_time");
                if (bean != null) {
                    Intent intent = new Intent(LongRentBookActivity.this, UseTimeActivityCopy.class);
                    intent.putExtra("bean",timeBean);
                    // The lease page answers with result code 6, which onActivityResult handles
                    // before the RESULT_OK branch.
                    startActivityForResult(intent, REQUEST_CODE1);
                }
            }
        });
        llGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "long_get_net");
                // The network list is fetched fresh on each tap, and the address page opens only
                // after the response arrives.
                getOpenNetWork();
            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "long_return_net");
                getReturnNetWork();
            }
        });
    }

    private void initCarList() {
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mShortTimeListCarAdapter = new LongRentBookListCarAdapter(list, R.layout.item_car_book_info);
        recyclerView.setLayoutManager(mLayoutManager2);
        mShortTimeListCarAdapter.setNoDataText("暂无可选车型哦~")
                .setNoDataImg(R.mipmap.com_img_nothing);
        mShortTimeListCarAdapter.setViewOnClickEvent(new LongRentBookListCarAdapter.ViewOnClickEvent() {
            @Override
            public void redCarWallet() {

            }

            @Override
            public void goThere(ResponseGetLongShortRentParams.CarGenreListBean bean) {

            }

            @Override
            public void selectCar(ResponseGetLongShortRentParams.CarGenreListBean bean, int position) {
                // Price arrays are keyed by the month count as a string, so a three-month lease
                // reads key "3". The prices match the count at the moment of the tap.
                rentCarPay = StringTools.getPriceFormat(bean.getRentcar_money_array().getDouble("" + LongRentBookActivity.this.count).doubleValue());
                carDeposit = StringTools.getPriceFormat(bean.getDeposit_money_array().getDouble("" + LongRentBookActivity.this.count).doubleValue());
                carGenreId = bean.getCar_genre_id();
                sdew=bean.getSdew();
                perDayPay=bean.getLong_rent_wai_money();
                topPay=bean.getLong_rent_wai_top_money();

                // The booking page opens from getMoney's response, using the fields set just
                // above.
                getMoney();

            }
        });
        recyclerView.setAdapter(mShortTimeListCarAdapter);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }

    /**
     * Runs after every successful parameters response. With a passed value "D 09:00 (W)", split
     * gives three parts, so takeDate becomes "D 09:00" and takeTime "09:00". With no extra, or
     * after a network change, both fall back to tomorrow at the network's start_time.
     */
    private void initTimeSelect(final ResponseGetLongShortRentParams bean) {
        //获取当前日期的下一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = TimeTool.plusDay(1);
        String weekday = "(" + TimeTool.getWeekDay(format.format(beginDate)) + ")";
        // This formatted string is written to tvTime only in the isChangeNet branch.
        String time = format.format(beginDate) + " " + bean.getStart_time() + " " + weekday;
        // takeDate and takeTime are reset to tomorrow at the network's start time, unless the
        // "takeTime" extra read in initView is present and the pickup network has not changed.
        String[] passed = takeDate == null ? new String[0] : takeDate.split(" ");
        boolean keepPassed = !isChangeNet && passed.length >= 2;
        if (keepPassed) {
            takeDate = passed[0] + " " + passed[1];
            takeTime = passed[1];
        } else {
            takeDate = format.format(beginDate) + " " + bean.getStart_time();
            takeTime = bean.getStart_time();
        }
        // The expiry date is takeDate plus count months, worked out by TimeTool.plusMouth.
        String returnDate = TimeTool.plusMouth(count, takeDate);
        String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
        // After a network change all three rows are rewritten with a one-month lease. If the
        // passed time was kept, only the expiry row is written. In any other case the rows keep
        // their current text.
        if (isChangeNet) {
            count = 1;
            //租期重置后重新计算到期时间
            returnDate = TimeTool.plusMouth(count, takeDate);
            weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
            //取车时间
            tvTime.setText(time);
            //租期
            tvLease.setText(count + "个月");
            //归还时间
            tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " " + weekdayReturn);
        } else if (keepPassed) {
            tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " " + weekdayReturn);
        }
        //更新列表的租期月数
        mShortTimeListCarAdapter.setCount(count);
    }

    /**
     * Each call builds a new three-level picker whose levels are not linked, with date, hour and
     * minute chosen separately.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        initNoLinkData(bean);
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Date names have the form "yyyy-MM-dd weekday", so the first split part is the
                // date and the second is the weekday.
                String date = dateList.get(options1).getName().split(" ")[0];
                // Hour labels are two digits followed by "点", and minute labels two digits
                // followed by "分". Choosing "09点" and "30分" therefore gives takeTime "09:30".
                String hour = hourList.get(options1).get(options2).substring(0, 2);
                String min = minList.get(options1).get(options2).get(options3).substring(0, 2);
                String time = date + " " + hour + ":" + min + " (" + dateList.get(options1).getName().split(" ")[1] + ")";
                takeDate = date + " " + hour + ":" + min;
                takeTime =hour + ":" + min;
                //取车时间
                tvTime.setText(time);
                // The expiry is recomputed with the current month count whenever a new pickup time
                // is confirmed.
                String returnDate = TimeTool.plusMouth(LongRentBookActivity.this.count, takeDate);
                String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
                //归还时间
                tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " " + weekdayReturn);
            }
        }).setTitleText("取车时间").setSubmitText("确认").setContentTextSize(14).
                setTitleSize(14).setSubCalSize(14)
                .setLineSpacingMultiplier(2.0F)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .build();
        pvNoLinkOptions.setPicker(dateList, hourList, minList);//三级选择器

    }

    /**
     * Days run from tomorrow up to long_day - 1 days from today. Each day gets the same hours,
     * from the start hour to the end hour. With start "08:30" and end "20:00", hours 08 to 20 are
     * offered; 08 offers only "30分", 20 offers only "00分", and every hour in between offers "00分"
     * and "30分".
     */
    private void initNoLinkData(ResponseGetLongShortRentParams bean) {
        // The lists are cleared first because the picker is rebuilt on every tap and would
        // otherwise pile up duplicate days.
        dateList.clear();
        hourList.clear();
        minList.clear();
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        // A leading zero parses as expected, so "08" becomes 8, and the loop below pads single
        // digits back to two.
        int startHour = Integer.valueOf(startTime.split(":")[0]);
        int endHour = Integer.valueOf(endTime.split(":")[0]);
        String startMin = startTime.split(":")[1];
        String endMin = endTime.split(":")[1];
        //获取当前日期的下一天
        Date beginDate = TimeTool.plusDay(1);
        //获取结束日期
        Date endDate = TimeTool.plusDay(Integer.parseInt(bean.getLong_day()) - 1);
        //获取日期
        List<String> list = TimeTool.findDates(beginDate, endDate);
        for (int i = 0; i < list.size(); i++) {
            String weekday = TimeTool.getWeekDay(list.get(i));
            YearBean yearBean = new YearBean();
            yearBean.setName(list.get(i) + " " + weekday);
            dateList.add(yearBean);
        }
        for (int i = 0; i < dateList.size(); i++) {
            //遍历每个日期，添加小时
            ArrayList<String> list1 = new ArrayList<>();
            for (int k = startHour; k <= endHour; k++) {
                if (k < 10) {
                    list1.add("0" + k + "点");
                } else {
                    list1.add("" + k + "点");
                }

            }
            hourList.add(list1);
        }

        for (int i = 0; i < hourList.size(); i++) {
            //遍历每个日期下面的小时
            ArrayList<ArrayList<String>> lists = new ArrayList<>();
            for (int k = 0; k < hourList.get(i).size(); k++) {
                // 遍历小时下面的分钟
                ArrayList<String> list1 = new ArrayList<>();
                // When start and end share the same hour, there is only one hour entry and it
                // takes the k == 0 branch, offering only the start minute.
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
        // Result code 6 comes only from the lease page; network picks arrive as RESULT_OK.
        if (resultCode == 6) {
            if (requestCode == REQUEST_CODE1) {
                // The returned item's id is used as the month count, and its text as the lease
                // label shown.
                CustomItemTextBean bean = data.getParcelableExtra("bean");
                count = bean.getId();
                String returnDate = TimeTool.plusMouth(count, takeDate);
                String weekdayReturn = "(" + TimeTool.getWeekDay(returnDate) + ")";
                tvLease.setText(bean.getText());
                tvRentTime.setText("到期时间 " + returnDate + " " + takeTime + " " + weekdayReturn);
                mShortTimeListCarAdapter.setCount(count);

            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // selectFlag was set to 1 or 2 by whichever network request opened the address
                // page.
                if (selectFlag == 1) {
                    mPoint = data.getParcelableExtra("bean");
                    tvAddressGet.setText(mPoint.getName());
                    tvAddressGet.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
                    getNetWorkId = mPoint.getNetworkId();
                    getNetName = mPoint.getName();
                    // Setting this makes the reload below reset the lease and pickup time in
                    // initTimeSelect.
                    isChangeNet=true;
                    //重新刷新数据
                    getBookOrderInfo();

                } else {
                    mPoint = data.getParcelableExtra("bean");
                    tvAddressReturn.setText(mPoint.getName());
                    tvAddressReturn.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
                    // A new return network changes only the id and label and does not reload
                    // anything.
                    returnNetWorkId = mPoint.getNetworkId();
                }
            }

        }
    }

    /**
     * Asks for the rental parameters of the current pickup network with type 1. On success it
     * replaces the car list and reapplies the time rules; on error it only dismisses the dialog,
     * so earlier state stays.
     */
    private void getBookOrderInfo() {
        RequestGetLongShortRentParams mRequestGetLongShortRentParams = new RequestGetLongShortRentParams();
        mRequestGetLongShortRentParams.network_id = getNetWorkId;
        mRequestGetLongShortRentParams.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, mRequestGetLongShortRentParams, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // If parsing yields null, nothing on screen changes except the dialog being
                // dismissed.
                bean = JSON.parseObject(response, ResponseGetLongShortRentParams.class);
                if (bean != null) {
                    // The top section becomes visible only after the first successful response.
                    llTop.setVisibility(View.VISIBLE);
                    list.clear();
                    if (bean.getCar_genre_list() != null && bean.getCar_genre_list().size() > 0) {
                        list.addAll(bean.getCar_genre_list());
                    }
                    initTimeSelect(bean);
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
     * Fetches the user's money info and, when it arrives, opens the booking page with the chosen
     * car, the lease and the networks; the money object is passed along as the "money" extra.
     */
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                Intent intent = new Intent(LongRentBookActivity.this, BookCarActivity.class);
                intent.putExtra("carGenreId", carGenreId);
                intent.putExtra("time", count);
                intent.putExtra("takeDate", takeDate);
                intent.putExtra("getNetWorkId", getNetWorkId);
                intent.putExtra("returnNetWorkId", returnNetWorkId);
                intent.putExtra("getNetName", getNetName);
                intent.putExtra("rentCarPay", String.valueOf(rentCarPay));
                // carDeposit was already formatted in selectCar; here it is parsed and formatted
                // again before being passed on.
                String deposit = StringTools.getPriceFormat(Double.parseDouble(carDeposit));
                intent.putExtra("charging_deposit", deposit);
                // This reads bean, which is set by the time a car can be tapped because the car
                // list is filled from that same response.
                intent.putExtra("charge_tip", bean.getCharging_tips());
                // sdew is a per-day amount, and a month counts as 30 days. With sdew 10 and count
                // 3, this gives "900.0".
                intent.putExtra("sdew", String.valueOf(Double.valueOf(sdew)*count*30.0));
                // The per-day sdew is also sent on its own so the booking page has both the daily
                // rate and the lease total.
                intent.putExtra("sdew_per",String.valueOf(Double.valueOf(sdew)));
                // Total is the rent plus the sdew total. Rent 3000 with the example above gives
                // "3900.0".
                intent.putExtra("totalPay",String.valueOf(Double.valueOf(Double.parseDouble(rentCarPay)+Double.valueOf(sdew)*count*30.0)));
                intent.putExtra("perDayPay", perDayPay);
                intent.putExtra("topPay", topPay);
                // The "longRent" value marks this screen as the source for BookCarActivity.
                intent.putExtra("whereFrom", "longRent");
                intent.putExtra("money", mUserMoneyBean);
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
     * Fetches the networks open for pickup with type 1, then opens the address page with
     * selectFlag 1 so the result updates the pickup fields.
     */
    private void getOpenNetWork() {
        RequestGetShortRentOpenNet rentOpenNet = new RequestGetShortRentOpenNet();
        rentOpenNet.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, rentOpenNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                // The points replace the previous contents of arrayList, so the address page never
                // sees leftovers from an earlier pickup or return request.
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag = 1;
                Intent intent = new Intent(LongRentBookActivity.this, LongTimeSelectAddressActivity.class);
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
     * Same flow as getOpenNetWork, but it requests return networks and marks the selection with
     * selectFlag 2.
     */
    private void getReturnNetWork() {
        RequestGetShortRentReturnNet rentReturnNet = new RequestGetShortRentReturnNet();
        rentReturnNet.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, rentReturnNet, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                arrayList.clear();
                ResponseAllNetworkCoords responseAllNetworkCoords = JSON.parseObject(response, ResponseAllNetworkCoords.class);
                // The return points replace whatever an earlier pickup or return request left in
                // arrayList before the list is sent.
                arrayList.addAll(responseAllNetworkCoords.points);
                selectFlag = 2;
                Intent intent = new Intent(LongRentBookActivity.this, LongTimeSelectAddressActivity.class);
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

}
