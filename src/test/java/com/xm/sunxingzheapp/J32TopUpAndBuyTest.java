/*
 * Robolectric tests of paying from the wallet and through outside methods. Prepaid cards are added
 * to the backend's wallet world and redeemed on the top-up screen. Package, membership and deposit
 * pay screens are started directly with the extras their web pages pass. openMain must run first
 * so the application holds its start settings. After each attempt the tests read the user's
 * pay_orders, balance, packages and vip fields. WeChat, Alipay and bank-card payments each leave a
 * pay order with is_success 0 and the balance untouched. The toast helper waits for an exact toast
 * text.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BuyBigRedFlowerActivity;
import com.xm.sunxingzheapp.activity.CZKCZActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MemberVipPayActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.StorePayActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J32: the balance pays (a prepaid card tops it up, a package and a membership are bought from
 * it); WeChat, Alipay and the bank card go through their stand-ins and leave everything unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J32TopUpAndBuyTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The main screen, once the app has its start settings (the web pages open the pay screens from it). */
    private void openMain() {
        run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // Waits up to 5 s for the start-app answer, which the pay screens read when they open.
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getmResponseStartApp() != null, 5000));
    }

    private static boolean toast(String text) {
        // Returns false after 5 s without a matching toast, so callers wrap it in assertTrue.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static JSONObject payOrder(JSONObject u) {
        // Returns the newest pay order; the user must have at least one or the lookup throws.
        JSONArray orders = u.getJSONArray("pay_orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    private static void card(String number, String password, double money) {
        JSONObject card = new JSONObject();
        card.put("number", number);
        card.put("password", password);
        card.put("money", money);
        // Adds the card to the prepaid_cards list the backend checks against when the top-up
        // screen sends the card number and password.
        AppRun.backend.world.getJSONObject("wallet").getJSONArray("prepaid_cards").add(card);
    }

    @Test
    public void aPrepaidCardTopsUpTheBalanceOnceAndAWrongPasswordIsRefused() throws Exception {
        JSONObject u = AppRun.signIn("13900003201", "abc123");
        // Skips the wallet notice, since this wallet call does not close it.
        u.put("notice_money_to_mdou", 1);
        card("CZK3201", "320132", 80);
        MyWalletActivity wallet = J31WalletTest.wallet(run, false);
        wallet.findViewById(R.id.cl_recharge).performClick();
        CZKCZActivity page = (CZKCZActivity) run.follow();
        ((TextView) page.findViewById(R.id.kahao)).setText("CZK3201");
        page.findViewById(R.id.chongzhi).performClick();
        // The empty password is refused on the screen itself before any request, so the toast is
        // read without waiting.
        assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
        ((TextView) page.findViewById(R.id.password)).setText("000000");
        page.findViewById(R.id.chongzhi).performClick();
        // A wrong password is refused by the backend; its toast arrives later, hence the wait.
        assertTrue(toast("充值卡卡号或密码错误"));
        assertEquals(0, u.getDoubleValue("user_money"), 0.001);

        ((TextView) page.findViewById(R.id.password)).setText("320132");
        page.findViewById(R.id.chongzhi).performClick();
        assertTrue(toast("充值成功"));
        // A successful top-up closes the screen and puts the card's 80 on the balance.
        assertTrue(page.isFinishing());
        assertEquals(80, u.getDoubleValue("user_money"), 0.001);

        // the card is spent: a second top-up with it is refused
        CZKCZActivity again = run.start(CZKCZActivity.class, new Intent(RuntimeEnvironment.getApplication(), CZKCZActivity.class));
        ((TextView) again.findViewById(R.id.kahao)).setText("CZK3201");
        ((TextView) again.findViewById(R.id.password)).setText("320132");
        again.findViewById(R.id.chongzhi).performClick();
        // The card is marked used after one redemption, and the balance stays at 80.
        assertTrue(toast("该充值卡已被使用"));
        assertEquals(80, u.getDoubleValue("user_money"), 0.001);
        MyWalletActivity back = J31WalletTest.wallet(new AppRun(), false);
        assertTrue(AppRun.shown(back).contains("tv_user_money: 80.00元"));
    }

    /** StorePayActivity as the package page's JavaScript bridge opens it. */
    private StorePayActivity storePay(String balance, String packageId, String price) {
        // Every extra is passed as a string, including the balance, the price and a quantity of 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorePayActivity.class)
                .putExtra("totalMoney", balance).putExtra("packageId", packageId).putExtra("numbox", "1")
                .putExtra("money", price).putExtra("cityId", "1");
        return run.start(StorePayActivity.class, intent);
    }

    @Test
    public void theBalanceBuysAPackageAndWeChatLeavesTheNextOneUnpaid() {
        JSONObject u = AppRun.signIn("13900003202", "abc123");
        u.put("user_money", 50);
        openMain();
        StorePayActivity pay = storePay("50.00", "2", "39.00");
        // With a balance of 50 covering the price of 39, the wallet is preselected.
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_wallet)).isChecked());
        pay.findViewById(R.id.pay).performClick();
        assertTrue(toast("支付成功"));
        assertTrue(pay.isFinishing());
        // 50 minus 39 leaves 11, and the bought package is recorded on the user.
        assertEquals(11, u.getDoubleValue("user_money"), 0.001);
        assertEquals("周末套餐", u.getJSONArray("packages").getJSONObject(0).getString("package_name"));

        // 11 left: the wallet can't be chosen for the 99 package; WeChat is, and stays unpaid
        StorePayActivity next = storePay("11.00", "1", "99.00");
        // 11 is short of 99, so WeChat is preselected instead of the wallet.
        assertTrue(((android.widget.CheckBox) next.findViewById(R.id.cb_weixin)).isChecked());
        next.findViewById(R.id.rel0).performClick();
        // Tapping the wallet row only raises this toast; the WeChat choice stays.
        assertEquals("钱包余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        next.findViewById(R.id.pay).performClick();
        assertTrue(toast("未安装微信"));
        // The pay order for 99 is created before the WeChat call, and stays unpaid.
        assertEquals(0, payOrder(u).getIntValue("is_success"));
        assertEquals(99, payOrder(u).getDoubleValue("price"), 0.001);
        assertEquals(11, u.getDoubleValue("user_money"), 0.001);
        assertEquals(1, u.getJSONArray("packages").size());
        // no answer comes back from WeChat: its entry screen, opened without one, just closes
        WXPayEntryActivity entry = run.start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        // Started with no payment result in its intent, the WeChat entry screen finishes at once
        // and changes nothing.
        assertTrue(entry.isFinishing());
        assertEquals(0, payOrder(u).getIntValue("is_success"));
    }

    /** MemberVipPayActivity as the member page's JavaScript bridge opens it. */
    private MemberVipPayActivity vipPay(String balance, String vipId, String months, String price) {
        // The type extra is always "0" here, and months go in as number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberVipPayActivity.class)
                .putExtra("totalMoney", balance).putExtra("type", "0").putExtra("number", months)
                .putExtra("vipId", vipId).putExtra("money", price);
        return run.start(MemberVipPayActivity.class, intent);
    }

    @Test
    public void alipayLeavesTheMembershipUnboughtAndTheBalanceBuysIt() {
        JSONObject u = AppRun.signIn("13900003203", "abc123");
        u.put("user_money", 100);
        openMain();
        MemberVipPayActivity alipay = vipPay("100.00", "1", "3", "30.00");
        // rel1 switches the method from the preselected wallet to Alipay.
        alipay.findViewById(R.id.rel1).performClick();
        alipay.findViewById(R.id.pay).performClick();
        assertTrue(toast("支付失败"));
        assertEquals(0, payOrder(u).getIntValue("is_success"));
        // No vip object is set while the payment fails.
        assertNull(u.getJSONObject("vip"));
        assertEquals(100, u.getDoubleValue("user_money"), 0.001);

        MemberVipPayActivity wallet = vipPay("100.00", "2", "2", "50.00");
        // Left on the preselected wallet, the second membership is paid from the balance: 100
        // minus 50 leaves 50.
        wallet.findViewById(R.id.pay).performClick();
        assertTrue(toast("支付成功"));
        assertEquals("黄金会员", u.getJSONObject("vip").getString("user_vip_name"));
        assertEquals(50, u.getDoubleValue("user_money"), 0.001);
    }

    @Test
    public void theLongRentDepositByBankCardOpensTheBanksPageAndStaysUnpaid() throws Exception {
        JSONObject u = AppRun.signIn("13900003204", "abc123");
        openMain();
        // as the long-rent deposit screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyBigRedFlowerActivity.class).putExtra("flag", false);
        BuyBigRedFlowerActivity page = run.start(BuyBigRedFlowerActivity.class, intent);
        ViewGroup grid = page.findViewById(R.id.gridView);
        // Waits for the four option tiles to be built from the backend's answer before tapping
        // one.
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 4, 3000));
        grid.getChildAt(1).performClick();
        // rel3 selects bank card as the method; idle lets the choice apply before paying.
        page.findViewById(R.id.rel3).performClick();
        AppRun.idle();
        page.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof ShowURLGetActivity, 5000));
        assertEquals("绑定银行卡", run.activity.getIntent().getStringExtra("title"));
        // Bank-card payment opens the card-binding web page from the backend's files rather than
        // paying.
        assertEquals(AppRun.backend.url() + "files/cmb.html", run.activity.getIntent().getStringExtra("url"));
        assertEquals(2000, payOrder(u).getDoubleValue("price"), 0.001);
        assertEquals(0, payOrder(u).getIntValue("is_success"));
        // The deposit of 2000 stays unpaid, so car_frozen_money remains 0.
        assertEquals(0, u.getDoubleValue("car_frozen_money"), 0.001);
    }

    @Test
    public void aTopUpByAlipayAsksForTheAgreementOnceAndLeavesTheBalance() {
        JSONObject u = AppRun.signIn("13900003205", "abc123");
        openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyBigRedFlowerActivity.class).putExtra("flag", true);
        BuyBigRedFlowerActivity page = run.start(BuyBigRedFlowerActivity.class, intent);
        ViewGroup grid = page.findViewById(R.id.gridView);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 4, 3000));
        assertEquals("充300送40", ((TextView) grid.getChildAt(1).findViewById(R.id.money)).getText().toString());
        grid.getChildAt(1).performClick();
        page.findViewById(R.id.tv_pay).performClick();
        // Paying by Alipay in top-up mode first shows an agreement dialog, which must be accepted
        // for the payment to start.
        TipDialog agree = J31WalletTest.dialog(TipDialog.class);
        agree.findViewById(R.id.right).performClick();
        assertTrue(toast("支付失败"));
        // The pay order carries the 300 paid, not the 40 added on top.
        assertEquals(300, payOrder(u).getDoubleValue("price"), 0.001);
        assertEquals(0, payOrder(u).getIntValue("is_success"));
        assertEquals(0, u.getDoubleValue("user_money"), 0.001);
        // After the failed payment the screen stays open and the balance stays 0.
        assertFalse(page.isFinishing());
    }
}
