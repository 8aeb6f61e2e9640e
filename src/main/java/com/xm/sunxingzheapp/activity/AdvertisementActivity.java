/*
 * Shows a splash advertisement with a per-second skip countdown. initData sizes the bottom image
 * and starts a Handler loop. The loop lowers the shared time counter once a second and calls
 * onViewClicked when the counter reaches 1. At the same time initData requests the banner, and the
 * banner callbacks reset the counter and decide whether the countdown label is shown. onDestroy
 * removes pending callbacks so the loop stops with the activity.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestAppBanner;
import com.xm.sunxingzheapp.response.bean.ResponseAppBanner;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.TimeUtil;

public class AdvertisementActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    private  TimeUtil task;
    /**
     * Seconds left; read and written by both the countdown runnable and the banner callbacks.
     */
    int time = 3;
    Handler mHandler;
    Runnable mRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
    }


    @Override
    public void initView() {

        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

        ViewGroup.LayoutParams laParams = ivBottom.getLayoutParams();

        // The bottom image spans the full screen width and 186/1334 of the screen height, so a
        // screen 1334 pixels high gives a 186-pixel strip.
        laParams.width= ScreenUtils.getScreenWidth(this);
        float height = ScreenUtils.getScreenHeight(this)*186/1334;
        laParams.height= (int) height;

        ivBottom.setLayoutParams(laParams);

        //定义Handler和Runnable
        mHandler = new Handler();
        time = 3;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace starting at 3: after 1 s time becomes 2, and after 2 s it becomes 1. The
                // third tick sees 1, calls onViewClicked and does not repost, which ends the loop.
                if(time <= 1){
                    onViewClicked();
                }else{
                    time--;

                    // The label changes only after a banner URL has arrived; without one the
                    // countdown runs with no visible text.
                    if(isShowTime){
                        tvRest.setText("跳过 "+ time +"s" );

                    }
                    //每隔1秒循环执行run方法
                    mHandler.postDelayed(mRunnable, 1000);
                }



            }
        };
        //开始倒计时
        mHandler.postDelayed(mRunnable, 1000);


        RequestAppBanner requestAppBanner = new RequestAppBanner();
        MyAppcation.getMyAppcation().getPostData(this, requestAppBanner, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                ResponseAppBanner mResponseAppBanner = JSON.parseObject(response ,ResponseAppBanner.class);
                // With no URL the default image is shown and the counter drops to 2, shortening
                // the wait. A URL sets it back to 3, which restarts the count even if ticks have
                // already passed.
                if(TextUtils.isEmpty(mResponseAppBanner.url)){
                    time = 2;
                    ivImg.setImageResource(R.mipmap.advertising_img_default);
                }else{
                    time = 3;
                    isShowTime = true;
                    tvRest.setText("跳过 "+ time +"s" );
                    tvRest.setBackgroundColor(0x80000000);
                    Glide.with(AdvertisementActivity.this).load(mResponseAppBanner.url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.advertising_img_default).into(ivImg);
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                time = 2;
                ivImg.setImageResource(R.mipmap.advertising_img_default);
            }
        });
    }

    /**
     * Set only when the banner response carries a URL; read by the countdown runnable on each
     * tick.
     */
    boolean isShowTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            // Passing null removes every pending runnable and message, so no tick fires after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void initEvent() {

    }

    @OnClick(2131755231)
    public void onViewClicked() {
    }
}
