package com.xm.sunxingzheapp.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.response.bean.CutPriceShareInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: toasts, sizes, device and version info, installed-app checks, shares and the
 * debug error files.
 */
public class Tools {

    /**
     * Package names of the outside apps the code checks for.
     */
    private static final String CMB_PACKAGE = "cmb.pb";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * Network messages reuse one toast, so several failed requests at once show one message
     * instead of a queue of them.
     */
    private static Toast netToast;

    /**
     * 显示短提示。Callable from any thread; off the main thread the toast is posted to it.
     */
    public static void showMessage(final String msg) {
        show(msg, Toast.LENGTH_SHORT, -1, null);
    }

    /**
     * A message shown at the bottom of the screen.
     */
    public static void showMessageBottom(final String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, null);
    }

    /**
     * A success message in the middle of the screen.
     */
    public static void showMessageCenter(String msg, Activity activity) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER, activity);
    }

    /**
     * A failure message in the middle of the screen, kept up longer than the others.
     */
    public static void showMessageErrorCenter(String msg, Activity activity) {
        show(msg, Toast.LENGTH_LONG, Gravity.CENTER, activity);
    }

    /**
     * 网络错误提示
     */
    public static void showNetMessage(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (netToast == null) {
                    netToast = Toast.makeText(MyAppcation.getMyAppcation(), msg, Toast.LENGTH_SHORT);
                } else {
                    netToast.setText(msg);
                }
                netToast.show();
            }
        });
    }

    private static void show(final String msg, final int duration, final int gravity, final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finished screen gets no toast of its own; the application context shows it.
                Context context = activity == null || activity.isFinishing() ? MyAppcation.getMyAppcation() : activity;
                Toast toast = Toast.makeText(context, msg, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : dp2px(60));
                }
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * dp 转 px, rounded to the nearest pixel with the device density.
     */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MyAppcation.getMyAppcation().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Whether link has the same host as page, ignoring case. A page without a host matches nothing.
     */
    public static boolean isSameHost(String page, String link) {
        String host = page == null ? null : Uri.parse(page).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    /**
     * Turns "\\uXXXX" escapes into their characters, e.g. "\\u597d" gives "好"; other text is kept.
     */
    public static String ascii2native(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
                String hex = str.substring(i + 2, i + 6);
                try {
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape, copied as it is
                }
            }
            sb.append(str.charAt(i));
            i++;
        }
        return sb.toString();
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = MyAppcation.getMyAppcation();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本号 (versionCode), 0 when the package info cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名 (versionName), "" when the package info cannot be read.
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 手机型号
     */
    public static String getMODEL() {
        return Build.MODEL;
    }

    /**
     * 手机系统版本
     */
    public static String getSYSTEM_MODEL() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 运营商名称, read from the SIM's MCC+MNC; "" without a SIM or for an unknown operator.
     */
    public static String getProvidersName(Context context) {
        String operator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                operator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            operator = null;
        }
        if (TextUtils.isEmpty(operator)) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "";
        }
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了招商银行客户端
     */
    public static boolean isCMBAppInstalled() {
        return isAppInstalled(MyAppcation.getMyAppcation(), CMB_PACKAGE);
    }

    /**
     * 调起招商银行客户端: appStr is the launch address the server gives for the charge.
     */
    public static void callCMBApp(String appStr, Activity activity) {
        if (TextUtils.isEmpty(appStr)) {
            showMessage("支付信息有误");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStr));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("未安装招商银行客户端");
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, WEIXIN_PACKAGE);
    }

    /**
     * 是否安装了微博
     */
    public static boolean isWBClientAvailable(Context context) {
        return isAppInstalled(context, WEIBO_PACKAGE);
    }

    /**
     * 去应用市场评价: opens this app's page in the installed market.
     */
    public static void startPinjia() {
        Context context = MyAppcation.getMyAppcation();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("未安装应用市场");
        }
    }

    /**
     * 分享网页: the share sheet offers WeChat friends and moments, and the page goes out with the
     * given title, thumbnail and description.
     */
    public static void share(final String url, final String title, final UMImage thumb, final String content, final Activity activity) {
        ShareDialog shareDialog = new ShareDialog(activity, new MyDialogButton() {
            @Override
            public void setTitle(int flag, String str) {
                if (!isWeixinAvilible(activity)) {
                    showMessage("未安装微信");
                    return;
                }
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(thumb);
                web.setDescription(content);
                UMShareListener listener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showMessage("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showMessage("用户取消");
                    }
                };
                // Slot 0 is WeChat friends, slot 1 WeChat moments, as laid out by ShareDialog.
                SHARE_MEDIA media = flag == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                new ShareAction(activity).setPlatform(media)
                        .withMedia(web)
                        .setCallback(listener)
                        .share();
            }
        });
        shareDialog.show();
    }

    /**
     * 分享小程序 to a WeChat chat, with the app icon as the card picture.
     */
    public static void shareSmallProcedure(Activity activity, CutPriceShareInfoBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, CodeConstant.APPID);
        api.registerApp(CodeConstant.APPID);
        if (!api.isWXAppInstalled()) {
            showMessage("未安装微信");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = bean.getWebpage_url();
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = bean.getShare_small_id();
        miniProgram.path = bean.getPath();
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = bean.getShare_title();
        msg.description = bean.getShare_desc();
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.new_app_icon);
        if (icon != null) {
            msg.thumbData = bitmapToBytes(icon);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * JPEG bytes of the picture, lowering the quality until it fits WeChat's 128 KB thumbnail
     * limit.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > 128 * 1024 && quality > 10);
        return bytes;
    }

    /**
     * Writes an error text to files/log/NAME_yyyyMMdd_HHmmss.txt in the app's private storage.
     */
    public static void saveError(String content, String name) {
        if (content == null) {
            return;
        }
        File dir = new File(MyAppcation.getMyAppcation().getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name + "_" + time + ".txt"));
            out.write(content.getBytes("utf-8"));
            out.flush();
        } catch (IOException e) {
            Log.d("Tools", e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Keeps the body of a server error answer for later reading.
     */
    public static void saveServerError(String json) {
        saveError(json, "ServerError");
    }
}
