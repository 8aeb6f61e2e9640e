/*
 * Opens the wallet from the main screen's drawer and then the short-time deposit screen, where
 * 500.00 is needed. Three states are checked: a deposit below the need that a third-party payment
 * leaves unpaid, a full deposit that is asked back, and a surplus turned into donate_money. Each
 * test seeds a user and calls deposit with the amount held. The assertions read both the screens
 * and the user record kept by the test backend.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.SumbitBankInfoStepOneActivity;
import com.xm.sunxingzheapp.activity.WZYJActivity;
import com.xm.sunxingzheapp.dialog.ShortTimeReturnMoneyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J24: the time-share deposit from the wallet: paying what is missing, asking it back, the part above the need. */
@RunWith(RobolectricTestRunner.class)
public class J24DepositTest {

    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        ShortTrip.reset();
    }

    /** The deposit screen, from the drawer's wallet, once its figures came. */
    private ShortTimeCarFrozenMoneyActivity deposit(JSONObject u, double held) throws Exception {
        // Set on the user record before the app starts, so the figures the screens fetch already
        // include the held amount.
        u.put("frozen_money", held);
        u.put("notice_money_to_mdou", 1);
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        AppRun.waitFor(() -> false, 1000);
        main.findViewById(R.id.iv_person).performClick();
        AppRun.idle();
        main.findViewById(R.id.left_drawer).findViewById(R.id.tv_mywallet).performClick();
        AppRun.idle();
        Activity wallet = ShortTrip.next(run);
        assertTrue(wallet instanceof MyWalletActivity);
        // Waits until the wallet's money-info request for this very user is in the backend log. It
        // then pauses 300 ms more before opening the deposit screen.
        AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("user/get-user-money-info") && l.contains("uid=" + u.getString("user_id"))), 5000);
        AppRun.waitFor(() -> false, 300);
        wallet.findViewById(R.id.cl_short_time_money).performClick();
        ShortTimeCarFrozenMoneyActivity screen = (ShortTimeCarFrozenMoneyActivity) ShortTrip.next(run);
        // Every test here expects a need of 500.00元. The held amounts 200, 500 and 600 give the
        // three cases.
        AppRun.waitFor(() -> ShortTrip.text(screen, R.id.tv_need_money).equals("500.00元"), 5000);
        return screen;
    }

    @Test
    public void theMissingDepositGoesToAThirdPartyAndStaysUnpaid() throws Exception {
        JSONObject u = ShortTrip.user("13800002401", 1000);
        // 200 held against 500 needed leaves 300 to pay, which is the amount the pay screen must
        // show.
        ShortTimeCarFrozenMoneyActivity screen = deposit(u, 200);
        assertEquals("200.00元", ShortTrip.text(screen, R.id.tv_haved_pay_money));
        assertEquals("交纳押金", ShortTrip.text(screen, R.id.tv_button));
        screen.findViewById(R.id.tv_button).performClick();
        AppRun.idle();
        WZYJActivity pay = (WZYJActivity) ShortTrip.next(run);
        assertEquals("300.00元", ShortTrip.text(pay, R.id.money));
        pay.findViewById(R.id.pay).performClick();
        // The third-party payment cannot complete, so the first pay order stays at is_success 0
        // with price 300. Neither frozen_money nor user_money changes.
        assertTrue(AppRun.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JSONObject order = u.getJSONArray("pay_orders").getJSONObject(0);
        assertEquals(300, order.getDoubleValue("price"), 0.001);
        assertEquals(0, order.getIntValue("is_success"));
        assertEquals(200, u.getDoubleValue("frozen_money"), 0.001);
        assertEquals(1000, u.getDoubleValue("user_money"), 0.001);
    }

    @Test
    public void theWholeDepositIsAskedBack() throws Exception {
        JSONObject u = ShortTrip.user("13800002402", 0);
        ShortTimeCarFrozenMoneyActivity screen = deposit(u, 500);
        assertEquals("已交纳押金，立即用车", ShortTrip.text(screen, R.id.tv_button));
        assertTrue(screen.findViewById(R.id.tv_return_money).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_return_money).performClick();
        Activity refund = ShortTrip.next(run);
        assertTrue(refund instanceof SumbitBankInfoStepOneActivity);
        // With exactly the need held, the refund screen is handed the whole 500.00 with cash_type
        // 2.
        assertEquals("500.00", refund.getIntent().getStringExtra("cash_amount"));
        assertEquals(2, refund.getIntent().getIntExtra("cash_type", 0));
    }

    @Test
    public void theDepositAboveTheNeedBecomesGiftMoney() throws Exception {
        JSONObject u = ShortTrip.user("13800002403", 0);
        ShortTimeCarFrozenMoneyActivity screen = deposit(u, 600);
        assertTrue(screen.findViewById(R.id.tv_return_real_money).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_return_real_money).performClick();
        ShortTimeReturnMoneyDialog choose = ShortTrip.dialog(ShortTimeReturnMoneyDialog.class);
        choose.findViewById(R.id.ll_red_flower).performClick();
        choose.findViewById(R.id.tv_right).performClick();
        assertTrue(AppRun.waitFor(screen::isFinishing, 5000));
        // 600 held against 500 needed: the extra 100 moves to donate_money and frozen_money drops
        // to 500.
        assertEquals(500, u.getDoubleValue("frozen_money"), 0.001);
        assertEquals(100, u.getDoubleValue("donate_money"), 0.001);
    }
}
