/*
 * Drives the app from the main screen's drawer into the short-time order list. It checks each
 * trip's status, fee and return point, then the detail and payment screens that a row leads to.
 * Each test seeds a user and trips through ShortTrip, then calls orders, which opens the list and
 * waits until the wanted number of order rows are drawn. row then picks rows by position.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyOrderActivity;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J23 (a tall screen, so the list shows all its rows): the user's trips from the drawer's 我的订单, each with its bill, and their details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class J23OrdersTest {

    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        ShortTrip.reset();
    }

    /** The short-time tab of 我的订单, opened from the main screen's drawer, once its rows came. */
    private XRecyclerView orders(int rows) throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // The condition is never true, so this only lets a second pass before the drawer is
        // opened.
        AppRun.waitFor(() -> false, 1000);
        main.findViewById(R.id.iv_person).performClick();
        AppRun.idle();
        main.findViewById(R.id.left_drawer).findViewById(R.id.tv_order).performClick();
        AppRun.idle();
        Activity mine = ShortTrip.next(run);
        assertTrue(mine instanceof MyOrderActivity);
        XRecyclerView list = mine.findViewById(R.id.recycler_view);
        // Rows count from zero, so this waits for index rows - 1; orders(3) waits for a third
        // status row. If that row never comes, the wait ends at its five-second timeout and later
        // row lookups return null.
        AppRun.waitFor(() -> row(list, rows - 1) != null, 5000);
        return list;
    }

    /** The n-th order row of the list (after its header). */
    private static View row(ViewGroup list, int n) {
        // found starts at -1, so the first child holding a status view becomes index 0. Children
        // without one, such as the list header, are not counted. Returns null when fewer than n +
        // 1 rows are laid out.
        int found = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.status) != null && ++found == n) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theTripsAreListedNewestFirstWithTheirBills() throws Exception {
        // Three trips are seeded oldest to newest: paid, returned and still in use. The list is
        // expected to show them in reverse, so row 0 is trip 3 and row 2 is trip 1.
        JSONObject u = ShortTrip.user("13800002301", 100);
        JSONObject paid = ShortTrip.paid(u, "1", 45, 12);
        ShortTrip.returned(u, "2", 30, 5);
        ShortTrip.trip(u, "3", 10, 0);
        XRecyclerView list = orders(3);
        String inUse = AppRun.screen(row(list, 0)), unpaid = AppRun.screen(row(list, 1)), done = AppRun.screen(row(list, 2));
        assertTrue(inUse, inUse.contains("status: 用车中") && inUse.contains("总计费用：计算中") && inUse.contains("还车网点：未还车"));
        assertTrue(unpaid, unpaid.contains("status: 去支付") && unpaid.contains("tv_pay: 9.50元"));
        assertTrue(done, done.contains("status: 去评价") && done.contains("总计费用：18.75元") && done.contains("还车网点：厦门火车站网点"));

        row(list, 2).performClick();
        ShortTimeOrderDetailsActivity details = (ShortTimeOrderDetailsActivity) ShortTrip.next(run);
        String shown = AppRun.screen(details.getWindow().getDecorView());
        // The detail screen splits the paid trip's 18.75 into 45 minutes at 6.75 and 12 km at
        // 12.00 (6.75 + 12.00 = 18.75). It must also show the seeded order's order_sn.
        assertTrue(shown, shown.contains("status: 去评价") && shown.contains("45分钟   6.75元") && shown.contains("12.0公里   12.00元")
                && shown.contains("shifumoney: 18.75元") && shown.contains("余额") && shown.contains(paid.getString("order_sn")));
    }

    @Test
    public void anUnpaidTripGoesToItsPaymentFromTheList() throws Exception {
        JSONObject u = ShortTrip.user("13800002302", 100);
        JSONObject o = ShortTrip.returned(u, "2", 30, 5);
        XRecyclerView list = orders(1);
        // Clicking the row's status label, not the row itself, leads to payment. The pay screen
        // must carry the same order_id and show the seeded balance of 100.
        row(list, 0).findViewById(R.id.status).performClick();
        Activity pay = ShortTrip.next(run);
        assertTrue(pay instanceof PileOrderPayActivity);
        assertEquals(o.getString("order_id"), pay.getIntent().getStringExtra("orderId"));
        assertEquals("9.50", ShortTrip.text(pay, R.id.tv_order_money));
        assertEquals("100.00元", ShortTrip.text(pay, R.id.tv_money));
    }

    @Test
    public void theDetailsOfATripInUseShowTheFeeSoFar() throws Exception {
        JSONObject u = ShortTrip.user("13800002303", 100);
        ShortTrip.trip(u, "4", 10, 0);
        XRecyclerView list = orders(1);
        row(list, 0).performClick();
        ShortTimeOrderDetailsActivity details = (ShortTimeOrderDetailsActivity) ShortTrip.next(run);
        // The fee of a running trip arrives after the screen opens, so the test waits for a yuan
        // amount in cl_pay_money before reading the whole screen.
        AppRun.waitFor(() -> AppRun.screen(details.findViewById(R.id.cl_pay_money)).contains("元"), 5000);
        String shown = AppRun.screen(details.getWindow().getDecorView());
        // billing 2: 10 driving minutes at 0.30, paid so far
        assertTrue(shown, shown.contains("status: 用车中") && shown.contains("10分钟   3.00元") && shown.contains("实付金额\ntext2: 3.00元"));
    }
}
