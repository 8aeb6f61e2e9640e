/*
 * Robolectric tests for finding a car: a test signs in a renter and opens the main map. It then
 * drags the map so a network's point sits at the centre and taps its marker, checking the car list
 * and one car's page with its prices and packages. The static helpers below are shared with the
 * later journey tests. freeCars runs before and after every test: it restores every car from
 * stubs/server/world.json in place and drops the orders of each user that renter() recorded in
 * RENTERS. The remaining helpers click rows, find dialogs, hand results back, type PINs and post
 * requests straight to the backend.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.ShortTimeOneCarActivity;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J16: a network's free cars on the map and in the list, one car's page with its prices and packages. */
@RunWith(RobolectricTestRunner.class)
public class J16FindCarTest {

    /**
     * A new AppRun for each test object; the screens it starts belong to that test.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        freeCars();
    }

    @After
    public void tearDown() {
        freeCars();
    }

    @Test
    public void aNetworksCarsListAndOneCarPageShowPricesAndPackages() throws Exception {
        renter("13800001601");
        MainActivityCopy main = openMain(run);
        tapNetwork(main, 24.4691, 118.1152);
        assertTrue(AppRun.waitShown(main, "闽D·A1001"));
        // The shown text is the failure message, so a mismatch prints what the screen held.
        assertTrue(AppRun.shown(main), AppRun.shown(main).contains("tv_network_name: 厦门火车站网点") && AppRun.shown(main).contains("tv_car_juli: 距您2.87km"));

        clickRow(main, "闽D·A1001");
        ShortTimeOneCarActivity car = (ShortTimeOneCarActivity) run.follow();
        String page = AppRun.shown(car);
        assertTrue(page, page.contains("闽D·A1001") && page.contains("0.15元/分钟 + 1.00元/公里"));
        assertTrue(page, page.contains("出行保障服务 10.00元(24小时)") && page.contains("tv_car_package_number: 2个"));
        // The package list stays hidden until the price toggle below is tapped.
        assertTrue(page, !page.contains("白天3小时套餐"));

        car.findViewById(R.id.iv_show_package_price).performClick();
        assertTrue(AppRun.shown(car), AppRun.waitShown(car, "白天3小时套餐"));
        page = AppRun.shown(car);
        assertTrue(page, page.contains("39.00元") && page.contains("08:00~18:00") && page.contains("包含30.00km里程费用"));
        // Tapping the toggle sends the package price request for car 1.
        assertTrue(AppRun.logged("car/get-car-time-share-package-price {car_id=1"));
    }

    @Test
    public void aCarBilledByTheMinuteShowsItsStopAndRunPrices() throws Exception {
        renter("13800001602");
        MainActivityCopy main = openMain(run);
        tapNetwork(main, 24.4386, 118.0958);
        assertTrue(AppRun.waitShown(main, "闽D·C3001"));
        clickRow(main, "闽D·C3001");
        String page = AppRun.shown(run.follow());
        assertTrue(page, page.contains("闽D·C3001") && page.contains("0.10元/分钟 - 0.30元/分钟"));
        // A car billed by the minute shows a price range and none of the package views.
        assertTrue(page, !page.contains("tv_sdew_tip") && !page.contains("tv_car_package_number") && !page.contains("暂无套餐信息"));
    }

    @Test
    public void theUseCarButtonOpensTheNearestNetworkWithCars() throws Exception {
        renter("13800001603");
        MainActivityCopy main = openMain(run);
        main.findViewById(R.id.iv_use_car).performClick();
        assertTrue(AppRun.waitShown(main, "tv_network_name: 中山公园网点"));
        assertTrue(AppRun.waitShown(main, "tv_car_number: 闽D·B2001"));
        // The use-car button picks network 102, and the test checks that the app requested that
        // network's car list.
        assertTrue(AppRun.logged("network/get-network-car-list-info {networkId=102"));
    }

    // ---- shared by the J16-J19 tests ----

    /** A user signed in on the app whom the stand-in holds as reviewed, with the deposit paid and the PIN 123456 set. */
    static JSONObject renter(String phone) {
        // Signs the user in, then edits the backend's record: reviewed status 1, a frozen deposit
        // of 500 and the PIN stored as Des4.encode gives it.
        JSONObject u = AppRun.signIn(phone, "abc123");
        u.put("user_information_status", 1);
        u.put("frozen_money", 500);
        u.put("user_pin", Des4.encode("123456"));
        // Recording the id lets freeCars drop this renter's orders.
        RENTERS.add(u.getString("user_id"));
        return u;
    }

    static MainActivityCopy openMain(AppRun run) {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // Waits up to 5 s for the network coordinates request.
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-all-network-coords"), 5000));
        // The condition never holds, so this waits out the full 500 ms before the markers are
        // used.
        AppRun.waitFor(() -> false, 500);
        return main;
    }

    /** Drags the map until the network is in the middle, then taps its marker. */
    static void tapNetwork(Activity activity, double lat, double lng) {
        TextureMapView map = (TextureMapView) AppRun.find(activity.getWindow().getDecorView(), v -> v instanceof TextureMapView && v.isShown());
        // Converts the network's coordinates to its current pixel position on the map view.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down at the network's point, a move to the centre and an up there drag the point to
        // the middle of the view.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, cx, cy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, cx, cy, 0));
        // Gives the map 300 ms to settle after the drag.
        AppRun.waitFor(() -> false, 300);
        // a marker's icon stands above its point
        float y = cy - 4 * map.getResources().getDisplayMetrics().density;
        // The tap continues the same event clock at t + 300 and t + 350.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_DOWN, cx, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 350, MotionEvent.ACTION_UP, cx, y, 0));
    }


    /** Taps the row of a list on screen that shows the text. */
    static void clickRow(Activity activity, String text) {
        // Requires a shown TextView whose whole text equals the argument.
        View v = AppRun.find(activity.getWindow().getDecorView(), x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().equals(text));
        // Climbs until the view's parent is the RecyclerView, so the click goes to the row itself,
        // which holds the row's click handling.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.idle();
    }

    /** The dialog of that type now on screen that shows the text, waited for. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> type, String text) {
        // A one-element array lets the lambda store its find, since lambdas may only capture
        // effectively final locals.
        Dialog[] found = new Dialog[1];
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // When several dialogs match, the last match in getShownDialogs order is kept.
                if (type.isInstance(d) && d.isShowing() && shown(d).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 5000);
        // The wait ends after 5 s either way; this assertion turns a miss into a failure that
        // names the type and text.
        assertTrue("no " + type.getSimpleName() + " showing " + text, found[0] != null);
        return (T) found[0];
    }

    /** Taps the dialog's button with that id. */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        AppRun.idle();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void finishTo(Activity parent, Activity child) {
        // Waits up to 5 s for the child to finish, then passes the child's own intent as the
        // request intent with its result code and data.
        assertTrue(AppRun.waitFor(child::isFinishing, 5000));
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), org.robolectric.Shadows.shadowOf(child).getResultCode(),
                org.robolectric.Shadows.shadowOf(child).getResultIntent());
        AppRun.idle();
    }

    static String shown(Dialog d) {
        // Reads all text of the dialog's window through AppRun.screen.
        return AppRun.screen(d.getWindow().getDecorView());
    }

    /** Types the PIN into the password dialog's keypad. */
    static void typePin(Dialog passwordDialog, String pin) {
        ((EditText) AppRun.find(passwordDialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(pin);
        // The PIN is set on the first EditText in the dialog rather than typed key by key; idling
        // lets the dialog react to the text change.
        AppRun.idle();
    }

    /** Sends a request to the stand-in as the app would, for the state a run starts from. */
    static JSONObject post(String path, JSONObject user, String form) throws Exception {
        // Posts to the backend URL with the v300/ prefix, as the app's requests carry.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend.url() + "v300/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Every request carries the user's uid and token ahead of the caller's form fields.
            out.write(("uid=" + user.getString("user_id") + "&token=" + user.getString("token") + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token.
        JSONObject answer = JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // Fails with the whole answer as the message unless errCode is 0.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errCode"));
        return answer;
    }

    /** Puts the cars back as the world file has them and drops the orders that the renters of these tests made. */
    static void freeCars() {
        JSONObject world;
        try {
            // The file is read relative to the working directory; a read failure becomes an
            // AssertionError.
            world = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/world.json")), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        com.alibaba.fastjson.JSONArray cars = AppRun.backend.world.getJSONArray("cars");
        for (int i = 0; i < cars.size(); i++) {
            // Each car object is cleared and refilled in place, matched by index with the file, so
            // objects already returned by car(id) see the restored values.
            cars.getJSONObject(i).clear();
            cars.getJSONObject(i).putAll(world.getJSONArray("cars").getJSONObject(i));
        }
        AppRun.backend.orders.values().removeIf(o -> RENTERS.contains(o.getString("user_id")));
    }

    /**
     * Filled by renter() and read by freeCars; nothing shown removes ids from it.
     */
    private static final java.util.Set<String> RENTERS = new java.util.HashSet<>();

    /** The car of the world by id. */
    static JSONObject car(String id) {
        // Searches the backend's live car list, so changes to the returned object change the
        // world; it returns null when no car has that id.
        for (Object o : AppRun.backend.world.getJSONArray("cars")) {
            if (((JSONObject) o).getString("car_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
