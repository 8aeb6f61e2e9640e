/*
 * Checks the about screen and its version check, the new-user guide, and the price table of a
 * charging pile. The version check reads the backend's world.version object. With version number 1
 * the app reports that it is up to date; after the number is raised to 2, shown as 1.1, an
 * UpDataDialog appears. tearDown sets both fields back to 1 and 1.0 so the next test sees the
 * starting version. Two helpers walk views: pileRow() returns the first visible list row holding
 * an R.id.id view, and find() does a depth-first search for the first view of a class.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.xm.sunxingzheapp.activity.AboutOurSelfActivity;
import com.xm.sunxingzheapp.activity.NewUserGuideActivity;
import com.xm.sunxingzheapp.activity.PileDetailsActivity;
import com.xm.sunxingzheapp.activity.PileSelectActivity;
import com.xm.sunxingzheapp.activity.StartActivity;
import com.xm.sunxingzheapp.activity.TimePriceActivity;
import com.xm.sunxingzheapp.dialog.UpDataDialog;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: the about screen and its version check, the new-user guide, a pile's price table. */
@RunWith(RobolectricTestRunner.class)
public class J13AboutGuidePriceTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails part way, so a raised version number cannot leak into
        // later tests.
        AppRun.backend.world.getJSONObject("version").put("app_version_number", 1);
        AppRun.backend.world.getJSONObject("version").put("app_show_version_number", "1.0");
    }

    private static void click(View v) {
        J9ChangePhoneTest.click(v);
    }

    private static String row(View layout) {
        // Rows of the about screen keep their value in text2, the same layout the profile rows
        // use.
        return ((TextView) layout.findViewById(R.id.text2)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndServiceAndChecksForANewerOne() throws Exception {
        AppRun.signIn("13900001301", "abc123");
        click(J9ChangePhoneTest.settings(run).findViewById(R.id.cl_about));
        AboutOurSelfActivity about = (AboutOurSelfActivity) run.follow();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("400-000-0000", row(about.findViewById(R.id.cl_connect_us)));
        assertEquals("共享出行服务号", row(about.findViewById(R.id.cl_gzh)));

        click(about.findViewById(R.id.cl_check_app));
        // Waits for the toast, as the check answers only after the backend replies.
        assertTrue(AppRun.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Only the backend's version changes here; the same about screen is asked again.
        AppRun.backend.world.getJSONObject("version").put("app_version_number", 2);
        AppRun.backend.world.getJSONObject("version").put("app_show_version_number", "1.1");
        click(about.findViewById(R.id.cl_check_app));
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDataDialog, 5000));
        String shown = AppRun.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog text is passed as the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(shown, shown.contains("有新版本") && shown.contains("文件大小:1KB"));
    }

    @Test
    public void theGuideTurnsItsFourPagesAndClosesToTheStart() throws Exception {
        // The guide is opened with isFrom 1, and the asserts below check the title, the preference
        // and where closing leads for that start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserGuideActivity.class).putExtra("isFrom", 1);
        NewUserGuideActivity guide = run.start(NewUserGuideActivity.class, intent);
        assertEquals("用车流程", ((TextView) guide.findViewById(R.id.title)).getText().toString());
        // The default is false, so this passes only if is_new_user was stored as true.
        assertTrue(Helper_SharedPreferences.getBoolSp("is_new_user", false));
        ConvenientBanner<?> banner = guide.findViewById(R.id.convenientBanner);
        // The banner wraps its pager, so find() walks the banner's view tree for the first
        // ViewPager.
        ViewPager pages = find(banner, ViewPager.class);
        assertEquals(4, pages.getAdapter().getCount());
        // Moves to the last of the four pages (index 3); AppRun.idle() lets the pager finish
        // before its current item is read.
        pages.setCurrentItem(3);
        AppRun.idle();
        assertEquals(3, pages.getCurrentItem());

        click(guide.findViewById(R.id.right));
        assertTrue(guide.isFinishing());
        // Closing from the last page leads to StartActivity.
        assertTrue(run.follow() instanceof StartActivity);
    }

    @Test
    public void aPilesPriceTableListsItsTimesAndFees() throws Exception {
        AppRun.signIn("13900001302", "abc123");
        // Opens the pile list of station 301 directly by its id extra, without going through the
        // map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PileSelectActivity.class).putExtra("id", 301);
        PileSelectActivity select = run.start(PileSelectActivity.class, intent);
        ListView list = select.findViewById(R.id.xListView);
        // The list fills only after the backend answers, so pileRow() is polled until a row is
        // drawn.
        assertTrue(AppRun.waitFor(() -> pileRow(list) != null, 5000));
        click(pileRow(list));
        PileDetailsActivity details = (PileDetailsActivity) run.follow();
        View timePrice = details.findViewById(R.id.cl_time_price);
        // The details row shows the single full-day period, 00:00 ~ 24:00, before it is tapped.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(timePrice).contains("00:00 ~ 24:00"), 5000));
        click(timePrice);
        TimePriceActivity table = (TimePriceActivity) run.follow();
        assertEquals("价格表", ((TextView) table.findViewById(R.id.title)).getText().toString());
        // The table writes the same period as 00:00-24:00, with no spaces around the dash.
        assertEquals("00:00-24:00", ((TextView) table.findViewById(R.id.time)).getText().toString());
        assertEquals("电费：1.00元/度", ((TextView) table.findViewById(R.id.charge_electric)).getText().toString());
        assertEquals("服务费：0.80元/度", ((TextView) table.findViewById(R.id.charge_service)).getText().toString());
        ListView prices = table.findViewById(R.id.xListView);
        assertTrue(AppRun.screen(prices).contains("1.00"));
    }

    /** The first pile row of the list, or null before it shows. */
    private static View pileRow(ListView list) {
        // Looks only at children already laid out, so it returns null until the list has drawn a
        // row; rows without an R.id.id view or not visible are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v.findViewById(R.id.id) != null && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // The view itself is tested before its children, so a view of the asked type passed in
        // directly is returned as is.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree is of the type.
        return null;
    }
}
