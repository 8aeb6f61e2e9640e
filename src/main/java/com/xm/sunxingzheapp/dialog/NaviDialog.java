/*
 * Offers driving directions to a destination through external map apps or the app's own navigation
 * screen. The constructor copies the end point into `location`. `onCreate` inflates the layout,
 * wires every option to `onClick`, and fills the screen width and the screen height minus the
 * status bar. It then calls `initView`, which hides options whose app is unavailable. Each click
 * builds an intent for its target and launches it through the private `startActivity` wrapper,
 * which turns launch failures into a toast; the dialog then dismisses itself.
 */
package com.xm.sunxingzheapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.BasicNaviActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 导航弹出框
 */
public class NaviDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    TextView tvGaoDe, tvBaiDu, tvTengcent, tvDissmiss, tvMyapp;
    View vGaoDe, vBaiDu,vTengcent;
    private LatLng endLatLng;
    private LatLng startLatLng;
    /**
     * Destination copy with latitude in slot 0 and longitude in slot 1. Every route URI and the
     * in-app navigation read the end point from here rather than from `endLatLng`.
     */
    double[] location;

    /**
     * `endLatLng` is dereferenced at once, so it must not be null. `startLatLng` is read only when
     * the `baidumap` route or in-app navigation is chosen.
     */
    public NaviDialog(Activity context, LatLng startLatLng, LatLng endLatLng) {
        super(context, R.style.share_Dialog);
        mContext = context;
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
        location = new double[2];
        location[0] = endLatLng.latitude;
        location[1] = endLatLng.longitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_navi, null);
        setContentView(view);
        tvGaoDe = (TextView) view.findViewById(R.id.tv_gao_de);
        tvBaiDu = (TextView) view.findViewById(R.id.tv_bai_du);
        tvTengcent = (TextView) view.findViewById(R.id.tv_tengcent);
        tvDissmiss = (TextView) view.findViewById(R.id.tv_dissmiss);
        tvMyapp = (TextView) view.findViewById(R.id.tv_myapp);
        vGaoDe = view.findViewById(R.id.v_gao_de);
        vBaiDu = view.findViewById(R.id.v_bai_du);
        vTengcent = view.findViewById(R.id.v_tengcent);
        tvGaoDe.setOnClickListener(this);
        tvBaiDu.setOnClickListener(this);
        tvTengcent.setOnClickListener(this);
        tvDissmiss.setOnClickListener(this);
        tvMyapp.setOnClickListener(this);
        // The window is anchored to the bottom, as wide as the screen and as tall as the screen
        // minus the status bar, fully opaque.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ScreenUtils.getScreenWidth(mContext);
        wl.height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusHeight(mContext);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must run after the `findViewById` calls above, because it toggles the views they return.
        initView();
    }

    /**
     * Hides each external option together with its paired divider view when it cannot be reached.
     * The first two apps are checked by package name. The third is checked by asking the package
     * manager whether any activity resolves its route URI.
     */
    private void initView() {
        if (checkApkExist("com.autonavi.minimap")) {
            tvGaoDe.setVisibility(View.VISIBLE);
            vGaoDe.setVisibility(View.VISIBLE);
        } else {
            tvGaoDe.setVisibility(View.GONE);
            vGaoDe.setVisibility(View.GONE);
        }
        if (checkApkExist("com.baidu.BaiduMap")) {
            tvBaiDu.setVisibility(View.VISIBLE);
            vBaiDu.setVisibility(View.VISIBLE);
        } else {
            tvBaiDu.setVisibility(View.GONE);
            vBaiDu.setVisibility(View.GONE);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This URI must stay identical to the one built in the `tv_tengcent` branch of `onClick`.
        // Otherwise the visibility check and the actual launch would test different intents.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=" + location[0] + "," + location[1]);
        intent.setData(uri);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            tvTengcent.setVisibility(View.VISIBLE);
            vTengcent.setVisibility(View.VISIBLE);
        } else {
            // 没有安装腾讯地图应用
            tvTengcent.setVisibility(View.GONE);
            vTengcent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gao_de:
                // Only the destination is passed; no start point goes into this URI.
                Intent intent = new Intent("android.intent.action.VIEW",
                        android.net.Uri.parse("androidamap://route?" + "sourceApplication=" + "孙行者出行" + "&dlat=" + location[0] + "&dlon=" + location[1] + "&dev=0" + "&t=0"));
                // Setting the package limits resolution to that one app instead of any handler of
                // the scheme.
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
                dismiss();
                break;
            case R.id.tv_bai_du:
                Intent intent1 = new Intent();
                // Both points go through `gaoDeToBaidu` before entering the URI; each `origin` and
                // `destination` value is written as slot 0, a comma, then slot 1.
                double[] t = gaoDeToBaidu(location[0], location[1]);
                double[] tStart=gaoDeToBaidu(startLatLng.latitude,startLatLng.longitude);
                intent1.setData(Uri.parse("baidumap://map/direction?" + "origin="+tStart[0]+","+tStart[1]+"&destination="+t[0]+","+t[1]+"" + "&mode=driving"));
                startActivity(intent1);
                dismiss();
                break;
            case R.id.tv_tengcent:
                Intent intent4 = new Intent();
                intent4.setAction(Intent.ACTION_VIEW);
                intent4.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=" + location[0] + "," + location[1]);
                intent4.setData(uri);
                startActivity(intent4);
                dismiss();
                break;
            case R.id.tv_dissmiss:
                dismiss();
                break;
            case R.id.tv_myapp:
                // `BasicNaviActivity` must read the same extra keys, `mStartLatlng` and
                // `mEndLatlng`. The intent is built on the application context but launched from
                // `mContext` through the wrapper.
                Intent intent2 = new Intent(MyAppcation.getMyAppcation(), BasicNaviActivity.class);
                NaviLatLng mEndLatlng = new NaviLatLng(location[0], location[1]);
                NaviLatLng mStartLatlng = new NaviLatLng(startLatLng.latitude, startLatLng.longitude);
                 intent2.putExtra("mStartLatlng", mStartLatlng);
                 intent2.putExtra("mEndLatlng", mEndLatlng);
                 startActivity(intent2);
                dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Any exception from the launch, such as no activity handling the intent, is logged and shown
     * as a toast instead of crashing. Callers dismiss the dialog afterwards either way.
     */
    private void startActivity(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            MyException.printStackTrace(e);
            Tools.showMessage("导航失败！");
        }
    }

    /**
     * 高德地图坐标 >> 百度地图
     *
     * @param gd_lon
     * @param gd_lat
     * @return
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Converts the pair to polar form, nudges the radius and angle by small sine and cosine
        // terms of the inputs, then converts back and adds fixed offsets. Slot 0 takes the cosine
        // part plus 0.0065; slot 1 takes the sine part plus 0.006. For input (0, 0): z = 0 and
        // theta = 0.000003, so the result is {0.0065, 0.006}.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    /**
     * Returns true when the package manager finds the name. `GET_UNINSTALLED_PACKAGES` also counts
     * packages removed with their data kept. An empty or null name returns false without a lookup.
     */
    private boolean checkApkExist(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            mContext.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
