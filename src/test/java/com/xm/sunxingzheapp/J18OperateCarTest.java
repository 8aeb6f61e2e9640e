/*
 * Tests operating the car of an order in use: opening and closing doors, the find-car signal, the
 * parking-lock offer, and the Bluetooth path when the car is marked offline. inUse creates the
 * running order by posting app-add-user-order directly, so tests skip the booking screens;
 * J19ReportCarTest reuses it. One test moves the user next to the car through app.location, so
 * tearDown sets that property back to a fixed point.
 */
package com.xm.sunxingzheapp;

import static com.xm.sunxingzheapp.J16FindCarTest.car;
import static com.xm.sunxingzheapp.J16FindCarTest.dialog;
import static com.xm.sunxingzheapp.J16FindCarTest.tap;
import static com.xm.sunxingzheapp.J16FindCarTest.openMain;
import static com.xm.sunxingzheapp.J16FindCarTest.post;
import static com.xm.sunxingzheapp.J16FindCarTest.renter;
import static com.xm.sunxingzheapp.AppRun.shown;
import static com.xm.sunxingzheapp.J16FindCarTest.shown;
import static com.xm.sunxingzheapp.AppRun.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.CarLockListActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.dialog.CarLockOpenDialog;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** J18: the car of the order in use opened, locked and found over the stand-in, and parked on a lock. */
@RunWith(RobolectricTestRunner.class)
public class J18OperateCarTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        J16FindCarTest.freeCars();
    }

    @After
    public void tearDown() {
        J16FindCarTest.freeCars();
        // Set, not cleared, so the next test starts from this position.
        System.setProperty("app.location", "24.4798,118.0894");
    }

    /** The order a run starts from: the user has taken the car, as app-add-user-order does. */
    static JSONObject inUse(JSONObject u, String carId, String networkId) throws Exception {
        // The PIN is encoded with Des4, then URL-encoded so it survives in the form body.
        // subscribe_order_id=0 starts the order without a reservation.
        return post("order/app-add-user-order", u, "car_id=" + carId + "&network_id=" + networkId + "&subscribe_order_id=0&is_buy_sdew=1&user_pin="
                + URLEncoder.encode(Des4.encode("123456"), "UTF-8")).getJSONObject("data");
    }

    /**
     * Waits up to 5000 ms for the latest toast to equal text.
     */
    private static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void theCarInUseOpensLocksAndIsFound() throws Exception {
        JSONObject u = renter("13800001801");
        inUse(u, "1", "101");
        // the user stands by the car at the network
        System.setProperty("app.location", "24.4692,118.1151");
        MainActivityCopy main = openMain(run);
        assertTrue(waitShown(main, "tv_car_number: 闽D·A1001"));
        // the bill so far: the trip protection and the minutes begun
        assertTrue(shown(main), AppRun.waitFor(() -> shown(main).matches("(?s).*tv_pay: 10\\.(00|15).*"), 5000));
        assertTrue(shown(main), shown(main).matches("(?s).*tv_time: 00:0[01].*"));

        main.findViewById(R.id.rl_open_car).performClick();
        assertTrue(toast("开门成功"));
        assertEquals(1, car("1").getIntValue("door_open"));
        main.findViewById(R.id.rl_close_car).performClick();
        // A close right after the open is refused with the too-frequent toast, before any request
        // changes door_open.
        assertEquals("操作频繁，稍后重试", ShadowToast.getTextOfLatestToast());

        // Advancing the main looper 6 s lets the next door command through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.findViewById(R.id.rl_close_car).performClick();
        assertTrue(toast("关门成功"));
        assertEquals(0, car("1").getIntValue("door_open"));

        main.findViewById(R.id.rl_find_car).performClick();
        assertTrue(AppRun.waitFor(() -> car("1").getIntValue("seek_times") == 1, 5000));

        // the network's parking locks: the car may be parked on one for a discount
        assertTrue(main.findViewById(R.id.iv_stop_car).isShown());
        main.findViewById(R.id.iv_stop_car).performClick();
        // Confirming the discount dialog starts CarLockListActivity for network 101.
        // String.valueOf compares the extra whatever type it was put in as.
        tap(dialog(CarLockOpenDialog.class, "车辆停在有车锁的停车位，优惠￥5.00元，确定停入吗？"), R.id.right);
        Intent locks = shadowOf(main).getNextStartedActivity();
        assertEquals(CarLockListActivity.class.getName(), locks.getComponent().getClassName());
        assertEquals("101", String.valueOf(locks.getExtras().get("networkId")));

        // the box out of the server's reach: the door goes over Bluetooth with the box's key, and
        // the app asks to turn Bluetooth on
        car("1").put("offline", 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Another 6 s after the earlier close, so this open is not refused as too frequent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.findViewById(R.id.rl_open_car).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        assertTrue(AppRun.logged("car/get-bluetooth-key {car_id=1"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aReservedCarCanBeFound() throws Exception {
        JSONObject u = renter("13800001802");
        post("order/subscribe-car-order", u, "car_id=3&network_id=102&is_buy_sdew=0");
        MainActivityCopy main = openMain(run);
        assertTrue(waitShown(main, "tv_name: 闽D·B2001"));
        main.findViewById(R.id.rl_search_car).performClick();
        assertTrue(AppRun.waitFor(() -> car("3").getIntValue("seek_times") == 1, 5000));
    }

    @Test
    public void anOrderThatHasEndedNoLongerOpensItsCar() throws Exception {
        JSONObject order = inUse(renter("13800001803"), "4", "103");
        MainActivityCopy main = openMain(run);
        assertTrue(waitShown(main, "tv_car_number: 闽D·C3001"));
        // The order is ended in the backend after the screen shows it, so the app still shows the
        // car, but the open is refused and door_open stays 0.
        AppRun.backend.orders.get(order.getString("order_id")).put("order_status", 3);
        main.findViewById(R.id.rl_open_car).performClick();
        assertTrue(toast("开门失败"));
        assertEquals(0, car("4").getIntValue("door_open"));
    }
}
