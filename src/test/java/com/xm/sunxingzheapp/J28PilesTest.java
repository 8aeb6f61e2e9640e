/*
 * Drives the main screen's pile tab under Robolectric. It taps stations on the map, reads a
 * station's card, its gun list and a pile's detail screen, and starts a charge from those details.
 * Gun states live in the backend world's pile_networks connectors. charging() makes a gun busy by
 * posting start-charge over HTTP as another user, and tearDown sets every connector back to status
 * 0. Helpers start the tab, drag and tap the map, and find rows by their shown text.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.PileDetailsActivity;
import com.xm.sunxingzheapp.activity.PileSelectActivity;
import com.xm.sunxingzheapp.fragment.MainPileFragment;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J28: the charging stations on the pile tab's map, a station's card, its guns and a pile's details. */
@RunWith(RobolectricTestRunner.class)
public class J28PilesTest {

    /**
     * One PIN for every user here: user() and other() store it encoded, and the tests type it on
     * the pin pad or send it with start-charge.
     */
    static final String PIN = "135790";

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        freeGuns();
    }

    /** Every gun free again, as world.json has them, for the tests that follow. */
    static void freeGuns() {
        // Walks every station's connectors and sets each status to 0, the free state.
        for (Object s : AppRun.backend.world.getJSONArray("pile_networks")) {
            for (Object c : ((JSONObject) s).getJSONArray("connectors")) {
                ((JSONObject) c).put("status", 0);
            }
        }
    }

    /** A signed-in user whose PIN was set (as the PIN screen keeps it) and who holds money in the wallet. */
    static JSONObject user(String phone, double money) {
        // The wallet amount is written straight onto the backend record.
        JSONObject u = AppRun.signIn(phone, "abc123");
        u.put("user_pin", Des4.encode(PIN));
        u.put("user_money", money);
        return u;
    }

    /** Another user of the stand-in, with a PIN set, not the one signed in on this phone. */
    static JSONObject other(String phone) {
        // Registers the user only in the backend, not on the phone, and gives it the same PIN.
        JSONObject u = AppRun.backend.addUser(phone, Des4.encode("abc123"));
        u.put("user_pin", Des4.encode(PIN));
        return u;
    }

    /** The main screen on its pile tab, with the stations loaded. */
    static MainActivityCopy pileTab(AppRun run) {
        // Switches to the pile tab and waits up to 5 s for the city's stations request in the log,
        // then 500 ms more so the markers can be placed.
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.ll_pile).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.logged("charging-pile/get-all-network-by-city"), 5000));
        AppRun.waitFor(() -> false, 500);
        return main;
    }

    static MainPileFragment pileFragment(MainActivityCopy main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPileFragment) {
                return (MainPileFragment) f;
            }
        }
        return null;
    }

    /** Drags the pile map until the station is in the middle and taps its pin, as a user does. */
    static void tapStation(MainActivityCopy main, double lat, double lng) {
        // The projection turns the station's position into a screen point. A three-event drag
        // moves that point to the centre, with the move halfway between. For example, a pin at
        // (100, 200) with centre (240, 400) moves through (170, 300) and ends at (240, 400).
        TextureMapView map = pileFragment(main).getView().findViewById(R.id.mapView);
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(map, MotionEvent.ACTION_MOVE, (p.x + cx) / 2, (p.y + cy) / 2);
        touch(map, MotionEvent.ACTION_UP, cx, cy);
        AppRun.waitFor(() -> false, 300);
        // The tap lands 4 dp above the centre; at density 2 that is 8 px.
        float up = 4 * map.getResources().getDisplayMetrics().density;
        touch(map, MotionEvent.ACTION_DOWN, cx, cy - up);
        touch(map, MotionEvent.ACTION_UP, cx, cy - up);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down and event time are the same uptime, with no meta state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The row of a list whose texts hold the given text. */
    static View row(ViewGroup list, String text) {
        // Returns the first laid-out child whose dump holds the text, or null if there is none.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.screen(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list on screen whose rows show the given text. */
    static ViewGroup listShowing(Activity a, String text) {
        // Looks for a RecyclerView that is shown on screen and has a row with the text.
        return (ViewGroup) AppRun.find(a.getWindow().getDecorView(), v -> v instanceof android.support.v7.widget.RecyclerView && v.isShown() && row((ViewGroup) v, text) != null);
    }


    /** Asks the stand-in as the app would, for what another device of this user does meanwhile. */
    static JSONObject post(JSONObject u, String path, String form) throws Exception {
        // Posts to the backend URL plus v300/ and the path. The uid and the URL-encoded token come
        // first; the form is appended as given.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend.url() + "v300/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + u.getString("user_id") + "&token=" + URLEncoder.encode(u.getString("token"), "UTF-8") + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token, which is parsed as JSON.
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** A charge of the user at the gun, started the given minutes ago. */
    static JSONObject charging(JSONObject u, String connectorId, int minutesAgo) throws Exception {
        JSONObject answer = post(u, "charging-pile/start-charge", "connectorId=" + connectorId + "&chargeType=1&userPin=" + PIN);
        // The call must return errCode 0; the failure message is the whole answer.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errCode"));
        JSONObject order = AppRun.backend.orders.get(answer.getJSONObject("data").getString("orderNo"));
        // Shifts the start time back minutesAgo times 60, so the field counts seconds; 5 minutes
        // moves it 300 earlier.
        order.put("charging_order_start_time", order.getLongValue("charging_order_start_time") - minutesAgo * 60L);
        return order;
    }

    @Test
    public void aStationsCardItsGunsAndAPilesDetailsShowWhatIsFree() throws Exception {
        // Another user holds gun 30102, so one of the station's two fast guns is busy.
        charging(other("13800002801"), "30102", 5);
        user("13800002802", 0);
        MainActivityCopy main = pileTab(run);
        tapStation(main, 24.4682, 118.1141);
        View card = pileFragment(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(card).contains("厦门火车站充电站"), 5000));
        String shown = AppRun.screen(card);
        // With one fast gun busy, the card shows 1 free fast gun of 2 in total and 2 free slow
        // guns.
        assertTrue(shown, shown.contains("tv_distance: 快充  可用 1个") && shown.contains("tv_distance_tip: |    共 2个"));
        assertTrue(shown, shown.contains("tv_opening_hours: 慢充  可用 2个") && shown.contains("tv_cost: 充电期间免停车费2小时"));
        assertTrue(shown, shown.contains("tv_network_time: (24小时)") && shown.contains("tv_operator: 本平台"));
        assertTrue(shown, shown.contains("tv_subscribe: 选桩充电") && shown.contains("tv_use_car: 扫码充电"));
        // Tapping the pin asked the backend for station 301's info.
        assertTrue(AppRun.logged("charging-pile/get-network-info {pileNetworkId=301"));

        card.findViewById(R.id.tv_subscribe).performClick();
        PileSelectActivity select = (PileSelectActivity) run.follow();
        assertTrue(AppRun.waitShown(select, "编号：4号慢充枪"));
        ListView list = select.findViewById(R.id.xListView);
        String gun1 = AppRun.screen(row(list, "编号：1号快充枪"));
        assertTrue(gun1, gun1.contains("status: 快充") && gun1.contains("tv_state: 充电"));
        String gun2 = AppRun.screen(row(list, "编号：2号快充枪"));
        // The busy gun's row says it is taken and shows an occupied state.
        assertTrue(gun2, gun2.contains("已被占用了，请选择其它桩。") && gun2.contains("tv_state: 占用中"));
        // the free guns come first, the busy one last
        assertTrue(AppRun.shown(select).indexOf("4号慢充枪") < AppRun.shown(select).indexOf("2号快充枪"));

        // The third gun's row opens its details, showing pile 301002 with its prices and hours.
        row(list, "编号：3号慢充枪").performClick();
        PileDetailsActivity details = (PileDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(details, "停车费：充电期间免停车费2小时"));
        shown = AppRun.shown(details);
        assertTrue(shown, shown.contains("tv_id: 编号：301002") && shown.contains("tv_status: 慢充"));
        assertTrue(shown, shown.contains("电    费   1.00元/度") && shown.contains("服务费   0.80元/度"));
        assertTrue(shown, shown.contains("时    段   00:00 ~ 24:00") && shown.contains("tv_start_to_charge: 立刻充电"));
    }

    @Test
    public void aPileStartedFromItsDetailsCharges() throws Exception {
        JSONObject u = user("13800002803", 0);
        MainActivityCopy main = pileTab(run);
        tapStation(main, 24.4378, 118.097);
        View card = pileFragment(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(card).contains("厦门大学充电站"), 5000));
        assertTrue(AppRun.screen(card), AppRun.screen(card).contains("tv_network_time: (07:00-23:00)") && AppRun.screen(card).contains("慢充  可用 3个"));
        card.findViewById(R.id.tv_subscribe).performClick();
        PileSelectActivity select = (PileSelectActivity) run.follow();
        assertTrue(AppRun.waitShown(select, "编号：2号慢充枪"));
        row(select.findViewById(R.id.xListView), "编号：2号慢充枪").performClick();
        PileDetailsActivity details = (PileDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(details, "tv_id: 编号：302002"));
        // Starting the charge asks for the PIN, then the backend records a charge on connector
        // 30202 and marks that gun's status as 1.
        details.findViewById(R.id.tv_start_to_charge).performClick();
        J29ChargeTest.typePin(PIN);
        assertTrue(AppRun.waitFor(() -> J29ChargeTest.charge(u) != null, 5000));
        assertEquals("30202", J29ChargeTest.charge(u).getString("connectorId"));
        assertEquals(1, J29ChargeTest.gun("30202").getIntValue("status"));
    }

    @Test
    public void aThirdPartyStationOnlySaysToScanOnSite() {
        user("13800002804", 0);
        MainActivityCopy main = pileTab(run);
        tapStation(main, 24.5445, 118.127);
        View card = pileFragment(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(card).contains("高崎机场社会充电站"), 5000));
        String shown = AppRun.screen(card);
        // A third-party station only says to scan on site.
        assertTrue(shown, shown.contains("tv_disabled_reason: 第三方充电站，请到现场扫码充电"));
        // no counts of free guns, no parking fee, no buttons
        assertTrue(shown, shown.contains("tv_distance: 快充\n"));
        assertFalse(shown, shown.contains("tv_cost") || shown.contains("tv_subscribe") || shown.contains("tv_use_car"));
    }
}
