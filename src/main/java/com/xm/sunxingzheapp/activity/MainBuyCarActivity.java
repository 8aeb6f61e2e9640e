/*
 * Shows the car-buying screen by adding a MainBuyCarFragment to the content frame and routes back
 * navigation through it. Both the toolbar back arrow and the hardware back key first call the
 * fragment's cancleSelect. Only when it returns false does the screen close or fall back to
 * default key handling. The close icon and a dataChang call with flag 0 finish the activity
 * directly.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.MainBuyCarFragment;

public class MainBuyCarActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    MainBuyCarFragment carFragment;

    /**
     * Flag 0 finishes the activity; every flag, including 0, is still passed to the base class and
     * its return value is returned.
     */
    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 0:
                finish();
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_buy_car);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        title.setText("购车");
        // Made visible so the user has a way out that skips the fragment's cancleSelect check.
        close.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        carFragment = new MainBuyCarFragment();
        transaction.add(R.id.fl_content, carFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means the fragment handled the press itself, so the activity stays
                // open.
                if (!carFragment.cancleSelect()) {
                    finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling, which would leave the
            // screen, doesn't run.
            if (carFragment.cancleSelect()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


}
