/*
 * Moves the signed-in account to another phone number: from the main screen's drawer to settings,
 * the change-phone page with its SMS code, then the confirmation page. The backend's users map is
 * keyed by phone, so a move shows as the same record under the new key with the old key gone.
 * settings and drawerEntry are static helpers that take the caller's AppRun. firstPage walks the
 * same path but keeps the main screen in main, so its drawer can be checked after the move.
 * Refused attempts must leave the backend key and the app's stored phone unchanged.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ChangPhoneFirstActivity;
import com.xm.sunxingzheapp.activity.ChangPhoneSecondActivity;
import com.xm.sunxingzheapp.activity.ChangPhoneThirdActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.SettingActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J9: the account moves to a new phone number after that number's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class J9ChangePhoneTest {

    private final AppRun run = new AppRun();
    /**
     * Set by firstPage and read after a move to check the drawer on that same main screen.
     */
    private MainActivityCopy main;

    /**
     * Unlike J7 and J8, the user is not cleared here, because each test signs in through
     * AppRun.signIn.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The settings screen, reached from the main screen's drawer. */
    static SettingActivity settings(AppRun run) throws Exception {
        // Settings is reached by the drawer entry tv_setting, and the screen it opens is cast to
        // SettingActivity.
        return (SettingActivity) drawerEntry(run, R.id.tv_setting);
    }

    /** Opens the drawer of a new main screen and taps one of its entries. */
    static android.app.Activity drawerEntry(AppRun run, int id) throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // the main screen has its start settings (service phone, fingerprint switch)
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getServiceel() != null, 5000));
        // The drawer must be opened with the person icon before its entry with the given id can be
        // tapped.
        click(main.findViewById(R.id.iv_person));
        click(main.findViewById(R.id.left_drawer).findViewById(id));
        return run.follow();
    }

    /**
     * Package-visible so other tests can reuse it. It clicks and then lets queued main-thread work
     * run.
     */
    static void click(View v) {
        v.performClick();
        AppRun.idle();
    }

    private ChangPhoneFirstActivity firstPage() throws Exception {
        main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        click(main.findViewById(R.id.iv_person));
        click(main.findViewById(R.id.left_drawer).findViewById(R.id.tv_setting));
        click(run.follow().findViewById(R.id.cl_change_phone));
        return (ChangPhoneFirstActivity) run.follow();
    }

    /**
     * The phone field and code button sit in the activity's own layout, so its content root serves
     * as the page for askCode.
     */
    private static String codeFor(ChangPhoneFirstActivity first, String phone) {
        return J6RegisterTest.askCode(first.findViewById(android.R.id.content), R.id.et_phone, R.id.tv_getyanzhengma, phone);
    }

    /**
     * The code goes into cet_yanzhengma, and tv_get_code submits it.
     */
    private static void submit(ChangPhoneFirstActivity first, String code) {
        ((TextView) first.findViewById(R.id.cet_yanzhengma)).setText(code);
        click(first.findViewById(R.id.tv_get_code));
    }

    @Test
    public void theNewNumberWithItsCodeReplacesTheOldOne() throws Exception {
        JSONObject user = AppRun.signIn("13900000901", "abc123");
        ChangPhoneFirstActivity first = firstPage();
        // The code is requested for the new number, not the signed-in one.
        submit(first, codeFor(first, "13900000911"));

        assertTrue(AppRun.waitFor(first::isFinishing, 5000));
        ChangPhoneThirdActivity third = (ChangPhoneThirdActivity) run.follow();
        assertEquals("新的账号为 13900000911", ((TextView) third.findViewById(R.id.tv_phone)).getText().toString());
        // The record under the new key equals the signed-in user's record, and the old key is
        // gone.
        assertEquals(user, AppRun.backend.users.get("13900000911"));
        assertFalse(AppRun.backend.users.containsKey("13900000901"));
        assertEquals("13900000911", MyAppcation.getMyAppcation().getUserBean().user_phone);
        TextView drawerName = main.findViewById(R.id.left_drawer).findViewById(R.id.tv_phone);
        // The drawer of the kept main screen shows the new number masked, keeping its first three
        // and last four digits.
        assertEquals("139****0911", drawerName.getText().toString());

        // the new number and the same password log in
        assertEquals(Des4.encode("abc123"), AppRun.backend.users.get("13900000911").getString("password"));
    }

    @Test
    public void theCodePageAsksForANewCodeOnceItsCountdownEnds() throws Exception {
        AppRun.signIn("13900000903", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangPhoneSecondActivity.class);
        // The second page gets the target number from the "phone" extra.
        ChangPhoneSecondActivity second = run.start(ChangPhoneSecondActivity.class, intent.putExtra("phone", "13900000913"));
        // The main looper's clock moves 61 seconds so the countdown ends without real waiting.
        // After that the label offers a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", ((TextView) second.findViewById(R.id.tv_tip_time)).getText().toString());
        click(second.findViewById(R.id.tv_tip_time));
        // Tapping the label asks the backend for a fresh code for the number in the intent.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.smsCodes.containsKey("13900000913"), 5000));
    }

    @Test
    public void aBadNumberATakenNumberAndAWrongCodeAreRefused() throws Exception {
        AppRun.backend.addUser("13900000922", Des4.encode("abc123"));
        AppRun.signIn("13900000902", "abc123");
        ChangPhoneFirstActivity first = firstPage();
        ((TextView) first.findViewById(R.id.et_phone)).setText("1390000092");
        click(first.findViewById(R.id.tv_getyanzhengma));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.backend.smsCodes.containsKey("1390000092"));

        // The code is real, but the number already belongs to another user, so the move is
        // refused.
        submit(first, codeFor(first, "13900000922"));
        assertTrue(AppRun.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000));

        ((TextView) first.findViewById(R.id.et_phone)).setText("13900000912");
        // No code was requested for 13900000912, so any entry is wrong.
        submit(first, "12345");
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After every refusal the page stays open, and both the backend key and the app's stored
        // phone stay the old number.
        assertFalse(first.isFinishing());
        assertTrue(AppRun.backend.users.containsKey("13900000902"));
        assertEquals("13900000902", MyAppcation.getMyAppcation().getUserBean().user_phone);

    }
}
