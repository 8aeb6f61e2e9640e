/*
 * Final step of the number change: it shows the new number from the "phone" extra under the title
 * "更换号码".
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

public class ChangPhoneThirdActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_third);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("更换号码");
        String phone = getIntent().getStringExtra("phone");
        // A missing extra is shown as "null" by the string concatenation.
        tvPhone.setText("新的账号为 " + phone);
    }

    @Override
    public void initEvent() {

    }

}
