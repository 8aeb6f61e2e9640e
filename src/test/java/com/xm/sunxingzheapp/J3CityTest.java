/*
 * Covers the two city pickers: the one that moves the charging map, reached from the main screen's
 * pile tab, and the one behind the message list. Each test opens the main screen through
 * J2MainScreenTest and follows into a picker. It then taps a row or the header and checks the
 * request the map sends, the labels shown and the city kept in shared preferences. setUp empties
 * the backend log, so cityAsked and AppRun.logged see only this test's requests.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.xm.sunxingzheapp.activity.CityLocationActivity;
import com.xm.sunxingzheapp.activity.CityLocationMessageActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MessageListActivity;
import com.xm.sunxingzheapp.customview.SideBar;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3: choosing a city for the charging map and for the message lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J3CityTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend().log.clear();  // what this test sends, only
        AppRun.grantPermissions();
    }

    /** The row of the list that shows the text, tapped as a user taps it. */
    static void tapRow(RecyclerView list, String text) {
        // Matches the visible label exactly, then climbs to the list's direct child, which is the
        // row that takes the click.
        View label = AppRun.find(list, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
        View row = label;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRun.idle();
    }

    private static boolean cityAsked(String cityId) {
        // The trailing comma keeps an id from matching a longer one; "cityId=1," does not match
        // "cityId=12,", for example.
        return AppRun.backend.log.stream().anyMatch(l -> l.startsWith("charging-pile/get-all-network-by-city") && l.contains("cityId=" + cityId + ","));
    }

    private MainActivityCopy pileTab() {
        MainActivityCopy main = J2MainScreenTest.openMain(run);
        main.findViewById(R.id.ll_pile).performClick();
        // Returns only once the pile tab's first network request for the current city has been
        // logged.
        assertTrue(AppRun.waitFor(() -> AppRun.logged("charging-pile/get-all-network-by-city"), 5000));
        return main;
    }

    private CityLocationActivity openPicker(MainActivityCopy main) throws Exception {
        // Only a shown city label is tapped.
        View city = AppRun.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.tv_city_location && v.isShown());
        city.performClick();
        CityLocationActivity picker = (CityLocationActivity) run.follow();
        assertTrue(AppRun.waitShown(picker, "福州"));
        return picker;
    }

    @Test
    public void aChosenCityReloadsTheChargingMapThere() throws Exception {
        MainActivityCopy main = pileTab();
        CityLocationActivity picker = openPicker(main);
        String list = AppRun.shown(picker);
        // The indexOf order checks that each letter header comes before its city and that the F
        // group comes before the X group.
        assertTrue(list, list.indexOf("tv_first_name: F") < list.indexOf("tv_city_name: 福州")
                && list.indexOf("tv_city_name: 福州") < list.indexOf("tv_first_name: X")
                && list.indexOf("tv_first_name: X") < list.indexOf("tv_city_name: 厦门"));
        // With no located city stored, the header shows the locate-failed text.
        assertTrue(list, list.contains("tv_current_city_name: 定位失败"));

        tapRow(picker.findViewById(R.id.recycler_view), "福州");
        assertTrue(picker.isFinishing());
        // The pick makes the map reload with id 2, and the camera centres on the city's latitude
        // to within 1e-4, at zoom 13 exactly.
        assertTrue(AppRun.waitFor(() -> cityAsked("2"), 5000));
        assertTrue(AppRun.shown(main).contains("tv_city_location: 福州"));
        CameraPosition camera = J2MainScreenTest.map(main).getMap().getCameraPosition();
        assertEquals(26.0745, camera.target.latitude, 1e-4);
        assertEquals(13f, camera.zoom, 0f);
        // A fixed 500 ms pause, using a waitFor whose condition never holds, before tapping the
        // map near the station.
        AppRun.waitFor(() -> false, 500);
        J2MainScreenTest.tapPlace(J2MainScreenTest.map(main), 26.0825, 119.2955);
        assertTrue(AppRun.waitShown(main, "三坊七巷充电站"));
    }

    @Test
    public void theLocatedCityHeadsTheList() throws Exception {
        // the city the launcher located (StartActivity keeps it from system/appbanner)
        Helper_SharedPreferences.setStrSp("city_id", "1");
        Helper_SharedPreferences.setStrSp("city_name", "厦门");
        MainActivityCopy main = pileTab();
        assertTrue(AppRun.shown(main).contains("tv_city_location: 厦门"));
        CityLocationActivity picker = openPicker(main);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The located city is the list's header, found by id; its text puts a prefix before the
        // stored name.
        View head = AppRun.find(list, v -> v.getId() == R.id.tv_current_city_name);
        assertEquals("当前定位城市：厦门", ((TextView) head).getText().toString());
        // Tapping the header picks the stored city, so the request carries its id 1.
        head.performClick();
        AppRun.idle();
        assertTrue(picker.isFinishing());
        assertTrue(AppRun.waitFor(() -> cityAsked("1"), 5000));
        assertTrue(AppRun.shown(main).contains("tv_city_location: 厦门"));
    }

    @Test
    public void theMessageListsKeepTheirChosenCityAndTheSideBarJumpsToALetter() throws Exception {
        AppRun.signIn("13800000301", "abc123");
        MainActivityCopy main = J2MainScreenTest.openMain(run);
        main.findViewById(R.id.iv_msg).performClick();
        MessageListActivity messages = (MessageListActivity) run.follow();
        messages.findViewById(R.id.tv_city).performClick();
        CityLocationMessageActivity picker = (CityLocationMessageActivity) run.follow();
        // Opened from the message list's first tab, the picker gets messageType 0; the system tab
        // passes 1.
        assertEquals(0, picker.getIntent().getIntExtra("messageType", -1));
        assertTrue(AppRun.waitShown(picker, "北京"));
        // This picker loads its cities from the open-area request and also offers a whole-country
        // row.
        assertTrue(AppRun.logged("common/open-area"));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertTrue(AppRun.shown(picker).contains("tv_city_all: 全国"));

        // the side bar's "C" (the 3rd of A to Z) scrolls the C group up to the top of the list
        SideBar bar = picker.findViewById(R.id.side_bar);
        long t = SystemClock.uptimeMillis();
        // The bar is split into 26 equal bands, and 2.5/26 is the centre of the third one; a 520
        // px bar, for example, gives y = 50, between 40 and 60.
        float y = bar.getHeight() * (2.5f / 26f);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // frames keeps checking for up to 3000 ms while frames are drawn, until the C header
        // exists, the list has scrolled, and that header's row top lies in the top quarter of the
        // list.
        assertTrue(J2MainScreenTest.frames(picker, () -> {
            View x = AppRun.find(list, v -> v.getId() == R.id.tv_first_name && "C".equals(((TextView) v).getText().toString()));
            return x != null && list.computeVerticalScrollOffset() > 0 && ((View) x.getParent()).getTop() < list.getHeight() / 4;
        }, 3000));

        tapRow(list, "成都");
        assertTrue(picker.isFinishing());
        assertEquals("成都", ((TextView) messages.findViewById(R.id.tv_city)).getText().toString());
        // The message picker keeps its choice under its own keys, separate from the city_id and
        // city_name the map uses, here with id 4.
        assertEquals("4", Helper_SharedPreferences.getStrSp("city_id_activity_message"));
        assertEquals("成都", Helper_SharedPreferences.getStrSp("city_name_activity_message"));
    }
}
