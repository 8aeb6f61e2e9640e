/*
 * Shows the details of one rental order and lets the user renew it, pay what is owed, or read or
 * write a comment. initData reads the order bean from the "orderbean" intent extra and calls
 * setData, which fills every label and shows or hides each fee row based on the amounts and on
 * order_status and order_pay_status. initEvent wires the clicks and calls setStatus, which loads
 * the existing comment only for orders that are both commented and paid. dataChang lets other code
 * reload the order from the server (flag 0) or mark it as commented (flag 1). The orderbean and
 * bean fields hold the state shared by rendering, requests and click handling.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderCommentInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderInfoById;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestLongShortURL;
import com.xm.sunxingzheapp.response.bean.ResponseOrderBean;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.response.bean.ResponseOrderInfoById;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;

/*
 订单详情
 */
public class LongRentOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    /**
     * The order being displayed. It is read from the intent in initData, replaced by getData with
     * the server copy, and changed locally by dataChang flag 1. setData uses it without a null
     * check, so the "orderbean" extra must be present.
     */
    private ResponseOrderBean orderbean;
    @BindView(R.id.v_charging_gun_money)
    View vChargingGunMoney;
    @BindView(R.id.v_is_need_charging_gun)
    View vIsNeedChargingGun;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.cl_order_over_total_money)
    CustomLayout clOrderOverTotalMoney;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.miaoshu)
    TextView miaoshu;
    @BindView(R.id.order_star)
    XLHRatingBar orderStar;
    @BindView(R.id.go_detail)
    TextView goDetail;
    @BindView(R.id.mycomment)
    TextView mycomment;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.pinjia)
    LinearLayout pinjia;
    @BindView(R.id.cl_order_number)
    CustomLayout clOrderNumber;
    @BindView(R.id.cl_addorder_time)
    CustomLayout clAddorderTime;
    @BindView(R.id.cl_order_paytype)
    CustomLayout clOrderPaytype;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_get_net)
    TextView tvGetNet;
    @BindView(R.id.tv_return_net)
    TextView tvReturnNet;
    @BindView(R.id.cl_rent_car_money)
    CustomLayout clRentCarMoney;
    @BindView(R.id.cl_sdew_total)
    CustomLayout clSdewTotal;
    @BindView(R.id.cl_charging_gun_money)
    CustomLayout clChargingGunMoney;
    @BindView(R.id.tv_over_total_money)
    TextView tvOverTotalMoney;
    @BindView(R.id.cl_over_rent_pay)
    CustomLayout clOverRentPay;
    @BindView(R.id.cl_over_sdew_total)
    CustomLayout clOverSdewTotal;
    @BindView(R.id.cl_bu_async_return_money)
    CustomLayout clBuAsyncReturnMoney;
    @BindView(R.id.cl_is_need_charging_gun)
    CustomLayout clIsNeedChargingGun;
    @BindView(R.id.cl_cross_return_pay)
    CustomLayout clCrossReturnPay;
    @BindView(R.id.cl_discount_amount)
    CustomLayout clDiscountAmount;
    @BindView(R.id.v_over_time)
    View vOverTime;
    @BindView(R.id.v_return_pay)
    View vReturnPay;
    @BindView(R.id.ll_over_pay)
    LinearLayout llOverPay;
    @BindView(R.id.v_over_total)
    View vOverTotal;
    @BindView(R.id.tv_order_total_money)
    TextView tvOrderTotalMoney;
    @BindView(R.id.v_over_due_money)
    View vOverDueMoney;
    @BindView(R.id.tv_order_pay_tip)
    TextView tvOrderPayTip;
    @BindView(R.id.cl_max_order_time)
    CustomLayout clMaxOrderTime;
    @BindView(R.id.v_discount)
    View vDiscount;
    /**
     * Comment details from the last successful getOrderCommentInfoRequest. It stays null until
     * that request succeeds, and the go_detail click passes whatever it holds at that moment,
     * including null.
     */
    private ResponseOrderCommentInfo bean;
    @BindView(R.id.tv_addorder_time)
    TextView tvAddorderTime;
    @BindView(R.id.cl_return_order_time)
    CustomLayout clReturnOrderTime;
    @BindView(R.id.v_sdew_total)
    View vSdewTotal;

    /**
     * Flag 0 reloads the whole order from the server. Flag 1 marks the order as commented with
     * status 3 and then runs setStatus. Every other flag is only passed to the superclass, whose
     * result is returned in all cases.
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                getData();
                break;
            case 1:
                // Only the local bean is changed here and setData is not rerun. The comment block
                // changes only when the comment request that setStatus sends (if the order is
                // paid) returns and swaps pinjia for lin.
                orderbean.is_comment = 1;
                orderbean.order_status = 3;
                setStatus();

                break;
        }
        return super.dataChang(flag, data);
    }

    /**
     * Sends a request with the current order_id. On success it replaces orderbean with the parsed
     * info and redraws everything through setData. On failure it only dismisses the dialog, so the
     * old bean stays on screen.
     */
    private void getData() {
        promptDialog.show();
        RequestGetOrderInfoById requestBean = new RequestGetOrderInfoById();
        requestBean.order_id = orderbean.order_id;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseOrderInfoById base = JSON.parseObject(response, ResponseOrderInfoById.class);
                // The whole object is replaced, so any fields that dataChang flag 1 set locally
                // are overwritten by the server values.
                orderbean = base.info;
                setData();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longrentorderdetails);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        title.setText("订单详情");
        // Callers must put a Parcelable ResponseOrderBean under this exact key. setData runs right
        // after and reads its fields.
        orderbean = getIntent().getParcelableExtra("orderbean");
        setData();
    }

    private void setData() {
        name.setText(orderbean.car_number);
        clOrderNumber.setText2(orderbean.order_sn);
        clOrderNumber.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        // add_time is in seconds. Multiplying by 1000L makes the product a long, so a value like
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        clAddorderTime.setText2(StringTools.getTime(orderbean.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
        clAddorderTime.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        clOrderPaytype.setText2(StringTools.getPayWay(orderbean.pay_way_type));
        clOrderPaytype.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        // A return time of 0 hides both the return-time row and its divider view8; any other
        // value shows them again.
        if (!(orderbean.return_time == 0)) {
            view8.setVisibility(View.VISIBLE);
            clReturnOrderTime.setVisibility(View.VISIBLE);
            clReturnOrderTime.setText2(StringTools.getTime(orderbean.return_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
            clReturnOrderTime.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        } else {
            view8.setVisibility(View.GONE);
            clReturnOrderTime.setVisibility(View.GONE);
        }
        clMaxOrderTime.setText2(orderbean.long_rent_repay_date);
        clMaxOrderTime.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        // TextUtils.isEmpty is true for both null and "", so a missing network name is shown as an
        // empty string instead of passing null to setText.
        tvGetNet.setText(TextUtils.isEmpty(orderbean.add_network_name) ? "" : orderbean.add_network_name);
        tvReturnNet.setText(TextUtils.isEmpty(orderbean.return_network_name) ? "" : orderbean.return_network_name);

        // The discount row and its divider appear only for a strictly positive amount, shown with
        // a leading minus sign and the 元 suffix. Zero or negative hides both.
        if (orderbean.discount_amount > 0) {
            clDiscountAmount.setVisibility(View.VISIBLE);
            vDiscount.setVisibility(View.VISIBLE);
            clDiscountAmount.setText2("-" + StringTools.getPriceFormat(orderbean.discount_amount) + "元");
        } else {
            clDiscountAmount.setVisibility(View.GONE);
            vDiscount.setVisibility(View.GONE);
        }

        // 是否有逾期账单显示
        double otherMoney;
        // An order in status 3 that is still unpaid shows other_money as the amount due and
        // expands the overdue breakdown. Every other case shows order_total_money as the amount
        // paid and, at most, one combined overdue row.
        if (orderbean.order_status == 3 && orderbean.order_pay_status == 0) {
            // 设置总额
            tvOrderTotalMoney.setText(StringTools.getPriceFormat(orderbean.other_money));
            tvOrderPayTip.setText("待支付金额");
            // 逾期违约金额
            clOrderOverTotalMoney.setVisibility(View.GONE);
            vOverTotal.setVisibility(View.GONE);

            llOverPay.setVisibility(View.VISIBLE);
            vOverTime.setVisibility(View.VISIBLE);
            // 逾期账单信息显示
            // 逾期账单总额
            tvOverTotalMoney.setText(StringTools.getPriceFormat(orderbean.other_money) + "元");
            // 逾期租金
            clOverRentPay.setText2(StringTools.getPriceFormat(orderbean.long_over_due_rent_car_money) + "元");
            clOverRentPay.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            // 逾期服务费
            clOverSdewTotal.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            clOverSdewTotal.setText2(StringTools.getPriceFormat(orderbean.long_over_due_sdew_money) + "元");
            // 异步还车补缴租金
            clBuAsyncReturnMoney.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            clBuAsyncReturnMoney.setText2(StringTools.getPriceFormat(orderbean.bu_async_return_car_money) + "元");

        } else {
            llOverPay.setVisibility(View.GONE);
            vOverTime.setVisibility(View.GONE);
            // 设置实付总额
            tvOrderTotalMoney.setText(StringTools.getPriceFormat(orderbean.order_total_money));
            tvOrderPayTip.setText("实付金额");
            // 逾期违约金额
            otherMoney = orderbean.over_due_money + orderbean.bu_async_return_car_money;
            if (otherMoney > 0) {
                // 设置逾期违约总额
                clOrderOverTotalMoney.setVisibility(View.VISIBLE);
                vOverTotal.setVisibility(View.VISIBLE);
                clOrderOverTotalMoney.setText2(StringTools.getPriceFormat(otherMoney) + "元");
                clOrderOverTotalMoney.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            } else {
                clOrderOverTotalMoney.setVisibility(View.GONE);
                vOverTotal.setVisibility(View.GONE);
            }
        }
        // 异步还车租金显示，无设置隐藏
        if (orderbean.async_return_car_money <= 0) {
            clCrossReturnPay.setVisibility(View.GONE);
            vReturnPay.setVisibility(View.GONE);
        } else {
            clCrossReturnPay.setVisibility(View.VISIBLE);
            vReturnPay.setVisibility(View.VISIBLE);
            clCrossReturnPay.setText2(StringTools.getPriceFormat(orderbean.async_return_car_money) + "元");
            clCrossReturnPay.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));

        }

        // pay_money fills tvTotalMoney independently of the header amount set above, so the two
        // can show different figures.
        tvTotalMoney.setText(StringTools.getPriceFormat(orderbean.pay_money) + "元");
        clRentCarMoney.setText2(StringTools.getPriceFormat(orderbean.long_rent_car_money) + "元");
        clRentCarMoney.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        // Status 2 hides the comment block. The status button reads 续用 when is_renewal is 1;
        // otherwise the whole pinjia area is hidden. tvAddorderTime then shows a countdown to
        // long_rent_repay_date.
        if (orderbean.order_status == 2) {
            lin.setVisibility(View.GONE);
            if (orderbean.is_renewal == 1) {
                status.setText("续用");
            } else {
                pinjia.setVisibility(View.GONE);
            }
            // The reference time comes from the "nowDate" extra in the same date format. A
            // positive difference is labelled as time remaining; zero or a negative difference is
            // labelled as expired.
            String nowDate = getIntent().getStringExtra("nowDate");
            long currentMillions = StringTools.getLongDay(nowDate, "yyyy-MM-dd HH:mm:ss",
                    orderbean.long_rent_repay_date, "yyyy-MM-dd HH:mm:ss");
            ManyFontTextView mManyFontTextView = new ManyFontTextView();
            // The millisecond difference is turned into whole seconds and made non-negative, so
            // days, hours and minutes are always counted from its magnitude. For example,
            // 93,780,000 ms gives 93,780 s, which is 1 day, 2 hours and 3 minutes, shown as
            // 01天02时03分.
            int time = (int) (currentMillions / 1000);
            if (time <= 0) {
                time = -time;
            }
            // Each unit takes what is left after removing the larger units. Integer division drops
            // the leftover seconds, so 59 seconds shows as 00分.
            int day = time / 60 / 60 / 24;
            int hours = (time - day * 60 * 60 * 24) / 60 / 60;
            int mintue = (time - day * 60 * 60 * 24 - hours * 60 * 60) / 60;
            if (currentMillions > 0) {
                mManyFontTextView.addText("距到期剩");
            } else {
                mManyFontTextView.addText("已过期");
            }
            // With at least one day, the hours are always shown, even 00. With zero days, hours
            // appear only when positive. Minutes are always shown. Values below 10 get a leading
            // zero, and larger values print as they are.
            if (day > 0) {
                mManyFontTextView.drawForegroundColor(day > 9 ? "" + day : "0" + day, ContextCompat.getColor(this, R.color.orange_text_color));
                mManyFontTextView.addText("天");
                mManyFontTextView.drawForegroundColor(hours > 9 ? "" + hours : "0" + hours, ContextCompat.getColor(this, R.color.orange_text_color));
                mManyFontTextView.addText("时");
            } else {
                if (hours > 0) {
                    mManyFontTextView.drawForegroundColor(hours > 9 ? "" + hours : "0" + hours, ContextCompat.getColor(this, R.color.orange_text_color));
                    mManyFontTextView.addText("时");
                }
            }
            mManyFontTextView.drawForegroundColor(mintue > 9 ? "" + mintue : "0" + mintue, ContextCompat.getColor(this, R.color.orange_text_color));
            mManyFontTextView.addText("分");
            // Draws the accumulated plain and orange-coloured pieces into the add-order-time
            // TextView, replacing its previous text.
            mManyFontTextView.initTextView(tvAddorderTime);
        } else {
            // For other statuses, an order already commented hides the pinjia area. Otherwise the
            // button reads 去支付 while unpaid and 去评价 once paid, matching how onClick routes the
            // same two cases.
            if (orderbean.is_comment == 1) {
                pinjia.setVisibility(View.GONE);
            } else {
                pinjia.setVisibility(View.VISIBLE);
                if (orderbean.order_pay_status == 0) {
                    status.setText("去支付");
                } else {
                    status.setText("去评价");
                }
            }
            lin.setVisibility(View.GONE);
        }


        // Long and short orders both show sdew_total only when positive. Only short orders can
        // show the charging-gun fee; long orders always hide it with its divider.
        if (orderbean.isLongOrder()) {
            //长租
            //代驾服务费
            if (orderbean.sdew_total > 0) {
                clSdewTotal.setVisibility(View.VISIBLE);
                vSdewTotal.setVisibility(View.VISIBLE);
                clSdewTotal.setText2(StringTools.getPriceFormat(orderbean.sdew_total) + "元");
                clSdewTotal.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            } else {
                clSdewTotal.setVisibility(View.GONE);
                vSdewTotal.setVisibility(View.GONE);
            }
            //充电费
            clChargingGunMoney.setVisibility(View.GONE);
            vChargingGunMoney.setVisibility(View.GONE);

        } else {

            //短租
            if (orderbean.sdew_total > 0) {
                clSdewTotal.setVisibility(View.VISIBLE);
                vSdewTotal.setVisibility(View.VISIBLE);
                clSdewTotal.setText2(StringTools.getPriceFormat(orderbean.sdew_total) + "元");
                clSdewTotal.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            } else {
                clSdewTotal.setVisibility(View.GONE);
                vSdewTotal.setVisibility(View.GONE);
            }
            if (orderbean.charging_gun_money > 0) {
                clChargingGunMoney.setVisibility(View.VISIBLE);
                vChargingGunMoney.setVisibility(View.VISIBLE);
                clChargingGunMoney.setText2(StringTools.getPriceFormat(orderbean.charging_gun_money) + "元");
                clChargingGunMoney.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            } else {
                clChargingGunMoney.setVisibility(View.GONE);
                vChargingGunMoney.setVisibility(View.GONE);
            }

        }

        // Only the value 1 shows 是. Any other value, including 0, shows 否.
        if (orderbean.is_need_charging_gun == 1) {
            clIsNeedChargingGun.setText2("是");
            clIsNeedChargingGun.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        } else {
            clIsNeedChargingGun.setText2("否");
            clIsNeedChargingGun.setText2Color(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
        }

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        status.setOnClickListener(this);
        goDetail.setOnClickListener(this);
        setStatus();
    }

    /**
     * 设置状态
     */
    private void setStatus() {

        // The comment is requested only when is_comment is 1 and order_pay_status is nonzero.
        // Unpaid or uncommented orders never trigger the request.
        if (orderbean.is_comment == 1) {
            if (!(orderbean.order_pay_status == 0)) {
                getOrderCommentInfoRequest();
            }
        }
    }

    /**
     * 评价详情请求
     */
    private void getOrderCommentInfoRequest() {
        // Requests the comment for this order. On success it hides pinjia, shows lin and fills the
        // rating and text through setImg. On failure it only dismisses the dialog, leaving bean
        // unchanged.
        RequestGetOrderCommentInfo requestBean = new RequestGetOrderCommentInfo();
        requestBean.order_id = orderbean.order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // Visibility is switched before parsing, so the comment block is shown for any
                // successful response, whatever the parsed content.
                pinjia.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);
                promptDialog.dismiss();
                ResponseOrderCommentInfo base = JSON.parseObject(response, ResponseOrderCommentInfo.class);
                setImg(base);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Keeps the parsed comment in bean so go_detail can forward it, and sets the star count, the
     * matching description text and the comment content.
     */
    private void setImg(ResponseOrderCommentInfo base) {
        bean = base;
        orderStar.setCountSelected(base.order_star);
        miaoshu.setText(StringTools.getCommentText(base.order_star));
        mycomment.setText(base.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_detail:
                // 评论详情
                Intent intent = new Intent(MyAppcation.getMyAppcation(), LongRentOrderCommentActivity.class);
                // Both the order and the currently held comment bean are forwarded to
                // LongRentOrderCommentActivity. The comment bean may be null if no comment request
                // has succeeded.
                intent.putExtra("bean", orderbean);
                intent.putExtra("commentBean", bean);
                startActivity(intent);
                break;
            case R.id.status:
                // Uses the same conditions as the label logic in setData. Status 2 opens the
                // renewal web page; otherwise an unpaid order goes to payment and a paid one to
                // the comment screen.
                if (orderbean.order_status == 2) {//续租
                    if (orderbean.isLongOrder()) {
                        Intent intent3 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                        RequestLongShortURL rentURL = new RequestLongShortURL();
                        rentURL.orderId = orderbean.order_id;
                        rentURL.navation_type = 2;
                        // The URL is the long-rent base constant plus a query string that
                        // BeanTools.getStr1 builds from the request bean, with orderId and
                        // navation_type 2. The short-rent branch differs only in its base
                        // constant.
                        intent3.putExtra("url", Constants.LONGRENTRELET + "?" + BeanTools.getStr1(rentURL));
                        intent3.putExtra("go_back_wab", true);
                        intent3.putExtra("title", "");
                        startActivity(intent3);
                    } else {
                        Intent intent3 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity1.class);
                        RequestLongShortURL rentURL = new RequestLongShortURL();
                        rentURL.orderId = orderbean.order_id;
                        rentURL.navation_type = 2;
                        intent3.putExtra("url", Constants.SHORTRENTRELET + "?" + BeanTools.getStr1(rentURL));
                        intent3.putExtra("go_back_wab", true);
                        intent3.putExtra("title", "");
                        startActivity(intent3);
                    }
                } else {
                    if (orderbean.order_pay_status == 0) {
                        // Payment needs the wallet balance first, so the pay screen opens only
                        // after this request returns.
                        getUserMoneyInfoRequest(orderbean);
                    } else {//comment
                        Intent intent2 = new Intent(MyAppcation.getMyAppcation(), LongRentOrderCommentActivity.class);
                        intent2.putExtra("bean", orderbean);
                        startActivity(intent2);
                    }
                }

                break;
        }
    }

    /**
     * 钱包余额获取
     */
    private void getUserMoneyInfoRequest(final ResponseOrderBean bean) {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                Intent intent = new Intent(MyAppcation.getMyAppcation(), LongShortRentPayActivity.class);
                // Concatenating with "" passes the amount as a String, so 42.5 is sent as "42.5".
                // The pay screen must read this extra as a String.
                intent.putExtra("money", bean.other_money + "");
                intent.putExtra("orderId", bean.order_id);
                intent.putExtra("totalMoney", mUserMoneyBean.user_money + "");
                intent.putExtra("whereFrom", "overTime");
                startActivity(intent);
                finish();
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }
}
