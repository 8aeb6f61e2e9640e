/*
 * FragmentActivity counterpart of the plain base activity: it wraps subclass layouts in the
 * activity_base shell and runs initView, initData and initEvent from setContentView unless
 * isTestMemory is set. It registers with the application object in onCreate and unregisters in
 * onDestroy. It reports resume and pause to Umeng's MobclickAgent. Instance state is neither saved
 * nor restored, so getLastData receives only what the framework passes to onCreate.
 */
package com.xm.sunxingzheapp.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.tools.AndtoidRomUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseInterFace {

    public Intent intent;
    public LoadingDialog promptDialog;

    /**
     * When true, setContentView shows the layout but skips the three init hooks.
     */
    public boolean isTestMemory = false;

    /**
     * Needs the content already set; a missing title or back view is skipped.
     */
    public void setMyTitle(String title) {
        TextView t = ((TextView) findViewById(R.id.title));
        if (t != null) {
            t.setText(title);
        }
        View v = (findViewById(R.id.back));
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content is added, hence before super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getLastData(savedInstanceState);
        promptDialog = new LoadingDialog(this);
        MyAppcation.getMyAppcation().addBaseInterFace(this);

        // MIUI: dark status bar icons via reflection
        if (AndtoidRomUtil.isMIUI()) {
            // Reflection failures are caught and printed; creation continues without the dark
            // status bar flag.
            Class clazz = getWindow().getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Bypasses the override below, which needs flContent and would hit null here.
        super.setContentView(R.layout.activity_base);
        flContent = (FrameLayout) findViewById(R.id.content);

    }

    public void getLastData(Bundle savedInstanceState) {

    }

    /**
     * No super call, so nothing is written to outState, including view and fragment state; the
     * annotation silences the lint check for this.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Empty, so saved view state is not applied to the hierarchy.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private FrameLayout flContent;

    @Override
    public void setContentView(int layoutResID) {

        // A null root drops the layout's own root params, so MATCH_PARENT is set when adding.
        View content = getLayoutInflater().inflate(layoutResID, null);
        flContent.removeAllViews();
        flContent.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver vto2 = flContent.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself after the first layout pass, so viewTreeObserver runs once per
                // call.
                flContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewTreeObserver();
            }
        });
        if (!isTestMemory) {
            initView();
            initData();
            initEvent();
        }
    }

    protected void viewTreeObserver() {

    }


    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so MobclickAgent sees each resume and pause of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy and then dismisses the loading dialog.
        MyAppcation.getMyAppcation().reMoveBaseInterFace(this);
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Object dataChang(int flag, Object data) {
        return data;
    }
}
