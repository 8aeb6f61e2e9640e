/*
 * Drives the login screen with Robolectric against the backend AppRun holds, checking a good
 * login, three refused ones, and a logout once the server replaces the token. Each test starts
 * from setUp, which readies the backend, grants permissions and clears the stored user, so no
 * login carries over between tests. Forms are filled through logIn, which J8 also reuses, and a
 * screen opened by a click is picked up with run.follow().
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** J7: log in with the password; a wrong one is refused; a stale token logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class J7LoginTest {

    /**
     * Tracks the activities this test starts; follow() after a click gives the screen that click
     * opened.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Clearing the user bean makes every test begin logged out, whatever the previous test
        // left behind.
        MyAppcation.getMyAppcation().clearUserBean();
    }

    /**
     * The login form sits in a fragment, so its fields are reached through that fragment's view.
     */
    private static View loginForm(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(R.id.login_fragment).getView();
    }

    /**
     * Package-visible so J8 can reuse it. It only lets queued main-thread work run after the
     * click, so callers use AppRun.waitFor when the answer may come later.
     */
    static void logIn(View form, String phone, String password) {
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_password)).setText(password);
        form.findViewById(R.id.tv_login).performClick();
        AppRun.idle();
    }

    private MainActivityCopy main() {
        return run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
    }

    @Test
    public void logInFromTheMainScreenAndTheDrawerShowsTheUser() throws Exception {
        // The backend keeps the password as Des4.encode gives it, while the form below is typed in
        // plain text.
        AppRun.backend.addUser("13900000701", Des4.encode("abc123"));
        // While logged out, tapping the person icon opens the login screen, which follow()
        // returns.
        main().findViewById(R.id.iv_person).performClick();
        LoginActivity login = (LoginActivity) run.follow();
        logIn(loginForm(login), "13900000701", "abc123");

        // A successful login finishes the login screen, and the app's token must equal the one the
        // backend stored for this phone.
        assertTrue(AppRun.waitFor(login::isFinishing, 5000));
        assertEquals(AppRun.backend.users.get("13900000701").getString("token"), MyAppcation.getMyAppcation().getUserBean().token);
        MainActivityCopy main = (MainActivityCopy) run.follow();
        TextView name = main.findViewById(R.id.left_drawer).findViewById(R.id.tv_phone);
        // The drawer masks the phone: 13900000701 keeps its first three and last four digits,
        // giving 139****0701.
        assertTrue(AppRun.waitFor(() -> "139****0701".equals(name.getText().toString()), 5000));

        // the next login screen offers the phone used last
        LoginActivity again = run.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13900000701", ((TextView) loginForm(again).findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndEmptyPasswordAreRefused() throws Exception {
        AppRun.backend.addUser("13900000702", Des4.encode("abc123"));
        LoginActivity login = run.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        View form = loginForm(login);
        // All three attempts use one form. The first two are judged by their toast text, so the
        // test waits for it.
        logIn(form, "13900000702", "abc124");
        assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        logIn(form, "13900000799", "abc123");
        assertTrue(AppRun.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // An empty password is refused with no wait, so the toast is asserted at once.
        logIn(form, "13900000702", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // After three refusals there is still no user and the login screen stays open.
        assertNull(MyAppcation.getMyAppcation().getUserBean());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aStaleTokenLogsTheUserOutAndOpensLogin() throws Exception {
        AppRun.signIn("13900000703", "abc123");
        String stale = MyAppcation.getMyAppcation().getUserBean().token;
        // the same account logs in on another phone: the server gives it a new token
        post("user/login", "phone=13900000703&password=" + URLEncoder.encode(Des4.encode("abc123"), "UTF-8"));
        // A second login on the backend issues a fresh token, which makes the one the app holds
        // stale.
        assertTrue(!stale.equals(AppRun.backend.users.get("13900000703").getString("token")));

        // Opening the main screen with the stale token must clear the stored user and lead to the
        // login screen.
        main();
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() == null, 5000));
        LoginActivity login = (LoginActivity) run.follow();
        logIn(loginForm(login), "13900000703", "abc123");
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() != null, 5000));
        // After logging in again, the app holds the newest token the backend issued.
        assertEquals(AppRun.backend.users.get("13900000703").getString("token"), MyAppcation.getMyAppcation().getUserBean().token);
    }

    /**
     * setDoOutput turns the request into a POST with the form as its body. Only the 200 status
     * matters, so the reply is closed unread.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend.url() + "v300/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
