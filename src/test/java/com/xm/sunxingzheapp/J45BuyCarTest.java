/*
 * Robolectric tests of the buy-car page, both on the main screen's tab and on its own screen. The
 * tab test calls the page's buyCar bridge and follows the booking onto BookCarPayActivity. It pays
 * there, then checks that the booking and an unpaid pay order were recorded with the balance
 * unchanged. A second test starts the pay screen directly with a store id that does not exist. The
 * last test checks the back and close buttons and how the WebViewClient routes links.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BookCarPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MainBuyCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J45: the buy-car page on the main screen's tab and on its own screen: the page from the stand-in,
 * a viewing booked through the page's bridge and paid through a third party (which pays nothing),
 * and the links the page leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class J45BuyCarTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @Test
    public void theBuyCarTabBooksAViewingThatWaitsForItsPayment() throws Exception {
        JSONObject u = AppRun.signIn("13900004501", "abc123");
        // The balance is set before the tab opens. The pay screen shows it as 300.00, and it is
        // still 300 at the end because no payment completes.
        u.put("user_money", 300);
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.ll_buy_car).performClick();
        AppRun.idle();
        // isShown leaves out WebViews of tabs that are not on screen.
        WebView page = (WebView) J39ViolationTest.find(main.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.backend.url() + "h5/buy-car/index.html?"));

        // The first argument shows up as the order money 1000.00. Store id 71 is expected to
        // resolve to the store name the booking records.
        J44WebPagesTest.bridge(page).buyCar("1000", "71", "2024-06-01 10:00");
        assertTrue(AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        BookCarPayActivity pay = (BookCarPayActivity) run.follow();
        assertTrue(AppRun.shown(pay).contains("tv_order_money: 1000.00"));
        assertTrue(AppRun.shown(pay).contains("tv_money: 300.00元"));
        pay.findViewById(R.id.pay).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("pay/get-ali-pay-sign")), 5000));
        // A fixed 500 pause after the sign request gives the booking and the order time to be
        // written before they are read.
        AppRun.waitFor(() -> false, 500);
        JSONObject booking = u.getJSONArray("buy_car_subscribes").getJSONObject(0);
        assertEquals("厦门湖里体验店", booking.getString("store_name"));
        assertEquals("2024-06-01 10:00", booking.getString("subscribe_time"));
        JSONObject order = u.getJSONArray("pay_orders").getJSONObject(0);
        // The booking and the pay order share pay_order_number. is_success 0 and the screen still
        // open show that the payment never completed.
        assertEquals(booking.getString("pay_order_number"), order.getString("pay_order_number"));
        assertEquals(0, order.getIntValue("is_success"));
        assertFalse(pay.isFinishing());
        assertEquals(300, u.getDoubleValue("user_money"), 0.001);
    }

    @Test
    public void aViewingAtAStoreThatIsNotThereIsRefused() throws Exception {
        JSONObject u = AppRun.signIn("13900004502", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCarPayActivity.class)
                .putExtra("totalMoney", "0").putExtra("price", "1000").putExtra("bookTime", "2024-06-01 10:00").putExtra("addressId", "99");
        BookCarPayActivity pay = run.start(BookCarPayActivity.class, intent);
        pay.findViewById(R.id.pay).performClick();
        assertTrue(AppRun.waitFor(() -> "请选择看车门店".equals(J39ViolationTest.toast()), 5000));
        // On refusal no buy_car_subscribes array is created at all, so the value is null rather
        // than empty.
        assertEquals(null, u.get("buy_car_subscribes"));
    }

    @Test
    public void theBuyCarScreenClosesWithNothingToGoBackToAndKeepsItsLinks() throws Exception {
        AppRun.signIn("13900004503", "abc123");
        MainBuyCarActivity first = run.start(MainBuyCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainBuyCarActivity.class));
        assertTrue(AppRun.shown(first).contains("title: 购车"));
        first.findViewById(R.id.back).performClick();
        // Back finishes this screen even with no earlier screen to return to.
        assertTrue(first.isFinishing());

        // A separate AppRun drives the second screen, apart from the one that just closed.
        MainBuyCarActivity screen = new AppRun().start(MainBuyCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainBuyCarActivity.class));
        WebView page = screen.findViewById(R.id.wb_url);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // a page of the same site opens in place; another site and a phone number go to the phone's apps
        String next = AppRun.backend.url() + "h5/buy-car/detail.html?id=3";
        // true means the client handled the link by loading it in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, next));
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
        // A link to another host is handed to an ACTION_VIEW intent, and a tel: link to
        // ACTION_DIAL. Each intent is consumed as it is checked.
        client.shouldOverrideUrlLoading(page, "https://maps.example/store");
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(page, "tel:4000000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        // The close button also finishes the screen.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
