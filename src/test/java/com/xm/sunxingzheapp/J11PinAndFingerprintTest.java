/*
 * Covers setting the PIN and the fingerprint switch on the settings screen. The PIN tests request
 * an SMS code with sendCode(), which taps the send button, waits until the backend's smsCodes map
 * holds a code for that phone, and returns it. They then fill the code and the PIN twice with
 * typePin(). The fingerprint tests read the preference finger_<user_id> through fingerPref(),
 * where an empty string means off. They drive the dialogs the switch opens, which are fetched
 * through ShortTrip.dialog(). One test sets the system property app.fingerprint, and tearDown
 * clears it so the value cannot carry into the next test.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.SettingActivity;
import com.xm.sunxingzheapp.activity.SettingPingActivity;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11: the PIN is set with the SMS code; fingerprint use is turned on with the PIN and off again. */
@RunWith(RobolectricTestRunner.class)
public class J11PinAndFingerprintTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.fingerprint");
    }

    private static void click(View v) {
        J9ChangePhoneTest.click(v);
    }

    private SettingPingActivity pinScreen(SettingActivity settings) throws Exception {
        click(settings.findViewById(R.id.cl_find));
        return (SettingPingActivity) run.follow();
    }

    private static void typePin(SettingPingActivity a, String code, String pin, String again) {
        ((TextView) a.findViewById(R.id.cet_yanzhengma)).setText(code);
        ((TextView) a.findViewById(R.id.cet_mima)).setText(pin);
        ((TextView) a.findViewById(R.id.cet_mima2)).setText(again);
        click(a.findViewById(R.id.tv_queren));
    }

    private static String sendCode(SettingPingActivity a, String phone) {
        click(a.findViewById(R.id.tv_getyanzhengma));
        // Up to five seconds for the code to appear; if it never does the assertion fails here,
        // before a null code could be typed.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.smsCodes.containsKey(phone), 5000));
        return AppRun.backend.smsCodes.get(phone);
    }

    private static String fingerPref(JSONObject user) {
        // An empty string means fingerprint use is off for this user; after a successful turn-on
        // it holds the same value as finger_code on the backend user.
        return Helper_SharedPreferences.getStrSp("finger_" + user.getString("user_id"));
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        return ShortTrip.dialog(type);
    }

    /** Types the PIN into the grid of the PIN dialog, as the keyboard does. */
    private static void typeInto(PasswordDialog d, String pin) {
        // The whole PIN is set on the first child of the pswView grid, and AppRun.idle() follows
        // so whatever the text change posts has run before the test looks for a toast or
        // preference.
        ViewGroup grid = d.findViewById(R.id.pswView);
        ((TextView) grid.getChildAt(0)).setText(pin);
        AppRun.idle();
    }

    @Test
    public void thePinIsSetWithTheCodeSentToTheUsersPhone() throws Exception {
        JSONObject user = AppRun.signIn("13900001101", "abc123");
        SettingPingActivity a = pinScreen(J9ChangePhoneTest.settings(run));
        // The phone is shown with its middle four digits masked: 13900001101 becomes 139****1101.
        assertEquals("验证码将会发送至手机  139****1101", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        typePin(a, sendCode(a, "13900001101"), "246810", "246810");
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Des4.encode("246810"), user.getString("user_pin"));
    }

    @Test
    public void aShortPinUnequalPinsAndAWrongCodeAreRefused() throws Exception {
        JSONObject user = AppRun.signIn("13900001102", "abc123");
        SettingPingActivity a = pinScreen(J9ChangePhoneTest.settings(run));
        String code = sendCode(a, "13900001102");
        // A five-digit PIN is refused before the code is checked; the same code is reused for all
        // three attempts.
        typePin(a, code, "24681", "24681");
        assertEquals("PIN码必须为6位数字", ShadowToast.getTextOfLatestToast());
        typePin(a, code, "246810", "246811");
        assertEquals("两次输入不同", ShadowToast.getTextOfLatestToast());
        // Picks a code certain to differ from the one sent: 0000, or 1111 when the sent code
        // happens to be 0000.
        typePin(a, code.equals("0000") ? "1111" : "0000", "246810", "246810");
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(a.isFinishing());
        // After all three refusals the backend user still has no user_pin at all, so getString
        // returns null.
        assertNull(user.getString("user_pin"));
    }

    @Test
    public void withoutAFingerprintReaderTheUserIsSentToEnrolOne() throws Exception {
        JSONObject user = AppRun.signIn("13900001103", "abc123");
        SettingActivity settings = J9ChangePhoneTest.settings(run);
        // The switch row is visible even though this test sets no app.fingerprint property.
        assertTrue(settings.findViewById(R.id.ll_finger_open).isShown());
        click(settings.findViewById(R.id.iv_finger));
        TipDialog tip = (TipDialog) dialog(TipDialog.class);
        assertTrue(AppRun.screen(tip.getWindow().getDecorView()).contains("请先在系统中录入指纹"));
        // Without app.fingerprint the tap ends in the enrol tip and the preference stays empty.
        assertEquals("", fingerPref(user));
    }

    @Test
    public void fingerprintIsTurnedOnWithThePinAndOffAgain() throws Exception {
        // Set before sign-in and before the settings screen is built, and cleared again in
        // tearDown.
        System.setProperty("app.fingerprint", "match");
        JSONObject user = AppRun.signIn("13900001104", "abc123");
        // The PIN is placed on the backend user in the same Des4-encoded form the PIN screen
        // leaves there, so 135790 below is the right PIN and 135791 the wrong one.
        user.put("user_pin", Des4.encode("135790"));
        SettingActivity settings = J9ChangePhoneTest.settings(run);

        // a wrong PIN leaves it off
        click(settings.findViewById(R.id.iv_finger));
        typeInto((PasswordDialog) dialog(PasswordDialog.class), "135791");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", fingerPref(user));

        click(settings.findViewById(R.id.iv_finger));
        typeInto((PasswordDialog) dialog(PasswordDialog.class), "135790");
        // Waits on the preference itself instead of a toast, since success is shown only by the
        // stored value.
        assertTrue(AppRun.waitFor(() -> !fingerPref(user).isEmpty(), 5000));
        assertEquals(user.getString("finger_code"), fingerPref(user));

        // While fingerprint use is on, the same switch opens a left/right confirm dialog instead
        // of the PIN dialog, and its left button turns it off.
        click(settings.findViewById(R.id.iv_finger));
        TipLeftRightDialog off = (TipLeftRightDialog) dialog(TipLeftRightDialog.class);
        assertTrue(AppRun.screen(off.getWindow().getDecorView()).contains("关闭指纹识别"));
        click(off.findViewById(R.id.left));
        assertFalse(off.isShowing());
        assertEquals("", fingerPref(user));

        // the PIN dialog leads to the PIN screen for a forgotten PIN, and cancelling leaves it off
        click(settings.findViewById(R.id.iv_finger));
        PasswordDialog pin = (PasswordDialog) dialog(PasswordDialog.class);
        click(pin.findViewById(R.id.tv_setting));
        // tv_setting starts the PIN screen; the PIN dialog is still reachable afterwards, so its
        // left button is tapped next to close it without a PIN.
        assertTrue(run.follow() instanceof SettingPingActivity);
        click(pin.findViewById(R.id.left));
        assertFalse(pin.isShowing());
        assertEquals("", fingerPref(user));
    }
}
