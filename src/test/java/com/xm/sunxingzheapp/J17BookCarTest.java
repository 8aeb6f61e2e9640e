/*
 * Drives booking and starting a rental through the app's screens under Robolectric, checking
 * screen text, toasts and the backend's order and car records after each step. Most tests seed a
 * renter, open the main screen with openMain and reach a car's page through oneCar, then act
 * through dialogs and clicks. setUp and tearDown both call freeCars, so car state set by one test
 * does not carry into the next. The scan test feeds QR pictures made by qr to the app through the
 * app.camera system property, which tearDown clears.
 */
package com.xm.sunxingzheapp;

import static com.xm.sunxingzheapp.J16FindCarTest.car;
import static com.xm.sunxingzheapp.J16FindCarTest.clickRow;
import static com.xm.sunxingzheapp.J16FindCarTest.dialog;
import static com.xm.sunxingzheapp.J16FindCarTest.finishTo;
import static com.xm.sunxingzheapp.AppRun.logged;
import static com.xm.sunxingzheapp.J16FindCarTest.openMain;
import static com.xm.sunxingzheapp.J16FindCarTest.post;
import static com.xm.sunxingzheapp.J16FindCarTest.renter;
import static com.xm.sunxingzheapp.AppRun.shown;
import static com.xm.sunxingzheapp.J16FindCarTest.shown;
import static com.xm.sunxingzheapp.J16FindCarTest.tap;
import static com.xm.sunxingzheapp.J16FindCarTest.tapNetwork;
import static com.xm.sunxingzheapp.J16FindCarTest.typePin;
import static com.xm.sunxingzheapp.AppRun.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOneCarActivity;
import com.xm.sunxingzheapp.activity.ShortTimeUseCarReportActivity;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J17: booking a car, the reservation with its countdown, starting the order, and finding a car by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class J17BookCarTest {

    /**
     * One AppRun per test instance; run.follow() hands back the activity started by the step just
     * taken, so calls must follow the order in which screens open.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Called here as well as in tearDown, so a test starts from the same car records even if
        // the previous test class failed midway.
        J16FindCarTest.freeCars();
    }

    @After
    public void tearDown() {
        J16FindCarTest.freeCars();
        System.clearProperty("app.camera");
    }

    /**
     * Taps the network at the given coordinates and waits for the plate to appear in its list. It
     * then clicks that row and returns the activity that opens; the cast fails with
     * ClassCastException if some other screen opens instead.
     */
    private ShortTimeOneCarActivity oneCar(MainActivityCopy main, double lat, double lng, String number) throws Exception {
        tapNetwork(main, lat, lng);
        assertTrue(waitShown(main, number));
        clickRow(main, number);
        return (ShortTimeOneCarActivity) run.follow();
    }

    @Test
    public void aBookedCarCountsDownThenTheOrderStartsWithThePin() throws Exception {
        JSONObject u = renter("13800001701");
        MainActivityCopy main = openMain(run);
        ShortTimeOneCarActivity car = oneCar(main, 24.4691, 118.1152, "闽D·A1001");
        car.findViewById(R.id.tv_subscribe).performClick();
        // The expected dialog text includes a distance, so this match depends on the app's
        // location and the network's coordinates.
        tap(dialog(TipDialog.class, "距您2.87公里，是否立即预约?"), R.id.right);
        finishTo(main, car);

        assertTrue(shown(main), waitShown(main, "tv_name: 闽D·A1001"));
        assertTrue(shown(main).contains("tv_address: 厦门火车站网点"));
        // The pattern accepts any countdown value from 14:00 to 15:59, so the check holds whether
        // or not the first tick has happened. (?s) lets .* run across the line breaks of the
        // screen dump.
        assertTrue(AppRun.waitFor(() -> shown(main).matches("(?s).*ttt_time: 1[45]:\\d\\d.*"), 3000));
        // Car status values as these tests assert them: 0 free, 1 reserved, 2 in an order.
        assertEquals(1, car("1").getIntValue("status"));
        // Picks this renter's reservation out of all backend orders by kind and user_id; get()
        // throws NoSuchElementException if there is none.
        JSONObject held = AppRun.backend.orders.values().stream().filter(o -> "subscribe".equals(o.getString("kind")) && o.getString("user_id").equals(u.getString("user_id"))).findFirst().get();
        // A booking made through the screen is stored with is_buy_sdew 1, while the direct posts
        // in this class send 0.
        assertEquals(1, held.getIntValue("is_buy_sdew"));

        main.findViewById(R.id.tv_car_using).performClick();
        typePin(dialog(PasswordDialog.class, ""), "123456");
        assertTrue(AppRun.waitFor(() -> logged("order/app-add-user-order"), 5000));
        Activity report = ShortTrip.next(run);
        assertTrue(report instanceof ShortTimeUseCarReportActivity);
        assertTrue(shown(main), shown(main).contains("tv_car_number: 闽D·A1001"));
        // The new order is found through the orderId extra that started the report screen.
        JSONObject order = AppRun.backend.orders.get(report.getIntent().getStringExtra("orderId"));
        assertEquals(2, order.getIntValue("order_status"));
        // The order carries the reservation's id, and the reservation moves to subscribe_status 3.
        // Cancelling gives 2 instead, and held looks for 1.
        assertEquals(held.getString("subscribe_order_id"), order.getString("subscribe_order_id"));
        assertEquals(3, held.getIntValue("subscribe_status"));
        assertEquals(2, car("1").getIntValue("status"));
    }

    @Test
    public void usingACarAtOnceAsksForThePinAndAWrongPinIsRefused() throws Exception {
        renter("13800001702");
        MainActivityCopy main = openMain(run);
        ShortTimeOneCarActivity car = oneCar(main, 24.4386, 118.0958, "闽D·C3001");
        car.findViewById(R.id.tv_use_car).performClick();
        tap(dialog(TipDialog.class, "是否立即用车?"), R.id.right);
        // A wrong PIN is refused with a toast, and the car stays at status 0.
        typePin(dialog(PasswordDialog.class, ""), "654321");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, car("4").getIntValue("status"));

        // The same flow is repeated with the correct PIN, the one J18OperateCarTest.inUse also
        // encodes.
        car.findViewById(R.id.tv_use_car).performClick();
        tap(dialog(TipDialog.class, "是否立即用车?"), R.id.right);
        typePin(dialog(PasswordDialog.class, ""), "123456");
        finishTo(main, car);
        assertTrue(run.follow() instanceof ShortTimeUseCarReportActivity);
        assertTrue(shown(main), waitShown(main, "tv_car_number: 闽D·C3001"));
        assertEquals(2, car("4").getIntValue("status"));
    }

    @Test
    public void aReservationShownOnOpeningCanBeCancelled() throws Exception {
        JSONObject u = renter("13800001703");
        // The reservation is made straight through the backend before the app opens, so the main
        // screen must pick it up on start.
        String id = post("order/subscribe-car-order", u, "car_id=3&network_id=102&is_buy_sdew=0")
                .getJSONObject("data").getJSONObject("subscribeOrderInfo").getString("subscribe_order_id");
        MainActivityCopy main = openMain(run);
        assertTrue(waitShown(main, "tv_name: 闽D·B2001"));
        main.findViewById(R.id.tv_quxiao).performClick();
        tap(dialog(TipLeftRightDialog.class, "您确定取消当前预约吗？"), R.id.right);
        assertTrue(AppRun.waitFor(() -> !shown(main).contains("tv_name: 闽D·B2001"), 5000));
        // After cancelling, the reservation is at subscribe_status 2 and car 3 is back to 0.
        assertEquals(2, AppRun.backend.orders.get(id).getIntValue("subscribe_status"));
        assertEquals(0, car("3").getIntValue("status"));
    }

    @Test
    public void withoutReviewOrDepositOrFreeBookingsTheAppSendsTheUserOn() throws Exception {
        JSONObject u = renter("13800001704");
        // The renter record is edited in place between steps, and each later step is checked
        // against the edited values.
        u.put("user_information_status", -1);
        MainActivityCopy main = openMain(run);
        ShortTimeOneCarActivity car = oneCar(main, 24.4691, 118.1152, "闽D·A1001");
        car.findViewById(R.id.tv_use_car).performClick();
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then consumes
        // it, so the next check sees only the following start.
        assertTrue(AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(car).peekNextStartedActivity() != null, 5000));
        assertEquals(AuthorizeStartActivity.class.getName(), org.robolectric.Shadows.shadowOf(car).getNextStartedActivity().getComponent().getClassName());

        u.put("user_information_status", 1);
        u.put("frozen_money", 0);
        car.findViewById(R.id.tv_subscribe).performClick();
        tap(dialog(TipDialog.class, "是否立即预约?"), R.id.right);
        // With user_information_status 1 but frozen_money 0, the booking leads to the deposit
        // dialog, and confirming opens ShortTimeCarFrozenMoneyActivity.
        tap(dialog(TipDialog.class, "您的分时押金不足，是否前往充值?"), R.id.right);
        assertEquals(ShortTimeCarFrozenMoneyActivity.class.getName(), org.robolectric.Shadows.shadowOf(car).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, car("1").getIntValue("status"));

        u.put("frozen_money", 500);
        // Two book-and-cancel cycles on car 2 come first; after them the booking through the
        // screen gets the over-limit dialog and car 1 stays at 0.
        for (int i = 0; i < 2; i++) {
            post("order/subscribe-car-order", u, "car_id=2&network_id=101&is_buy_sdew=0");
            // held(u) supplies the id of the reservation still at status 1, the one just made.
            post("order/cancel-subscribe-car-order", u, "subscribe_order_id=" + held(u));
        }
        car.findViewById(R.id.tv_subscribe).performClick();
        tap(dialog(TipDialog.class, "是否立即预约?"), R.id.right);
        dialog(TipDialog.class, "今日已经超过免费预约次数");
        assertEquals(0, car("1").getIntValue("status"));
    }

    @Test
    public void scanningACarsCodeOrTypingItsPlateShowsThatCar() throws Exception {
        renter("13800001705");
        // With y=3 in the code, the logged qr-car request carries car_id=3 and the screen shows
        // that car's plate and network.
        System.setProperty("app.camera", qr("https://qr.example/?t=1&y=3").getPath());
        MainActivityCopy main = openMain(run);
        main.findViewById(R.id.iv_scan).performClick();
        MipcaActivityCapture scan = (MipcaActivityCapture) run.follow();
        finishTo(main, scan);
        assertTrue(shown(main), waitShown(main, "tv_car_number: 闽D·B2001"));
        assertTrue(shown(main).contains("tv_network_name: 中山公园网点"));
        assertTrue(logged("car-command/qr-car {car_id=3"));

        // A code with t=2 does not show a car; it ends in a toast pointing to the charging scan.
        System.setProperty("app.camera", qr("https://qr.example/?t=2&y=9").getPath());
        main.findViewById(R.id.iv_scan).performClick();
        finishTo(main, run.follow());
        assertEquals("请切换至扫码充电", ShadowToast.getTextOfLatestToast());

        // With app.camera cleared, the scan screen stays open, so the plate can be typed instead.
        System.clearProperty("app.camera");
        main.findViewById(R.id.iv_scan).performClick();
        scan = (MipcaActivityCapture) run.follow();
        scan.findViewById(R.id.bianhao).performClick();
        ((EditText) scan.findViewById(R.id.number)).setText("闽DC3002");
        scan.findViewById(R.id.startCharge).performClick();
        finishTo(main, scan);
        assertTrue(shown(main), waitShown(main, "tv_car_number: 闽D·C3002"));
        assertTrue(logged("car-command/rent-car {car_number=闽DC3002"));
    }

    @Test
    public void aNetworkWithoutCarsTakesAReminderUntilATimeAndDropsIt() throws Exception {
        JSONObject u = renter("13800001706");
        MainActivityCopy main = openMain(run);
        tapNetwork(main, 24.5436, 118.1283);
        assertTrue(waitShown(main, "tv_network_name: 高崎机场网点"));
        main.findViewById(R.id.iv_switch).performClick();
        AppRun.idle();
        // Finds the wheel view by its simple class name in the main window's view tree.
        android.view.View days = AppRun.find(main.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("WheelView"));
        // The touch point is computed from the height, so layout must have given the view a height
        // first.
        assertTrue(AppRun.waitFor(() -> days.getHeight() > 0, 2000));
        long t = android.os.SystemClock.uptimeMillis();
        // y = height/2 + height/5, 0.7 of the height; for a 300 px view that is 150 + 60 = 210,
        // below the centre row.
        float below = days.getHeight() / 2f + days.getHeight() / 5f;
        // A down and an up at the same point 50 ms apart form a tap rather than a drag.
        days.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, below, 0));
        days.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, below, 0));
        AppRun.find(main.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "确认".equals(((android.widget.TextView) v).getText().toString())).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitFor(() -> "有车提醒开启成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // radars maps the network id to an expiry in seconds; multiplying by 1000 gives
        // milliseconds for Date, which must fall at 00:00 tomorrow in local time.
        long expire = u.getJSONObject("radars").getLongValue("104");
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd 00:00").format(tomorrow.getTime()),
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(expire * 1000)));

        // Pressing the switch while the reminder is on asks to close it; afterwards the renter's
        // radars map is empty.
        main.findViewById(R.id.iv_switch).performClick();
        AppRun.idle();
        tap(dialog(TipDialog.class, "您确认关闭有车提醒？"), R.id.right);
        assertTrue(AppRun.waitFor(() -> "有车提醒已经关闭".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(u.getJSONObject("radars").isEmpty());
    }

    /**
     * Returns the subscribe_order_id of the first reservation of this user at subscribe_status 1;
     * throws NoSuchElementException when none exists.
     */
    private static String held(JSONObject u) {
        return AppRun.backend.orders.values().stream().filter(o -> "subscribe".equals(o.getString("kind"))
                && o.getString("user_id").equals(u.getString("user_id")) && o.getIntValue("subscribe_status") == 1)
                .findFirst().get().getString("subscribe_order_id");
    }

    /** A picture of the QR code, as the camera would see it. */
    static File qr(String text) throws Exception {
        // The loops below use the matrix's own width and height, so the image matches whatever
        // size encode returns.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Dark modules become black pixels and the rest white.
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The temporary PNG is deleted when the JVM exits.
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }
}
