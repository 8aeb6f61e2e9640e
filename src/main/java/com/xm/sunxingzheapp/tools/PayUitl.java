/*
 * Sends payments to WeChat or Alipay and reacts to their outcome. It is reached through the lazily
 * created instance from getInstence. genWxPay copies the server-signed fields of a
 * ResponseWXpaysign into a PayReq and sends it only if WeChat passes the install and version
 * check. zfb runs Alipay's blocking payV2 on the thread pool and posts the result map to mHandler,
 * which shows a toast and, on success, calls the listener stored by the latest zfb call.
 * afterPayMoney refreshes screens or posts EventBus events chosen by
 * WXPayEntryActivity.currentStatus.
 */
package com.xm.sunxingzheapp.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.statistics.common.MLog;
import com.xm.sunxingzheapp.activity.BuyBigRedFlowerActivity;
import com.xm.sunxingzheapp.activity.LongRentContinueActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderDetailsActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderPayActivity;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderPayActivity;
import com.xm.sunxingzheapp.activity.WZYJActivity;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.eventBus.StoreWeixinCallbackBean;
import com.xm.sunxingzheapp.eventBus.WeixinCallbackBean;
import com.xm.sunxingzheapp.fragment.LongRentOrderFragment;
import com.xm.sunxingzheapp.fragment.PileOrderFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.myinterface.ZFBInterFace;
import com.xm.sunxingzheapp.response.bean.ResponseWXpaysign;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUitl {
    /**
     * Set on the first getInstence call and then shared by every caller, so the listener field and
     * mHandler are shared too.
     */
    private static PayUitl instence;
    /**
     * Holds only the listener from the most recent zfb call; if a second call starts before the
     * first result arrives, both results go to the newer listener.
     */
    private ZFBInterFace zfbInterFace;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the map posted by zfb; only status "9000" counts as success and is handed to
            // the caller's listener. Any other value, including a missing one, shows the failure
            // toast.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            boolean resEquals = TextUtils.equals(payResult.getResultStatus(), "9000");
            if (resEquals) {
                Toast.makeText(MyAppcation.getMyAppcation(), "支付成功", Toast.LENGTH_SHORT).show();
                zfbInterFace.success();
            } else {
                Toast.makeText(MyAppcation.getMyAppcation(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Private, so the only instance comes from getInstence.
     */
    private PayUitl() {

    }

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static PayUitl getInstence() {
        if (instence == null) {
            instence = new PayUitl();
        }
        return instence;
    }


    /**
     * 微信支付
     */
    public void genWxPay(Context cotext, ResponseWXpaysign wxBean, LoadingDialog promptDialog) {
        // Each field of wxBean goes into the PayReq unchanged; a null wxBean fails here, before
        // any request is built.
        MLog.i("genWxPay:", wxBean.toString());
        IWXAPI msgApi = WXAPIFactory.createWXAPI(cotext, null);
        msgApi.registerApp(wxBean.appid);
        PayReq request = new PayReq();
        request.appId = wxBean.appid;
        // Written before the check below, because isWXAppInstalledAndSupported registers with
        // CodeConstant.APPID and so must see this bean's appid.
        CodeConstant.APPID = wxBean.appid;
        request.partnerId = wxBean.partnerid;
        request.prepayId = wxBean.prepayid;
        request.packageValue = wxBean.package_str;
        request.nonceStr = wxBean.noncestr;
        request.timeStamp = wxBean.timestamp;
        request.sign = wxBean.sign;
        // When the check fails, no request is sent and the dialog stays hidden; a null
        // promptDialog just skips showing it.
        if (isWXAppInstalledAndSupported(cotext)) {
            if (promptDialog != null) {
                promptDialog.show();
            }
            msgApi.sendReq(request);
        } else {
            Tools.showMessage("未安装微信");
        }
    }

    /**
     * Builds the same PayReq as genWxPay but sends it through the caller's IWXAPI, with no install
     * check and no dialog.
     */
    public void testWcPay(IWXAPI msgApi, ResponseWXpaysign wxBean) {
        PayReq request = new PayReq();
        request.appId = wxBean.appid;
        CodeConstant.APPID = wxBean.appid;
        request.partnerId = wxBean.partnerid;
        request.prepayId = wxBean.prepayid;
        request.packageValue = wxBean.package_str;
        request.nonceStr = wxBean.noncestr;
        request.timeStamp = wxBean.timestamp;
        request.sign = wxBean.sign;

        msgApi.sendReq(request);
    }


    /**
     * Uses its own IWXAPI; both conditions must hold: WeChat is installed, and its reported API
     * level is at least the fixed threshold.
     */
    private boolean isWXAppInstalledAndSupported(Context cotext) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(cotext, null);
        msgApi.registerApp(CodeConstant.APPID);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= 570425345;
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 支付宝支付
     */
    public void zfb(final Activity activity, ZFBInterFace zfbInterFace, final String sign) {
        // Writes through the shared instance, which is the same object as this when the call comes
        // through getInstence.
        instence.zfbInterFace = zfbInterFace;

        // payV2 blocks until the Alipay flow ends, so it runs on the thread pool, and the result
        // map is passed to mHandler, which shows the toast and tells the listener of a success.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(sign, true);

                // Only obj is filled, so handleMessage treats every message it receives as an
                // Alipay result map.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // Returns at once; the outcome arrives later on mHandler's thread.
        ThreadPoolFactory.getInstance().execute(payRunnable);
    }

    /**
     * Always shows the success message first. Cases 1 to 7 call notifyDataSetChanged on the listed
     * screen classes, with code 0, except LongRentContinueActivity in case 5, which gets 1. Cases
     * 8 and 9 post EventBus events instead, and any other value only shows the message.
     */
    public void afterPayMoney() {
        Tools.showMessageBottom("支付成功");
        switch (WXPayEntryActivity.currentStatus) {
            case 1:
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderPayActivity.class, 0);
                break;
            case 2:
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderPayActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderDetailsActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentContinueActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentOrderFragment.class, 0);

                break;
            case 3:
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderFragment.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(PileOrderPayActivity.class, 0);

                break;
            case 4:
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeOrderPayActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(BuyBigRedFlowerActivity.class, 0);

                break;
            case 5:
                MyAppcation.getMyAppcation().notifyDataSetChanged(BuyBigRedFlowerActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(LongRentContinueActivity.class, 1);

                break;
            case 6:
                MyAppcation.getMyAppcation().notifyDataSetChanged(PileOrderDetailActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(PileOrderPayActivity.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(PileOrderFragment.class, 0);

                break;
            case 7:
                MyAppcation.getMyAppcation().notifyDataSetChanged(WZYJActivity.class, 0);

                break;
            case 8:
                EventBus.getDefault().post(new WeixinCallbackBean());
                break;
            case 9:
                EventBus.getDefault().post(new StoreWeixinCallbackBean());
                break;
        }
    }
}
