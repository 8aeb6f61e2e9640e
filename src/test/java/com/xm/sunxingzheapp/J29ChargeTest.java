/*
 * Drives the charging flows end to end on Robolectric: starting a charge by scanning a pile, by
 * typing its number or by picking a gun from a station, then following it on the pile tab and in
 * the order list, and reporting a pile fault with a photo. The static helpers are also usable from
 * other tests. They simulate the camera through the app.camera system property, wait for dialogs,
 * type PINs and pick guns. They read orders and guns straight from AppRun.backend, so assertions
 * see the same live JSON objects the app's requests change. Each test signs in its own user, which
 * keeps the orders of different tests apart in charge().
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.xm.sunxingzheapp.activity.FeedbackActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MipcaActivityCapture;
import com.xm.sunxingzheapp.activity.MyOrderActivity;
import com.xm.sunxingzheapp.activity.PileOrderDetailActivity;
import com.xm.sunxingzheapp.activity.PileSelectActivity;
import com.xm.sunxingzheapp.activity.PileUsingOrderDetailActivity;
import com.xm.sunxingzheapp.activity.ScanCarActivity;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.fragment.PileFeedBackFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * J29: a charge started by scanning the pile, by typing its number or by picking a gun, with the
 * PIN; followed on the pile tab and in the order list; a fault of a pile reported.
 */
@RunWith(RobolectricTestRunner.class)
public class J29ChargeTest {

    /**
     * A fresh AppRun per test instance, used to start screens and follow the activities they
     * launch.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // System properties live for the whole JVM, so a path left by an earlier test's cameraSees
        // would otherwise be seen by this one.
        System.clearProperty("app.camera");
    }

    @After
    public void tearDown() {
        // Cleared again after the test, for the same reason as in setUp.
        System.clearProperty("app.camera");
        J28PilesTest.freeGuns();
    }

    /** What the camera sees: a QR code of the text, as a PNG. */
    static void cameraSees(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix; get(x, y) is true for a dark module, which
        // the loop paints black and everything else white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The temp file is kept for the whole JVM run, because the fault test copies it later as
        // the taken photo.
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        // The path is handed over only through the app.camera property, so the scan screen and the
        // photo copy both read the same image.
        System.setProperty("app.camera", file.getPath());
    }

    static Dialog dialog(Class<? extends Dialog> type) {
        // Only the most recent dialog is checked, so a matching dialog hidden under a newer one
        // does not count; on timeout the assertion message is the dialog's class name.
        assertTrue(type.getSimpleName(), AppRun.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the PIN into the pile's PIN dialog, as the keyboard does. */
    static void typePin(String pin) {
        // The whole PIN is set on the first child of the grid as one string rather than digit by
        // digit.
        ViewGroup grid = dialog(PilePasswordDialog.class).findViewById(R.id.pswView);
        ((TextView) grid.getChildAt(0)).setText(pin);
        // Lets the text watchers and any request they start run before the caller checks the
        // result.
        AppRun.idle();
    }

    /** Picks a gun in the dialog that lists the guns of a pile. */
    static void pickGun(String name) {
        Dialog d = dialog(SelectPileNumDialog.class);
        ViewGroup list = d.findViewById(R.id.recycler_view);
        // The gun rows may fill in only after a load, so this waits up to 3 s for the named row
        // before clicking it.
        assertTrue(AppRun.waitFor(() -> J28PilesTest.row(list, name) != null, 3000));
        J28PilesTest.row(list, name).performClick();
        AppRun.idle();
    }

    /** The user's charge running now in the stand-in, or null. */
    static JSONObject charge(JSONObject u) {
        // Returns the first order that is a pile order of this user with charging_order_status 2;
        // any other status, or no match, gives null.
        for (JSONObject o : AppRun.backend.orders.values()) {
            if ("pile".equals(o.getString("kind")) && u.getString("user_id").equals(o.getString("user_id"))
                    && o.getIntValue("charging_order_status") == 2) {
                return o;
            }
        }
        return null;
    }

    /**
     * Searches every connector of every pile network and returns the first with this connectorId,
     * or null. The object returned is the live one, so later status reads see what the app's
     * requests changed.
     */
    static JSONObject gun(String connectorId) {
        for (Object s : AppRun.backend.world.getJSONArray("pile_networks")) {
            for (Object c : ((JSONObject) s).getJSONArray("connectors")) {
                if (connectorId.equals(((JSONObject) c).getString("connectorId"))) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        // Robolectric does not deliver results by itself. receiveResult matches from's starting
        // intent against the request made by to, then passes on from's result code and data.
        assertTrue(AppRun.waitFor(from::isFinishing, 5000));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.idle();
    }

    /** The clock moves on, as while the user waits. */
    static void waitSeconds(int seconds) {
        // idleFor moves the main looper's clock forward and runs every task due in that span, such
        // as the screens' polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The condition is never true, so this always spends the full 300 ms to let background
        // work settle, and its result is ignored.
        AppRun.waitFor(() -> false, 300);
    }

    /** The number the screen shows after the prefix, up to the suffix. */
    static double kwh(String shown, String prefix, String suffix) {
        // The prefix is quoted as a literal but the suffix is used as a regex. For example,
        // "tv_power: 3.5\n" with prefix "tv_power: " and suffix "\n" gives 3.5.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(prefix) + "([0-9.]+)" + suffix).matcher(shown);
        assertTrue(shown, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** An amount as the screens show it, two decimals and 元. */
    static String yuan(double amount) {
        // Rounds to cents before formatting. For example, 3.5 * 1.8 is 6.300000000000001 in
        // double, which rounds to 630 cents and shows as "6.30元".
        return String.format("%.2f元", Math.round(amount * 100) / 100.0);
    }

    /**
     * Scan path: the QR image is set before the scan screen opens, and the charge is followed on
     * the tab and then stopped by the user.
     */
    @Test
    public void aScannedPileChargesAndThePileTabFollowsItUntilTheUserStopsIt() throws Exception {
        JSONObject u = J28PilesTest.user("13800002901", 0);
        cameraSees("https://pile.example/c?no=301002");
        MainActivityCopy main = J28PilesTest.pileTab(run);
        View tab = J28PilesTest.pileFragment(main).getView();
        tab.findViewById(R.id.iv_scan).performClick();
        // The scan screen reads the image at app.camera and finishes with the pile number as its
        // result.
        MipcaActivityCapture capture = (MipcaActivityCapture) run.follow();
        returnResult(capture, main);
        // one gun on this pile: the PIN is asked at once
        typePin(J28PilesTest.PIN);
        // The order appears only after the app's start request reaches the backend, so this waits
        // up to 5 s.
        assertTrue(AppRun.waitFor(() -> charge(u) != null, 5000));
        JSONObject order = charge(u);
        assertEquals("30103", order.getString("connectorId"));
        // While charging, the gun's status is 1; after the stop it must go back to 0.
        assertEquals(1, gun("30103").getIntValue("status"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tab).contains("tv_network_name: 厦门火车站充电站"), 5000));
        assertTrue(AppRun.screen(tab), AppRun.screen(tab).contains("tv_charging_number: 301002"));

        // half an hour at 7 kW: 3.5 kWh at 1.00 + 0.80 yuan each
        order.put("charging_order_start_time", order.getLongValue("charging_order_start_time") - 1800);
        // The start time is in seconds, so 1800 moves it back 30 minutes. The clock then jumps 30
        // s so the tab's refresh picks up the new duration.
        waitSeconds(30);
        assertTrue(AppRun.screen(tab), AppRun.waitFor(() -> AppRun.screen(tab).contains("tv_power: 3.5"), 5000));
        // The cost is derived from the shown energy, not from 3.5 itself: 3.5 * 1.8 gives "6.30元".
        double kwh = kwh(AppRun.screen(tab), "tv_power: ", "\n");
        assertTrue(AppRun.screen(tab), AppRun.screen(tab).contains("tv_pay: | 消费" + yuan(kwh * 1.8)) && AppRun.screen(tab).contains("tv_time: 0小时30分"));

        tab.findViewById(R.id.tv_finish_using).performClick();
        // The right button of the confirm dialog ends the charge.
        dialog(TipDialog.class).findViewById(R.id.right).performClick();
        PileOrderDetailActivity bill = (PileOrderDetailActivity) ShortTrip.next(run);
        // After the stop the user has no running order and the gun is free again; the bill must
        // show the stored total money.
        assertNull(charge(u));
        assertEquals(0, gun("30103").getIntValue("status"));
        assertTrue(order.getString("charging_total_power").startsWith("3.5"));
        assertTrue(AppRun.waitShown(bill, order.getString("charging_total_money") + "元"));
    }

    /**
     * Number path: an empty entry, an unknown number and a wrong PIN are each refused before the
     * right PIN starts a charge.
     */
    @Test
    public void aTypedPileNumberOffersItsGunsAndOnlyTheRightPinStartsOne() throws Exception {
        JSONObject u = J28PilesTest.user("13800002902", 0);
        MainActivityCopy main = J28PilesTest.pileTab(run);
        J28PilesTest.pileFragment(main).getView().findViewById(R.id.iv_scan).performClick();
        MipcaActivityCapture capture = (MipcaActivityCapture) run.follow();
        // Switches the scan screen to typing the pile number.
        capture.findViewById(R.id.bianhao).performClick();
        EditText number = capture.findViewById(R.id.number);
        capture.findViewById(R.id.startCharge).performClick();
        // The empty-entry toast is checked at once with no wait, so it is expected without a
        // request.
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());
        number.setText("999999");
        capture.findViewById(R.id.startCharge).performClick();
        // An unknown number is only known after the backend answers, hence the wait.
        assertTrue(AppRun.waitFor(() -> "充电编号不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));

        number.setText("301001");
        capture.findViewById(R.id.startCharge).performClick();
        pickGun("2号快充枪");
        typePin("000000");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused PIN must leave no order and keep gun 30102 free.
        assertNull(charge(u));
        assertEquals(0, gun("30102").getIntValue("status"));

        // The scan screen stays open after the refusal, so the same button starts the retry.
        capture.findViewById(R.id.startCharge).performClick();
        pickGun("2号快充枪");
        typePin(J28PilesTest.PIN);
        // On success the scan screen finishes and its result goes back to the main screen.
        returnResult(capture, main);
        assertEquals("30102", charge(u).getString("connectorId"));
        View tab = J28PilesTest.pileFragment(main).getView();
        // The finish button on the tab is taken as the sign that a charge is running.
        assertTrue(AppRun.screen(tab), AppRun.screen(tab).contains("tv_finish_using"));
    }

    /**
     * Station path: a gun picked in the station's list starts the charge, and the running order is
     * then opened from the order list.
     */
    @Test
    public void aGunPickedFromTheStationsListChargesAndTheOrderListFollowsIt() throws Exception {
        JSONObject u = J28PilesTest.user("13800002903", 0);
        MainActivityCopy main = J28PilesTest.pileTab(run);
        J28PilesTest.tapStation(main, 26.0825, 119.2955);
        View tab = J28PilesTest.pileFragment(main).getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tab).contains("三坊七巷充电站"), 5000));
        // Opens the list of the station's guns.
        tab.findViewById(R.id.tv_subscribe).performClick();
        PileSelectActivity select = (PileSelectActivity) run.follow();
        assertTrue(AppRun.waitShown(select, "编号：1号快充枪"));
        // The tap goes on the row's tv_state view, not on the row itself.
        J28PilesTest.row(select.findViewById(R.id.xListView), "编号：1号快充枪").findViewById(R.id.tv_state).performClick();
        typePin(J28PilesTest.PIN);
        // The select screen closes once the charge has started.
        assertTrue(AppRun.waitFor(select::isFinishing, 5000));
        assertEquals("40101", charge(u).getString("connectorId"));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tab).contains("tv_network_name: 三坊七巷充电站"), 5000));

        // twenty minutes at 60 kW: 20 kWh
        JSONObject order = charge(u);
        // 1200 s is 20 minutes, so the detail screen should show 20 minutes and about 20 kWh.
        order.put("charging_order_start_time", order.getLongValue("charging_order_start_time") - 1200);
        MyOrderActivity orders = run.start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        ((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(2);
        assertTrue(AppRun.waitShown(orders, "status: 充电中"));
        ViewGroup list = J28PilesTest.listShowing(orders, "充电中");
        J28PilesTest.row(list, "充电中").performClick();
        PileUsingOrderDetailActivity using = (PileUsingOrderDetailActivity) run.follow();
        assertTrue(AppRun.shown(using), AppRun.waitShown(using, "三坊七巷充电站"));
        String shown = AppRun.shown(using);
        double kwh = kwh(shown, "text2: ", "度");
        // The energy keeps growing with the clock, so a range [20, 21) is checked rather than an
        // exact value.
        assertTrue(shown, kwh >= 20 && kwh < 21);
        // The three amounts follow the shown energy: at 20 kWh they are 36.00元 in total, 20.00元 at
        // 1.00 and 16.00元 at 0.80.
        assertTrue(shown, shown.contains(yuan(kwh * 1.8)) && shown.contains(yuan(kwh)) && shown.contains(yuan(kwh * 0.8)));
        assertTrue(shown, shown.contains("text2: 快充") && shown.contains("text2: 20分钟") && shown.contains("text2: 401001"));
    }

    /**
     * Fault path: the gun is found by scanning, and submitting needs a photo, which is taken
     * through the camera intent.
     */
    @Test
    public void aPilesFaultIsReportedWithTheScannedGunAndAPhoto() throws Exception {
        JSONObject u = J28PilesTest.user("13800002904", 0);
        // The same image later becomes the photo, which is why only one image is set.
        cameraSees("https://pile.example/c?no=303001");
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = (FeedbackActivity) ShortTrip.next(run);
        ((ViewPager) feedback.findViewById(R.id.vp)).setCurrentItem(1);
        // Lets the pager create the page at index 1 before its fragment is looked for.
        AppRun.idle();
        // The last matching fragment is kept; if there is none, page stays null and the next line
        // fails.
        PileFeedBackFragment page = null;
        for (Fragment f : feedback.getSupportFragmentManager().getFragments()) {
            if (f instanceof PileFeedBackFragment) {
                page = (PileFeedBackFragment) f;
            }
        }
        View view = page.getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(view).contains("充电枪故障"), 5000));

        view.findViewById(R.id.iv_saomiao).performClick();
        ScanCarActivity scan = (ScanCarActivity) run.follow();
        // The scan result goes to the feedback activity, which then offers that pile's guns.
        returnResult(scan, feedback);
        pickGun("2号快充枪");
        assertEquals("2号快充枪", ((EditText) view.findViewById(R.id.et_number)).getText().toString());
        view.findViewById(R.id.tv_submit).performClick();
        // Without a photo, submitting is refused at once.
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());

        // the camera takes the picture the test camera sees
        android.widget.GridView photos = view.findViewById(R.id.mGridView);
        // Item 0 of the photo grid opens the photo source dialog.
        photos.performItemClick(null, 0, 0);
        // The title view is the choice that leads to the capture intent, which the loop below
        // waits for.
        dialog(com.xm.sunxingzheapp.dialog.SelectPhotoDialog.class).findViewById(R.id.title).performClick();
        AppRun.idle();
        // Started-for-result intents are dequeued one by one until the capture request; any other
        // intent is dropped. If the queue empties first, this gets null and fails.
        Intent photo = shadowOf(feedback).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(photo.getAction())) {
            photo = shadowOf(feedback).getNextStartedActivityForResult().intent;
        }
        android.net.Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's path, with a leading "/external/" removed, is resolved against the
        // parent of CodeConstant.Photo_Path, where the app expects the camera to write.
        File picture = new File(new File(CodeConstant.Photo_Path).getParentFile(), output.getPath().replaceFirst("^/external/", ""));
        // Copies the QR image there as the picture; Files.copy throws if that file already exists.
        Files.copy(new File(System.getProperty("app.camera")).toPath(), picture.toPath());
        // The image is already in the output file, so the result carries no data intent.
        shadowOf(feedback).receiveResult(photo, Activity.RESULT_OK, null);
        assertTrue(AppRun.screen(view), AppRun.screen(view).contains("上传照片（1/6）"));
        ((EditText) view.findViewById(R.id.et_problem_des)).setText("枪头松动");
        view.findViewById(R.id.tv_submit).performClick();
        // Submitting uploads the photo before the screen finishes, so this waits up to 8 s.
        assertTrue(AppRun.waitFor(feedback::isFinishing, 8000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // What the app sent is read from the first entry of the user's feedbacks in the backend.
        JSONObject sent = u.getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("2号快充枪", sent.getString("car_number"));
        assertEquals("2", sent.getString("problem_type"));
        assertEquals("21", sent.getString("user_feedback_problem_category_id"));
        assertEquals(1, sent.getIntValue("img_count"));
    }
}
