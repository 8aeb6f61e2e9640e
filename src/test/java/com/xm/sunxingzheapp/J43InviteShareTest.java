/*
 * Robolectric tests of the invitation screen. open() starts it and waits for its reward line, and
 * sheet() opens the share sheet from the invite button. The first test adds two users whose
 * parent_id points at the signed-in user and checks the counts. It then shares without WeChat and
 * again with it installed, reading the share request from the log. The second test checks a user
 * with no invitees and the rules page.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MyShareActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * J43: the invitation screen counts who registered with the user's code and who passed the check,
 * and shares the invitation page through the share sheet (nothing leaves the device here).
 */
@RunWith(RobolectricTestRunner.class)
public class J43InviteShareTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /**
     * Blocks until the reward line is shown, so callers read the counts after the screen's data
     * has come in. If it never appears, the test fails after 5000.
     */
    private MyShareActivity open() {
        MyShareActivity share = run.start(MyShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class));
        assertTrue(AppRun.waitFor(() -> AppRun.shown(share).contains("tv_money1: 20元"), 5000));
        return share;
    }

    /**
     * Clicks the invite button and returns the ShareDialog it shows. It is called once for each
     * share attempt, so each attempt gets its own sheet.
     */
    private static ShareDialog sheet(MyShareActivity share) {
        share.findViewById(R.id.tv_invite).performClick();
        AppRun.idle();
        return J39ViolationTest.dialog(ShareDialog.class);
    }

    @Test
    public void theInvitationCountsTheFriendsAndIsSharedWhenWeChatIsThere() {
        JSONObject u = AppRun.signIn("13900004301", "abc123");
        // Both added users point at u through parent_id, and only this one gets
        // user_information_status 1. The expected line is therefore 2 invited and 1 passed the
        // check.
        JSONObject passed = AppRun.backend.addUser("13900004311", Des4.encode("abc123"));
        passed.put("parent_id", u.getString("user_id"));
        passed.put("user_information_status", 1);
        AppRun.backend.addUser("13900004312", Des4.encode("abc123")).put("parent_id", u.getString("user_id"));
        MyShareActivity share = open();
        assertTrue(AppRun.shown(share), AppRun.shown(share).contains("tv_have_invite: 您已邀请2人,通过身份审核1人"));

        // no WeChat on the phone: the sheet says so
        sheet(share).findViewById(R.id.wx).performClick();
        AppRun.idle();
        assertEquals("未安装微信", J39ViolationTest.toast());

        // with WeChat, the page goes to the share service, which hands nothing on: the share is cancelled
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager makes the app treat WeChat as
        // installed. The earlier tap ran before this and got the not-installed toast.
        shadowOf(share.getPackageManager()).installPackage(weChat);
        sheet(share).findViewById(R.id.wxcircle).performClick();
        AppRun.idle();
        assertEquals("用户取消", J39ViolationTest.toast());
        // The earlier WeChat tap stopped at the install check, so entry 0 of the ShareAction log
        // is this share.
        String sent = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The invite link carries uid, phone and sign. Only the start of the sign parameter is
        // checked, not its value.
        assertTrue(sent, sent.startsWith("share to WEIXIN_CIRCLE: UMWeb{url=" + AppRun.backend.url() + "invite/fill-in-phone?uid="
                + u.getString("user_id") + "&phone=13900004301&sign="));
        assertTrue(sent, sent.contains("title=邀请好友一起用车") && sent.contains("description=注册即送20元代金券"));
    }

    @Test
    public void aNewUserHasInvitedNobodyAndReadsTheRules() throws Exception {
        AppRun.signIn("13900004302", "abc123");
        MyShareActivity share = open();
        // With no user naming u as parent, both counts are 0.
        assertTrue(AppRun.shown(share).contains("tv_have_invite: 您已邀请0人,通过身份审核0人"));
        share.findViewById(R.id.iv_rule).performClick();
        ShowURLGetActivity rules = (ShowURLGetActivity) run.follow();
        // The rules page URL is compared whole, with no query string allowed.
        assertEquals(AppRun.backend.url() + "invite/rule", rules.getIntent().getStringExtra("url"));
        assertTrue(AppRun.shown(rules).contains("活动规则"));
    }
}
