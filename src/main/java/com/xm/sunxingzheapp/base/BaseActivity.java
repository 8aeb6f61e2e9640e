/*
 * Base for plain activities that puts every subclass layout inside a shared shell from
 * R.layout.activity_base and drives setup through initView, initData and initEvent. onCreate
 * inflates the shell and assigns flContent; only after that may a subclass call setContentView.
 * setContentView swaps the content and runs the three hooks in that order unless isTestMemory is
 * true. State passes through getLastData at creation and saveData at save time. Each instance is
 * registered with the application object in onCreate and unregistered in onDestroy, where the
 * loading dialog is also dismissed.
 */
package com.xm.sunxingzheapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.tools.AndtoidRomUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends Activity implements BaseInterFace {

    /**
     * Set to this in onCreate, so it is null inside getLastData overrides.
     */
    public Context context;
    public Intent intent;
    public LoadingDialog promptDialog;

    /**
     * When true, setContentView still shows the layout but skips initView, initData and initEvent.
     */
    public boolean isTestMemory = false;

    /**
     * Looks up its views in the current content, so it has an effect only after setContentView.
     * Each view is null-checked, so layouts without a title or back view are left alone.
     */
    public void setMyTitle(String title) {
        TextView t= ((TextView) findViewById(R.id.title));
        if (t!=null){
            t.setText(title);
        }
        View v=(findViewById(R.id.back));
        if (v!=null){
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
        // Window features must be requested before any content is added, which is why this
        // precedes super.setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs before context and promptDialog are assigned. savedInstanceState is null on a first
        // launch.
        getLastData(savedInstanceState);
        context = this;
        promptDialog = new LoadingDialog(this);
        MyAppcation.getMyAppcation().addBaseInterFace(this);
        // MIUI: dark status bar icons via reflection
        if (AndtoidRomUtil.isMIUI()) {
            Class clazz = getWindow().getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Passes the flag as both value and mask, which sets that bit.
                extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Calls the superclass version directly, because the override below uses flContent, which
        // is still null at this point.
        super.setContentView(R.layout.activity_base);
        flContent = (FrameLayout) findViewById(R.id.content);

    }

    public void getLastData(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveData(outState);
    }

    public void saveData(Bundle outState) {

    }

    private FrameLayout flContent;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout's own root params, so the view is added with
        // explicit MATCH_PARENT on both axes.
        View content = getLayoutInflater().inflate(layoutResID, null);
        // Clears earlier content so that a second call replaces the layout instead of stacking it.
        flContent.removeAllViews();
        flContent.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver vto2 = flContent.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so viewTreeObserver runs once
                // per setContentView call, after the layout pass.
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
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyAppcation.getMyAppcation().reMoveRequest(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the application object stops holding this
        // activity.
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
