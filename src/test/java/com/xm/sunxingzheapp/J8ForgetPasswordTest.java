/*
 * Walks the forgotten-password flow: the login form's forget link opens an activity with a
 * ViewPager. Page one takes the phone and its SMS code, and page two takes the new password twice.
 * Pages are found by fragment class through page, and the code comes from J6RegisterTest.askCode.
 * Success is proven by the backend's stored password and by logging in with J7LoginTest.logIn,
 * where the old password must fail and the new one work.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.activity.ForGetPasswordActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.fragment.ForGetPasswordFragment1;
import com.xm.sunxingzheapp.fragment.ForGetPasswordFragment2;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: a forgotten password is replaced after the SMS code; the old one no longer logs in. */
@RunWith(RobolectricTestRunner.class)
public class J8ForgetPasswordTest {

    /**
     * Tracks the screens started here; follow() returns the one a click opened.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Each test begins logged out, so the later login proves the new password on its own.
        MyAppcation.getMyAppcation().clearUserBean();
    }

    private LoginActivity login() {
        return run.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Opens the login screen, taps its forget link, and returns the activity that tap started.
     */
    private ForGetPasswordActivity forgotten() throws Exception {
        View form = login().getSupportFragmentManager().findFragmentById(R.id.login_fragment).getView();
        form.findViewById(R.id.tv_forget).performClick();
        return (ForGetPasswordActivity) run.follow();
    }

    /**
     * Gives the view of the first fragment of the given type, or fails with that type's name if
     * the activity holds none.
     */
    private static View page(ForGetPasswordActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void click(View v) {
        v.performClick();
        AppRun.idle();
    }

    /**
     * Fills both password fields and taps Next. The two values may differ, so a mismatch can be
     * tested.
     */
    private static void newPassword(View page2, String password, String again) {
        ((TextView) page2.findViewById(R.id.et_password1)).setText(password);
        ((TextView) page2.findViewById(R.id.et_password2)).setText(again);
        click(page2.findViewById(R.id.tv_Next));
    }

    @Test
    public void theCodeThenTheNewPasswordReplaceTheOldOne() throws Exception {
        AppRun.backend.addUser("13900000801", Des4.encode("old123"));
        ForGetPasswordActivity a = forgotten();
        View page1 = page(a, ForGetPasswordFragment1.class);
        // askCode asks for a code for this phone on page one and returns the code the backend
        // issued.
        String code = J6RegisterTest.askCode(page1, R.id.et_phone, R.id.tv_getyanzhengma, "13900000801");
        ((TextView) page1.findViewById(R.id.et_yanzhengma)).setText(code);
        click(page1.findViewById(R.id.tv_next));
        ViewPager vp = a.findViewById(R.id.vp);
        // Reaching item 1 shows that page one accepted the code. This may happen after the click
        // returns, so the test waits.
        assertTrue(AppRun.waitFor(() -> vp.getCurrentItem() == 1, 5000));

        newPassword(page(a, ForGetPasswordFragment2.class), "new456", "new456");
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        // The backend now holds the Des4 form of the new password.
        assertEquals(Des4.encode("new456"), AppRun.backend.users.get("13900000801").getString("password"));

        View form = login().getSupportFragmentManager().findFragmentById(R.id.login_fragment).getView();
        // On a fresh login form, the old password must be refused and the new one must log in.
        J7LoginTest.logIn(form, "13900000801", "old123");
        assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        J7LoginTest.logIn(form, "13900000801", "new456");
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() != null, 5000));
    }

    @Test
    public void aWrongCodeStaysOnTheFirstStepAndUnequalPasswordsAreNotSent() throws Exception {
        AppRun.backend.addUser("13900000802", Des4.encode("old123"));
        ForGetPasswordActivity a = forgotten();
        View page1 = page(a, ForGetPasswordFragment1.class);
        String code = J6RegisterTest.askCode(page1, R.id.et_phone, R.id.tv_getyanzhengma, "13900000802");
        ((TextView) page1.findViewById(R.id.et_yanzhengma)).setText(code.equals("0000") ? "1111" : "0000");
        click(page1.findViewById(R.id.tv_next));
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ViewPager vp = a.findViewById(R.id.vp);
        // A wrong code leaves the pager on its first page.
        assertEquals(0, vp.getCurrentItem());

        ((TextView) page1.findViewById(R.id.et_yanzhengma)).setText(code);
        click(page1.findViewById(R.id.tv_next));
        assertTrue(AppRun.waitFor(() -> vp.getCurrentItem() == 1, 5000));
        newPassword(page(a, ForGetPasswordFragment2.class), "new456", "new457");
        // Unequal passwords are refused without a wait. The screen stays open and the backend
        // keeps the old password.
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(Des4.encode("old123"), AppRun.backend.users.get("13900000802").getString("password"));
    }
}
