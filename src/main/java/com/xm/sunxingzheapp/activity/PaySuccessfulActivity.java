/*
 * Confirms a successful payment and shows the customer service phone number taken from the
 * application object. The back arrow simply finishes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;

public class PaySuccessfulActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successfull);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setMyTitle("支付成功");
    }

    @Override
    public void initData() {
        // The number comes from the shared application instance, so it shows whatever value that
        // object holds when this screen opens.
        String phone = MyAppcation.getMyAppcation().getServiceel();
        tvPhone.setText("如有问题请致电："+phone);
    }

    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no result is returned to the caller.
                finish();
            }
        });
    }
}
