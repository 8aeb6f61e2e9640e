/*
 * Exercises long rentals already in place. Each test books and pays a rental by posting to the
 * test backend as the rental page does, and may close it with returned. It then walks the app to
 * the order list, details, relet page, pay screens, comment screen or the long-rent deposit.
 * longRentOrders opens my orders on its second tab and waits until the given cars' rows are found,
 * row scrolls the list to find a car's row, and next follows the next started activity. The setUp
 * user starts with a 10000 balance and a 3000 long-rent deposit, and tearDown frees its cars and
 * orders through J25LongRentBookTest.release.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.LongRentCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderCommentActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderDetailsActivity;
import com.xm.sunxingzheapp.activity.LongRentOrderPayActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MyOrderActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity1;
import com.xm.sunxingzheapp.activity.SumbitBankInfoActivity;
import com.xm.sunxingzheapp.customview.XLHRatingBar;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

/**
 * J26: the long rentals in "my orders": the list, the details, renewing from the relet page
 * (its bridge called as the page's button does), paying a bill after the return from the wallet
 * or by a third party (which stays unpaid), the comment, and the long-rent deposit in the wallet.
 * The rentals are booked beforehand at the stand-in as the rental page books them.
 */
@RunWith(RobolectricTestRunner.class)
public class J26LongRentOrderTest {

    private final AppRun run = new AppRun();
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        user = AppRun.signIn("13926000001", "abc123");
        user.put("user_pin", Des4.encode("123456"));
        user.put("user_information_status", 1);
        user.put("user_money", 10000);
        user.put("car_frozen_money", 3000);
        user.put("frozen_money", 500);
    }

    @After
    public void tearDown() {
        J25LongRentBookTest.release(user);
    }

    /** A request to the stand-in as the signed-in app sends it; the answer's data. */
    private JSONObject post(String path, String... fields) throws Exception {
        // Every request starts with the signed-in user's uid and token. fields are name, value
        // pairs appended in order, and only the values are URL-encoded. An odd count makes
        // fields[i + 1] run past the array's end.
        StringBuilder form = new StringBuilder("uid=" + user.getString("user_id") + "&token=" + user.getString("token"));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Posted under the v300/ prefix of the backend's url. setDoOutput makes the connection
        // send the form as the request body.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend.url() + "v300/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole response as one token, which is parsed
        // as the JSON envelope.
        JSONObject envelope = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // Any errCode other than 0 fails the test, with the whole envelope as the message.
        assertEquals(envelope.toJSONString(), 0, envelope.getIntValue("errCode"));
        // data is returned only when it is an object; an array, another value or no data at all
        // yields null.
        return envelope.get("data") instanceof JSONObject ? envelope.getJSONObject("data") : null;
    }

    /** A rental booked and paid from the wallet as the rental page does it; its order. */
    private JSONObject booked(String type, String genre, String time, String network, Date take) throws Exception {
        // The PIN 123456 matches the one set in setUp, and no charging gun is asked for.
        JSONObject booking = post("long-short-rent/subscribe-long-short-order", "type", type, "car_genre_id", genre, "time", time,
                "add_network_id", network, "take_date", new SimpleDateFormat("yyyy-MM-dd").format(take), "is_need_charging_gun", "0",
                "user_pin", "123456");
        // Pays the booking by the subscribe_id it returned, with type 3 and pay_type 1. The order
        // kept by the backend under that same id is returned, so callers read and change the live
        // record.
        post("pay/debit-money", "order_id", booking.getString("subscribe_id"), "type", "3", "pay_type", "1");
        return AppRun.backend.orders.get(booking.getString("subscribe_id"));
    }

    /** As the network's staff close a rental when the car comes back, with a bill still to pay. */
    private static void returned(JSONObject o, double bill) {
        // Changes the backend's order record in place: status 3, no renewal, a return time of now
        // in seconds since the epoch, and the bill in both fee fields.
        o.put("order_status", 3);
        o.put("is_renewal", 0);
        o.put("return_time", System.currentTimeMillis() / 1000);
        o.put("other_money", bill);
        o.put("long_over_due_rent_car_money", bill);
        // A positive bill leaves the order unpaid. returned(o, 150) gives 0 and a row showing 去支付
        // and 150.00元, while returned(o, 0) gives 1 and a row whose status button opens the
        // comment screen.
        o.put("order_pay_status", bill > 0 ? 0 : 1);
    }

    /** My orders from the drawer, on the long and short rental tab, once its list shows the cars. */
    private MyOrderActivity longRentOrders(String... cars) throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.tv_order).performClick();
        MyOrderActivity orders = (MyOrderActivity) run.follow();
        ((TabLayout) orders.findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1, the long and short rental list, is selected just above. This waits up to eight
        // seconds for any row text with a name field.
        assertTrue(AppRun.waitFor(() -> list(orders) != null && AppRun.screen(list(orders)).contains("name: "), 8000));
        // row throws when a car is missing, so this also proves each given car is listed.
        for (String car : cars) {
            row(orders, car);
        }
        return orders;
    }

    /** The list of the long-rental tab (the second page). */
    private static RecyclerView list(MyOrderActivity orders) {
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.vp);
        // The page is the second fragment held by the pager's adapter. Its view is null until that
        // fragment is created, and list then returns null so the caller's wait keeps polling.
        View page = ((com.xm.sunxingzheapp.adapter.MyPagerAdapters) pager.getAdapter()).fragmentsList.get(1).getView();
        return page == null ? null : page.findViewById(R.id.recycler_view);
    }

    /** The row of the list that shows the car, scrolled to. */
    private static View row(MyOrderActivity orders, String carNumber) {
        RecyclerView rv = list(orders);
        // Each position is scrolled to and given a 60 ms pause before the laid-out children are
        // searched by their name text, so rows beyond the first screen are found too.
        for (int at = 0; at < rv.getAdapter().getItemCount(); at++) {
            rv.scrollToPosition(at);
            AppRun.waitFor(() -> false, 60);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                TextView name = row.findViewById(R.id.name);
                if (name != null && carNumber.equals(name.getText().toString())) {
                    return row;
                }
            }
        }
        // When no row matches, the failure message carries the item count, list height, shown text
        // and backend orders.
        throw new AssertionError("no row for " + carNumber + " count " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " in\n" + AppRun.screen(rv) + AppRun.backend.orders);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private Activity next() throws Exception {
        // Like payScreen in J25LongRentBookTest, this watches both the application and the current
        // activity. The wait's result is not checked; callers cast what run.follow returns.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(run.activity).peekNextStartedActivity() != null, 5000);
        return run.follow();
    }

    private static void confirmAgreement() {
        Dialog agree = ShadowDialog.getLatestDialog();
        // Accepts only the rental agreement tip, told apart by its text; any other dialog is left
        // alone. Callers can therefore call this whether or not the agreement appears.
        if (agree instanceof TipDialog && agree.isShowing() && AppRun.screen(agree.getWindow().getDecorView()).contains("长短租电子协议")) {
            agree.findViewById(R.id.right).performClick();
        }
    }

    @Test
    public void myOrdersListTheRentalsAndTheDetailsCountDownToTheEnd() throws Exception {
        // A one-month rental starting today and a two-day rental starting in three days, so one
        // row is in use and the other only ordered.
        JSONObject inUse = booked("1", "1", "1", "101", new Date());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        JSONObject coming = booked("2", "3", "2", "103", later.getTime());
        MyOrderActivity orders = longRentOrders(inUse.getString("car_number"), coming.getString("car_number"));

        View first = row(orders, inUse.getString("car_number"));
        assertEquals("续用", text(first, R.id.status));
        assertEquals("订单租期：1月", text(first, R.id.address));
        // A one-month rental of this model costs 2400.00, the same amount the renewal test pays
        // again.
        assertEquals("2400.00元", text(first, R.id.pay));
        View second = row(orders, coming.getString("car_number"));
        assertEquals("已下单", text(second, R.id.status));
        assertEquals("订单租期：2天", text(second, R.id.address));

        first.performClick();
        LongRentOrderDetailsActivity details = (LongRentOrderDetailsActivity) run.follow();
        String shown = AppRun.screen(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单详情") && shown.contains("厦门火车站网点") && shown.contains("实付金额"));
        // For a rental in use, the details show a countdown to its end.
        assertTrue(shown, text(details, R.id.tv_addorder_time).startsWith("距到期剩"));
        assertEquals("续用", text(details, R.id.status));
        assertEquals("2400.00", text(details, R.id.tv_order_total_money));
    }

    @Test
    public void theRentalPageLeadsToTheRentedCarOnly() throws Exception {
        JSONObject o = booked("1", "1", "1", "105", new Date());
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.ll_long_rent).performClick();
        AppRun.idle();
        com.xm.sunxingzheapp.tools.AndroidtoJs1 page = J25LongRentBookTest.bridge(J25LongRentBookTest.webView(main.mainLongRentFragment.getView()));
        // the page's "find my car" on a car the user does not rent, then on the rented one
        page.carLocations("2");
        // Car 2 is not the one this user rents, which must end in the toast. The rented car's own
        // id must open a NaviDialog instead.
        assertTrue(AppRun.waitFor(() -> "未找到您租用的车辆".equals(ShadowToast.getTextOfLatestToast()), 5000));
        page.carLocations(o.getString("car_id"));
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.xm.sunxingzheapp.dialog.NaviDialog, 5000));
    }

    @Test
    public void renewingFromTheWalletMovesTheEndOfTheRentalOn() throws Exception {
        JSONObject o = booked("1", "1", "1", "101", new Date());
        // The end date before renewing, kept to check that renewal moves it on by exactly one
        // month.
        String end = o.getString("long_rent_repay_date");
        MyOrderActivity orders = longRentOrders(o.getString("car_number"));
        row(orders, o.getString("car_number")).findViewById(R.id.status).performClick();
        ShowURLGetActivity1 relet = (ShowURLGetActivity1) run.follow();
        String page = shadowOf(J25LongRentBookTest.webView(relet.getWindow().getDecorView())).getLastLoadedUrl();
        // The status button of a rental in use opens the relet page with this order's id and
        // navation_type=2.
        assertTrue(page, page.contains("#/longRentalRelet?orderId=" + o.getString("order_id") + "&navation_type=2&"));

        // the relet page's button: one more month of the compact model
        J25LongRentBookTest.bridge(J25LongRentBookTest.webView(relet.getWindow().getDecorView())).relet("2400.00", "1", "1", o.getString("order_id"));
        LongRentOrderPayActivity pay = (LongRentOrderPayActivity) next();
        // The balance shown is 7600.00: the 10000 start less the 2400 paid when booking.
        assertTrue(AppRun.waitFor(() -> text(pay, R.id.tv_money).equals("7600.00元"), 5000));
        assertEquals("车辆续用金额", text(pay, R.id.tv_tip));
        assertEquals("2400.00", text(pay, R.id.tv_order_money));
        pay.findViewById(R.id.tv_pay).performClick();
        confirmAgreement();
        // Paying must close both the pay screen and the relet page.
        assertTrue(AppRun.waitFor(() -> pay.isFinishing() && relet.isFinishing(), 5000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // 7600 - 2400 = 5200 after the renewal.
        assertEquals(5200.0, user.getDoubleValue("user_money"), 0.001);
        assertEquals(2, o.getIntValue("tenancy_type"));
        Calendar due = Calendar.getInstance();
        due.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end));
        due.add(Calendar.MONTH, 1);
        // The new end is the old long_rent_repay_date plus one calendar month, in the same format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(due.getTime()), o.getString("long_rent_repay_date"));
        // The orders screen, still open, must refresh its list to a two-month term.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(list(orders)).contains("订单租期：2月"), 5000));
    }

    @Test
    public void billAfterTheReturnStaysUnpaidByAThirdPartyAndIsPaidFromTheWallet() throws Exception {
        JSONObject o = booked("2", "3", "3", "103", new Date());
        returned(o, 150);
        // A balance of 100 below the 150 bill leaves the wallet unable to pay.
        user.put("user_money", 100);
        MyOrderActivity orders = longRentOrders(o.getString("car_number"));
        View r = row(orders, o.getString("car_number"));
        assertEquals("去支付", text(r, R.id.status));
        assertEquals("其他费用：", text(r, R.id.tv_pay_describe));
        assertEquals("150.00元", text(r, R.id.pay));

        r.findViewById(R.id.status).performClick();
        LongShortRentPayActivity pay = (LongShortRentPayActivity) next();
        // the wallet cannot take it: once the balance is in, WeChat is chosen, and with no WeChat on the phone nothing is paid
        assertTrue(AppRun.waitFor(() -> ((android.widget.CheckBox) pay.findViewById(R.id.cb_weixin)).isChecked(), 5000));
        // The balance reads 100.00元, and clicking the wallet option only brings the
        // insufficient-balance toast.
        assertEquals("100.00元", text(pay, R.id.tv_money));
        pay.findViewById(R.id.rel0).performClick();
        assertEquals("钱包余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.pay).performClick();
        confirmAgreement();
        // The app asks the backend for a payment signature. Half a second later the order is still
        // unpaid and the balance untouched, so the pay screen is closed by hand.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("pay/get-weixin-pay-sign")), 5000));
        AppRun.waitFor(() -> false, 500);
        assertFalse(pay.isFinishing());
        assertEquals(0, o.getIntValue("order_pay_status"));
        assertEquals(100.0, user.getDoubleValue("user_money"), 0.001);
        pay.finish();

        // topped up, the wallet pays it and the list asks for a comment
        user.put("user_money", 300);
        // With 300 the wallet option is preselected and pays the 150, leaving 150. The row then
        // turns to 去评价.
        row(orders, o.getString("car_number")).findViewById(R.id.status).performClick();
        LongShortRentPayActivity again = (LongShortRentPayActivity) next();
        assertTrue(AppRun.waitFor(() -> ((android.widget.CheckBox) again.findViewById(R.id.cb_wallet)).isChecked(), 5000));
        assertEquals("300.00元", text(again, R.id.tv_money));
        again.findViewById(R.id.pay).performClick();
        confirmAgreement();
        assertTrue(AppRun.waitFor(again::isFinishing, 5000));
        assertEquals(1, o.getIntValue("order_pay_status"));
        assertEquals(150.0, user.getDoubleValue("user_money"), 0.001);
        assertTrue(AppRun.waitFor(() -> "去评价".equals(text(row(orders, o.getString("car_number")), R.id.status)), 5000));
    }

    @Test
    public void paidRentalIsRatedAndTheDetailsShowTheComment() throws Exception {
        JSONObject o = booked("1", "2", "1", "102", new Date());
        // A zero bill marks the order paid, so the row's status button opens the comment screen.
        returned(o, 0);
        MyOrderActivity orders = longRentOrders(o.getString("car_number"));
        row(orders, o.getString("car_number")).findViewById(R.id.status).performClick();
        LongRentOrderCommentActivity comment = (LongRentOrderCommentActivity) run.follow();
        assertEquals("闽D·B2001  电动SUV", text(comment, R.id.tv_car_number));
        comment.findViewById(R.id.tv_submit).performClick();
        // Submitting with no stars is refused with this toast; idle lets it settle before the
        // rating is set.
        assertEquals("请为本次用车评分", ShadowToast.getTextOfLatestToast());
        AppRun.idle();

        ((XLHRatingBar) comment.findViewById(R.id.order_star)).setCountSelected(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("车很干净，取还方便");
        comment.findViewById(R.id.tv_submit).performClick();
        // Four stars and a text are posted; the screen must finish and the backend order must hold
        // them under comment.
        assertTrue(ShadowToast.getTextOfLatestToast() + AppRun.backend.log, AppRun.waitFor(comment::isFinishing, 5000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, o.getJSONObject("comment").getIntValue("order_star"));
        // Once rated, the row's status reads 已还车.
        assertEquals("已还车", text(row(orders, o.getString("car_number")), R.id.status));

        row(orders, o.getString("car_number")).performClick();
        LongRentOrderDetailsActivity details = (LongRentOrderDetailsActivity) run.follow();
        // The details load the comment text after opening, so it is polled for up to five seconds.
        assertTrue(AppRun.screen(details.getWindow().getDecorView()) + AppRun.backend.log, AppRun.waitFor(() -> "车很干净，取还方便".equals(text(details, R.id.mycomment)), 5000));
    }

    @Test
    public void longRentDepositIsShownInTheWalletAndCanBeAskedBack() throws Exception {
        // The wallet is started directly, without going through the main screen.
        MyWalletActivity wallet = run.start(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("user/get-user-money-info")), 5000));
        AppRun.waitFor(() -> false, 300);
        wallet.findViewById(R.id.cl_long_time_money).performClick();
        LongRentCarFrozenMoneyActivity deposit = (LongRentCarFrozenMoneyActivity) run.follow();
        // 3000 is the car_frozen_money set in setUp.
        assertTrue(AppRun.waitFor(() -> "3000.00元".equals(text(deposit, R.id.tv_haved_pay_money)), 5000));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.tv_return_money).getVisibility());
        deposit.findViewById(R.id.tv_return_money).performClick();
        Activity bank = next();
        assertTrue(bank instanceof SumbitBankInfoActivity);
        // The whole long-rent deposit, 3000.00, is handed to the bank-info screen.
        assertEquals("3000.00", bank.getIntent().getStringExtra("cash_amount"));
    }
}
