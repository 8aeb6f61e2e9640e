/*
 * Robolectric tests of the wallet screen reached from the main screen's drawer, and of the
 * asset-message detail screen. The tests set fields on the signed-in user's JSON, open the wallet
 * and compare its text with those fields. They also use Wallet.pay to change the balance behind
 * the app's back and check that a later visit shows it. The static helpers drawer, drawerEntry,
 * wallet, next and dialog are reused by J32 and J33. Called in that order, they open the drawer,
 * tap an entry, build the new screen and wait for dialogs. The notice_money_to_mdou field decides
 * whether the wallet shows its one-button notice, which callers close or pre-empt.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.MyWalletOneButtonDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Wallet;

/** J31: the wallet from the drawer shows the balance, deposits and points the stand-in holds; asset messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J31WalletTest {

    /**
     * A fresh AppRun per test; tests that need a second visit make another one, so the earlier
     * screen's state does not interfere.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** A new main screen with its drawer opened by the person button, drawn frame by frame as it slides. */
    static View drawer(AppRun run) {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // Waits up to 5 s for the application's service object to be set before tapping the person
        // button.
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getServiceel() != null, 5000));
        main.findViewById(R.id.iv_person).performClick();
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        // The bitmap is only a drawing target: its pixels are never read, so 8 by 8 is enough.
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertTrue(AppRun.waitFor(() -> {
            // Each poll draws the whole window before asking whether the drawer is open; the wait
            // gives up after 3 s.
            main.getWindow().getDecorView().draw(new Canvas(frame));
            return layout.isDrawerOpen(Gravity.LEFT);
        }, 3000));
        return main.findViewById(R.id.left_drawer);
    }

    /** Opens the drawer of a new main screen, taps the entry and builds the screen it opens. */
    static Activity drawerEntry(AppRun run, int id) throws Exception {
        drawer(run).findViewById(id).performClick();
        // Lets the click's pending work run so the started screen is recorded before run.follow
        // builds it.
        AppRun.idle();
        return run.follow();
    }

    /** The wallet from the drawer, once its figures have come; the unit notice is closed when asked. */
    static MyWalletActivity wallet(AppRun run, boolean closeNotice) throws Exception {
        MyWalletActivity wallet = (MyWalletActivity) drawerEntry(run, R.id.tv_mywallet);
        // the figures kept from the last visit show first; the stand-in's answer closes the loading dialog
        assertTrue(AppRun.waitFor(() -> !wallet.promptDialog.isShowing() && AppRun.shown(wallet).contains("tv_user_money: "), 5000));
        if (closeNotice) {
            // Only valid when the notice will appear; callers that pass false preset
            // notice_money_to_mdou or expect no notice.
            dialog(MyWalletOneButtonDialog.class).findViewById(R.id.sure).performClick();
            AppRun.idle();
        }
        return wallet;
    }

    /** The screen the app started last, built; null while there is none. */
    static Activity next(AppRun run) {
        try {
            return run.follow();
        } catch (ClassNotFoundException e) {
            // Rewraps the checked exception so next can be called inside waitFor lambdas, which
            // cannot throw it.
            throw new AssertionError(e);
        }
    }

    /**
     * Waits up to 5 s until the latest dialog is both of the wanted type and showing, then returns
     * it cast; an older dialog of another type keeps the wait going.
     */
    static <T extends Dialog> T dialog(Class<T> type) {
        assertTrue(AppRun.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void walletShowsBalanceDepositsAndPointsAsTheStandInHoldsThem() throws Exception {
        JSONObject u = AppRun.signIn("13900003101", "abc123");
        u.put("user_money", 88.5);
        u.put("donate_money", 11.5);
        u.put("frozen_money", 500);
        u.put("car_frozen_money", 2000);
        u.put("pay_points", 120);
        MyWalletActivity wallet = wallet(run, true);
        // Closing the notice sets notice_money_to_mdou to 1 on the user, which keeps it from
        // showing again.
        assertTrue(AppRun.waitFor(() -> u.getIntValue("notice_money_to_mdou") == 1, 5000));
        String screen = AppRun.shown(wallet);
        // The total 100.00 is the balance 88.50 plus the donated 11.50; the two deposits show as
        // 500.00 and 2000.00, and the points as 120.
        assertTrue(screen, screen.contains("tv_user_money: 88.50元") && screen.contains("tv_user_total_money: 100.00")
                && screen.contains("tv_donate_money: 11.50元") && screen.contains("500.00元") && screen.contains("2000.00元")
                && screen.contains("120") && screen.contains("tv_transfer"));

        // what another screen pays from the balance shows when the wallet comes back, without the notice
        Wallet.pay(AppRun.backend, u, 30, "订单支付", "T31");
        ShadowDialog.reset();
        MyWalletActivity again = wallet(new AppRun(), false);
        // 88.50 minus the 30 paid is 58.50, and the total falls to 70.00.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(again).contains("tv_user_money: 58.50元"), 5000));
        assertTrue(AppRun.shown(again).contains("tv_user_total_money: 70.00"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyWalletOneButtonDialog));
    }

    @Test
    public void aDepositFreeUserSeesItAndMayTopUpWhileAShortDepositIsSentToPayIt() throws Exception {
        JSONObject u = AppRun.signIn("13900003102", "abc123");
        u.put("is_avoid_frozen_money", 1);
        // Presetting the flag stops the notice, since this wallet call does not close it.
        u.put("notice_money_to_mdou", 1);
        MyWalletActivity wallet = wallet(run, false);
        // With is_avoid_frozen_money set, the deposit shows as waived.
        assertTrue(AppRun.shown(wallet), AppRun.shown(wallet).contains("免押金"));
        wallet.findViewById(R.id.tv_chongzhi).performClick();
        assertTrue(AppRun.waitFor(() -> next(run) instanceof ShowURLGetActivity, 5000));
        // For a deposit-free user, top-up opens the web recharge page instead of a native screen.
        assertTrue(run.activity.getIntent().getStringExtra("url").contains("recharge_center/buy_m_bean.html?"));

        // A second user with no deposit at all, opened through a separate AppRun.
        JSONObject other = AppRun.signIn("13900003103", "abc123");
        other.put("notice_money_to_mdou", 1);
        AppRun run2 = new AppRun();
        MyWalletActivity wallet2 = wallet(run2, false);
        // This user's deposit is shown as 0.00.
        assertTrue(AppRun.shown(wallet2).contains("0.00元"));
        wallet2.findViewById(R.id.tv_chongzhi).performClick();
        TipDialog tip = dialog(TipDialog.class);
        // Without the time-share deposit, top-up asks to pay the deposit first.
        assertTrue(AppRun.screen(tip.getWindow().getDecorView()).contains("您的分时押金不足，是否前往充值?"));
        tip.findViewById(R.id.right).performClick();
        AppRun.idle();
        assertTrue(run2.follow() instanceof ShortTimeCarFrozenMoneyActivity);
    }

    @Test
    public void anAssetMessageShowsTheChangeOfTheBalance() throws Exception {
        JSONObject u = AppRun.signIn("13900003104", "abc123");
        u.put("user_money", 40);
        // Paying 12.5 from a balance of 40 leaves 27.5, and Wallet.pay adds a message to the
        // user's messages.
        Wallet.pay(AppRun.backend, u, 12.5, "订单支付", "T32");
        JSONArray messages = u.getJSONArray("messages");
        // The newest message is the last in the array; its id is what the details screen loads.
        String id = messages.getJSONObject(messages.size() - 1).getString("user_message_id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAssetDetailsActivity.class).putExtra("id", id);
        MyAssetDetailsActivity details = run.start(MyAssetDetailsActivity.class, intent);
        assertTrue(AppRun.waitFor(() -> AppRun.shown(details).contains("资产变动：订单支付"), 5000));
        assertEquals(27.5, u.getDoubleValue("user_money"), 0.001);
    }
}
