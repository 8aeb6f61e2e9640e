/*
 * Drives the change-password screen under Robolectric. Each test signs a user in, reaches the
 * screen from the settings row through screen(), and fills the old password, new password and
 * repeat before tapping confirm with type(). It then checks the toast, whether the activity
 * finished, and the password stored for that phone in AppRun.backend.users. That stored value is
 * compared with Des4.encode of the expected plain text. An accepted change therefore shows as the
 * encoded new password, and a refused one leaves the encoded old password in place.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xm.sunxingzheapp.activity.UpPassWordActivity;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J10: the login password is changed in the settings with the old one. */
@RunWith(RobolectricTestRunner.class)
public class J10ChangePasswordTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /**
     * Taps the cl_login row of a freshly built settings screen and builds the activity that tap
     * started; the cast throws if the next started activity is of another type.
     */
    private UpPassWordActivity screen() throws Exception {
        J9ChangePhoneTest.click(J9ChangePhoneTest.settings(run).findViewById(R.id.cl_login));
        return (UpPassWordActivity) run.follow();
    }

    private static void type(UpPassWordActivity a, String old, String password, String again) {
        ((TextView) a.findViewById(R.id.cet_oldpassword)).setText(old);
        ((TextView) a.findViewById(R.id.cet_newpassword)).setText(password);
        ((TextView) a.findViewById(R.id.cet_newpassword1)).setText(again);
        // Setting all three fields before the single tap means each call is one whole attempt; a
        // later call overwrites every field, so attempts do not mix.
        J9ChangePhoneTest.click(a.findViewById(R.id.tv_queren));
    }

    @Test
    public void theOldPasswordThenTheNewOneTwice() throws Exception {
        AppRun.signIn("13900001001", "abc123");
        UpPassWordActivity a = screen();
        type(a, "abc123", "xyz789", "xyz789");
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Des4.encode("xyz789"), AppRun.backend.users.get("13900001001").getString("password"));
    }

    @Test
    public void aWrongOldPasswordOrUnequalNewOnesChangeNothing() throws Exception {
        AppRun.signIn("13900001002", "abc123");
        UpPassWordActivity a = screen();
        // All three refused attempts reuse the same activity, so it has to stay open after each
        // refusal for the next type() to reach its views.
        type(a, "abc124", "xyz789", "xyz789");
        // Only this check waits for its toast; the next two are asserted straight after the tap,
        // so those refusals must show their toast within the click itself.
        assertTrue(AppRun.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(a, "abc123", "xyz789", "xyz788");
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
        type(a, "abc123", "xyz", "xyz");
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Still the encoded old password, proving none of the three attempts reached the stored
        // user.
        assertEquals(Des4.encode("abc123"), AppRun.backend.users.get("13900001002").getString("password"));
    }
}
