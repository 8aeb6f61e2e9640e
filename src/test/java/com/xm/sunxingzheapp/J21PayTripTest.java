/*
 * Runs the paying half of a finished short trip under Robolectric: the pay screen's price
 * breakdown and coupon, the bill's wallet, Alipay and WeChat options, a red packet and the pages
 * after success. Tests either return a trip through the screens or use ShortTrip.returned and
 * ShortTrip.payment to land on the bill directly. Assertions read screen text and toasts, then the
 * user and order JSON and the backend log to confirm what was charged, recorded or requested.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShorTimePaySuccessfulActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderDetailsActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderPayDetailActivity;
import com.xm.sunxingzheapp.activity.YHQActivity;
import com.xm.sunxingzheapp.dialog.CheckCarStatusDialog;
import com.xm.sunxingzheapp.dialog.RedWalletDialog;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.dialog.UseYHQTipDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21: the bill of the trip, a coupon, paying from the wallet or by a third party, red packets, the success page. */
@RunWith(RobolectricTestRunner.class)
public class J21PayTripTest {

    private final AppRun run = new AppRun();

    /**
     * Runs after every test so each one starts from ShortTrip's reset state.
     */
    @After
    public void tearDown() {
        ShortTrip.reset();
    }

    @Test
    public void theBillWithACouponIsPaidFromTheWallet() throws Exception {
        JSONObject u = ShortTrip.user("13800002101", 100);
        // A 5 yuan cash coupon, which the pay screen then counts as one usable coupon.
        JSONObject coupon = ShortTrip.coupon(u, 5, 10);
        JSONObject o = ShortTrip.trip(u, "1", 45, 12);
        MainActivityCopy main = ShortTrip.main(run, 24.4691, 118.1152);
        main.findViewById(R.id.tv_finish_using).performClick();
        ShortTrip.next(run).findViewById(R.id.chongzhi).performClick();
        ShortTimeOrderPayActivity pay = (ShortTimeOrderPayActivity) ShortTrip.next(run);
        AppRun.waitFor(() -> ShortTrip.text(pay, R.id.btn_get_verify_1).equals("有1张可用优惠券"), 5000);

        pay.findViewById(R.id.iv_pay_detail).performClick();
        Activity detail = ShortTrip.next(run);
        assertTrue(detail instanceof ShortTimeOrderPayDetailActivity);
        assertEquals("时长计费", ShortTrip.text(detail, R.id.tv_run_cost_tip));
        assertEquals("45分钟", ShortTrip.text(detail, R.id.tv_car_on_time));
        // The breakdown: 45 minutes at 0.15 is 6.75 and 12.0 km comes to 12.00, together the
        // trip's 18.75.
        assertEquals("6.75元", ShortTrip.text(detail, R.id.tv_car_on_money));
        assertEquals("12.0公里", ShortTrip.text(detail, R.id.tv_car_off_time));
        assertEquals("12.00元", ShortTrip.text(detail, R.id.tv_car_off_money));
        // Points the run back at the pay screen after the detail page was opened from it, so the
        // next screen is taken from there.
        run.activity = pay;

        pay.findViewById(R.id.tv_button_1).performClick();
        // With a coupon available, pressing return first asks whether to use it; the dialog's icon
        // opens the coupon list.
        ShortTrip.dialog(UseYHQTipDialog.class).findViewById(R.id.iv_return_icon_use).performClick();
        YHQActivity coupons = (YHQActivity) ShortTrip.next(run);
        XRecyclerView list = coupons.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> row(list) != null, 5000);
        row(list).performClick();
        assertTrue(coupons.isFinishing());
        // Robolectric does not hand the coupon screen's result back by itself, so its result code
        // and intent are delivered to the pay screen against the intent that started the list.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, shadowOf(coupons).getResultCode(),
                shadowOf(coupons).getResultIntent());
        assertEquals("已选择5元现金券", ShortTrip.text(pay, R.id.btn_get_verify_1));
        // 18.75 less the 5.00 coupon gives 13.75, the amount the bill later shows.
        assertEquals("￥13.75", ShortTrip.text(pay, R.id.tv_need_pay_money_1));
        assertEquals("已优惠￥5.00", ShortTrip.text(pay, R.id.tv_changing_1));

        run.activity = pay;
        pay.findViewById(R.id.tv_button_1).performClick();
        ShortTrip.dialog(CheckCarStatusDialog.class).findViewById(R.id.tv_button).performClick();
        ShortTrip.next(run);
        AppRun.waitFor(() -> false, 3100);
        PileOrderPayActivity bill = (PileOrderPayActivity) ShortTrip.next(run);
        assertEquals("13.75", ShortTrip.text(bill, R.id.tv_order_money));
        // The coupon is now bound to this order.
        assertEquals(o.getString("order_id"), coupon.getString("order_id"));
        bill.findViewById(R.id.pay).performClick();

        Activity done = ShortTrip.next(run);
        assertTrue(done instanceof ShorTimePaySuccessfulActivity);
        assertEquals("支付完成", ShortTrip.text(done, R.id.title));
        // 100 − 13.75 = 86.25 left in the wallet; the order is marked paid with pay_way_type 5 for
        // this wallet payment.
        assertEquals(86.25, u.getDoubleValue("user_money"), 0.001);
        assertEquals(1, o.getIntValue("order_pay_status"));
        assertEquals(5, o.getIntValue("pay_way_type"));
    }

    @Test
    public void alipayAndWechatLeaveTheTripUnpaid() throws Exception {
        JSONObject u = ShortTrip.user("13800002102", 100);
        JSONObject o = ShortTrip.returned(u, "2", 30, 5);
        PileOrderPayActivity bill = ShortTrip.payment(run, u, o);
        // 30 minutes at 0.15 plus 5 km at 1.00, the rates from the first test: 4.50 + 5.00 = 9.50.
        assertEquals("9.50", ShortTrip.text(bill, R.id.tv_order_money));
        // rel1 and rel2 choose the two third-party ways; under Robolectric neither completes, one
        // ending in a failure toast and the other reporting WeChat missing.
        bill.findViewById(R.id.rel1).performClick();
        bill.findViewById(R.id.pay).performClick();
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        bill.findViewById(R.id.rel2).performClick();
        bill.findViewById(R.id.pay).performClick();
        assertTrue(AppRun.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, o.getIntValue("order_pay_status"));
        assertEquals(100, u.getDoubleValue("user_money"), 0.001);
        // Each attempt still records a pay order, two in all, the second marked unsuccessful,
        // while the order and the wallet stay untouched.
        assertEquals(2, u.getJSONArray("pay_orders").size());
        assertEquals(0, u.getJSONArray("pay_orders").getJSONObject(1).getIntValue("is_success"));
    }

    @Test
    public void aWalletShortOfTheBillCannotBeChosen() throws Exception {
        // 5 in the wallet is short of the 9.50 bill, so choosing the wallet row only shows a toast
        // and takes nothing.
        JSONObject u = ShortTrip.user("13800002103", 5);
        JSONObject o = ShortTrip.returned(u, "2", 30, 5);
        PileOrderPayActivity bill = ShortTrip.payment(run, u, o);
        assertEquals("5.00元", ShortTrip.text(bill, R.id.tv_money));
        bill.findViewById(R.id.rel0).performClick();
        assertEquals("钱包余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(5, u.getDoubleValue("user_money"), 0.001);
    }

    @Test
    public void aTripFromARedNetworkOpensARedPacket() throws Exception {
        JSONObject u = ShortTrip.user("13800002104", 50);
        JSONObject o = ShortTrip.returned(u, "4", 20, 0);
        PileOrderPayActivity bill = ShortTrip.payment(run, u, o);
        // billing 2: 20 driving minutes at 0.30
        assertEquals("6.00", ShortTrip.text(bill, R.id.tv_order_money));
        bill.findViewById(R.id.pay).performClick();
        // Paying this bill opens the red packet dialog before the success page.
        RedWalletDialog red = ShortTrip.dialog(RedWalletDialog.class);
        red.findViewById(R.id.iv_open).performClick();
        AppRun.waitFor(() -> red.findViewById(R.id.tv_money_tip) != null, 5000);
        // The full 2100 ms passes before the packet's amount text is read.
        AppRun.waitFor(() -> false, 2100);
        assertEquals("获得5.00元孙行者红包，", ((android.widget.TextView) red.findViewById(R.id.tv_money_tip)).getText().toString());
        // The 5.00 packet goes to donate_money while the wallet pays the bill: 50 − 6.00 = 44.
        assertEquals(5, u.getDoubleValue("donate_money"), 0.001);
        assertEquals(44, u.getDoubleValue("user_money"), 0.001);
        red.findViewById(R.id.iv_dissmiss).performClick();
        assertTrue(ShortTrip.next(run) instanceof ShorTimePaySuccessfulActivity);
    }

    @Test
    public void thePaidTripIsSharedFromItsDetails() throws Exception {
        JSONObject u = ShortTrip.user("13800002105", 50);
        JSONObject o = ShortTrip.returned(u, "2", 10, 0);
        // Pays the order through the backend directly, so the test starts from the success page
        // with nothing left to pay.
        ShortTrip.post("pay/debit-money", u, "order_id=" + o.getString("order_id") + "&pay_type=1&type=2");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShorTimePaySuccessfulActivity.class)
                .putExtra("orderId", o.getString("order_id"));
        ShorTimePaySuccessfulActivity done = run.start(ShorTimePaySuccessfulActivity.class, intent);
        // The success page asks the backend whether bargaining is on for the order; once that
        // request is logged and the looper has run, the cut-price icon stays hidden.
        AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("bargain/bargain-is-on") && l.contains(o.getString("order_id"))), 5000);
        AppRun.idle();
        assertTrue(done.findViewById(R.id.iv_cut_price).getVisibility() != View.VISIBLE);
        done.findViewById(R.id.tv_order_detail).performClick();
        ShortTimeOrderDetailsActivity details = (ShortTimeOrderDetailsActivity) ShortTrip.next(run);
        AppRun.waitFor(() -> details.findViewById(R.id.right).isShown(), 5000);
        // The details' share button is waited for until shown; tapping it opens the share dialog,
        // and the red-order share info is requested for this order.
        details.findViewById(R.id.right).performClick();
        ShareDialog share = ShortTrip.dialog(ShareDialog.class);
        assertTrue(share.isShowing());
        assertTrue(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("order/get-red-order-share-info") && l.contains(o.getString("order_id"))));
    }

    /** The first coupon row of the list (not its header). */
    private static View row(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Coupon rows carry click listeners while the header does not; returning null while no
            // row is laid out lets waitFor keep polling.
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return null;
    }
}
