/*
 * Robolectric tests of the charging-pile bill. Each test makes a user with a balance, runs and
 * stops a charge through the J28PilesTest helpers, drives the app's screens, and then checks both
 * the screen text and the user and order JSON. The charged helper produces a stopped order. The
 * billOffered helper opens the pile tab, accepts the unpaid-order prompt and returns the bill
 * screen once its amounts are drawn. setUp brings up the backend and permissions before each test,
 * and tearDown hands the guns back through J28PilesTest.freeGuns after it.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyOrderActivity;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.dialog.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J30: a finished charge's bill, paid from the wallet or left unpaid by an outside payment, and the pile orders. */
@RunWith(RobolectricTestRunner.class)
public class J30PileOrdersTest {

    /**
     * Each test gets a fresh AppRun, so screens started and followed in one test are not seen by
     * the next.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a charge left on a connector does not block a later
        // test.
        J28PilesTest.freeGuns();
    }

    /** A charge of the user that ran the given minutes and was stopped. */
    private static JSONObject charged(JSONObject u, String connectorId, int minutes) throws Exception {
        // started and stopped within one second of the clock, so the charge lasts the minutes exactly
        while (System.currentTimeMillis() % 1000 > 200) {
            // Sleeps in 20 ms steps until the clock is within the first 200 ms of a second. For
            // example, at 950 ms it waits about 50 ms for the next second to begin.
            Thread.sleep(20);
        }
        JSONObject order = J28PilesTest.charging(u, connectorId, minutes);
        // The stop must be accepted, with errCode 0, or the bill the pile tab offers would not
        // exist yet.
        assertEquals(0, J28PilesTest.post(u, "charging-pile/stop-charge", "orderNo=" + order.getString("order_id")).getIntValue("errCode"));
        return order;
    }

    /** The bill the pile tab offers to pay as it opens. */
    private PileOrderDetailActivity billOffered() throws Exception {
        MainActivityCopy main = J28PilesTest.pileTab(run);
        // This first call only waits until the prompt is up; the following calls fetch the same
        // dialog again to read and tap it.
        J29ChargeTest.dialog(TipDialog.class);
        assertTrue(AppRun.screen(J29ChargeTest.dialog(TipDialog.class).getWindow().getDecorView()).contains("您有未支付的订单，去支付？"));
        // The right button accepts the prompt and starts the bill screen, which run.follow then
        // builds.
        J29ChargeTest.dialog(TipDialog.class).findViewById(R.id.right).performClick();
        PileOrderDetailActivity bill = (PileOrderDetailActivity) run.follow();
        // Waiting for the currency unit makes sure the order's figures have arrived before callers
        // read the screen.
        assertTrue(AppRun.waitShown(bill, "元"));
        return bill;
    }

    @Test
    public void theBillOfAFinishedChargeIsPaidFromTheWallet() throws Exception {
        JSONObject u = J28PilesTest.user("13800003001", 100);
        // half an hour at 60 kW: 30 kWh, 30.00 for the power and 24.00 for the service
        JSONObject order = charged(u, "30101", 30);
        PileOrderDetailActivity bill = billOffered();
        String shown = AppRun.shown(bill);
        // The total 54.00 is the power part 30.00 (1.00 per kWh) plus the service part 24.00 (0.80
        // per kWh) for 30 kWh.
        assertTrue(shown, shown.contains("54.00元") && shown.contains("30.00元") && shown.contains("24.00元"));
        assertTrue(shown, shown.contains("30.00度") && shown.contains("30分钟") && shown.contains("厦门火车站充电站"));
        assertTrue(shown, shown.contains("tv_go_pay"));

        bill.findViewById(R.id.tv_go_pay).performClick();
        PileOrderPayActivity pay = (PileOrderPayActivity) run.follow();
        // The condition is never true, so this is a fixed 500 ms pause for the pay screen to load
        // its figures.
        AppRun.waitFor(() -> false, 500);
        shown = AppRun.shown(pay);
        assertTrue(shown, shown.contains("tv_order_money: 54.00") && shown.contains("tv_money: 100.00元"));
        pay.findViewById(R.id.pay).performClick();
        // The pay screen closes itself once the wallet payment is accepted; the wait allows up to
        // 5 s.
        assertTrue(AppRun.waitFor(pay::isFinishing, 5000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 100 minus the 54.00 bill leaves 46.
        assertEquals(46.0, u.getDoubleValue("user_money"), 0.001);
        // order_status moves from 0 to 1 once paid; the second test checks that it stays 0 when
        // payment fails.
        assertEquals(1, order.getIntValue("order_status"));
        // the bill is shown again as paid, without its pay button
        assertTrue(AppRun.waitShown(bill, "钱包"));
        assertFalse(AppRun.shown(bill).contains("tv_go_pay"));
    }

    @Test
    public void aWalletShortOfTheBillLeavesAnOutsidePaymentThatStaysUnpaid() throws Exception {
        // A balance of 10 is short of the 54.00 bill, so the wallet cannot pay it.
        JSONObject u = J28PilesTest.user("13800003002", 10);
        JSONObject order = charged(u, "30102", 30);
        PileOrderDetailActivity bill = billOffered();
        // Fixed pause, as the condition never holds, so that the bill has its pay button before it
        // is tapped.
        AppRun.waitFor(() -> false, 500);
        bill.findViewById(R.id.tv_go_pay).performClick();
        PileOrderPayActivity pay = (PileOrderPayActivity) run.follow();
        AppRun.waitFor(() -> false, 500);
        // rel0 is the wallet row; choosing it with too little balance only raises the toast and
        // leaves the other method selected.
        pay.findViewById(R.id.rel0).performClick();
        assertEquals("钱包余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());

        // Alipay is chosen for the user; it comes back without having paid
        pay.findViewById(R.id.pay).performClick();
        // The failure toast comes asynchronously, hence the wait rather than a direct read.
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The pay order is still created on the backend with type 14 and payType 2 before the
        // outside payment fails.
        assertTrue(AppRun.logged("pay/add-pay-order {type=14, payType=2"));
        // On failure the pay screen stays open, so the user can retry.
        assertFalse(pay.isFinishing());
        // Neither the order nor the balance changes when the outside payment fails.
        assertEquals(0, order.getIntValue("order_status"));
        assertEquals(10.0, u.getDoubleValue("user_money"), 0.001);
    }

    @Test
    public void theOrderListShowsWhatIsToPayAndOpensEachBill() throws Exception {
        JSONObject u = J28PilesTest.user("13800003003", 100);
        // One hour at 7 kW gives 7 kWh, billed 12.60 at 1.80 per kWh.
        JSONObject paid = charged(u, "40103", 60);
        // Pays this first order straight through the backend with the wallet, so it shows as paid
        // in the list.
        assertEquals(0, J28PilesTest.post(u, "pay/debit-money", "order_id=" + paid.getString("order_id") + "&type=1&pay_type=1").getIntValue("errCode"));
        // Two hours at 7 kW gives 14 kWh, billed 25.20, and left unpaid.
        charged(u, "30201", 120);
        MyOrderActivity orders = run.start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        ((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(2);
        assertTrue(AppRun.waitShown(orders, "扣费金额：25.20"));
        ViewGroup list = J28PilesTest.listShowing(orders, "扣费金额：25.20");
        // newest first: two hours at 7 kW (14 kWh) to pay, then the paid hour at 7 kW (7 kWh)
        String rows = AppRun.screen(list);
        // The unpaid, newer order must be listed above the paid one.
        assertTrue(rows, rows.indexOf("扣费金额：25.20") < rows.indexOf("扣费金额：12.60"));
        String first = AppRun.screen(J28PilesTest.row(list, "扣费金额：25.20"));
        assertTrue(first, first.contains("充电电量：14.00") && first.contains("status: 去支付") && first.contains("运营商：本平台"));
        View second = J28PilesTest.row(list, "扣费金额：12.60");
        // A paid row carries no pay label.
        assertFalse(AppRun.screen(second).contains("去支付"));

        second.performClick();
        PileOrderDetailActivity bill = (PileOrderDetailActivity) run.follow();
        assertTrue(AppRun.waitShown(bill, "钱包"));
        assertTrue(AppRun.shown(bill), AppRun.shown(bill).contains("三坊七巷充电站") && !AppRun.shown(bill).contains("tv_go_pay"));
    }
}
