/*
 * Drives the drawer's lock-test screen against the backend that AppRun holds, once with no trip
 * and twice with a trip in progress. Each test signs in or creates a user with a trip, then calls
 * open, which waits for the Bluetooth-key request for lock 3 before anything on the screen is
 * checked. tearDown puts lock 3 back to status 1 with no order, releases the trip's car and order,
 * and restores Bluetooth support, so later tests start from the same backend state.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.LockTestActivity;
import com.xm.sunxingzheapp.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * J46: the ground-lock test from the drawer. Its key comes from the stand-in only during a trip;
 * there is no lock nearby here, so Bluetooth ends in the app's failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class J46LockTestTest {

    /**
     * Per-test AppRun through which open reaches the drawer entry.
     */
    private final AppRun run = new AppRun();
    /**
     * Set only by the tests that start a trip; tearDown uses it to free the car and drop the
     * order, and skips that step while it is null.
     */
    private JSONObject trip;

    @Before
    public void setUp() throws Exception {
        // Makes sure AppRun.backend exists, since tearDown and the waits read it directly.
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        // aPhoneWithoutBluetoothSaysSo turns support off for the shadow adapter, so it is switched
        // back on here for every later test.
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        // A trip's network lowering leaves lock 3 at status 2 carrying the order id; it is reset
        // to status 1 with no order so the next test finds it free.
        for (Object o : AppRun.backend.world.getJSONArray("car_locks")) {
            JSONObject lock = (JSONObject) o;
            if ("3".equals(lock.getString("id"))) {
                lock.put("status", 1);
                lock.remove("order_id");
            }
        }
        if (trip != null) {
            // The trip's car goes back to status 0 and its order is removed, so the next user of
            // the backend has no trip.
            J16FindCarTest.car(trip.getString("car_id")).put("status", 0);
            AppRun.backend.orders.remove(trip.getString("order_id"));
        }
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static boolean loading() {
        // Scans every dialog shown so far, so a LoadingDialog that was dismissed counts only while
        // isShowing is still true.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    private LockTestActivity open() throws Exception {
        // Opens the drawer item with the tv_lock id and casts the activity it starts.
        LockTestActivity test = (LockTestActivity) J31WalletTest.drawerEntry(run, R.id.tv_lock);
        // The screen asks for lock 3's key as it opens, with or without a trip; the request must
        // reach the backend log within 5 s.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("car-lock/get-bluetooth-key {car_lock_id=3")), 5000));
        // A wait whose condition is never true serves as a 300 ms pause, so the key reply and its
        // toast have arrived before the caller checks them.
        AppRun.waitFor(() -> false, 300);
        return test;
    }

    @Test
    public void withoutATripThereIsNoKeyAndTheTestAsksForOne() throws Exception {
        AppRun.signIn("13900004601", "abc123");
        LockTestActivity test = open();
        // With no trip, the key request is answered with the no-order toast and the key field
        // stays empty.
        assertEquals("您当前没有用车中的订单", J39ViolationTest.toast());
        assertEquals("", text(test, R.id.edit_blue_key));
        // Raising with an empty key is refused by the screen with a toast asking for the key.
        test.findViewById(R.id.bt_up_lock).performClick();
        assertEquals("请输入蓝牙密钥", J39ViolationTest.toast());

        // The network lowering is sent even without a trip; the reply brings the no-order toast
        // again.
        test.findViewById(R.id.bt_lock_net).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("car-lock/down-car-lock-test")), 5000));
        AppRun.waitFor(() -> false, 300);
        assertEquals("您当前没有用车中的订单", J39ViolationTest.toast());
    }

    @Test
    public void duringATripTheKeyFillsInAndTheLockIsSoughtInVain() throws Exception {
        JSONObject u = ShortTrip.user("13900004602", 100);
        trip = ShortTrip.trip(u, "5", 10, 1);
        LockTestActivity test = open();
        // The key is filled in asynchronously, so the other fields are compared only once the key
        // field is no longer empty.
        assertTrue(AppRun.waitFor(() -> !text(test, R.id.edit_blue_key).isEmpty(), 5000));
        assertEquals("C8:FD:19:00:00:03", text(test, R.id.edit_mac_id));
        assertEquals("LOCK0003", text(test, R.id.edit_device_id));
        assertEquals(trip.getString("order_id"), text(test, R.id.edit_order_id));
        assertEquals("0000fee7-0000-1000-8000-00805f9b34fb", text(test, R.id.edit_service_write_uuid));

        // Bluetooth is off and the user declines to turn it on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter disabled, raising asks the system to enable Bluetooth through a result
        // request.
        test.findViewById(R.id.bt_up_lock).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // Answering that same request with RESULT_CANCELED runs the screen's refusal path, which
        // shows the failure toast.
        shadowOf(test).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("蓝牙开启失败...", J39ViolationTest.toast());

        // with Bluetooth on, the lock is sought; none answers, and the wait ends
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Lowering with Bluetooth on starts the search under a LoadingDialog.
        test.findViewById(R.id.bt_down_lock).performClick();
        AppRun.idle();
        assertTrue(loading());
        // No lock answers, so after 16 s of main-looper time the screen has given up and closed
        // the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(loading());

        // lowering over the network needs no Bluetooth: the trip holds the lock, which stays down
        test.findViewById(R.id.bt_lock_net).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("car-lock/down-car-lock-test")), 5000));
        // Lock 3 ends at status 2 bound to this trip's order, the state tearDown later undoes.
        for (Object o : AppRun.backend.world.getJSONArray("car_locks")) {
            if ("3".equals(((JSONObject) o).getString("id"))) {
                assertEquals(2, ((JSONObject) o).getIntValue("status"));
                assertEquals(trip.getString("order_id"), ((JSONObject) o).getString("order_id"));
            }
        }
    }

    @Test
    public void aPhoneWithoutBluetoothSaysSo() throws Exception {
        JSONObject u = ShortTrip.user("13900004603", 100);
        trip = ShortTrip.trip(u, "5", 10, 1);
        LockTestActivity test = open();
        assertTrue(AppRun.waitFor(() -> !text(test, R.id.edit_blue_key).isEmpty(), 5000));
        // Support is turned off only after the key has filled in, so the raise tap cannot stop at
        // the empty-key refusal seen in the first test.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        test.findViewById(R.id.bt_up_lock).performClick();
        assertEquals("亲，该设备蓝牙不可用...", J39ViolationTest.toast());
    }
}
