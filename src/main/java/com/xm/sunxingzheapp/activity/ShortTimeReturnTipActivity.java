/*
 * Shows a return-car reminder screen for a short-time order and routes the user onward. initData
 * reads two parcelable extras, "bean" and "orderBeanMoney", from the launching intent. The
 * continue button forwards both extras, under the same keys, to the image-upload screen when
 * orderBeanMoney.isNeedUploadImg() is true, or to the payment screen otherwise, then closes this
 * screen. The other button flips a persisted "HCTIP" preference and redraws its checkbox to match.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

/**还车提醒页
 */
public class ShortTimeReturnTipActivity extends BaseActivity {
    /**
     * Order passed in under the "bean" key and forwarded unchanged to the next screen.
     */
    private ResponseAppUserOrder orderid;
    /**
     * Money details from the "orderBeanMoney" extra. They decide which screen comes next, so the
     * launching intent must supply them or the continue click fails on null.
     */
    private ResponseGetUserTimeShareOrderMoney orderBeanMoney;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shorttime_return_tip);
    }

    @Override
    public void initView() {
        // Fills ivNoTip and wires the @OnClick handler; until this runs, neither click nor icon
        // update works.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("还车提醒");
        orderid = getIntent().getParcelableExtra("bean");
        orderBeanMoney = getIntent().getParcelableExtra("orderBeanMoney");

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.chongzhi, R.id.iv_no_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chongzhi:
                // Both branches pass the same two extras under the same keys and differ only in
                // the target activity class.
                if (orderBeanMoney.isNeedUploadImg()){
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeStopCarUpImgActivity.class);
                    intent.putExtra("bean", orderid);
                    intent.putExtra("orderBeanMoney", orderBeanMoney);
                    startActivityForResult(intent, 1);
                }else {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeOrderPayActivity.class);
                    intent.putExtra("bean", orderid);
                    intent.putExtra("orderBeanMoney", orderBeanMoney);
                    startActivityForResult(intent, 1);
                }

                // Finishes this reminder right after launching the next screen, so back navigation
                // skips it.
                finish();
                break;
            case R.id.iv_no_tip:
                // toggle the "don't remind again" flag and update the checkbox
                Helper_SharedPreferences.setBoolSp("HCTIP",!Helper_SharedPreferences.getBoolSp("HCTIP", false));
                // Reads the flag back after writing it so the icon reflects the stored value.
                // Example: stored false becomes true, and the selected icon is shown; a second tap
                // restores false and the default icon.
                boolean sp = Helper_SharedPreferences.getBoolSp("HCTIP", false);
                if (sp){
                    ivNoTip.setImageResource(R.mipmap.com_icon_checkbox_selected);
                }else {
                    ivNoTip.setImageResource(R.mipmap.com_icon_checkbox_default);
                }
                break;
        }
    }
}
