/*
 * Shows a return-car payment summary and then hands the amounts on to LongShortRentPayActivity.
 * initView reads everything from the launching intent: the rental charge, the sdew amount, the
 * user's money bean, the order id, the return network name and the long/short rent type. It shows
 * the sum of the rental charge and sdew as the total. Pressing the book button passes that
 * displayed total and the other values on, then closes this screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.StringTools;

public class OverTimeOrderActivity extends BaseActivity {
    @BindView(R.id.tv_rent_car_pay)
    TextView tvRentCarPay;
    @BindView(R.id.v_sdew)
    View vSdew;
    @BindView(R.id.ll_sdew)
    LinearLayout llSdew;
    @BindView(R.id.tv_sdew)
    TextView tvSdew;
    @BindView(R.id.tv_get_car_net)
    TextView tvGetCarNet;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right)
    ImageView right;
    private String sdew;
    private String payMoney;
    private ResponseUserMoney mUserMoneyBean;
    private String returnNetName;
    private String orderId;
    /**
     * -1 when the launching intent carries no long_short_type extra; it is forwarded unchanged as
     * longShortType.
     */
    private int longShortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_time_order);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("还车");
        longShortType = getIntent().getIntExtra("long_short_type", -1);
        sdew = getIntent().getStringExtra("sdew");
        tvSdew.setText(StringTools.getPriceFormat(sdew) + "元");
        mUserMoneyBean = getIntent().getParcelableExtra("bean");
        payMoney = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        returnNetName = getIntent().getStringExtra("getNetName");
        // Covers both a missing and an empty getNetName extra, showing "不在网点" in place of a
        // network name.
        if (TextUtils.isEmpty(returnNetName)) {
            tvGetCarNet.setText("不在网点");

        } else {
            tvGetCarNet.setText(returnNetName);
        }
        tvAmount.setText(mUserMoneyBean.user_total_money + "元");
        tvRentCarPay.setText(StringTools.getPriceFormat(payMoney)+"元");
        // Both extras are parsed as decimal strings and added, e.g. payMoney "12.5" and sdew "3"
        // give 15.5, which is then formatted by getPriceFormat.
        Double totalPayMoney = Double.parseDouble(payMoney) + Double.parseDouble(sdew);
        // Unlike the other amounts, no "元" suffix is appended, because this text is sent on as the
        // "money" extra when paying.
        tvTotalMoney.setText(StringTools.getPriceFormat(totalPayMoney));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned to the intent field inherited from BaseActivity; the application
                // context is enough here because only a startActivity call follows.
                intent=new Intent(MyAppcation.getMyAppcation(),LongShortRentPayActivity.class);
                // The total is taken from the TextView text, so the next screen receives the
                // formatted string shown here rather than the raw double.
                intent.putExtra("money", tvTotalMoney.getText().toString().trim());
                intent.putExtra("totalMoney", StringTools.getPriceFormat(mUserMoneyBean.user_money));
                intent.putExtra("bean",mUserMoneyBean);
                intent.putExtra("orderId",orderId);
                intent.putExtra("whereFrom","overTime");
                intent.putExtra("longShortType",longShortType);
                startActivity(intent);
                // Closing this screen means returning from the payment screen skips back past this
                // summary.
                finish();
            }
        });
    }
}
