/*
 * Books long- and short-term rentals through the JavaScript bridge of the rental web pages, then
 * pays them from the wallet. orderPage opens the long-rental tab, checks the URL it loaded and has
 * the bridge open the order page. placeOrder then calls the bridge's placeOrder, typePin answers
 * the PIN dialog, payScreen follows to the pay screen and payFromWallet pays with the wallet
 * option. setUp signs in a user with a PIN, a 10000 balance and deposits, and tearDown frees that
 * user's cars and orders. release, webView and bridge are static and reused by
 * J26LongRentOrderTest.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BuyBigRedFlowerActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.PaySuccessfulActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity1;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.tools.AndroidtoJs1;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * J25: the long-rental tab is the rental web page (LongShortRentCarFragmentH5). Its buttons call
 * the app through the "callPay" bridge, which these tests call as the page's buttons do (no page
 * script runs here): a car model opens the order page (ShowURLGetActivity1), whose order button
 * asks for the PIN, books at the stand-in and opens the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class J25LongRentBookTest {

    private static final String ORDER_PAGE = "https://backend.example:7841/app/car_rental/dist/index.html#/carRentalOrder";
    private final AppRun run = new AppRun();
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        user = AppRun.signIn("13925000001", "abc123");
        // Stored as Des4.encode gives it. typePin("123456") in the tests matches it and "654321"
        // does not.
        user.put("user_pin", Des4.encode("123456"));
        user.put("user_information_status", 1);
        // 10000.00元 is the balance payScreen waits for before handing back the pay screen.
        user.put("user_money", 10000);
        // The long-rent deposit. missingLongRentDepositOffersTheDepositPayment lowers it to 500
        // before booking.
        user.put("car_frozen_money", 2000);
        user.put("frozen_money", 500);
    }

    @After
    public void tearDown() {
        release(user);
    }

    /** Frees the cars of the user's rentals and forgets the orders, for the tests that follow. */
    static void release(JSONObject user) {
        // Removes matching orders through the iterator while walking the backend's orders. Each
        // car whose car_id a removed order names gets status 0, so later tests find the same cars
        // free.
        for (Iterator<JSONObject> it = AppRun.backend.orders.values().iterator(); it.hasNext(); ) {
            JSONObject o = it.next();
            if (user.getString("user_id").equals(o.getString("user_id"))) {
                for (int i = 0; i < AppRun.backend.world.getJSONArray("cars").size(); i++) {
                    JSONObject car = AppRun.backend.world.getJSONArray("cars").getJSONObject(i);
                    if (car.getString("car_id").equals(o.getString("car_id"))) {
                        car.put("status", 0);
                    }
                }
                it.remove();
            }
        }
    }

    static WebView webView(View v) {
        // Depth-first search that returns the first WebView under v, or null if the tree holds
        // none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** What the page's script reaches through window.callPay. */
    static AndroidtoJs1 bridge(WebView w) {
        // Reads the object registered on the WebView under the name callPay. The cast expects it
        // to be an AndroidtoJs1.
        return (AndroidtoJs1) shadowOf(w).getJavascriptInterface("callPay");
    }

    static void typePin(String pin) {
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The whole PIN is typed into the first EditText of the pswView grid, then AppRun.idle is
        // called so the dialog can react before the test goes on.
        ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(0)).setText(pin);
        AppRun.idle();
    }

    static String today() {
        // Today in the default time zone as yyyy-MM-dd; placeOrder sends it as the take date.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The order page of the rental web app, opened from the long-rental tab's page. */
    private ShowURLGetActivity1 orderPage() throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.ll_long_rent).performClick();
        AppRun.idle();
        WebView tab = webView(main.mainLongRentFragment.getView());
        String page = shadowOf(tab).getLastLoadedUrl();
        // The tab's page is expected to carry fixed coordinates in its URL.
        assertTrue(page, page.contains("#/carRentals?latitude=24.4798&longitude=118.0894&"));
        // Calls the bridge as the page's car-model button would. The started activity must be a
        // ShowURLGetActivity1 that loads exactly ORDER_PAGE.
        bridge(tab).shortChangeCarBtn(ORDER_PAGE);
        ShowURLGetActivity1 order = (ShowURLGetActivity1) run.follow();
        assertEquals(ORDER_PAGE, shadowOf(webView(order.getWindow().getDecorView())).getLastLoadedUrl());
        // Waits for the money-info request, then 300 ms more, before the caller places an order.
        AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("user/get-user-money-info")), 5000);
        AppRun.waitFor(() -> false, 300);
        return order;
    }

    private void placeOrder(ShowURLGetActivity1 page, String type, String genre, String time, String from, String to, String gun, String total) {
        // Arguments in bridge order: type, an empty value, genre, time, from network, to network,
        // today's date, gun flag, another empty value and the total.
        bridge(webView(page.getWindow().getDecorView())).placeOrder(type, "", genre, time, from, to, today(), gun, "", total);
        AppRun.idle();
    }

    private JSONObject lastOrder() {
        // Keeps the last of this user's orders met while walking the backend's orders, or null
        // when there is none.
        JSONObject last = null;
        for (JSONObject o : AppRun.backend.orders.values()) {
            if (user.getString("user_id").equals(o.getString("user_id"))) {
                last = o;
            }
        }
        return last;
    }

    private LongShortRentPayActivity payScreen() throws Exception {
        // The pay screen may be started from the application context or from the current activity,
        // so both are watched.
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(run.activity).peekNextStartedActivity() != null, 5000));
        LongShortRentPayActivity pay = (LongShortRentPayActivity) run.follow();
        assertTrue(AppRun.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_money)).getText().toString().equals("10000.00元"), 5000));
        return pay;
    }

    private void payFromWallet(LongShortRentPayActivity pay) throws Exception {
        // rel0 picks the wallet option before pay. A showing TipDialog that follows is accepted
        // with its right button, and the pay screen must then finish within five seconds.
        pay.findViewById(R.id.rel0).performClick();
        pay.findViewById(R.id.pay).performClick();
        AppRun.idle();
        Dialog agree = ShadowDialog.getLatestDialog();
        if (agree instanceof TipDialog && agree.isShowing()) {
            agree.findViewById(R.id.right).performClick();
        }
        assertTrue(AppRun.waitFor(() -> pay.isFinishing(), 5000));
    }

    @Test
    public void monthlyRentalIsBookedFromTheRentalPageAndPaidFromTheWallet() throws Exception {
        ShowURLGetActivity1 page = orderPage();
        // two months of the compact model from the railway station, back at the airport, with a charging gun
        placeOrder(page, "1", "1", "2", "101", "104", "1", "5100.00");
        typePin("123456");
        LongShortRentPayActivity pay = payScreen();
        assertEquals("5100.00", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        JSONObject o = lastOrder();
        assertEquals(1, o.getIntValue("long_short_type"));
        assertEquals("高崎机场网点", o.getString("return_network_name"));
        // Booking alone sets the first car's status to 3, before any payment.
        assertEquals(3, AppRun.backend.world.getJSONArray("cars").getJSONObject(0).getIntValue("status"));

        payFromWallet(pay);
        assertTrue(run.follow() instanceof PaySuccessfulActivity);
        // 10000 - 5100 = 4900.
        assertEquals(4900.0, user.getDoubleValue("user_money"), 0.001);
        assertEquals(1, o.getIntValue("order_pay_status"));
        assertEquals("5100.00", o.getString("pay_money"));
        // The due date is two months after today at midnight, matching the order's time value "2".
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.MONTH, 2);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()) + " 00:00:00", o.getString("long_rent_repay_date"));
    }

    @Test
    public void shortRentalByDaysCostsTheDayRate() throws Exception {
        ShowURLGetActivity1 page = orderPage();
        // three days of the two-seater at the university, no gun: 3 x 80
        placeOrder(page, "2", "3", "3", "103", "-1", "0", "240.00");
        typePin("123456");
        LongShortRentPayActivity pay = payScreen();
        assertEquals("240.00", ((TextView) pay.findViewById(R.id.tv_order_money)).getText().toString());
        payFromWallet(pay);
        // Three days at 80 make 240, and 10000 - 240 = 9760.
        assertEquals(9760.0, user.getDoubleValue("user_money"), 0.001);
        JSONObject o = lastOrder();
        assertEquals(2, o.getIntValue("long_short_type"));
        assertEquals("厦门大学网点", o.getString("return_network_name"));
        assertEquals("闽D·C3001", o.getString("car_number"));
    }

    @Test
    public void wrongPinBooksNothing() throws Exception {
        ShowURLGetActivity1 page = orderPage();
        placeOrder(page, "1", "1", "1", "101", "-1", "0", "2400.00");
        typePin("654321");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong PIN only shows the error toast: no order is kept and the page starts no
        // activity.
        assertNull(lastOrder());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void missingLongRentDepositOffersTheDepositPayment() throws Exception {
        // With 500 held, the deposit screen is offered 2500.00, and 500 + 2500 = 3000.
        user.put("car_frozen_money", 500);
        ShowURLGetActivity1 page = orderPage();
        placeOrder(page, "1", "2", "1", "102", "-1", "0", "3600.00");
        typePin("123456");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 5000));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.screen(tip.getWindow().getDecorView()).contains("您的长租押金不足，是否前往充值?"));
        tip.findViewById(R.id.right).performClick();
        Activity next = run.follow();
        assertTrue(next instanceof BuyBigRedFlowerActivity);
        assertEquals("2500.00", next.getIntent().getStringExtra("initMoney"));
        assertNull(lastOrder());
    }
}
