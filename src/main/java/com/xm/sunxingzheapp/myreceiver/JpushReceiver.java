/*
 * Turns JPush broadcasts into in-app updates, dialogs, screen launches and voice playback.
 * onReceive sorts intents by their JPush action string. Custom messages carry a numeric type and
 * are passed to MyAppcation.notifyDataSetChanged aimed at a screen class. Received notifications
 * may show a dialog over the current top activity or start MusicService. Opened notifications
 * launch a detail or web screen, or fall back to StartActivity with the parsed bean when no
 * activity is on top. isForeground gates the branches that must act only when the app's process is
 * not in the foreground.
 */
package com.xm.sunxingzheapp.myreceiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.BigCustomerActivity;
import com.xm.sunxingzheapp.activity.CarViolationAvtivity;
import com.xm.sunxingzheapp.activity.CompanyUserActivity;
import com.xm.sunxingzheapp.activity.DialogActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.StartActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.JudgeDialog;
import com.xm.sunxingzheapp.dialog.VarviolationTipDialog;
import com.xm.sunxingzheapp.fragment.MainBigCustomerFragment;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.fragment.MainPileFragment;
import com.xm.sunxingzheapp.fragment.MainShortTimeFragment;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestChargeReturnMark;
import com.xm.sunxingzheapp.request.bean.RequestFeedbackReply;
import com.xm.sunxingzheapp.request.bean.RequestURLCutPrice;
import com.xm.sunxingzheapp.response.bean.CutPriceShareInfoBean;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;
import com.xm.sunxingzheapp.response.bean.JpushReceiverResponse;
import com.xm.sunxingzheapp.response.bean.ResponseOrderCommentInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.service.MusicService;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Log;

import java.util.List;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Throttle flag for custom-message types 2001–2005: true means the next such message may be
     * forwarded, false means one was forwarded within the last 10 seconds.
     */
    private boolean isGetData=true;
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without extras is ignored for every action, including the logging branches.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {

            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                // The EXTRA JSON is parsed into JpushReceiverResponse and dispatched on its
                // numeric type; types not listed below match no case and are dropped.
                JpushReceiverResponse bean = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"), JpushReceiverResponse.class);
                switch (bean.type) {
                    case 2001:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 2005: {

                        // Example: messages of type 2001 at 0 s and 2003 at 4 s forward only the
                        // first, because the flag stays false until 10 s; a 2005 at 11 s is
                        // forwarded again.
                        if (isGetData){
                            isGetData=false;
                            MyAppcation.getMyAppcation().notifyDataSetChanged(MainShortTimeFragment.class,3, bean);

                            // The Handler is built without an explicit Looper, so it uses the
                            // current thread's looper; onReceive runs on the main thread, so the
                            // reset runs there 10000 ms later.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isGetData=true;
                                }
                            }, 10000);
                        }
                    }
                    break;
                    case 3001://公司用户状态改变
                    {
                        // Company-user status changes go to two targets, MainLeftFragment with
                        // code 4 and CompanyUserActivity with code 1, both with the same bean.
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 4, bean);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(CompanyUserActivity.class, 1, bean);

                    }
                    break;
                    case 3002://大客户状态改变（删除）
                    {
                        // The big-customer flag is cleared and saved before the three
                        // notifications go out; if no user is stored, the save is skipped but the
                        // notifications are still sent.
                        ResponseUserBean userBean=MyAppcation.getMyAppcation().getUserBean();
                        if (userBean!=null){
                            userBean.is_big_customer_user=0;
                            MyAppcation.getMyAppcation().saveUserBean(userBean);
                        }
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 4, bean);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(BigCustomerActivity.class, 1, bean);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainActivityCopy.class,4, bean);

                    }
                    break;
                    case 4001:
                    case 4002:
                    case 4003:
                    case 4004: {

                        // All four types 4001–4004 are forwarded alike to MainBigCustomerFragment
                        // with code 4.
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainBigCustomerFragment.class,4, bean);
                    }
                    break;
                    case 5001: {

                        // Type 5001 is forwarded only to MainPileFragment with code 4.
                        MyAppcation.getMyAppcation().notifyDataSetChanged(MainPileFragment.class, 4, bean);
                    }
                    break;
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // json is final because the anonymous dialog callbacks below read it, and case 6
                // parses it again when its button is pressed.
                final String json = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, json);
                final JpushNotifactionResponse bean = JSON.parseObject(json, JpushNotifactionResponse.class);

                // A notification with an empty or null type string gets no handling beyond the
                // logging above.
                if (!TextUtils.isEmpty(bean.type)) {

                    // Type "2006" is handled apart from messageType; any other non-empty type
                    // falls through to the messageType switch, unlike the opened branch, which
                    // needs the type "message".
                    if (bean.type.equals("2006")) {

                        // The dialog needs an Activity to attach to; with no top activity the
                        // violation notice shows nothing and no fallback runs.
                        final Activity topActivity = MyAppcation.getMyAppcation().getTopActivity();
                        if (topActivity != null) {

                            // The button callback ignores flag and text and always opens
                            // CarViolationAvtivity from the captured top activity.
                            new VarviolationTipDialog(topActivity, "提示", bean.content, new MyDialogButton() {
                                @Override
                                public void setTitle(int flag, String text) {

                                    Intent myIntent = new Intent(topActivity, CarViolationAvtivity.class);
                                    topActivity.startActivity(myIntent);
                                }
                            }).show();
                        }
                    } else {
                        switch (bean.messageType) {
                            case 4: {//语音播报
                                // pushServiceTime is scaled by 1000 to milliseconds, then 600000
                                // ms are added: a push at 1,000 s gives a limit of 1,600,000 ms,
                                // so the voice plays only when the notification arrives within 10
                                // minutes of its push time.
                                long lastServiceTime = ((bean.pushServiceTime * 1000) + (10 * 60 * 1000));
                                if (System.currentTimeMillis() <= lastServiceTime) {

                                    // bean.data is a nested JSON string parsed on its own into
                                    // Voice; its voice field is handed to MusicService as the
                                    // "type" extra.
                                    JpushNotifactionResponse.Voice voice = JSON.parseObject(bean.data, JpushNotifactionResponse.Voice.class);
                                    //播放音乐
                                    Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                                    intentSV.putExtra("type", voice.voice);
                                    MyAppcation.getMyAppcation().startService(intentSV);
                                }
                            }
                            break;
                            case 5: {//弹框消息
                                // A messageId of 0 counts as no message, so no dialog activity
                                // opens.
                                if (bean.messageId != 0) {

                                    if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                        // Started from the top activity rather than the receiver
                                        // context, so no FLAG_ACTIVITY_NEW_TASK is set here.
                                        Intent myIntent = new Intent(context, DialogActivity.class);
                                        myIntent.putExtra("bean", bean);
                                        MyAppcation.getMyAppcation().getTopActivity().startActivity(myIntent);

                                    }
                                }
                            }
                            break;
                            case 6: {//订单评价回复
                                if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                    // The notification's alert text becomes the dialog body.
                                    String message = bundle.getString("cn.jpush.android.ALERT");
                                    new JudgeDialog(MyAppcation.getMyAppcation().getTopActivity(), "订单评价回复", message, new MyDialogButton() {
                                        @Override
                                        public void setTitle(int flag, String text) {

                                            // The top activity is read again at click time rather
                                            // than captured when the dialog was built.
                                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeOrderDetailsActivity.class);
                                            intent.putExtra("orderId", bean.order_id);
                                            // The whole EXTRA JSON is parsed a second time as
                                            // ResponseOrderCommentInfo, so fields not held by
                                            // JpushNotifactionResponse still reach the order
                                            // details screen.
                                            ResponseOrderCommentInfo mResponseOrderCommentInfo = JSON.parseObject(json, ResponseOrderCommentInfo.class);
                                            intent.putExtra("mResponseOrderCommentInfo", mResponseOrderCommentInfo);
                                            MyAppcation.getMyAppcation().getTopActivity().startActivity(intent);
                                        }
                                    }).show();


                                }
                            }
                            break;
                            case 7: {//问题回复
                                if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                    String message = bundle.getString("cn.jpush.android.ALERT");
                                    new JudgeDialog(MyAppcation.getMyAppcation().getTopActivity(), "问题回复", message, new MyDialogButton() {
                                        @Override
                                        public void setTitle(int flag, String text) {

                                            // The page URL is the server URL for the request's
                                            // path, then "?", then the string BeanTools.getStr1
                                            // builds from the request holding feedback_id.
                                            RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                                            mRequestFeedbackReply.feedbackId = bean.feedback_id;

                                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                            intent.putExtra("url", MyAppcation.getServerUrl(mRequestFeedbackReply.getUrl()) + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                                            intent.putExtra("go_back_wab", true);
                                            intent.putExtra("title", "问题回复");
                                            MyAppcation.getMyAppcation().getTopActivity().startActivity(intent);
                                        }
                                    }).show();


                                }
                            }
                            break;
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                final String json = bundle.getString("cn.jpush.android.EXTRA");
                // Same EXTRA parsing as the received branch, but here the user tapped the
                // notification, so the handlers launch screens instead of reacting silently.
                final JpushNotifactionResponse bean = JSON.parseObject(json, JpushNotifactionResponse.class);
                if (!TextUtils.isEmpty(bean.type)) {

                    if ("2006".equals(bean.type)) {
                        // A tapped violation notice is handled only while the app's process is not
                        // in the foreground; in the foreground this tap does nothing here.
                        if (!isForeground(context)) {

                            final Activity topActivity = MyAppcation.getMyAppcation().getTopActivity();
                            if (topActivity != null) {

                                new VarviolationTipDialog(topActivity, "提示", bean.content, new MyDialogButton() {
                                    @Override
                                    public void setTitle(int flag, String text) {

                                        Intent myIntent = new Intent(topActivity, CarViolationAvtivity.class);
                                        topActivity.startActivity(myIntent);
                                    }
                                }).show();
                            } else {

                                // The receiver context is not an Activity, so Android requires
                                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                                Intent myIntent = new Intent(context, CarViolationAvtivity.class);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(myIntent);
                            }
                        }
                    } else {
                        // Only notifications of type "message" are dispatched by messageType;
                        // other types are ignored on tap.
                        if ("message".equals(bean.type)) {

                            switch (bean.messageType) {

                                case 1: {//用户车辆消息
                                    // messageId 0 means no message to show. With an activity on
                                    // top the details screen opens with the id as a string;
                                    // otherwise StartActivity receives the whole bean.
                                    if (bean.messageId != 0) {
                                        if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                            Intent myIntent = new Intent(context, MessageDetailsActivity.class);
                                            myIntent.putExtra("id", bean.messageId + "");
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(myIntent);
                                        } else {
                                            // With no activity on top, the parsed bean is passed
                                            // to StartActivity unchanged.
                                            Intent myIntent = new Intent(context, StartActivity.class);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            myIntent.putExtra("bean", bean);
                                            context.startActivity(myIntent);
                                        }
                                    }
                                }
                                break;
                                case 2: {//活动消息
                                    if (bean.messageId != 0) {
                                        if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                            Intent myIntent = new Intent(context, ActivityListDetailsActivity.class);
                                            myIntent.putExtra("id", bean.messageId + "");
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(myIntent);
                                        } else {
                                            Intent myIntent = new Intent(context, StartActivity.class);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            myIntent.putExtra("bean", bean);
                                            context.startActivity(myIntent);
                                        }
                                    }
                                }
                                break;
                                case 3: {//资产消息

                                    if (bean.messageId != 0) {
                                        // A chargingReturnCarStatus of 1 takes precedence over the
                                        // asset details and opens the charging-reward page whether
                                        // or not an activity is on top; its request object gets no
                                        // fields set here.
                                        if (bean.chargingReturnCarStatus == 1) {

                                            Intent intent1 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                            RequestChargeReturnMark requestLongShortMark = new RequestChargeReturnMark();
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent1.putExtra("title", "帮充电奖励");
                                            intent1.putExtra("url", MyAppcation.getServerUrl(requestLongShortMark.getUrl()) + "?" + BeanTools.getStr1(requestLongShortMark));
                                            context.startActivity(intent1);

                                        } else {
                                            if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                                Intent myIntent = new Intent(context, MyAssetDetailsActivity.class);
                                                myIntent.putExtra("id", bean.messageId + "");
                                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(myIntent);
                                            } else {
                                                Intent myIntent = new Intent(context, StartActivity.class);
                                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                myIntent.putExtra("bean", bean);
                                                context.startActivity(myIntent);
                                            }
                                        }
                                    }
                                }
                                break;
                                case 4: {//语音播报
                                    // Tapping a voice notice plays nothing; it only launches
                                    // StartActivity when the app is not in the foreground.
                                    // Playback happens only in the received branch.
                                    if (!isForeground(context)) {

                                        Intent myIntent = new Intent(context, StartActivity.class);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(myIntent);
                                    }
                                }
                                break;
                                case 5: {//弹框消息
                                    if (bean.messageId != 0) {
                                        if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                            // Unlike the received branch, this launch uses the
                                            // receiver context and so needs
                                            // FLAG_ACTIVITY_NEW_TASK.
                                            Intent myIntent = new Intent(context, DialogActivity.class);
                                            myIntent.putExtra("bean", bean);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(myIntent);

                                        } else {
                                            Intent myIntent = new Intent(context, StartActivity.class);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            myIntent.putExtra("bean", bean);
                                            context.startActivity(myIntent);
                                        }
                                    }
                                }
                                break;
                                case 6: {//问题回复
                                    // Here messageType 6 shows a dialog with the alert text before
                                    // opening the feedback-reply page, whereas 7 below opens that
                                    // page directly.
                                    if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                        String message = bundle.getString("cn.jpush.android.ALERT");
                                        new JudgeDialog(MyAppcation.getMyAppcation().getTopActivity(), "问题回复", message, new MyDialogButton() {
                                            @Override
                                            public void setTitle(int flag, String text) {

                                                RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                                                mRequestFeedbackReply.feedbackId = bean.feedback_id;

                                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                                intent.putExtra("url", MyAppcation.getServerUrl(mRequestFeedbackReply.getUrl()) + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                                                intent.putExtra("go_back_wab", true);
                                                intent.putExtra("title", "问题回复");
                                                MyAppcation.getMyAppcation().getTopActivity().startActivity(intent);
                                            }
                                        }).show();

                                    } else {
                                        Intent myIntent = new Intent(context, StartActivity.class);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        myIntent.putExtra("bean", bean);
                                        context.startActivity(myIntent);
                                    }

                                }
                                break;
                                case 7: {//问题回复
                                    if (MyAppcation.getMyAppcation().getTopActivity() != null) {

                                        // No dialog step: the feedback-reply page opens at once
                                        // from the top activity.
                                        RequestFeedbackReply mRequestFeedbackReply = new RequestFeedbackReply();
                                        mRequestFeedbackReply.feedbackId = bean.feedback_id;

                                        Intent intent1 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                        intent1.putExtra("url", MyAppcation.getServerUrl(mRequestFeedbackReply.getUrl()) + "?" + BeanTools.getStr1(mRequestFeedbackReply));
                                        intent1.putExtra("go_back_wab", true);
                                        intent1.putExtra("title", "问题回复");
                                        MyAppcation.getMyAppcation().getTopActivity().startActivity(intent1);
                                    } else {
                                        Intent myIntent = new Intent(context, StartActivity.class);
                                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        myIntent.putExtra("bean", bean);
                                        context.startActivity(myIntent);
                                    }
                                }
                                break;
                                case 9: {//砍价助力
                                    // The EXTRA JSON is parsed again to get bargain_id. This case
                                    // checks neither messageId nor a top activity and always
                                    // launches with FLAG_ACTIVITY_NEW_TASK, passing the parsed
                                    // bean along too.
                                    CutPriceShareInfoBean cutPriceShareInfoBean = JSONObject.parseObject(json, CutPriceShareInfoBean.class);
                                    Intent intent1 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                    RequestURLCutPrice requestURLCutPrice = new RequestURLCutPrice();
                                    requestURLCutPrice.bargain_id=cutPriceShareInfoBean.getBargain_id();
                                    intent1.putExtra("url", MyAppcation.getServerUrl(requestURLCutPrice.getUrl()) + "?"
                                            + BeanTools.getStr1(requestURLCutPrice));
                                    intent1.putExtra("go_back_wab", true);
                                    intent1.putExtra("bean", cutPriceShareInfoBean);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("title", "砍价助力");
                                    context.startActivity(intent1);
                                }
                                break;
                            }
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich-push callbacks are only logged, with their EXTRA payload.
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // 连接状态变化不做处理

            } else {
                // Any other action, and the connection action above, is received without effect
                // apart from this log line.
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Checks whether this app's process is currently running with foreground importance. A
     * null context or no process information gives false.
     */
    private boolean isForeground(Context context) {

        boolean isForeground = false;
        if (context != null) {

            // 获取当前运行的进程列表
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The process list can come back null, so that case is guarded and the result stays
            // false.
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            // 判断当前程序的进程是否处于前台
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // A process counts only when its pid matches this process and its importance
                    // is exactly IMPORTANCE_FOREGROUND; the loop keeps going after a match, but
                    // the result stays true.
                    if (info.pid == android.os.Process.myPid() && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                        isForeground = true;
                    }
                }
            }
        }
        return isForeground;
    }
}
