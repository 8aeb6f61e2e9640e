/*
 * Tests the pre-drive report screen and the fault report, each tied to an order made by
 * J18OperateCarTest.inUse. setUp writes a 64x48 two-colour PNG and points app.camera at it.
 * takePhoto copies that file to the path the screen gave the camera request, then delivers
 * RESULT_OK in place of a real camera app. The asserts read what the backend stored on the order
 * or on the renter.
 */
package com.xm.sunxingzheapp;

import static com.xm.sunxingzheapp.J16FindCarTest.dialog;
import static com.xm.sunxingzheapp.J16FindCarTest.finishTo;
import static com.xm.sunxingzheapp.J16FindCarTest.renter;
import static com.xm.sunxingzheapp.AppRun.shown;
import static com.xm.sunxingzheapp.J16FindCarTest.shown;
import static com.xm.sunxingzheapp.J16FindCarTest.tap;
import static com.xm.sunxingzheapp.AppRun.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.FeedbackActivity;
import com.xm.sunxingzheapp.activity.ScanCarActivity;
import com.xm.sunxingzheapp.activity.ShortTimeUseCarReportActivity;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

/** J19: the report on the car before driving (stars, tags, words, photos) and the fault report. */
@RunWith(RobolectricTestRunner.class)
public class J19ReportCarTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        J16FindCarTest.freeCars();
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // The left half and the right half get different colours, so the picture is not a
                // single flat colour.
                picture.setRGB(x, y, x < 32 ? 0x3366CC : 0xCCCCCC);
            }
        }
        File photo = File.createTempFile("camera", ".png");
        photo.deleteOnExit();
        ImageIO.write(picture, "png", photo);
        System.setProperty("app.camera", photo.getPath());
    }

    @After
    public void tearDown() {
        J16FindCarTest.freeCars();
        System.clearProperty("app.camera");
    }

    /**
     * Opens the report screen directly with the orderId and carNumber extras. It returns only once
     * a tag text is shown, which means the tag list has loaded.
     */
    private ShortTimeUseCarReportActivity report(JSONObject order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortTimeUseCarReportActivity.class);
        intent.putExtra("orderId", order.getString("order_id"));
        intent.putExtra("carNumber", order.getString("car_number"));
        ShortTimeUseCarReportActivity report = run.start(ShortTimeUseCarReportActivity.class, intent);
        assertTrue(waitShown(report, "车身划痕"));
        return report;
    }

    private static void stars(Activity a, int count) {
        ((ViewGroup) a.findViewById(R.id.order_star)).getChildAt(count - 1).performClick();
        AppRun.idle();
    }

    /** Adds a photo through the camera choice: the camera writes what app.camera sees to the file the screen asked for. */
    private static void takePhoto(Activity a, GridView grid, java.util.function.Supplier<String> path) throws Exception {
        // The grid's last child is clicked as the add-photo cell, at position childCount - 1.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        tap(dialog(SelectPhotoDialog.class, ""), R.id.title);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // path is a Supplier, read only after the camera request, so it yields the file name the
        // screen has just chosen.
        Files.copy(new File(System.getProperty("app.camera")).toPath(), new File(path.get()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data intent, so the screen must read the file it named itself.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppRun.idle();
    }

    /** A tap; the looper then runs, as between two taps of a finger. */
    private static void click(View v) {
        v.performClick();
        AppRun.idle();
    }

    private static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void aLowRatingWithATagWordsAndAPhotoReachesTheOrder() throws Exception {
        JSONObject order = J18OperateCarTest.inUse(renter("13800001901"), "1", "101");
        ShortTimeUseCarReportActivity report = report(order);
        assertEquals("用车报备", ((TextView) report.findViewById(R.id.title)).getText().toString());
        stars(report, 2);
        // With a low rating, the screen checks first for a tag or words, and only then for a
        // photo.
        click(report.findViewById(R.id.tv_complete));
        assertEquals("请选择一个标签或者填写反馈意见", ShadowToast.getTextOfLatestToast());

        J39ViolationTest.tapText(report.getWindow().getDecorView(), "车身划痕");
        ((EditText) report.findViewById(R.id.edit_content)).setText("左后门有划痕");
        click(report.findViewById(R.id.tv_complete));
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());

        takePhoto(report, report.findViewById(R.id.mGridView), report::getPath);
        // The photo counter reads 1 of 6 after one photo.
        assertTrue(shown(report).contains("上传照片（1/6）"));
        click(report.findViewById(R.id.tv_complete));
        assertTrue(toast("评价成功"));
        assertTrue(report.isFinishing());
        JSONObject sent = AppRun.backend.orders.get(order.getString("order_id")).getJSONArray("reports").getJSONObject(0);
        assertEquals(2, sent.getIntValue("star"));
        // cate holds the chosen tag's id followed by a comma.
        assertEquals("2,", sent.getString("cate"));
        assertEquals("左后门有划痕", sent.getString("mark"));
        assertEquals(1, sent.getIntValue("img_count"));
    }

    @Test
    public void aCleanCarIsRatedWithStarsAlone() throws Exception {
        JSONObject order = J18OperateCarTest.inUse(renter("13800001902"), "4", "103");
        ShortTimeUseCarReportActivity report = report(order);
        stars(report, 5);
        // At five stars the tag and words area is hidden, and completing needs no photo; img_count
        // is stored as 0.
        assertFalse(report.findViewById(R.id.ll_mark).isShown());
        click(report.findViewById(R.id.tv_complete));
        assertTrue(toast("清洁度评价成功"));
        JSONObject sent = AppRun.backend.orders.get(order.getString("order_id")).getJSONArray("reports").getJSONObject(0);
        assertEquals(5, sent.getIntValue("star"));
        assertEquals(0, sent.getIntValue("img_count"));
    }

    @Test
    public void aFaultOfTheCarInUseIsReportedWithAPhoto() throws Exception {
        JSONObject u = renter("13800001903");
        JSONObject order = J18OperateCarTest.inUse(u, "2", "101");
        ShortTimeUseCarReportActivity report = report(order);
        // The right title opens FeedbackActivity, with the plate field already filled from the
        // order's car.
        click(report.findViewById(R.id.right_title));
        assertTrue(AppRun.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null, 5000));
        FeedbackActivity feedback = (FeedbackActivity) run.follow();
        assertTrue(waitShown(feedback, "无法启动"));
        assertEquals("闽D·A1002", ((EditText) feedback.findViewById(R.id.et_number)).getText().toString());

        J39ViolationTest.tapText(feedback.getWindow().getDecorView(), "无法启动");
        ((EditText) feedback.findViewById(R.id.et_problem_des)).setText("踩刹车按启动键无反应");
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());
        // If carFeedBack returns null, building the method reference throws NullPointerException
        // at once.
        takePhoto(feedback, feedback.findViewById(R.id.mGridView), carFeedBack(feedback)::getPath);
        click(feedback.findViewById(R.id.tv_submit));
        assertTrue(toast("提交成功，感谢您的反馈"));
        JSONObject sent = u.getJSONArray("feedbacks").getJSONObject(0);
        assertEquals(order.getString("order_id"), sent.getString("order_id"));
        assertEquals("闽D·A1002", sent.getString("car_number"));
        // The tapped problem is sent as category id 12, with is_break_down_return_car 2.
        assertEquals("12", sent.getString("user_feedback_problem_category_id"));
        assertEquals("2", sent.getString("is_break_down_return_car"));
        assertEquals(1, sent.getIntValue("img_count"));
    }

    @Test
    public void aCarsPlateIsReadFromItsCodeAndAnEmptyPlateIsRefused() throws Exception {
        renter("13800001904");
        // Opened from the main screen with no order, the plate field is empty, so submitting is
        // refused first.
        click(J16FindCarTest.openMain(run).findViewById(R.id.tv_feedback));
        FeedbackActivity feedback = (FeedbackActivity) run.follow();
        assertTrue(waitShown(feedback, "车门打不开"));
        click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        // A code with y=5 fills in plate 闽D·C3002 and disables the field.
        System.setProperty("app.camera", J17BookCarTest.qr("https://qr.example/?t=1&y=5").getPath());
        click(feedback.findViewById(R.id.iv_saomiao));
        ScanCarActivity scan = (ScanCarActivity) run.follow();
        assertTrue(shown(scan).contains("手机扫码即可获取车牌号"));
        finishTo(feedback, scan);
        EditText number = feedback.findViewById(R.id.et_number);
        assertTrue(AppRun.waitFor(() -> "闽D·C3002".equals(number.getText().toString()), 5000));
        assertFalse(number.isEnabled());
    }

    /**
     * Returns the first CarFeedBackFragment among the activity's support fragments, or null if
     * there is none.
     */
    private static com.xm.sunxingzheapp.fragment.CarFeedBackFragment carFeedBack(FeedbackActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.xm.sunxingzheapp.fragment.CarFeedBackFragment) {
                return (com.xm.sunxingzheapp.fragment.CarFeedBackFragment) f;
            }
        }
        return null;
    }
}
