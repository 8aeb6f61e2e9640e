/*
 * Confirms a finished refund and offers a button back to the home screen. The "type" extra picks
 * the wording. A value of 1 gives a pre-authorization release: the title image is hidden and a
 * seven-working-day notice is shown. Any other value, including the default -1 for a missing
 * extra, gives the deposit-refund title with the layout's own text.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

public class ReturnDepositSuccessActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_return_home)
    TextView tvReturnHome;
    @BindView(R.id.tv_deposit_describe)
    TextView tvDepositDescribe;
    @BindView(R.id.iv_title)
    ImageView ivTitle;


    private int type;//退款类型    1表示预授权解冻   其余表示退押金
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_deposit_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",-1);
        // Only type 1 changes the description and hides the title image; other types leave both as
        // the layout defines them.
        if(type==1){
            setMyTitle("预授权解冻");
            ivTitle.setVisibility(View.GONE);
            tvDepositDescribe.setText("预授权解冻将在7个工作日完成");
        }else {
            setMyTitle("押金退款");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        tvReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks this activity to close, so the startActivity after it still
                // runs and opens MainActivityCopy in its place.
                finish();
                Intent intent = new Intent(ReturnDepositSuccessActivity.this, MainActivityCopy.class);
                startActivity(intent);
            }
        });
    }
}
