package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.NetSearchActivity;
import com.xm.sunxingzheapp.activity.PoiKeywordSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J4: searching a network or a place by keyword and going there on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J4SearchTest {

    private final AppRun run = new AppRun();
    /** What the main screen asked the open search screen for. */
    private ShadowActivity.IntentForResult asked;

    @Before
    public void setUp() throws Exception {
        AppRun.backend().log.clear();  // what this test sends, only
        AppRun.grantPermissions();
    }

    /** The main screen once the networks have been asked for. */
    static MainActivityCopy mainWithNetworks(AppRun run) {
        MainActivityCopy main = J2MainScreenTest.openMain(run);
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-all-network-coords"), 5000));
        AppRun.waitFor(() -> false, 500);
        return main;
    }

    /** Taps the search button and builds the search screen the main screen asked for. */
    private <T extends Activity> T openSearch(MainActivityCopy main, Class<T> type) throws Exception {
        main.findViewById(R.id.iv_search).performClick();
        asked = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        T search = type.cast(run.follow());
        AppRun.waitFor(() -> false, 300);
        return search;
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.keyword)).setText(text);
        AppRun.waitFor(() -> false, 300);
    }

    /** Taps the result row that shows the text and hands the screen's result back to the main screen. */
    private void pick(MainActivityCopy main, Activity search, String text) {
        ListView list = search.findViewById(R.id.xListView);
        View label = AppRun.find(list, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        View row = label;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppRun.idle();
    }

    @Test
    public void aFoundNetworkOrPlaceMovesTheMapThere() throws Exception {
        MainActivityCopy main = mainWithNetworks(run);
        NetSearchActivity search = openSearch(main, NetSearchActivity.class);
        type(search, "厦门");
        String found = AppRun.shown(search);
        // the stand-in's networks first, then the places of this city
        assertTrue(found, found.indexOf("厦门大学网点") < found.indexOf("厦门火车站\n") && found.contains("厦门北站网点"));
        assertTrue(found, found.contains("福建省厦门市思明区") && !found.contains("福州"));
        pick(main, search, "厦门大学网点");
        assertEquals(5, shadowOf(search).getResultCode());
        // the network's marker is chosen: its card shows its cars, and the network is in view
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "tv_car_number: 闽D·C3001"));
        TextureMapView map = J2MainScreenTest.map(main);
        android.graphics.Point at = map.getMap().getProjection().toScreenLocation(new LatLng(24.4386, 118.0958));
        assertTrue(at.toString(), at.x >= 0 && at.x <= map.getWidth() && at.y >= 0 && at.y <= map.getHeight());
        assertTrue(AppRun.logged("network/get-network-car-list-info {networkId=103"));

        search = openSearch(main, NetSearchActivity.class);
        assertTrue(AppRun.shown(search).contains("厦门大学网点"));  // the history
        type(search, "中山");
        pick(main, search, "中山公园");
        assertEquals(4, shadowOf(search).getResultCode());
        CameraPosition camera = J2MainScreenTest.map(main).getMap().getCameraPosition();
        assertEquals(24.4577, camera.target.latitude, 1e-4);
        assertEquals(118.0930, camera.target.longitude, 1e-4);
    }

    @Test
    public void historyIsKeptNewestFirstAndCanBeCleared() throws Exception {
        MainActivityCopy main = mainWithNetworks(run);
        NetSearchActivity search = openSearch(main, NetSearchActivity.class);
        type(search, "机场");
        pick(main, search, "高崎机场网点");
        search = openSearch(main, NetSearchActivity.class);
        type(search, "北站");
        pick(main, search, "厦门北站");
        search = openSearch(main, NetSearchActivity.class);
        String history = AppRun.shown(search);
        // the place is kept as the network is, newest first
        int place = history.indexOf("厦门北站\n");
        assertTrue(history, place >= 0 && place < history.indexOf("高崎机场网点"));
        assertTrue(history, history.contains("tishi"));
        search.findViewById(R.id.clear_search_history_btn).performClick();
        NetSearchActivity cleared = search;
        assertTrue(AppRun.waitFor(() -> !AppRun.shown(cleared).contains("高崎机场网点"), 2000));

        // a keyword that finds nothing says so
        type(search, "火星基地");
        assertEquals("暂无地址或网点信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeSearchOnTheChargingTabKeepsToTheCity() throws Exception {
        MainActivityCopy main = J2MainScreenTest.openMain(run);
        main.findViewById(R.id.ll_pile).performClick();
        AppRun.waitFor(() -> false, 500);
        PoiKeywordSearchActivity search = openSearch(main, PoiKeywordSearchActivity.class);
        // a place of another city is not found here: the city is the one the location lies in
        type(search, "三坊七巷");
        assertEquals("暂无地址信息", ShadowToast.getTextOfLatestToast());
        type(search, "高崎");
        pick(main, search, "高崎机场");
        assertEquals(4, shadowOf(search).getResultCode());
        CameraPosition camera = J2MainScreenTest.map(main).getMap().getCameraPosition();
        assertEquals(24.5440, camera.target.latitude, 1e-4);
        assertEquals(118.1277, camera.target.longitude, 1e-4);
        assertTrue(AppRun.shown(openSearch(main, PoiKeywordSearchActivity.class)).contains("高崎机场\n"));  // the history
    }
}
