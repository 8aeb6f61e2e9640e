/*
 * Walks from a network's card on the main map to its details and pictures, from a park map built
 * out of the cached networks to in-app navigation, and from the charging tab to a station's
 * details and a car's parking-space pictures. A network is opened by tapping its coordinates with
 * J2MainScreenTest.tapPlace, waiting for the card text and clicking the detail link that shownView
 * finds. Started screens are picked up with AppRun.follow, and pages counts picture pages only
 * while the pager is visible. setUp clears the backend log, so the logged checks see only this
 * test's requests.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.sunxingzheapp.activity.BasicNaviActivity;
import com.xm.sunxingzheapp.activity.ChargeNetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.PanoramaActivity;
import com.xm.sunxingzheapp.activity.ParkMapActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOneCarActivity;
import com.xm.sunxingzheapp.dialog.NaviDialog;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.request.bean.RequestGetAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.tools.MyCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J5: a network's details and pictures, its park map, and the way there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J5NetworkDetailsTest {

    /**
     * Starts the main screen and follows what it opens.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend().log.clear();  // what this test sends, only
        AppRun.grantPermissions();
    }

    private static View shownView(Activity a, int id) {
        // The same id can appear more than once in the window, so the search of the decor view
        // takes only a view that is actually shown.
        return AppRun.find(a.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    private static int pages(Activity a) {
        ViewPager pager = a.findViewById(R.id.guide_dialog_viewpager);
        // A hidden pager counts as zero pages, which tells a network without pictures apart from
        // one with a single picture.
        return pager.getVisibility() == View.VISIBLE ? pager.getAdapter().getCount() : 0;
    }

    /** Opens the network's card on the main map and its details from there. */
    private NetWorkDetalsActivity detailsFromCard(MainActivityCopy main, double lat, double lng, String name) throws Exception {
        // Tapping the coordinates selects the marker and fills the card; the detail link then
        // requests the network info before the details screen starts.
        J2MainScreenTest.tapPlace(J2MainScreenTest.map(main), lat, lng);
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "tv_network_name: " + name));
        shownView(main, R.id.tv_network_detiel).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-network-info"), 5000));
        Activity next = null;
        // The details screen starts only after the info reply, so follow is polled every 100 ms
        // for up to 5 s; if nothing starts, null is returned and the test fails at its first use.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            AppRun.waitFor(() -> false, 100);
            next = run.follow();
        }
        return (NetWorkDetalsActivity) next;
    }

    @Test
    public void aNetworksCardOpensItsDetailsAndPictures() throws Exception {
        MainActivityCopy main = J4SearchTest.mainWithNetworks(run);
        // a network with set hours and one picture
        NetWorkDetalsActivity details = detailsFromCard(main, 24.4572, 118.0936, "中山公园网点");
        // Set opening hours show as their range, and one picture gives one page.
        assertTrue(AppRun.shown(details).contains("tv_time: 08:00-22:00"));
        assertEquals(1, pages(details));
        // Finishing returns to the main screen, so the next card can be tapped.
        details.finish();

        details = detailsFromCard(main, 24.4691, 118.1152, "厦门火车站网点");
        String shown = AppRun.shown(details);
        // The shown text is the failure message, so a failed check prints everything the details
        // screen displayed.
        assertTrue(shown, shown.contains("tv_network_name: 厦门火车站网点") && shown.contains("tv_park_info: 东广场地面停车场B区")
                && shown.contains("tv_time: 全天") && shown.contains("tv_people: 陈先生")
                && shown.contains("tv_send_car_service_tel: 0592-0000101") && shown.contains("tv_tip: 请将车辆停放在B区划线车位内"));
        // Two pictures give two pages, two dots and two grid cells.
        assertEquals(2, pages(details));
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.dots_ll)).getChildCount());
        assertEquals(2, ((android.widget.GridView) details.findViewById(R.id.mGridView)).getAdapter().getCount());
        details.finish();

        // one without pictures shows the placeholder
        details = detailsFromCard(main, 24.5436, 118.1283, "高崎机场网点");
        assertEquals(0, pages(details));
        // The placeholder image is visible instead of the empty pager.
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_no_img).getVisibility());
    }

    @Test
    public void theParkMapShowsAReturnNetworkAndTheWayThere() throws Exception {
        // Opening the main screen caches the all-networks reply under the request's URL, which is
        // read back below.
        J4SearchTest.mainWithNetworks(run);
        // the networks the short-time map holds, as the car-in-use panel hands them to the park map
        String coords = MyCache.getMyCache().getCache(new RequestGetAllNetworkCoords().getUrl());
        // The list goes in as an ArrayList of ClusterItem, so the extra is passed as a
        // Serializable, the way the car-in-use panel hands it over.
        ArrayList<ClusterItem> list = new ArrayList<>(JSON.parseObject(coords, ResponseAllNetworkCoords.class).points);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkMapActivity.class).putExtra("list", list);
        // A separate AppRun, so follow on it sees only what the park map starts.
        AppRun parkRun = new AppRun();
        ParkMapActivity park = parkRun.start(ParkMapActivity.class, intent);
        // Pause so the park map has drawn its markers before the tap.
        AppRun.waitFor(() -> false, 500);
        J2MainScreenTest.tapPlace(J2MainScreenTest.map(park), 24.4691, 118.1152);
        assertTrue(AppRun.waitShown(park, "tv_network_address: 思明区厦禾路900号火车站东广场停车场"));
        assertTrue(AppRun.shown(park).contains("tv_network_name: 厦门火车站网点"));

        shownView(park, R.id.tv_network_detiel).performClick();
        // Only the info request for network 101 is checked here; no details screen is followed.
        assertTrue(AppRun.waitFor(() -> AppRun.logged("network/get-network-info {networkId=101"), 5000));

        shownView(park, R.id.iv_go_there).performClick();
        AppRun.idle();
        // The go-there button shows a NaviDialog; the check requires the in-app choice and no
        // tv_gao_de choice.
        Dialog navi = ShadowDialog.getLatestDialog();
        assertTrue(navi instanceof NaviDialog);
        String choices = AppRun.screen(navi.getWindow().getDecorView());
        assertTrue(choices, choices.contains("tv_myapp") && !choices.contains("tv_gao_de"));
        navi.findViewById(R.id.tv_myapp).performClick();
        AppRun.idle();
        Activity next;
        // Follows started screens until one is a BasicNaviActivity; if follow returns null first,
        // way is null and the next line fails.
        do {
            next = parkRun.follow();
        } while (next != null && !(next instanceof BasicNaviActivity));
        BasicNaviActivity way = (BasicNaviActivity) next;
        // The end point is shown as raw coordinates.
        assertTrue(AppRun.shown(way).contains("tv_end: 终点：24.4691,118.1152"));
        // the walking route from the route stand-in: 2.87 km in steps of at most 100 m
        assertTrue(AppRun.shown(way), AppRun.waitShown(way, "tv_distance: 步行路线约2.87公里，共29段"));
    }

    @Test
    public void aChargingStationsDetailsAndAParkingSpacesPictures() throws Exception {
        MainActivityCopy main = J2MainScreenTest.openMain(run);
        main.findViewById(R.id.ll_pile).performClick();
        // The charging tab loads the city's stations, and a 500 ms pause lets their markers appear
        // before the tap.
        assertTrue(AppRun.waitFor(() -> AppRun.logged("charging-pile/get-all-network-by-city"), 5000));
        AppRun.waitFor(() -> false, 500);
        J2MainScreenTest.tapPlace(J2MainScreenTest.map(main), 24.4682, 118.1141);
        assertTrue(AppRun.waitShown(main, "厦门火车站充电站"));
        shownView(main, R.id.tv_network_detiel).performClick();
        // Unlike network details, a station's details are followed right away.
        ChargeNetWorkDetalsActivity station = (ChargeNetWorkDetalsActivity) run.follow();
        String shown = AppRun.shown(station);
        assertTrue(shown, shown.contains("tv_network_name: 厦门火车站充电站") && shown.contains("tv_charge_fast_num: 快充 空闲2个/共2个")
                && shown.contains("tv_operator: 本平台") && shown.contains("tv_network_intro: 暂无网点介绍"));
        // One station picture gives one page.
        assertEquals(1, pages(station));

        // the parking space of a car at a network: from the card, the car, then its space
        main.findViewById(R.id.ll_short_time).performClick();
        // Switching back to the short-time tab restores the network markers before the tap.
        AppRun.waitFor(() -> false, 300);
        J2MainScreenTest.tapPlace(J2MainScreenTest.map(main), 24.4691, 118.1152);
        assertTrue(AppRun.waitShown(main, "tv_car_number: 闽D·A1001"));
        View car = AppRun.find(main.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && "闽D·A1001".contentEquals(((TextView) v).getText()));
        // The plate text sits inside a RecyclerView row; climbing parents until the RecyclerView
        // is the parent yields the row, whose click opens that car.
        while (!(car.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            car = (View) car.getParent();
        }
        car.performClick();
        ShortTimeOneCarActivity one = (ShortTimeOneCarActivity) run.follow();
        // tv_remark on the car screen opens the parking-space page with its pictures.
        one.findViewById(R.id.tv_remark).performClick();
        PanoramaActivity space = (PanoramaActivity) run.follow();
        String spot = AppRun.shown(space);
        assertTrue(spot, spot.contains("tv_car_number: 闽D·A1001") && spot.contains("tv_car_address: 东广场地面停车场B区"));
        // The space's two pictures give two pages.
        assertEquals(2, pages(space));
    }
}
