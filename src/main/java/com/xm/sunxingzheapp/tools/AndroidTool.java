package com.xm.sunxingzheapp.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.AppSettingTipDialog;
import com.xm.sunxingzheapp.dialog.NaviDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runtime permissions, phone calls, navigation and the tab indicator.
 */
public class AndroidTool {

    /**
     * Request code of the settings page opened after a refusal; StartActivity asks again when it
     * comes back with this code.
     */
    public static final int SETTING_REQUEST_CODE = 1;

    /**
     * Told when every asked permission is granted.
     */
    public interface PermissionsCallBack {
        void agree();
    }

    /**
     * Asks for the permissions. All granted: callBack.agree(). Any refused: a dialog explains
     * which are missing and offers the settings page.
     */
    public static void callPermissions(Activity activity, PermissionsCallBack callBack, String... perms) {
        callPermissions(activity, null, callBack, perms);
    }

    /**
     * The same, with onclick told which button of the refusal dialog was pressed (left: go on
     * without them; right: the settings page was opened).
     */
    public static void callPermissions(final Activity activity, final AppSettingTipDialog.Onclick onclick,
                                       final PermissionsCallBack callBack, final String... perms) {
        if (perms == null || perms.length == 0) {
            if (callBack != null) {
                callBack.agree();
            }
            return;
        }
        final List<String> refused = new ArrayList<>();
        new RxPermissions(activity).requestEach(perms).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (!permission.granted) {
                    refused.add(permission.name);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("AndroidTool", throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // requestEach answers once per permission and completes after the last answer.
                if (refused.isEmpty()) {
                    if (callBack != null) {
                        callBack.agree();
                    }
                } else if (!activity.isFinishing()) {
                    AppSettingTipDialog dialog = new AppSettingTipDialog(activity, "温馨提示",
                            "请在设置中打开" + getPermissionNames(refused) + "权限", onclick, SETTING_REQUEST_CODE);
                    dialog.show();
                }
            }
        });
    }

    /**
     * The Chinese names of the permissions, each once, e.g. "相机、存储".
     */
    private static String getPermissionNames(List<String> perms) {
        Set<String> names = new LinkedHashSet<>();
        for (String perm : perms) {
            if (Manifest.permission.CAMERA.equals(perm)) {
                names.add("相机");
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                names.add("定位");
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                names.add("存储");
            } else if (Manifest.permission.READ_PHONE_STATE.equals(perm)
                    || Manifest.permission.CALL_PHONE.equals(perm)) {
                names.add("电话");
            } else if (Manifest.permission.READ_SMS.equals(perm)
                    || Manifest.permission.RECEIVE_SMS.equals(perm)) {
                names.add("短信");
            } else {
                names.add("相关");
            }
        }
        return TextUtils.join("、", names);
    }

    /**
     * 拨打客服电话
     */
    public static void callPhone(Activity activity) {
        callPhone(activity, MyAppcation.getMyAppcation().getServiceel());
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Tools.showMessage("暂无电话号码");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Tools.showMessage("无法拨打电话");
        }
    }

    /**
     * 导航: the choice of navigation apps from start to end.
     */
    public static void startNaviActivity(Activity activity, LatLng start, LatLng end) {
        if (end == null) {
            Tools.showMessage("未获取到目的地位置");
            return;
        }
        NaviDialog naviDialog = new NaviDialog(activity, start, end);
        naviDialog.show();
    }

    /**
     * Makes the TabLayout indicator as wide as each tab's text box, less leftDip and rightDip
     * pixels of margin, by setting margins on the tab views of its strip. Call it after layout.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip = null;
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                strip = (LinearLayout) field.get(tabs);
                break;
            } catch (NoSuchFieldException e) {
                // an older or newer support library names the strip differently
            } catch (IllegalAccessException e) {
                return;
            }
        }
        if (strip == null && tabs.getChildCount() > 0 && tabs.getChildAt(0) instanceof LinearLayout) {
            strip = (LinearLayout) tabs.getChildAt(0);
        }
        if (strip == null) {
            return;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
