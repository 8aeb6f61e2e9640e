/*
 * Exercises balance transfers between two backend users. A sender with a PIN and a balance is
 * signed in, and the transfer page is reached from the wallet. give fills the phone and amount,
 * confirms, and types the PIN into the password dialog. The backend charges a 1.00% fee on top of
 * the amount and refuses unknown phones, short balances and wrong PINs with toasts. It also holds
 * a daily transfer limit in AppRun.backend.world, which the second test changes and then puts
 * back.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MoneyTransferAvtivity;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J35: balance given to another user with the PIN, its fee and its daily limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J35TransferTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** A user with a PIN and a balance, signed in. */
    private static JSONObject sender(String phone, double money) {
        JSONObject u = AppRun.signIn(phone, "abc123");
        // The PIN is stored as Des4 encodes it, while give types the plain 135790.
        u.put("user_pin", Des4.encode("135790"));
        u.put("user_money", money);
        // Set before the wallet opens, as in the other wallet tests.
        u.put("notice_money_to_mdou", 1);
        return u;
    }

    /** The transfer page, from the wallet's transfer button, once its terms have come. */
    private MoneyTransferAvtivity transferPage(AppRun run) throws Exception {
        J31WalletTest.wallet(run, false).findViewById(R.id.tv_transfer).performClick();
        MoneyTransferAvtivity page = (MoneyTransferAvtivity) run.follow();
        // The page is ready once its terms text with the daily limit has been shown.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(page).contains("每日最多转赠"), 5000));
        return page;
    }

    /** Types the phone and the amount, confirms and gives the PIN. */
    private static void give(MoneyTransferAvtivity page, String phone, String money, String pin) {
        ((TextView) page.findViewById(R.id.edit_phone_number)).setText(phone);
        ((TextView) page.findViewById(R.id.edit_recharge_money)).setText(money);
        AppRun.idle();
        // The confirm button must already be enabled once both fields are typed; the dialog opens
        // only on the click.
        assertTrue(page.findViewById(R.id.tv_confirm_transfer).isEnabled());
        page.findViewById(R.id.tv_confirm_transfer).performClick();
        AppRun.idle();
        PasswordDialog dialog = J31WalletTest.dialog(PasswordDialog.class);
        ViewGroup grid = dialog.findViewById(R.id.pswView);
        ((TextView) grid.getChildAt(0)).setText(pin);
        AppRun.idle();
    }

    @Test
    public void balanceGoesToTheOtherUserWithItsFeeOnceThePinIsRight() throws Exception {
        JSONObject friend = AppRun.backend.addUser("13900003511", Des4.encode("abc123"));
        JSONObject u = sender("13900003501", 100);
        MoneyTransferAvtivity page = transferPage(run);
        // The amount hint shows the transferable balance, the full 100.00 here.
        assertEquals("充值金额可转100.00", ((TextView) page.findViewById(R.id.edit_recharge_money)).getHint().toString());
        assertTrue(AppRun.shown(page).contains("额外扣除手续费（费率1.00%）"));

        // A wrong PIN is refused and no money moves.
        give(page, "13900003511", "50", "111111");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(100, u.getDoubleValue("user_money"), 0.001);

        give(page, "13900003511", "50", "135790");
        assertTrue(AppRun.waitFor(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(page.isFinishing());
        // 50 is sent plus the 1.00% fee of 0.50, so 100 - 50 - 0.50 = 49.50; the friend gets the
        // plain 50.
        assertEquals(49.5, u.getDoubleValue("user_money"), 0.001);
        assertEquals(50, friend.getDoubleValue("user_money"), 0.001);
        // Each side's newest record names the other by a masked phone that keeps the first three
        // and last four digits.
        assertEquals("转赠给139****3511", u.getJSONArray("account_records").getJSONObject(0).getString("money_user_way_text"));
        assertEquals("收到139****3501的转赠", friend.getJSONArray("account_records").getJSONObject(0).getString("money_user_way_text"));
        // The friend also gets a message with the credited amount.
        assertTrue(friend.getJSONArray("messages").getJSONObject(0).getString("user_message_content").contains("+50.00元"));
    }

    @Test
    public void anUnknownPhoneOrMoreThanTheBalanceIsRefusedAndTheDailyLimitStopsTheButton() throws Exception {
        AppRun.backend.addUser("13900003512", Des4.encode("abc123"));
        JSONObject u = sender("13900003502", 20);
        MoneyTransferAvtivity page = transferPage(run);
        // 13900003599 was never added, so the backend refuses it.
        give(page, "13900003599", "10", "135790");
        assertTrue(AppRun.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Sending 20 from a balance of 20 fails, because the 1.00% fee makes 20.20 due.
        give(page, "13900003512", "20", "135790");
        assertTrue(AppRun.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(20, u.getDoubleValue("user_money"), 0.001);

        JSONObject terms = AppRun.backend.world.getJSONObject("wallet");
        // The limit is read from the shared world, so this test lowers it to 1 and finally puts it
        // back to 3 even if an assertion fails.
        terms.put("transfer_daily_limit", 1);
        try {
            give(page, "13900003512", "10", "135790");
            assertTrue(AppRun.waitFor(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // A fresh AppRun opens the transfer page again, so the terms load after the one
            // allowed transfer.
            MoneyTransferAvtivity next = transferPage(new AppRun());
            View button = next.findViewById(R.id.tv_confirm_transfer);
            assertTrue(AppRun.waitFor(() -> "当日转赠次数已达上限".equals(((TextView) button).getText().toString()), 5000));
            assertFalse(button.isEnabled());
        } finally {
            terms.put("transfer_daily_limit", 3);
        }
        // Only the 10 transfer went through: 20 - 10 - 0.10 = 9.90.
        assertEquals(9.9, u.getDoubleValue("user_money"), 0.001);
    }
}
