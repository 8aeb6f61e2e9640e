/*
 * Tests app launch from the launcher intent: the update dialog when the backend's version number
 * is higher, the banner countdown and skip, the APK download, and a tap on the banner. A test
 * raises the version in the backend's world object, and tearDown puts it back to 1 so later tests
 * launch without the dialog. skip opens MainActivityCopy, checked through run.follow.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.ShowAdvertisementURLGetActivity;
import com.xm.sunxingzheapp.activity.StartActivity;
import com.xm.sunxingzheapp.dialog.UpDataDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J1: the version check, the banner page with its countdown and skip, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class J1LaunchTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        AppRun.backend.world.getJSONObject("version").put("app_version_number", 1);
    }

    private StartActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return run.start(StartActivity.class, intent);
    }

    private static UpDataDialog updateDialog() {
        // The boolean from waitFor is not checked; the latest dialog is cast whatever it is.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDataDialog, 5000);
        return (UpDataDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedThenBannerCountsDownAndSkipOpensMain() throws Exception {
        AppRun.backend.world.getJSONObject("version").put("app_version_number", 2);
        StartActivity start = launch();
        Dialog dialog = updateDialog();
        String shown = AppRun.screen(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("有新版本") && shown.contains("文件大小:1KB"));
        // The left button passes on the update, and the launch goes on to the banner.
        dialog.findViewById(R.id.left).performClick();

        // The countdown has started once tv_rest exists and its text begins with the skip label.
        assertTrue(AppRun.waitFor(() -> {
            TextView rest = start.findViewById(R.id.tv_rest);
            return rest != null && rest.getText().toString().startsWith("跳过 ");
        }, 5000));
        // A condition that is never true makes this a plain 1.2 s wait; by then the label must
        // read 跳过 2s.
        AppRun.waitFor(() -> false, 1200);
        assertEquals("跳过 2s", ((TextView) start.findViewById(R.id.tv_rest)).getText().toString());
        start.findViewById(R.id.tv_rest).performClick();
        MainActivityCopy main = (MainActivityCopy) run.follow();
        // The banner request must appear in the backend log.
        assertTrue(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("system/appbanner")));

        // not yet located, the banner's city is the stand-in's first, 厦门, with its stations on the charging tab
        main.findViewById(R.id.ll_pile).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.logged("charging-pile/get-all-network-by-city"), 5000));
        // The charging fragment's view, once the city's networks request has been logged.
        View pile = J28PilesTest.pileFragment(main).getView();
        assertEquals("厦门", ((TextView) pile.findViewById(R.id.tv_city_location)).getText().toString());
        J28PilesTest.tapStation(main, 24.4682, 118.1141);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(pile).contains("厦门火车站充电站"), 5000));
    }

    @Test
    public void downloadFetchesTheNewApk() throws Exception {
        AppRun.backend.world.getJSONObject("version").put("app_version_number", 2);
        launch();
        updateDialog().findViewById(R.id.right).performClick();
        // The APK lands in the myapk external files directory under a fixed file name; the test
        // waits for that file to exist.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("myapk"), "yibuyongche_1.0.apk");
        assertTrue(AppRun.waitFor(apk::isFile, 5000));
        assertTrue(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("download/app.apk")));
    }

    @Test
    public void tappingTheBannerOpensTheAdvertisement() throws Exception {
        StartActivity start = launch();
        assertTrue(AppRun.waitFor(() -> {
            TextView rest = start.findViewById(R.id.tv_rest);
            return rest != null && rest.getText().toString().startsWith("跳过 ");
        }, 5000));
        start.findViewById(R.id.iv_img).performClick();
        ShowAdvertisementURLGetActivity ad = (ShowAdvertisementURLGetActivity) run.follow();
        // The advertisement URL is the backend's files/activity.html with a query appended.
        assertTrue(ad.getIntent().getStringExtra("url").startsWith(AppRun.backend.url() + "files/activity.html?"));
    }
}
