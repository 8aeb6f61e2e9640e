/*
 * Sends the broadcasts JPush would send, built by push with the SDK's action names and extras, and
 * checks what the app opens in response. That can be a card, a dialog, a detail page or the login
 * screen. Most tests sign a user in, start the main screen through main() and then broadcast, and
 * run.follow picks up whichever activity the receiver or a dialog started. A bean handed straight
 * to the main screen, an explicit broadcast to MyReceiver and a connectivity change cover the
 * remaining ways in.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.CarViolationAvtivity;
import com.xm.sunxingzheapp.activity.DialogActivity;
import com.xm.sunxingzheapp.activity.JpushDetailsActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.dialog.JpushTipDialog;
import com.xm.sunxingzheapp.dialog.JudgeDialog;
import com.xm.sunxingzheapp.dialog.VarviolationTipDialog;
import com.xm.sunxingzheapp.myreceiver.MyReceiver;
import com.xm.sunxingzheapp.response.bean.JpushNotifactionResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J41: what the push service hands the app as broadcasts (JPush's actions with its extras, to the
 * receiver the manifest declares), the chat's notification, and a change of the network.
 */
@RunWith(RobolectricTestRunner.class)
public class J41PushTest {

    private final AppRun run = new AppRun();
    /**
     * The application context sends every broadcast and starts the main screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The broadcast the push SDK sends the app for a notification: its action, the app's category, the extra JSON. */
    private void push(String action, JSONObject extra, String alert) {
        // The intent carries the package name as its category, the payload as a JSON string under
        // the EXTRA key, and the alert text under ALERT.
        Intent intent = new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra.toJSONString())
                .putExtra("cn.jpush.android.ALERT", alert);
        app.sendBroadcast(intent);
        // idle delivers the broadcast and runs what the receiver posts before the caller checks
        // anything.
        AppRun.idle();
    }

    private MainActivityCopy main() {
        // a user who has already closed the fingerprint tip the main screen shows once
        com.xm.sunxingzheapp.tools.Helper_SharedPreferences.setBoolSp("open_finger_tip", true);
        return run.start(MainActivityCopy.class, new Intent(app, MainActivityCopy.class));
    }

    /**
     * Builds the payload with the keys type, messageType and messageId; the tests add further keys
     * such as data or feedback_id.
     */
    private static JSONObject extra(String type, int messageType, int messageId) {
        JSONObject extra = new JSONObject();
        extra.put("type", type);
        extra.put("messageType", messageType);
        extra.put("messageId", messageId);
        return extra;
    }

    @Test
    public void aPopupPushShowsItsCardAndOpensTheMessage() throws Exception {
        AppRun.signIn("13900004101", "abc123");
        main();
        JSONObject extra = extra("message", 5, 56);
        // The popup's title, content and sort travel as a JSON string inside the payload's data
        // key.
        extra.put("data", "{\"msg_push_title\":\"周末用车提醒\",\"msg_push_content\":\"本周末请提前预约\",\"msg_push_sort\":1}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extra, "周末用车提醒");
        // The receiver starts DialogActivity, which hosts the card; dialog waits up to 5000 ms for
        // it to show.
        DialogActivity host = (DialogActivity) run.follow();
        JpushTipDialog card = J39ViolationTest.dialog(JpushTipDialog.class);
        String shown = AppRun.screen(card.getWindow().getDecorView());
        assertTrue(shown, shown.contains("tv_title: 周末用车提醒") && shown.contains("tv_content: 本周末请提前预约"));

        card.findViewById(R.id.iv_go).performClick();
        AppRun.idle();
        // The go button closes the host before the details open.
        assertTrue(host.isFinishing());
        JpushDetailsActivity details = (JpushDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(details, "tv_message_title: 周末用车提醒"));
        String page = AppRun.shown(details);
        assertTrue(page, page.contains("本周末厦门部分网点车辆紧张") && page.contains("tv_message_time: 2024-05-01"));
        // The details are fetched from the backend by the pushed message id, 56.
        assertTrue(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("message/get-push-message-by-id {message_id=56")));
    }

    @Test
    public void aPopupPushWithoutAMessageIsDroppedAndAnEmptyBroadcastIgnored() throws Exception {
        AppRun.signIn("13900004102", "abc123");
        MainActivityCopy main = main();
        // First a messageId of 0 with an empty alert, then a broadcast with no extras at all;
        // neither may start an activity, checked on both the main activity and the application.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extra("message", 5, 0), "");
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName()));
        AppRun.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aViolationPushAsksAndOpensTheViolations() throws Exception {
        AppRun.signIn("13900004103", "abc123");
        main();
        JSONObject extra = new JSONObject();
        extra.put("type", "2006");
        extra.put("content", "您有一条新的违章记录");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", extra, "违章提醒");
        // A push of type 2006 that carries content first asks in a dialog, and the dialog's button
        // opens the violation list.
        Dialog ask = J39ViolationTest.dialog(VarviolationTipDialog.class);
        assertTrue(AppRun.screen(ask.getWindow().getDecorView()).contains("您有一条新的违章记录"));
        ask.findViewById(R.id.onclick).performClick();
        AppRun.idle();
        assertTrue(run.follow() instanceof CarViolationAvtivity);
    }

    @Test
    public void aTappedViolationNotificationWithTheAppInFrontOpensNothingMore() throws Exception {
        AppRun.signIn("13900004106", "abc123");
        MainActivityCopy main = main();
        JSONObject extra = new JSONObject();
        extra.put("type", "2006");
        extra.put("content", "您有一条新的违章记录");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra, "违章提醒");
        // The same payload as an opened notification, while main is in front, starts nothing and
        // leaves main running.
        assertNull(run.follow());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void aReplyToFeedbackAndAnOpenedSystemMessageLeadToTheirPages() throws Exception {
        AppRun.signIn("13900004104", "abc123");
        main();
        // messageType 7 with feedback_id 77 raises JudgeDialog, whose right button opens the reply
        // page with that id in the query.
        JSONObject reply = extra("message", 7, 0);
        reply.put("feedback_id", "77");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", reply, "您的反馈已有回复");
        JudgeDialog judge = J39ViolationTest.dialog(JudgeDialog.class);
        assertTrue(AppRun.screen(judge.getWindow().getDecorView()).contains("您的反馈已有回复"));
        judge.findViewById(R.id.right).performClick();
        AppRun.idle();
        ShowURLGetActivity page = (ShowURLGetActivity) run.follow();
        assertTrue(page.getIntent().getStringExtra("url").startsWith(AppRun.backend.url() + "html/feedback-reply?feedbackId=77"));

        // a system message's notification, tapped: its details
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra("message", 1, 2), "厦门北站网点开放");
        MessageDetailsActivity details = (MessageDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(details, "message_title: 【厦门】厦门北站网点开放"));
    }

    @Test
    public void anOpenedPushOfAnotherKindAsksAVisitorToLogInAndTheTabsStillSwitch() throws Exception {
        com.xm.sunxingzheapp.tools.Helper_SharedPreferences.setBoolSp("open_finger_tip", true);
        // No one is signed in here; the bean carries type message and messageType 8 as the tapped
        // notification's payload.
        JpushNotifactionResponse bean = new JpushNotifactionResponse();
        bean.type = "message";
        bean.messageType = 8;
        // the payload of a tapped notification, as StartActivity hands it on to the main screen
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(app, MainActivityCopy.class).putExtra("bean", bean));
        // A visitor is sent to login, and the main screen's pile tab still shows its fragment
        // afterwards.
        assertTrue(run.follow() instanceof LoginActivity);
        main.findViewById(R.id.ll_pile).performClick();
        AppRun.idle();
        assertTrue(J28PilesTest.pileFragment(main).isVisible());
    }

    @Test
    public void theChatNotificationAsksAVisitorToLogInAndTheNetworkChangeChangesNothing() throws Exception {
        MainActivityCopy main = main();
        // An explicit broadcast to MyReceiver with no action is the chat notification's path in
        // this test; a visitor gets the login screen.
        Intent chat = new Intent().setClass(app, MyReceiver.class);
        app.sendBroadcast(chat);
        AppRun.idle();
        assertTrue(run.follow() instanceof LoginActivity);

        AppRun.signIn("13900004105", "abc123");
        app.sendBroadcast(new Intent().setClass(app, MyReceiver.class));
        AppRun.idle();
        // Once a user is signed in, the same broadcast raises only a toast.
        assertEquals("在线客服暂不可用", J39ViolationTest.toast());

        // A connectivity change starts nothing and leaves main running.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }
}
