/*
 * Registers through the login screen's register fragment, using the SMS code the backend records
 * in smsCodes, and checks the refusals made by the screen and by the backend. registerForm clicks
 * the register link in the login fragment and returns the register fragment's view; askCode and
 * fill then drive that view. Success shows as a user bean in MyAppcation and a record in
 * AppRun.backend.users; tests that check the signed-in state call clearUserBean first.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.NewUserGuideActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6: register with the SMS code the stand-in sends; a wrong code and a missing consent are refused. */
@RunWith(RobolectricTestRunner.class)
public class J6RegisterTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The register form of the login screen, opened by its "register" link. */
    private View registerForm(LoginActivity login) {
        // The register link lives in the login fragment; the register fragment's view must be
        // shown after the click.
        View form = login.getSupportFragmentManager().findFragmentById(R.id.login_fragment).getView();
        form.findViewById(R.id.tv_regist).performClick();
        AppRun.idle();
        View register = login.getSupportFragmentManager().findFragmentById(R.id.register_fragment).getView();
        assertTrue(register.isShown());
        return register;
    }

    /** Types the phone, asks for the code and waits until the stand-in has sent it. */
    static String askCode(View form, int phoneId, int sendId, String phone) {
        ((TextView) form.findViewById(phoneId)).setText(phone);
        form.findViewById(sendId).performClick();
        // The backend stores the code under the phone when it sends it, so waiting on that key
        // means the request has completed.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.smsCodes.containsKey(phone), 5000));
        // The send button then counts down in seconds; this wait is not asserted and only lets the
        // countdown start.
        AppRun.waitFor(() -> ((TextView) form.findViewById(sendId)).getText().toString().endsWith("秒"), 2000);
        return AppRun.backend.smsCodes.get(phone);
    }

    /**
     * Consent is clicked only when agree is true; the second fill in wrongCodeIsRefused passes
     * false because consent was already given on that form.
     */
    private static void fill(View form, String code, String password, boolean agree) {
        ((TextView) form.findViewById(R.id.et_yanzhengma)).setText(code);
        ((TextView) form.findViewById(R.id.et_password)).setText(password);
        if (agree) {
            form.findViewById(R.id.iv_img).performClick();
            AppRun.idle();
        }
        form.findViewById(R.id.tv_regist).performClick();
        AppRun.idle();
    }

    private LoginActivity login() {
        return run.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void registerFromTheMainScreenWithTheSmsCode() throws Exception {
        // Starts signed out, so the person icon leads to the login screen.
        MyAppcation.getMyAppcation().clearUserBean();
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.iv_person).performClick();
        LoginActivity login = (LoginActivity) run.follow();
        View form = registerForm(login);
        String code = askCode(form, R.id.et_phone, R.id.tv_yanzhengma, "13900000601");
        fill(form, code, "abc123", true);

        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() != null, 5000));
        JSONObject user = AppRun.backend.users.get("13900000601");
        // The backend keeps Des4.encode of the typed password, so the check compares encodings,
        // not plain text.
        assertEquals(Des4.encode("abc123"), user.getString("password"));
        assertEquals(user.getString("token"), MyAppcation.getMyAppcation().getUserBean().token);
        // The code is removed from smsCodes once it has been used.
        assertFalse(AppRun.backend.smsCodes.containsKey("13900000601"));
        NewUserGuideActivity guide = (NewUserGuideActivity) run.follow();
        // The guide is started with an isFrom extra of 1; the default 0 would mean the extra is
        // absent.
        assertEquals(1, guide.getIntent().getIntExtra("isFrom", 0));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        MyAppcation.getMyAppcation().clearUserBean();
        View form = registerForm(login());
        String code = askCode(form, R.id.et_phone, R.id.tv_yanzhengma, "13900000602");
        // Any code but the sent one: 1111 when the sent code is 0000, otherwise 0000, so the wrong
        // code cannot match by chance.
        fill(form, code.equals("0000") ? "1111" : "0000", "abc123", true);
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(AppRun.backend.users.containsKey("13900000602"));
        // The refused attempt leaves no user on either side.
        assertNull(MyAppcation.getMyAppcation().getUserBean());

        // the right code still registers afterwards
        fill(form, code, "abc123", false);
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() != null, 5000));
        assertTrue(AppRun.backend.users.containsKey("13900000602"));
    }

    @Test
    public void withoutConsentOrWithAShortPasswordNothingIsSent() throws Exception {
        View form = registerForm(login());
        // Log size before the attempts; an equal size afterwards means no request left the screen.
        int before = AppRun.backend.log.size();
        // Consent is checked first: without it the consent toast appears even though the password
        // is valid.
        fill(form, "1234", "abc123", false);
        assertEquals("请先阅读并同意《星途用户协议》", ShadowToast.getTextOfLatestToast());
        // With consent given and the phone still empty, the phone message comes before the short
        // password's.
        fill(form, "1234", "abc", true);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_phone)).setText("13900000603");
        form.findViewById(R.id.tv_regist).performClick();
        AppRun.idle();
        // Once the phone is set, the three-character password fails the 6 to 16 length rule.
        assertEquals("密码输入为6到16位", ShadowToast.getTextOfLatestToast());
        // Pause, so any late request would already be in the log.
        AppRun.waitFor(() -> false, 300);
        assertEquals(before, AppRun.backend.log.size());
    }
}
