/*
 * Drives the main screen end to end on a fixed 360 by 640 dp xxhdpi device. The covered areas are
 * the network markers on the map and the cards they open, the no-car reminder picker, grouping by
 * district without a location, the tab switches, the company tab, the prompts at start and the
 * left drawer. Map interaction goes through real touch events: tapPlace drags a place to the
 * centre of the visible map and taps it, using the map's projection and the screen density. Checks
 * on requests use AppRun.logged against a log cleared before each test. Drawer animations advance
 * only when frames() draws the window, so drawer checks go through frames() rather than a plain
 * wait.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.dialog.NoticeTipDialog1;
import com.xm.sunxingzheapp.dialog.ShowAgreementURLDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** J2: the main screen's map tabs, markers and cards, the start prompts and the left drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J2MainScreenTest {

    /**
     * A fresh AppRun per test; tests that reopen the main screen as a new launch create a second
     * one.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        // Without clearing, a request logged by an earlier test could satisfy this test's logged()
        // checks.
        AppRun.backend().log.clear();  // what this test sends, only
        AppRun.grantPermissions();
    }

    static MainActivityCopy openMain(AppRun run) {
        // The main screen is started directly, with no login screen in between.
        return run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
    }

    static void tap(View v, float x, float y) {
        // Both events share one point and are 50 ms apart, so the view sees a click rather than a
        // drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The map of the tab on screen. */
    static TextureMapView map(Activity activity) {
        // Each tab can hold its own map, so only the map that is shown counts.
        return (TextureMapView) AppRun.find(activity.getWindow().getDecorView(), v -> v instanceof TextureMapView && v.isShown());
    }


    /** Drags the map until the place is in the middle, then taps it, as a user reaches a marker. */
    static void tapPlace(TextureMapView map, double lat, double lng) {
        // a marker's pin stands on its point: the tap lands on the pin, just above the point
        tapPlace(map, lat, lng, -4);
    }

    /** As tapPlace, with the tap dy dp below the place (a group's round marker is centred on it). */
    static void tapPlace(TextureMapView map, double lat, double lng, float dy) {
        // Converts the place to its current screen point, which is where the drag starts.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dragging from the place's point to the centre moves the map so the place ends up in the
        // middle.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, cx, cy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, cx, cy, 0));
        // Gives the map 300 ms to settle after the drag before the tap.
        AppRun.waitFor(() -> false, 300);
        // dy is in dp and is scaled by density. At xxhdpi, density 3, the default -4 dp taps 12 px
        // above the centre.
        tap(map, cx, cy + dy * map.getResources().getDisplayMetrics().density);
    }

    /** Runs the looper and draws the screen as the device does each frame, so animations (the drawer) move. */
    static boolean frames(Activity a, java.util.function.BooleanSupplier until, long millis) {
        // Only the draw pass matters, not the pixels, so an 8 by 8 bitmap is enough.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        return AppRun.waitFor(() -> {
            // Each poll draws the whole window, which advances animations that step during
            // drawing, such as the drawer's slide.
            a.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
            return until.getAsBoolean();
        }, millis);
    }

    /**
     * Returns the first showing dialog of this type among all shown dialogs, not only the latest
     * one; null when there is none.
     */
    private static Dialog shownDialog(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Markers load, a tapped network shows its cars, a second tap enlarges its marker, and a
     * network without cars shows a different card.
     */
    @Test
    public void networksLoadAsMarkersAndATappedMarkerShowsItsCard() {
        AppRun.signIn("13800000201", "abc123");
        MainActivityCopy main = openMain(run);
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-all-network-coords"), 5000));
        // Waits a fixed 500 ms after the request so the markers are placed before any tap.
        AppRun.waitFor(() -> false, 500);

        tapPlace(map(main), 24.4691, 118.1152);
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "tv_car_number: 闽D·A1001"));
        String card = AppRun.shown(main);
        assertTrue(card, card.contains("tv_network_name: 厦门火车站网点") && card.contains("tv_network_time: （全天营业）"));
        assertTrue(card, card.contains("name: 距您2.87km  厦门火车站网点"));
        // The car list is requested with the tapped network's id.
        assertTrue(AppRun.logged("network/get-network-car-list-info {networkId=101"));

        // another network in view, tapped where it stands, is enlarged; the first is back at its size
        Point p = map(main).getMap().getProjection().toScreenLocation(new LatLng(24.4572, 118.0936));
        // The second network is tapped where it already stands, 4 dp above its point, with no
        // drag.
        tap(map(main), p.x, p.y - 4 * main.getResources().getDisplayMetrics().density);
        // A width of -1 means no marker was found, so first > 0 also proves the first marker
        // exists.
        int first = iconWidth(map(main), 24.4691);
        assertTrue(first > 0 && first < iconWidth(map(main), 24.4572));
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "tv_car_number: 闽D·B2001"));

        // a network without free cars shows the no-car card instead
        tapPlace(map(main), 24.5436, 118.1283);
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "高崎机场网点"));
        assertFalse(AppRun.shown(main).contains("闽D·A1001"));
    }

    /** The icon width of the network marker at this latitude. */
    private static int iconWidth(TextureMapView map, double lat) {
        // Reads the map's private markers list by reflection and matches the network marker by its
        // object type and a latitude within 1e-6; returns -1 when there is no match.
        for (Marker m : ReflectionHelpers.<List<Marker>>getField(map.getMap(), "markers")) {
            if (m.getObject() instanceof ResponseAllNetworkCoords.Point && Math.abs(m.getPosition().latitude - lat) < 1e-6) {
                return m.getOptions().getIcon().getBitmap().getWidth();
            }
        }
        return -1;
    }

    /** Taps the picker's submit button ("确认") laid over the screen. */
    private static void submitPicker(Activity a) {
        // Matches only a shown TextView whose text is exactly the submit label, so hidden pickers
        // are skipped.
        AppRun.find(a.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && v.isShown()
                && "确认".contentEquals(((android.widget.TextView) v).getText())).performClick();
        AppRun.idle();
    }

    /**
     * The reminder for a network without cars is refused for the current minute, saved for a later
     * day, then cancelled from the reminder list.
     */
    @Test
    public void aNetworkWithoutCarsRemindsUntilAChosenTime() {
        JSONObject u = AppRun.signIn("13800000207", "abc123");
        MainActivityCopy main = openMain(run);
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-all-network-coords"), 5000));
        AppRun.waitFor(() -> false, 500);
        tapPlace(map(main), 24.5436, 118.1283);
        assertTrue(AppRun.waitShown(main, "高崎机场网点"));

        // the picker starts at this very minute, which has already begun: the server refuses it
        AppRun.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.iv_switch && v.isShown()).performClick();
        assertTrue(AppRun.shown(main).contains("提醒截止时间"));
        submitPicker(main);
        assertTrue(AppRun.waitFor(() -> "请选择提醒截止时间".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // Nothing may be saved: either no radars object exists or it is empty.
        assertTrue(u.getJSONObject("radars") == null || u.getJSONObject("radars").isEmpty());

        // tomorrow (from 00:00): the reminder is kept and the map shows that one network is watched
        AppRun.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.iv_switch && v.isShown()).performClick();
        // Gives the picker 200 ms to appear before its wheel is looked up.
        AppRun.waitFor(() -> false, 200);
        View day = AppRun.find(main.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("WheelView") && v.isShown());
        // A tap one pixel above the wheel's bottom edge lands on the item below the selected one.
        tap(day, day.getWidth() / 2f, day.getHeight() - 1);
        submitPicker(main);
        assertTrue(AppRun.waitFor(() -> "有车提醒开启成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // Reminders are kept by network id, with the end time in seconds, which must lie after the
        // present moment.
        assertTrue(u.getJSONObject("radars").containsKey("104"));
        assertTrue(u.getJSONObject("radars").getLongValue("104") > System.currentTimeMillis() / 1000);
        View remind = main.findViewById(R.id.iv_net_remind);
        assertTrue(AppRun.waitFor(() -> remind.isShown(), 5000));

        remind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.screen(dialog.getWindow().getDecorView()).contains("已预约 1个网点"));
        dialog.findViewById(R.id.tv_cancel_all_remind).performClick();
        // The right button of the confirm dialog confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        assertTrue(AppRun.waitFor(() -> "有车提醒关闭成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(u.getJSONObject("radars").isEmpty());
    }

    /**
     * With an empty location, networks are grouped by district at zoom 10; tapping a group zooms
     * to 12 and splits it into single markers.
     */
    @Test
    public void withoutALocationTheNetworksAreGroupedByDistrict() {
        // An empty app.location makes the app start with no location.
        System.setProperty("app.location", "");
        try {
            MainActivityCopy main = openMain(run);
            assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-all-network-coords"), 5000));
            AppRun.waitFor(() -> false, 500);
            TextureMapView map = map(main);
            assertEquals(10f, map.getMap().getCameraPosition().zoom, 0f);
            // one marker stands for the three networks of 思明区, at the first of them; a tap on its
            // lower half (湖里区's marker lies above it) zooms in
            tapPlace(map, 24.4691, 118.1152, 10);
            AppRun.waitFor(() -> false, 300);
            assertEquals(12f, map.getMap().getCameraPosition().zoom, 0f);
            assertEquals(24.4691, map.getMap().getCameraPosition().target.latitude, 1e-3);
            // Tapping a group only zooms the map and never asks for cars.
            assertFalse(AppRun.logged("network/get-network-car-list-info"));
            // now each network has its own marker
            tapPlace(map, 24.4572, 118.0936);
            assertTrue(AppRun.shown(main), AppRun.waitShown(main, "tv_car_number: 闽D·B2001"));
            assertTrue(AppRun.shown(main).contains("name: 中山公园网点"));
        } finally {
            // Restored in finally so later tests keep a location even when an assertion here
            // fails.
            System.setProperty("app.location", "24.4798,118.0894");
        }
    }

    /**
     * The pile tab loads its stations for the whole country, the rental and buying tabs load web
     * pages and hide the city label, and the short-time tab brings the map back.
     */
    @Test
    public void tabsSwitchAndThePileTabShowsItsStations() {
        AppRun.signIn("13800000202", "abc123");
        MainActivityCopy main = openMain(run);
        main.findViewById(R.id.ll_pile).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.logged("charging-pile/get-all-network-by-city"), 5000));
        AppRun.waitFor(() -> false, 500);
        assertTrue(AppRun.shown(main).contains("tv_city_location: 全国"));
        tapPlace(map(main), 24.4682, 118.1141);
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "厦门火车站充电站"));

        main.findViewById(R.id.ll_long_rent).performClick();
        AppRun.idle();
        WebView page = (WebView) AppRun.find(main.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
        // Only the distinctive part of the loaded URL is checked, since the rest is built at run
        // time.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/app/car_rental/dist/index.html#/carRentals?"));
        assertFalse(AppRun.shown(main).contains("tv_city_location"));

        main.findViewById(R.id.ll_buy_car).performClick();
        AppRun.idle();
        page = (WebView) AppRun.find(main.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/h5/buy-car/index.html?"));

        main.findViewById(R.id.ll_short_time).performClick();
        AppRun.idle();
        // A shown map is found again after returning to the short-time tab.
        assertTrue(map(main) != null);
    }

    /**
     * A company member switches to the company tab from the drawer, which hides the personal tabs
     * and renames the order entry; switching again restores the personal tabs.
     */
    @Test
    public void aCompanyMemberSwitchesToTheCompanyTabFromTheDrawer() {
        JSONObject u = AppRun.signIn("13800000206", "abc123");
        // The company fields are put on the user before the screen opens so the app reads them at
        // start.
        JSONObject company = new JSONObject();
        company.put("big_customer_id", 501);
        company.put("join_big_customer", 1);
        company.put("big_customer_name", "厦门海湾科技有限公司");
        company.put("handle_status", "2");
        u.put("big_customer", company);
        u.put("is_big_customer_user", 1);
        MainActivityCopy main = openMain(run);
        main.findViewById(R.id.iv_person).performClick();
        View left = main.findViewById(R.id.left_drawer);
        assertTrue(frames(main, () -> AppRun.screen(left).contains("tv_qiehuan: 切换企业用车"), 5000));
        left.findViewById(R.id.tv_qiehuan).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // After the switch the drawer closes; frames() is needed for its slide to finish.
        assertTrue(frames(main, () -> !drawer.isDrawerVisible(Gravity.LEFT), 3000));
        String tabs = AppRun.shown(main);
        assertTrue(tabs, tabs.contains("tv_big_customer") && tabs.contains("tv_pile") && !tabs.contains("tv_short_time")
                && !tabs.contains("tv_long_rent") && !tabs.contains("tv_buy_car"));
        // The company tab asks for the company's car list.
        assertTrue(AppRun.waitFor(() -> AppRun.logged("big-customer/get-car-list"), 5000));
        assertEquals("企业订单", ((android.widget.TextView) left.findViewById(R.id.tv_order)).getText().toString());

        left.findViewById(R.id.tv_qiehuan).performClick();
        AppRun.idle();
        assertTrue(AppRun.shown(main).contains("tv_short_time") && !AppRun.shown(main).contains("tv_big_customer"));
    }

    /**
     * At start the agreement dialog, the city notice and the identity prompt all show; the prompt
     * leads to the identity review, and accepting the agreement stores it.
     */
    @Test
    public void startPromptsShowWhatTheStandInHolds() {
        JSONObject u = AppRun.signIn("13800000203", "abc123");
        MainActivityCopy main = openMain(run);
        assertTrue(AppRun.waitFor(() -> shownDialog(ShowAgreementURLDialog.class) != null, 5000));
        assertTrue(AppRun.waitFor(() -> shownDialog(NoticeTipDialog1.class) != null, 5000));
        assertTrue(AppRun.waitShown(main, "您还未完成实名认证，认证后即可用车"));
        // only this city's notice is shown: one page
        Dialog notice = shownDialog(NoticeTipDialog1.class);
        // The banner's inner ViewPager is found so its adapter's page count can be checked.
        com.bigkoo.convenientbanner.ConvenientBanner banner = notice.findViewById(R.id.convenientBanner);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) AppRun.find(banner, v -> v instanceof android.support.v4.view.ViewPager);
        assertEquals(1, pager.getAdapter().getCount());

        // the review-state tip leads to the identity review
        main.findViewById(R.id.tv_tip).performClick();
        // peekNextStartedActivity reads without consuming, so it can be polled until the expected
        // screen starts.
        assertTrue(AppRun.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".AuthorizeStartActivity");
        }, 5000));

        shownDialog(ShowAgreementURLDialog.class).findViewById(R.id.right).performClick();
        // Accepting stores version 2 on the user, after which the dialog must be gone.
        assertTrue(AppRun.waitFor(() -> u.getIntValue("agreement_version") == 2, 5000));
        assertTrue(AppRun.waitFor(() -> shownDialog(ShowAgreementURLDialog.class) == null, 5000));
    }

    /**
     * A declined agreement is asked again on the next launch, and an open violation and a licence
     * expiring within 30 days are prompted at start.
     */
    @Test
    public void declinedAgreementIsAskedAgainAndViolationsAndLicenceArePrompted() {
        JSONObject u = AppRun.signIn("13800000204", "abc123");
        JSONArray violations = new JSONArray();
        JSONObject v = new JSONObject();
        v.put("status", 4);
        violations.add(v);
        u.put("violations", violations);
        u.put("user_information_status", 1);
        // The licence expires 10 days from now, in seconds, which is within the 30-day warning
        // window.
        u.put("driving_license_expire", System.currentTimeMillis() / 1000 + 10 * 24 * 3600);
        MainActivityCopy main = openMain(run);
        assertTrue(AppRun.waitFor(() -> shownDialog(ShowAgreementURLDialog.class) != null, 5000));
        // The left button declines, which sets agreement_answer to 2 and leaves agreement_version
        // at 0.
        shownDialog(ShowAgreementURLDialog.class).findViewById(R.id.left).performClick();
        assertTrue(AppRun.waitFor(() -> u.getIntValue("agreement_answer") == 2, 5000));
        assertEquals(0, u.getIntValue("agreement_version"));

        assertTrue(AppRun.waitShown(main, "您有1条违章记录未处理，点击去处理"));
        // Several tip dialogs can be open at once, so every shown dialog is searched for each
        // message.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TipDialog
                && AppRun.screen(d.getWindow().getDecorView()).contains("您有新的违章记录未处理")), 5000));
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TipDialog
                && AppRun.screen(d.getWindow().getDecorView()).contains("您的驾驶证有效期不足30天")), 5000));

        AppRun run2 = new AppRun();
        // Clears the dialogs of the first launch so only the second launch's agreement dialog can
        // satisfy the wait.
        ShadowDialog.reset();
        openMain(run2);
        assertTrue(AppRun.waitFor(() -> shownDialog(ShowAgreementURLDialog.class) != null, 5000));
    }

    /**
     * A visitor's drawer is locked closed and the person icon leads to login; a signed-in user's
     * drawer opens and shows the masked phone, the review state and the menu.
     */
    @Test
    public void drawerShowsTheUserAndItsStateOrTheWayToLogIn() throws Exception {
        MainActivityCopy visitor = openMain(run);
        DrawerLayout drawer = visitor.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        visitor.findViewById(R.id.iv_person).performClick();
        // The tap starts the login screen instead of opening the drawer.
        assertTrue(run.follow() instanceof LoginActivity);

        AppRun.signIn("13800000205", "abc123");
        // The main screen is opened again as a new launch after signing in.
        AppRun run2 = new AppRun();
        MainActivityCopy main = openMain(run2);
        main.findViewById(R.id.iv_person).performClick();
        DrawerLayout drawer2 = main.findViewById(R.id.drawer_layout);
        assertTrue(frames(main, () -> drawer2.isDrawerOpen(Gravity.LEFT), 3000));
        View left = main.findViewById(R.id.left_drawer);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(left).contains("信用积分  100"), 5000));
        String menu = AppRun.screen(left);
        assertTrue(menu, menu.contains("tv_phone: 138****0205") && menu.contains("tv_status: 待认证") && menu.contains("我的订单"));
        // Opening the drawer must not have started any other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
