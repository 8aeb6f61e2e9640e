/*
 * Lets the user book a time and a place for a violation record, whose id comes in the
 * "carViolationRecordId" intent extra. Two POST requests fill two pickers: getTimeLimit loads a
 * date range that becomes a day-and-hour picker, and getData loads the list of addresses for a
 * single-level picker. Each picker writes its choice into a TextView, and the address picker also
 * stores the address id. bookTravelListense checks both TextViews and sends the booking. On
 * success it posts a list-refresh event and closes both the detail screen and this one.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.bean.YearBean;
import com.xm.sunxingzheapp.eventBus.ViolationListRefreshBean;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetBookVilotionAdress;
import com.xm.sunxingzheapp.request.bean.RequestGetLimtTime;
import com.xm.sunxingzheapp.request.bean.RequestReverse;
import com.xm.sunxingzheapp.response.bean.BookViolationAddressBean;
import com.xm.sunxingzheapp.response.bean.TimeLimtBean;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookTravelLicenseActivity extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_book_address)
    TextView tvBookAddress;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_book)
    TextView tvBook;
    /**
     * Record id read from the intent; it is sent with all three requests.
     */
    private String carViolationRecordId;
    /**
     * Address names built from list in the same order, so one picker index points at the same
     * entry in both lists.
     */
    private ArrayList<String> addressList;
    private ArrayList<BookViolationAddressBean.ListBean> list;
    /**
     * One entry per bookable day; hourList holds one list of hour labels per entry, at the same
     * index.
     */
    private ArrayList<YearBean> dateList;
    private ArrayList<ArrayList<String>> hourList;
    private ArrayList<ArrayList<ArrayList<String>>> minList;
    /**
     * Set only when an address is picked; booking sends it as the chosen address.
     */
    private String addressId;
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvLinkOptions;
    /**
     * Stays null until the time-limit request parses a result; the time field uses this to tell
     * whether the time picker was built.
     */
    private TimeLimtBean limtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_travel_license);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("预约行驶证");
        addressList = new ArrayList<>();
        list = new ArrayList<>();
        dateList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        // Must be read before the requests in initData run, because both send this id.
        carViolationRecordId = getIntent().getStringExtra("carViolationRecordId");
    }

    @Override
    public void initData() {
        // The two requests run at the same time, each building its own picker when its response
        // arrives.
        getTimeLimit();
        getData();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Builds the address picker from list; getData calls it only after list has been filled with
     * at least one entry.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        initNoLinkData();
        // 选项选择器
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvBookAddress.setText(addressList.get(options1));
                tvCity.setText(list.get(options1).getAddress_detail());
                addressId = list.get(options1).getCar_violation_address_id();
            }
        })
                .setTitleText("预约地点")
                .setSubmitText("确认")
                .setContentTextSize(16)//设置滚轮文字大小
                .setLineSpacingMultiplier(2.0f)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .build();

        pvNoLinkOptions.setPicker(addressList);
    }

    private void initNoLinkData() {//设置不联动数据
        // Cleared first so that building again after another fetch does not repeat names.
        addressList.clear();
        for (int i = 0; i < list.size(); i++) {
            addressList.add(list.get(i).getAddress_name());
        }
    }

    /**
     * Builds the two-level time picker, where the first wheel picks a day and the second an hour
     * of that day.
     */
    private void initLinkOptionsPicker(final TimeLimtBean limtBean) {
        initLinkData(limtBean);

        pvLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String date = dateList.get(options1).getName().split(" ")[0];
                // Hour labels are always zero-padded, so the first two characters are the hour:
                // "09点" gives "09", and the text becomes "<date> 09:00".
                String time = hourList.get(options1).get(options2).substring(0, 2);
                time = date + " " + time + ":00";
                tvBookTime.setText(time);
            }
        })
                .setTitleText("预约时间")
                .setLineSpacingMultiplier(2.0f)
                .setSubmitText("确认")
                .setContentTextSize(15)//设置滚轮文字大小
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .build();

        // Only two levels are given; minList is never filled.
        pvLinkOptions.setPicker(dateList, hourList);//二级选择器

    }

    private void initLinkData(TimeLimtBean limtBean) {
        dateList.clear();
        hourList.clear();
        minList.clear();
        // Hours 9 to 17 inclusive give 9 labels for each day.
        int startHour = 9;
        int endHour = 17;
        // Both ends of the server range go through TimeTool.plusDay before findDates lists the
        // date strings between them.
        Date beginDate = TimeTool.plusDay(limtBean.getStart());
        Date endDate = TimeTool.plusDay(limtBean.getEnd());
        List<String> list = TimeTool.findDates(beginDate, endDate);
        for (int i = 0; i < list.size(); i++) {
            String weekday = TimeTool.getWeekDay(list.get(i));
            YearBean bean = new YearBean();
            // The weekday is added for display only; the selection handler removes it again by
            // splitting on the space.
            bean.setName(list.get(i) + " " + weekday);
            dateList.add(bean);
        }
        for (int i = 0; i < dateList.size(); i++) {
            ArrayList<String> hour = new ArrayList<>();
            for (int j = startHour; j <= endHour; j++) {
                // Hours below 10 get a leading zero so every label starts with two digits, as the
                // substring in the selection handler needs.
                if (j < 10) {
                    String time = "";
                    time = time + "0" + j + "点";
                    hour.add(time);
                } else {
                    String time = "";
                    time = time + j + "点";
                    hour.add(time);
                }
            }
            hourList.add(hour);
        }
        Log.d("length:", "dateLength:" + dateList.size() + "hourLength:" + hourList.size() + "minLength:" + minList.size());
    }

    @OnClick({R.id.tv_book, R.id.tv_book_time, R.id.tv_book_address,R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_book:
                bookTravelListense();
                break;
            case R.id.tv_book_time:
                // If the time limit has not loaded yet, a tap sends the request again instead of
                // opening the picker.
                if (limtBean != null) {
                    pvLinkOptions.show();
                } else {
                    getTimeLimit();
                }
                break;
            case R.id.tv_book_address:
                // With no addresses loaded, a tap fetches them again; a fetch that returns an
                // empty list leaves the picker unbuilt.
                if (list != null && list.size() > 0) {
                    pvNoLinkOptions.show();
                } else {
                    getData();
                }
                break;
        }
    }

    private void getData() {
        RequestGetBookVilotionAdress requestBean = new RequestGetBookVilotionAdress();
        requestBean.carViolationRecordId = carViolationRecordId;
        /**
         * 展示提示框
         */
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean,
                new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog shown above is closed on both the success path and
                        // the error path.
                        BookViolationAddressBean base = JSON.parseObject(response, BookViolationAddressBean.class);
                        promptDialog.dismiss();
                        // Cleared before adding, so a repeated fetch replaces the addresses
                        // instead of adding to them.
                        list.clear();
                        if (base.getList() != null && base.getList().size() > 0) {
                            list.addAll(base.getList());
                            initNoLinkOptionsPicker();
                        }
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }

    private void getTimeLimit() {
        RequestGetLimtTime requestGetLimtTime = new RequestGetLimtTime();
        requestGetLimtTime.carViolationRecordId = carViolationRecordId;
        MyAppcation.getMyAppcation()
                .getPostData(this, requestGetLimtTime, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The picker is rebuilt on each successful response; on error limtBean is
                        // not changed, so a later tap on the time field tries again.
                        limtBean = JSONObject.parseObject(response, TimeLimtBean.class);
                        if (limtBean != null) {
                            initLinkOptionsPicker(limtBean);
                        }
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {

                    }
                });

    }

    private void bookTravelListense() {
        String time = tvBookTime.getText().toString().trim();
        String address = tvBookAddress.getText().toString().trim();
        // Only the visible texts are checked: time first, then address. The message shown is for
        // the first empty field.
        if (TextUtils.isEmpty(time)) {
            Tools.showMessage("请选择预约时间");
        } else if (TextUtils.isEmpty(address)) {
            Tools.showMessage("请选择预约地点");
        } else {
            RequestReverse mRequestReverse = new RequestReverse();
            mRequestReverse.record_id = carViolationRecordId;
            // addressId comes from the last address picked, and time is the "<date> HH:00" string
            // the time picker wrote.
            mRequestReverse.carViolationAddressId = addressId;
            mRequestReverse.reserveTime = time;

            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this,
                    mRequestReverse, new GetDataInterFace<String>() {
                        @Override
                        public void onResponse(String response) {
                            promptDialog.dismiss();
                            Tools.showMessage("预约成功");
                            // Tells list screens to reload, since this record now has a booking.
                            EventBus.getDefault().post(new ViolationListRefreshBean());
                            // The detail screen that opened this one is closed as well, because it
                            // still shows the record as not booked.
                            MyAppcation.getMyAppcation().finish(BreakRuleDetailActivity.class);
                            finish();
                        }
                    }, new DisssmissInterFace() {
                        @Override
                        public void putError(VolleyError error) {
                            promptDialog.dismiss();
                        }
                    });
        }
    }
}
