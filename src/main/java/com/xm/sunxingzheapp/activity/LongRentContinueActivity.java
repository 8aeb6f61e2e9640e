/*
 * Shows the confirmation screen for renewing a rental order. onResume loads the order named by the
 * intent's order_id and parses it as a monthly order (type 1) or a daily order (any other type).
 * It then sets a default term in count and redraws every price through updateUi. The lease field
 * opens either a month chooser activity or a day picker built from the order's minimum and maximum
 * days, and each choice sets count and calls updateUi again. updateUi also sets isOnClick, which
 * the book button reads to open payment, open a deposit top-up, or do nothing.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserRenewalLongrentOrderInfo;
import com.xm.sunxingzheapp.response.bean.ResponseLongRentOrderInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.ShortRentOrderInfo;
import com.xm.sunxingzheapp.response.bean.UserTimeBean;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * @Description: 长租续租---下单确认
 */

public class LongRentContinueActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.iv_car_img)
    ImageView ivCarImg;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_genre_name)
    TextView tvCarGenreName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_time)
    TextView tvOldTime;
    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.ll_long_rent_time)
    LinearLayout llLongRentTime;
    @BindView(R.id.tv_new_time)
    TextView tvNewTime;
    @BindView(R.id.ll_return_time)
    LinearLayout llReturnTime;
    @BindView(R.id.tv_continue_pay)
    TextView tvContinuePay;
    @BindView(R.id.tv_sdew)
    TextView tvSdew;
    @BindView(R.id.tv_total_deposit)
    TextView tvTotalDeposit;
    @BindView(R.id.tv_continue_deposit)
    TextView tvContinueDeposit;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    /**
     * Order id from the intent extra "order_id"; it is sent with each load request and forwarded
     * to the payment screen.
     */
    private String orderId;
    /**
     * 1 selects the monthly branch in every method; any other value, including the -1 default when
     * the extra is missing, selects the daily branch.
     */
    private int type;
    /**
     * When true, onResume reloads the order. It is set false before opening the month chooser, so
     * the returned choice in count is not replaced by a reload. The book button's handler sets it
     * true again.
     */
    private boolean isFresh = true;
    /**
     * State of the book button, set by updateUi and the load callbacks. initView starts it at 3,
     * so clicks do nothing until a load succeeds.
     */
    private int isOnClick;

    //  1 长租支付 2 充值 3 不动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after setContentView, because the binder looks them up in the
        // inflated layout.
        setContentView(R.layout.activity_long_rent_continue);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Must exist before any load succeeds, because initNoLinkData clears and refills it.
        dayList = new ArrayList<>();
        setMyTitle("下单确认");
        orderId = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", -1);
        isOnClick = 3;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen while isFresh is true, which also resets the term
        // to its default.
        if (isFresh) getData(orderId);
    }

    @Override
    public void initEvent() {
        tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToActivity();
            }
        });
        tvLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term can change only after updateUi has run on loaded data (state 1 or 2).
                // So bean is set for monthly orders, and the picker is built for daily ones.
                if (isOnClick == 1 || isOnClick == 2)
                    if (type == 1) {
                        isFresh = false;
                        intent = new Intent(MyAppcation.getMyAppcation(), UseTimeActivity.class);
                        // The chooser's answer arrives in onActivityResult, which checks for
                        // result code 6.
                        intent.putExtra("mouthCount", bean.usable_month_array);
                        startActivityForResult(intent, 6);
                    } else pvNoLinkOptions.show();
            }
        });
    }

    private void startToActivity() {
        // State 1 fetches the user's money info and then opens payment with the renewal total.
        // State 2 opens the top-up screen with the missing deposit. State 3 does nothing.
        if (isOnClick == 1) {
            isFresh = true;
            if (bean == null && shortRentOrderInfo == null)
                return;
            final RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    promptDialog.dismiss();
                    final ResponseUserMoney moneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                    intent = new Intent(MyAppcation.getMyAppcation(), LongRentOrderPayActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("tenancy_type", count);
                    if (type == 1) {
                        // The monthly total is the rent for count months, looked up by the month
                        // count as a string key, plus sdew_money for 30 days per month. For
                        // example, rent 3000 for 2 months and sdew_money 10 give 3000 + 10*2*30 =
                        // 3600, the same sum updateUi shows.
                        intent.putExtra("longRentMoney", bean.rentcar_money_array.getDouble(count + "") + bean.sdew_money * count * 30.0 + "");
                    } else {
                        // The daily total is the day price times count plus sdew_money times
                        // count. For example, 100 and 20 for 3 days give 300 + 60 = 360.
                        intent.putExtra("longRentMoney", Double.parseDouble(shortRentOrderInfo.getUsable_month_array().getShort_rent_day_top_money()) * count + Double.parseDouble(shortRentOrderInfo.getSdew_money()) * count + "");
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("moneyBean", moneyBean);
                    intent.putExtra("isReRent", true);
                    // Sets the shared static status on WXPayEntryActivity before leaving: 2 here
                    // and 5 on the top-up path.
                    WXPayEntryActivity.currentStatus = 2;
                    startActivity(intent);
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                }
            });

        } else if (isOnClick == 2) {
            isFresh = true;
            intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
            intent.putExtra("flag", false);
            // Only the monthly branch of updateUi sets state 2, so bean is loaded here. The top-up
            // amount is the deposit required for count months minus the deposit already frozen;
            // for example, 5000 - 2000 = 3000.
            Double initMoney = Double.parseDouble(bean.deposit_money_array.getString(count + "")) - bean.car_frozen_money;
            intent.putExtra("initMoney", StringTools.getPriceFormat(initMoney));
            WXPayEntryActivity.currentStatus = 5;
            startActivity(intent);

        }

    }

    /**
     * The chosen term: months when type is 1, days otherwise. It is the key into the money arrays
     * and the multiplier for daily prices.
     */
    private int count;

    private void getData(String order_id) {
        RequestGetUserRenewalLongrentOrderInfo requestBean = new RequestGetUserRenewalLongrentOrderInfo();
        requestBean.order_id = order_id;
        promptDialog.show();
        // This callback type reports server error codes to onResponseCode, separately from network
        // failures, which go to putError.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                // Code 9004 offers to open the frozen-money screen and leaves the button state
                // unchanged. Any other code shows the server message and sets state 3, so the book
                // button stops acting.
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(LongRentContinueActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String text) {
                            intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                            intent.putExtra("isShow", false);
                            startActivity(intent);
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else {
                    Tools.showMessage(msg);
                    tvBook.setBackgroundResource(R.drawable.myborder);
                    isOnClick = 3;
                }

            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                if (type == 1) {
                    bean = JSON.parseObject(response, ResponseLongRentOrderInfo.class);
                } else {
                    shortRentOrderInfo = JSON.parseObject(response, ShortRentOrderInfo.class);
                    // The day picker is rebuilt on each load, because its range comes from the
                    // order's minimum and maximum days.
                    initNoLinkOptionsPicker();
                }
                // The default term must be set before updateUi, which reads count for every
                // amount.
                initDefultTime();
                updateUi();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                tvBook.setBackgroundResource(R.drawable.myborder);
                isOnClick = 3;
            }
        });

    }

    /**
     * Only the field that matches type is filled by a load; the other stays null.
     */
    private ResponseLongRentOrderInfo bean;
    private ShortRentOrderInfo shortRentOrderInfo;

    /**
     * Redraws prices, dates and deposit rows from the loaded order and count, and chooses the book
     * button's state.
     */
    private void updateUi() {

        if (type == 1) {
            Double totalMoney = bean.rentcar_money_array.getDouble(count + "");
            // The monthly average is the total rent for count months divided by count; for
            // example, 3000 over 2 months shows as 1500元/月均 with the price part colored.
            String startStr = StringTools.getPriceFormat(totalMoney / count) + "元";
            String strTotal = startStr + "/月均";
            SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));

            tvPrice.setText(mSpannableStringBuilder);
            Glide.with(MyAppcation.getMyAppcation())
                    .load(bean.car_genre_img)
                    .placeholder(R.mipmap.company_img_carlist)
                    .error(R.mipmap.company_img_carlist)
                    .into(ivCarImg);
            tvCarGenreName.setText("|" + bean.car_genre_name + "(" + bean.car_seat + "座)");
            tvCarNumber.setText(bean.car_number);
            // The repay date is multiplied by 1000 before formatting, so it is taken as seconds
            // and passed to stampToTime in milliseconds.
            tvOldTime.setText("原到期时间 " + TimeTool.stampToTime(Long.valueOf(bean.long_rent_repay_date) * 1000));

            String date = TimeTool.stampToTime(Long.valueOf(bean.long_rent_repay_date) * 1000);
            // Adds count months to the formatted date and keeps the original time of day, which is
            // the text after the first space.
            String newDate = TimeTool.plusMouth(count, date) + " " + date.split(" ")[1];
            tvNewTime.setText(newDate);
            tvContinuePay.setText(StringTools.getPriceFormat(bean.rentcar_money_array.getDouble(count + "")) + "元");

            tvSdew.setText(StringTools.getPriceFormat(bean.sdew_money * count * 30.0) + "元");
            tvContinueDeposit.setText(StringTools.getPriceFormat(bean.deposit_money_array.getDouble(count + "")) + "元");
            tvDeposit.setText(StringTools.getPriceFormat(bean.car_frozen_money) + "元");
            Double totalPay = bean.rentcar_money_array.getDouble(count + "") + bean.sdew_money * count * 30.0;
            tvTotalPay.setText(StringTools.getPriceFormat(totalPay) + "元");

            // If the deposit required for count months is more than the frozen deposit, the button
            // becomes a top-up (state 2) and shows the shortfall. Otherwise the shortfall shows
            // 0.00 and the button places the order (state 1).
            if (bean.deposit_money_array.getDouble(count + "") > bean.car_frozen_money) {
                Double initMoney = Double.parseDouble(bean.deposit_money_array.getString(count + "")) - bean.car_frozen_money;
                tvTotalDeposit.setText(StringTools.getPriceFormat(initMoney) + "元");
                tvBook.setText("去充值");
                isOnClick = 2;
                tvBook.setBackgroundResource(R.drawable.onclickbackground1);
            } else {
                tvTotalDeposit.setText("0.00");
                tvBook.setText("确定下单");
                isOnClick = 1;
                tvBook.setBackgroundResource(R.drawable.onclickbackground1);
            }

        } else {
            // Daily orders show the day price, marked as a daily average, instead of a monthly
            // average.
            String startStr = StringTools.getPriceFormat(shortRentOrderInfo.getUsable_month_array().getShort_rent_day_top_money()) + "元";
            String strTotal = startStr + "/日均";
            SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));

            tvPrice.setText(mSpannableStringBuilder);
            Glide.with(MyAppcation.getMyAppcation())
                    .load(shortRentOrderInfo.getCar_genre_img())
                    .placeholder(R.mipmap.company_img_carlist)
                    .error(R.mipmap.company_img_carlist)
                    .into(ivCarImg);
            tvCarGenreName.setText("|" + shortRentOrderInfo.getCar_genre_name() + "(" + shortRentOrderInfo.getCar_seat() + "座)");
            tvCarNumber.setText(shortRentOrderInfo.getCar_number());
            tvOldTime.setText("原到期时间 " + TimeTool.stampToTime(Long.valueOf(shortRentOrderInfo.getLong_rent_repay_date()) * 1000));

            String date = TimeTool.stampToTime(Long.valueOf(shortRentOrderInfo.getLong_rent_repay_date()) * 1000);
            // The new end date adds count days to the original date.
            String newDate = TimeTool.plusDay(count,date);
            tvNewTime.setText(newDate);
            tvContinuePay.setText(StringTools.getPriceFormat(Double.parseDouble(shortRentOrderInfo.getUsable_month_array().getShort_rent_day_top_money()) * count) + "元");

            tvSdew.setText(StringTools.getPriceFormat(Double.parseDouble(shortRentOrderInfo.getSdew_money()) * count) + "元");

            Double totalPay = Double.parseDouble(shortRentOrderInfo.getUsable_month_array().getShort_rent_day_top_money()) * count + Double.parseDouble(shortRentOrderInfo.getSdew_money()) * count;
            tvTotalPay.setText(StringTools.getPriceFormat(totalPay) + "元");

            // Daily orders hide the deposit row and always allow ordering (state 1).
            llDeposit.setVisibility(View.GONE);

            tvBook.setText("确定下单");
            isOnClick = 1;
            tvBook.setBackgroundResource(R.drawable.onclickbackground1);
        }

    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 closes the screen; every flag is then passed on to the base class.
        switch (flag) {

            case 0:
                finish();
                break;
            default:
                break;
        }
        return super.dataChang(flag, data);
    }

    private void initDefultTime() {
        // Monthly orders start at 1 month. Daily orders start at the order's minimum days, which
        // is also the first picker row.
        if (type == 1) {
            count = 1;
            tvLease.setText(count + "个月");
        } else {
            count = Integer.valueOf(shortRentOrderInfo.getUsable_month_array().getShort_min_time());
            tvLease.setText(count + "天");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 carries the chosen UserTimeBean, whose id becomes the month count before
        // the screen is redrawn. Other result codes are ignored.
        switch (resultCode) {
            case 6:
                UserTimeBean userTimeBean = data.getParcelableExtra("bean");
                count = userTimeBean.getId();
                tvLease.setText(count + "个月");
                updateUi();
                break;
        }
    }

    /**
     * 条件选择器
     */
    private OptionsPickerView pvNoLinkOptions;

    private ArrayList<String> dayList;


    /**
     * Builds a single-column picker of day counts. Choosing a row sets count and redraws the
     * screen.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项

        initNoLinkData();



        //条件选择器初始化
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String dayCount = dayList.get(options1);
                // Removes Chinese characters from the row text, so "5天" becomes "5" before it is
                // parsed as the day count.
                String regex = "[\u4e00-\u9fa5]";   //强调 获取中文 Pattern正则表达式需要这个
                Pattern pat = Pattern.compile(regex);
                String repickStr = pat.matcher(dayCount).replaceAll("");
                count = Integer.valueOf(repickStr);
                tvLease.setText(count + "天");
                updateUi();

            }
        })
                .setTitleText("租车天数")
                .setSubmitText("确认")//确定按钮文字
                .setContentTextSize(16)//设置滚轮文字大小
                .setLineSpacingMultiplier(2)//设置两横线之间的间隔倍数
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(16)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))//标题背景颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_text_color))
                .setSubmitColor(ContextCompat.getColor(this, R.color.orange_text_color))
                .build();

        // Rows come from dayList, so the selected index options1 maps back to the same entry.
        pvNoLinkOptions.setPicker(dayList);//添加数据

    }


    private void initNoLinkData() {
        dayList.clear();
        // Adds one row per day from minimum to maximum inclusive; for example, minimum 3 and
        // maximum 5 give 3天, 4天 and 5天. A maximum below the minimum gives an empty list.
        int minDay=Integer.parseInt(shortRentOrderInfo.getUsable_month_array().getShort_min_time());
        int maxDay=Integer.parseInt(shortRentOrderInfo.getUsable_month_array().getShort_max_time());
        for (int i = minDay; i <= maxDay; i++) {
            dayList.add(i + "天");
        }
    }
}
