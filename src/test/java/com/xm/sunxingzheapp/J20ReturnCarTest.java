/*
 * Drives the app under Robolectric through the end of a short trip, from the main screen's finish
 * button to the bill, and checks both the screens and the backend's order and car records. Each
 * test builds a user and an ongoing trip with ShortTrip, opens the main screen at a chosen
 * latitude and longitude, then taps through tips, photo upload, the car-status check, charging
 * prompts or the parking-lock list. Screens are taken one after another with ShortTrip.next, and
 * each dialog is fetched with ShortTrip.dialog after the tap that shows it. The backend's log and
 * stored JSON let tests assert what was or was not sent, and ShortTrip.reset runs after every
 * test.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.CarLockListActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.activity.OverTimeOrderActivity;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ReturnCarSucceefullActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeReturnTipActivity;
import com.xm.sunxingzheapp.activity.ShortTimeStopCarUpImgActivity;
import com.xm.sunxingzheapp.dialog.CarLockOpenDialog;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog2;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog3;
import com.xm.sunxingzheapp.dialog.CheckCarStatusDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** J20: returning the car from the trip's panel: tips, photos, the parking lock, the checks, the return. */
@RunWith(RobolectricTestRunner.class)
public class J20ReturnCarTest {

    /**
     * One AppRun per test instance, handed to ShortTrip.main and ShortTrip.next and used to start
     * activities directly.
     */
    private final AppRun run = new AppRun();

    /**
     * Runs after every test, passed or failed, so ShortTrip is reset before the next test builds
     * its own user and trip.
     */
    @After
    public void tearDown() {
        ShortTrip.reset();
    }

    /** From the panel's 还车 through the tips to the pay screen (the return's own screen). */
    private ShortTimeOrderPayActivity payScreen(MainActivityCopy main) throws Exception {
        main.findViewById(R.id.tv_finish_using).performClick();
        Activity tip = ShortTrip.next(run);
        // The finish tap must land on the return-tips screen first; only its chongzhi button moves
        // on to the pay screen.
        assertTrue(tip instanceof ShortTimeReturnTipActivity);
        tip.findViewById(R.id.chongzhi).performClick();
        return (ShortTimeOrderPayActivity) ShortTrip.next(run);
    }

    @Test
    public void returnAtTheNetworkEndsTheTripAndOpensThePayment() throws Exception {
        JSONObject u = ShortTrip.user("13800002001", 100);
        JSONObject o = ShortTrip.trip(u, "1", 45, 12);
        // These coordinates put the car at 厦门火车站网点, the network the pay screen names below; the
        // trip's 45 and 12 show as 45 minutes and 12.0 km.
        MainActivityCopy main = ShortTrip.main(run, 24.4691, 118.1152);
        assertEquals("00:45", ShortTrip.text(main, R.id.tv_time));
        // 18.75 is 45 minutes at 0.15 (6.75) plus 12 km at 1.00 (12.00), the split the pay detail
        // page shows in J21PayTripTest.
        assertEquals("18.75", ShortTrip.text(main, R.id.tv_pay));

        ShortTimeOrderPayActivity pay = payScreen(main);
        // the order's money and the wallet come back by two requests
        AppRun.waitFor(() -> ShortTrip.text(pay, R.id.tv_net_work).equals("厦门火车站网点") && !ShortTrip.text(pay, R.id.tv_user_money).isEmpty(), 5000);
        assertEquals("￥18.75", ShortTrip.text(pay, R.id.tv_need_pay_money_1));
        assertEquals("45分钟", ShortTrip.text(pay, R.id.tv_use_car_time));
        assertEquals("12.0公里", ShortTrip.text(pay, R.id.tv_park_time));
        assertEquals("100.00元", ShortTrip.text(pay, R.id.tv_user_money));
        pay.findViewById(R.id.tv_button_1).performClick();

        // The check here reports the doors closed and the car inside the return network, so its
        // button completes the return.
        CheckCarStatusDialog check = ShortTrip.dialog(CheckCarStatusDialog.class);
        String shown = AppRun.screen(check.getWindow().getDecorView());
        assertTrue(shown, shown.contains("车门已关闭") && shown.contains("车辆在还车网点内"));
        check.findViewById(R.id.tv_button).performClick();
        assertTrue(ShortTrip.next(run) instanceof ReturnCarSucceefullActivity);
        // Status 3 marks the returned order, against 2 while the trip runs (see the
        // outside-network test); the car goes back to status 0 and the order keeps the network and
        // the amount.
        assertEquals(3, o.getIntValue("order_status"));
        assertEquals("厦门火车站网点", o.getString("return_network_name"));
        assertEquals("18.75", o.getString("need_pay_money"));
        assertEquals(0, ShortTrip.car("1").getIntValue("status"));

        // The condition never holds, so this waits the full 3100 ms, long enough for the success
        // screen to move on to the bill without a tap.
        AppRun.waitFor(() -> false, 3100);
        Activity bill = ShortTrip.next(run);
        assertTrue(bill instanceof PileOrderPayActivity);
        assertEquals("18.75", ShortTrip.text(bill, R.id.tv_order_money));
    }

    @Test
    public void outsideEveryNetworkTheCheckFailsAndTheTripGoesOn() throws Exception {
        JSONObject u = ShortTrip.user("13800002002", 100);
        JSONObject o = ShortTrip.trip(u, "2", 20, 3);
        // These coordinates match no network, so the pay screen shows the not-at-a-network label
        // and the status check will refuse the return.
        MainActivityCopy main = ShortTrip.main(run, 24.4620, 118.1010);
        ShortTimeOrderPayActivity pay = payScreen(main);
        // Waiting on the order money means the pay screen's request has answered before the
        // network label is read.
        AppRun.waitFor(() -> ShortTrip.text(pay, R.id.tv_order_money).length() > 0, 5000);
        assertEquals("不在网点", ShortTrip.text(pay, R.id.tv_net_work));
        pay.findViewById(R.id.tv_button_1).performClick();

        CheckCarStatusDialog check = ShortTrip.dialog(CheckCarStatusDialog.class);
        // On failure the dialog's one button turns into a retry instead of completing the return.
        assertEquals("重新检测", ((android.widget.TextView) check.findViewById(R.id.tv_button)).getText().toString());
        String shown = AppRun.screen(check.getWindow().getDecorView());
        assertTrue(shown, shown.contains("车辆此时的位置不在还车区域内"));
        check.findViewById(R.id.tv_button).performClick();
        // The half-second pause gives any request from the retry time to reach the backend; no
        // pay-order-info for this order and status still 2 mean the trip goes on.
        AppRun.waitFor(() -> false, 500);
        assertEquals(2, o.getIntValue("order_status"));
        assertTrue(AppRun.backend.log.stream().noneMatch(l -> l.startsWith("order/pay-order-info") && l.contains("order_id=" + o.getString("order_id"))));
    }

    @Test
    public void aNetworkThatWantsPhotosTakesThemFirstAndAddsItsCharge() throws Exception {
        // Set up first because the photo screen's capture is answered later by ShortTrip.shoot.
        ShortTrip.camera();
        JSONObject u = ShortTrip.user("13800002003", 100);
        JSONObject o = ShortTrip.trip(u, "3", 30, 0);
        MainActivityCopy main = ShortTrip.main(run, 24.4572, 118.0936);
        main.findViewById(R.id.tv_finish_using).performClick();
        ShortTrip.next(run).findViewById(R.id.chongzhi).performClick();
        // At this network the tips lead to the photo screen before the pay screen.
        Activity photos = ShortTrip.next(run);
        assertTrue(photos instanceof ShortTimeStopCarUpImgActivity);

        // Pressing on with no photo yet must send no upload for this order, which the log check
        // after the looper runs confirms.
        photos.findViewById(R.id.chongzhi).performClick();
        AppRun.idle();
        assertTrue(AppRun.backend.log.stream().noneMatch(l -> l.startsWith("order/upload-order-car-img") && l.contains("order_id=" + o.getString("order_id"))));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // The RecyclerView has no children until it is measured and laid out; a 1080 by 1920
        // layout gives the first photo slot a view to tap.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.iv_support_one).performClick();
        AppRun.idle();
        ShortTrip.shoot(photos);
        ((android.widget.EditText) photos.findViewById(R.id.et_remark)).setText("停在B2层");
        // With one photo and a remark, pressing on stores both on the order and opens the pay
        // screen.
        photos.findViewById(R.id.chongzhi).performClick();

        ShortTimeOrderPayActivity pay = (ShortTimeOrderPayActivity) ShortTrip.next(run);
        assertEquals("停在B2层", o.getString("return_remark"));
        assertEquals(1, o.getJSONArray("return_imgs").size());
        AppRun.waitFor(() -> ShortTrip.text(pay, R.id.tv_net_work).equals("中山公园网点"), 5000);
        // 30 minutes at 0.15 and the network's 5.00 for returning there
        assertEquals("9.50", ShortTrip.text(pay, R.id.tv_order_money));
    }

    @Test
    public void theParkingLockOfAFreeSpaceIsLoweredForTheTrip() throws Exception {
        JSONObject u = ShortTrip.user("13800002004", 100);
        JSONObject o = ShortTrip.trip(u, "1", 10, 1);
        // Bluetooth is turned off so that, once a lock is chosen, the app asks to enable it; that
        // request is the last thing checked.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivityCopy main = ShortTrip.main(run, 24.4691, 118.1152);
        // The parking-lock button is waited for until shown before it is clicked.
        AppRun.waitFor(() -> main.findViewById(R.id.iv_stop_car).isShown(), 5000);
        main.findViewById(R.id.iv_stop_car).performClick();
        CarLockOpenDialog ask = ShortTrip.dialog(CarLockOpenDialog.class);
        String shown = AppRun.screen(ask.getWindow().getDecorView());
        // The prompt offers a 5.00 discount for using a parking lock; its right button opens the
        // lock list.
        assertTrue(shown, shown.contains("优惠￥5.00元"));
        ask.findViewById(R.id.right).performClick();

        Activity locks = ShortTrip.next(run);
        assertTrue(locks instanceof CarLockListActivity);
        RecyclerView list = locks.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> AppRun.screen(list).contains("B03号"), 5000);
        shown = AppRun.screen(locks.getWindow().getDecorView());
        // B02 is occupied, B03 offers to lower its lock and the list prompts for a free space; B01
        // is the free one picked below.
        assertTrue(shown, shown.contains("B02号\ntv_opeart: 占用") && shown.contains("B03号\ntv_opeart: 落锁") && shown.contains("请选择空闲车位"));
        View free = null;
        // Searches the laid-out rows for the one whose text names B01; if none matched, free would
        // stay null and the click below would throw.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.screen(list.getChildAt(i)).contains("B01号")) {
                free = list.getChildAt(i);
            }
        }
        free.findViewById(R.id.tv_opeart).performClick();
        TipDialog tip = ShortTrip.dialog(TipDialog.class);
        shown = AppRun.screen(tip.getWindow().getDecorView());
        // Confirming the free space asks the user to park within 3 minutes.
        assertTrue(shown, shown.contains("您选择了B01号车位，请于3分钟内停入"));
        tip.findViewById(R.id.right).performClick();

        // Waits until some activity has been started from the lock list, which here is the
        // Bluetooth enable request.
        AppRun.waitFor(() -> shadowOf(locks).peekNextStartedActivity() != null, 5000);
        // The backend now holds lock 9001 bound to this order with status 2, and the order counts
        // one lock opening.
        assertEquals("9001", lockOf(o));
        assertEquals(1, o.getIntValue("lock_opens"));
        Intent bluetooth = shadowOf(locks).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bluetooth.getAction());
    }

    @Test
    public void aLowBatteryAsksToChargeBeforeAndAfterTheReturn() throws Exception {
        JSONObject u = ShortTrip.user("13800002005", 100);
        ShortTrip.trip(u, "5", 15, 0);
        // The car's battery is saved, set to 12 (under the 20% the prompt names) and put back in
        // finally, so the backend's car record gets its level back even if an assertion in
        // lowBattery fails.
        int battery = ShortTrip.car("5").getIntValue("dianLiang");
        ShortTrip.car("5").put("dianLiang", 12);
        try {
            lowBattery();
        } finally {
            ShortTrip.car("5").put("dianLiang", battery);
        }
    }

    /**
     * Checks both charge prompts: ChargeReturnCarDialog on the pay screen before the return, and
     * ChargeReturnCarDialog2 on the bill after it, whose right button opens the scanner for car 5.
     */
    private void lowBattery() throws Exception {
        MainActivityCopy main = ShortTrip.main(run, 24.4386, 118.0958);
        ShortTimeOrderPayActivity pay = payScreen(main);
        ChargeReturnCarDialog charge = ShortTrip.dialog(ChargeReturnCarDialog.class);
        String shown = AppRun.screen(charge.getWindow().getDecorView());
        assertTrue(shown, shown.contains("车辆电量低于20%，请为车辆充电后还车"));
        // Accepting the prompt leaves the pay screen usable with its bottom bar showing.
        charge.findViewById(R.id.sure).performClick();
        assertTrue(pay.findViewById(R.id.ll_bottom).isShown());
        // billing 2: driving minutes at 0.30
        assertTrue(AppRun.waitFor(() -> ShortTrip.text(pay, R.id.tv_order_money).equals("4.50"), 5000));

        // Returns the car through the status check and the success screen, then waits past the
        // 3100 ms hand-off to the bill.
        pay.findViewById(R.id.tv_button_1).performClick();
        ShortTrip.dialog(CheckCarStatusDialog.class).findViewById(R.id.tv_button).performClick();
        ShortTrip.next(run);
        AppRun.waitFor(() -> false, 3100);
        Activity bill = ShortTrip.next(run);
        ChargeReturnCarDialog2 scan = ShortTrip.dialog(ChargeReturnCarDialog2.class);
        assertTrue(AppRun.screen(scan.getWindow().getDecorView()).contains("车辆电量低于20%"));
        scan.findViewById(R.id.right).performClick();
        AppRun.idle();
        Intent scanner = shadowOf(bill).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.getComponent().getClassName());
        assertEquals("5", scanner.getStringExtra("carId"));
    }

    @Test
    public void aNetworkThatWantsChargingTakesTheCarOnlyOnCharge() throws Exception {
        JSONObject u = ShortTrip.user("13800002007", 100);
        JSONObject o = ShortTrip.trip(u, "6", 20, 4);
        // These coordinates sit at 厦门北站网点, a network that takes cars only on charge, so
        // ChargeReturnCarDialog3 appears as soon as the pay screen opens.
        MainActivityCopy main = ShortTrip.main(run, 24.637, 118.0746);
        ShortTimeOrderPayActivity pay = payScreen(main);
        ChargeReturnCarDialog3 must = ShortTrip.dialog(ChargeReturnCarDialog3.class);
        assertTrue(AppRun.screen(must.getWindow().getDecorView()).contains("该网点为“充电还车网点”,请为车辆充电方可还车"));
        // The left button dismisses the prompt and lets the pay screen load its network.
        must.findViewById(R.id.left).performClick();
        AppRun.waitFor(() -> ShortTrip.text(pay, R.id.tv_net_work).equals("厦门北站网点"), 5000);
        pay.findViewById(R.id.tv_button_1).performClick();
        ShortTrip.dialog(CheckCarStatusDialog.class).findViewById(R.id.tv_button).performClick();
        // Even after the status check, the return is refused with the same dialog and the order
        // stays at status 2; the right button then opens the scanner.
        must = ShortTrip.dialog(ChargeReturnCarDialog3.class);
        assertEquals(2, o.getIntValue("order_status"));
        must.findViewById(R.id.right).performClick();
        AppRun.idle();
        Intent scanner = shadowOf(pay).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.getComponent().getClassName());

        // the charge the scanner leads to, as the pile's order records it
        JSONObject pile = new JSONObject();
        pile.put("kind", "pile");
        pile.put("user_id", u.getString("user_id"));
        pile.put("carId", "6");
        pile.put("isChargingReturnCar", "1");
        pile.put("charging_order_start_time", System.currentTimeMillis() / 1000);
        // Stored under a fresh backend id, this pile order for the user and car 6 with
        // isChargingReturnCar 1 is what lets the next return attempt succeed with status 3.
        AppRun.backend.orders.put(AppRun.backend.newId(), pile);
        pay.findViewById(R.id.tv_button_1).performClick();
        ShortTrip.dialog(CheckCarStatusDialog.class).findViewById(R.id.tv_button).performClick();
        assertTrue(ShortTrip.next(run) instanceof ReturnCarSucceefullActivity);
        assertEquals(3, o.getIntValue("order_status"));
    }

    @Test
    public void anOverdueLongRentalShowsRentAndProtectionBeforeItsPayment() throws Exception {
        JSONObject u = ShortTrip.user("13800002006", 60);
        ResponseUserMoney money = ShortTrip.money(u);
        // Starts the overdue screen directly with its extras: 30 rent, an empty network name and
        // 12.5 in the sdew extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverTimeOrderActivity.class)
                .putExtra("bean", money).putExtra("money", "30").putExtra("orderId", "9")
                .putExtra("getNetName", "").putExtra("sdew", "12.5").putExtra("long_short_type", 2);
        OverTimeOrderActivity over = run.start(OverTimeOrderActivity.class, intent);
        assertEquals("30.00元", ShortTrip.text(over, R.id.tv_rent_car_pay));
        assertEquals("12.50元", ShortTrip.text(over, R.id.tv_sdew));
        assertEquals("不在网点", ShortTrip.text(over, R.id.tv_get_car_net));
        // The total adds the two: 30 + 12.50 = 42.50, and the empty network name shows as the
        // not-at-a-network label.
        assertEquals("42.50", ShortTrip.text(over, R.id.tv_total_money));
        // tv_book passes the 42.50 total on to LongShortRentPayActivity as its money extra.
        over.findViewById(R.id.tv_book).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LongShortRentPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42.50", next.getStringExtra("money"));
    }

    /**
     * Scans the backend's car_locks for the first lock whose order_id is this order's and whose
     * status is 2, returning its id, or null when none matches.
     */
    private static String lockOf(JSONObject o) {
        for (Object one : AppRun.backend.world.getJSONArray("car_locks")) {
            JSONObject lock = (JSONObject) one;
            if (o.getString("order_id").equals(lock.getString("order_id")) && lock.getIntValue("status") == 2) {
                return lock.getString("id");
            }
        }
        return null;
    }
}
