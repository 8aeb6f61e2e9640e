/*
 * Drives the violation screens end to end under Robolectric, against the backend that AppRun sets
 * up. Each test signs a user in, seeds that user's violations through userWithViolations, and
 * reaches the violation list through the main screen's tip. From the list the tests open the
 * details, the proof upload, the licence booking and the service-point phones. They check both
 * what the screens show and what the user's record on the backend holds afterwards. The static
 * helpers find, dialog and toast are also called by the message and push tests, so changing them
 * changes those tests too.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BookTravelLicenseActivity;
import com.xm.sunxingzheapp.activity.BreakRuleDetailActivity;
import com.xm.sunxingzheapp.activity.BreakRuleHandleDetailActivity;
import com.xm.sunxingzheapp.activity.BreakRulesCallPhoneActivity;
import com.xm.sunxingzheapp.activity.CarViolationAvtivity;
import com.xm.sunxingzheapp.activity.CarViolationPhotoActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.ShowImageActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.UploadProofActivity;
import com.xm.sunxingzheapp.dialog.PhoneDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.Predicate;

import backend.More;

/**
 * J39: the violations the stand-in holds for the user, from the main screen's tip: the lists,
 * the details, a proof photographed and uploaded, the licence pickup booked and cancelled, the
 * service points' phones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class J39ViolationTest {

    /**
     * One launcher per test instance; after each tap that starts a screen, its follow call hands
     * back the activity that tap started.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        // Called so that AppRun.backend is ready; the tests then read its URL, its request log and
        // the records it keeps.
        AppRun.backend();
        AppRun.grantPermissions();
    }

    @After
    public void tearDown() {
        // Cleared after each test, so the camera file set by the upload test does not carry over
        // to later tests in the same JVM.
        System.clearProperty("app.camera");
    }

    /**
     * Matches only views whose own visibility is VISIBLE. Because of the short-circuit, the
     * caller's predicate is never run for INVISIBLE or GONE views, so pick counts only wheels that
     * are on screen.
     */
    static View find(View v, Predicate<View> test) {
        return AppRun.find(v, x -> x.getVisibility() == View.VISIBLE && test.test(x));
    }

    /** Taps the text on screen, as a finger lands on it: the nearest view around it that takes taps. */
    static void tapText(View root, String text) {
        // isShown also needs every ancestor to be visible, so text inside a hidden branch is
        // skipped; when nothing matches, the assertion message is the screen dump.
        View v = find(root, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().equals(text));
        assertTrue("no " + text + " in\n" + AppRun.screen(root), v != null);
        // Climbs from the text to the first ancestor with a click listener, as a tap on a label
        // reaches its row. At the window root the parent is no longer a View, so the loop stops
        // and the root itself is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets posted work and started activities settle before the caller looks at the result.
        AppRun.idle();
    }

    static String toast() {
        // Only the most recent toast is returned, so a check after an action reads the last toast
        // that action raised, or an older one if it raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest dialog of the type that shows, whatever else the screen shows over it. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // A one-element array lets the polling lambda store its match, since a lambda cannot
        // assign a local variable.
        Dialog[] found = new Dialog[1];
        assertTrue(AppRun.waitFor(() -> {
            // Keeps the last showing match in the shown-dialog list rather than the first, so a
            // later dialog of the same type wins. If none appears within 5000 ms, the assertion
            // fails.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 5000));
        return type.cast(found[0]);
    }

    /** Picks the row of a picker's wheel by tapping the rows below its middle, as on the device. */
    static void pick(Activity a, int wheel, String row) {
        // Collects up to three WheelView instances in the order find visits them. The predicate
        // always returns false, so the search never stops early and every visible view is seen;
        // wheel 0 is the first one found.
        View[] wheels = new View[3];
        int[] n = {0};
        find(a.getWindow().getDecorView(), v -> {
            if (v.getClass().getSimpleName().equals("WheelView") && n[0] < 3) {
                wheels[n[0]++] = v;
            }
            return false;
        });
        View w = wheels[wheel];
        // Each pass taps once below the wheel's centre and checks the content description again,
        // which is read as the current row. At most 20 taps are made, and the assertion after the
        // loop fails if the row never comes up.
        for (int i = 0; i < 20 && !row.equals(String.valueOf(w.getContentDescription())); i++) {
            // The tap lands one fifth of the height below the middle; a 500 px wheel, for example,
            // gets y = 250 + 100 = 350.
            float y = w.getHeight() / 2f + w.getHeight() / 5f;
            // Down and up at the same point, 10 ms apart, make a tap rather than a drag.
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        }
        assertEquals(row, String.valueOf(w.getContentDescription()));
    }

    /** A user with one new violation, one whose proof was refused and one handled with its proof. */
    static JSONObject userWithViolations(String phone) {
        // Records are seeded per user, so each test passes its own phone number and gets its own
        // violations.
        JSONObject u = AppRun.signIn(phone, "abc123");
        More.violation(AppRun.backend, u, "闽D·A1001", "2024-05-06 08:30:00", "违反禁止标线指示", "3", "200");
        JSONObject refused = More.violation(AppRun.backend, u, "闽D·A1002", "2024-04-01 18:10:00", "机动车违反规定停放", "0", "150");
        // The returned record is changed in place after seeding. The tests later read the
        // violations back from the same user object, whose first entry is the new violation.
        refused.put("status", 3);
        JSONObject done = More.violation(AppRun.backend, u, "闽D·A1003", "2024-03-02 09:00:00", "超速行驶", "6", "200");
        done.put("status", 2);
        // The proof URL points at a file under the backend's own files path, which the
        // handled-detail test later opens as a picture.
        done.put("proofs", com.alibaba.fastjson.JSONArray.parseArray("[\"" + AppRun.backend.url() + "files/notice_1.png\"]"));
        return u;
    }

    /** The violation list, reached from the main screen's tip about the open violations. */
    private CarViolationAvtivity listFromTheTip() throws Exception {
        // waitShown polls for the tip text; if it fails, the assertion message is the screen as it
        // stands.
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        assertTrue(AppRun.shown(main), AppRun.waitShown(main, "您有1条违章记录未处理，点击去处理"));
        main.findViewById(R.id.tv_tip).performClick();
        AppRun.idle();
        // follow returns the list the tip click started, and the wait for the first plate confirms
        // that the list has loaded.
        CarViolationAvtivity list = (CarViolationAvtivity) run.follow();
        assertTrue(AppRun.shown(list), AppRun.waitShown(list, "闽D·A1001"));
        return list;
    }

    private BreakRuleDetailActivity details(CarViolationAvtivity list, String car) throws Exception {
        // The tap goes through the list's window. The wait covers the start being posted after the
        // click, before follow can pick it up.
        tapText(list.getWindow().getDecorView(), car);
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 5000));
        return (BreakRuleDetailActivity) run.follow();
    }

    @Test
    public void aViolationFromTheHomeTipIsUploadedWithAPhotographedProof() throws Exception {
        JSONObject u = userWithViolations("13900003901");
        // Image path that the upload step later copies into the file the app names; tearDown
        // clears the property.
        System.setProperty("app.camera", new File("stubs/server/files/network_101_1.png").getAbsolutePath());
        CarViolationAvtivity list = listFromTheTip();
        String rows = AppRun.shown(list);
        // The first tab lists the new violation and the refused one, whose row offers a re-upload,
        // but not the handled one.
        assertTrue(rows, rows.contains("违反禁止标线指示") && rows.contains("重新上传") && !rows.contains("闽D·A1003"));

        BreakRuleDetailActivity detail = details(list, "闽D·A1001");
        assertTrue(AppRun.waitShown(detail, "tv_violation_state: 未处理"));
        String d = AppRun.shown(detail);
        // The fine, the points and the booking action all come from the record seeded for the
        // first plate.
        assertTrue(d, d.contains("tv_ticket: 200") && d.contains("tv_deduct_score: 3") && d.contains("tv_book_travel_license: 预约行驶证"));

        // back on the list, the new violation's 上传凭证 opens the proof upload
        tapText(list.getWindow().getDecorView(), "上传凭证");
        UploadProofActivity upload = (UploadProofActivity) run.follow();
        // Submitting with no picture is refused with a toast, before any upload.
        upload.findViewById(R.id.tv_submit).performClick();
        AppRun.idle();
        assertEquals("请至少上传一张照片", toast());
        ((GridView) upload.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        // The grid's first cell opens SelectPhotoDialog, and its title view starts the camera for
        // a result, which Robolectric records but does not run.
        dialog(SelectPhotoDialog.class).findViewById(R.id.title).performClick();
        AppRun.idle();
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture to the file the app named
        Files.copy(new File(System.getProperty("app.camera")).toPath(), new File(upload.getPath()).toPath());
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        // The counter reads one picture out of a maximum of three.
        assertTrue(AppRun.shown(upload).contains("上传照片（1/3）"));
        upload.findViewById(R.id.tv_submit).performClick();
        // The upload really runs, so the wait allows up to 8000 ms; the screen finishing and then
        // the success toast mark the result.
        assertTrue(AppRun.waitFor(upload::isFinishing, 8000));
        assertEquals("提交成功", toast());

        // The first stored violation is the one just proved, and its status is now 1.
        JSONObject v = u.getJSONArray("violations").getJSONObject(0);
        assertEquals(1, v.getIntValue("status"));
        String proof = v.getJSONArray("proofs").getString(0);
        // The proof URL is fetched over HTTP and must report a positive length, showing that the
        // file itself reached the backend and not only its name.
        assertTrue(proof, proof.startsWith(AppRun.backend.url() + "uploads/") && new URL(proof).openConnection().getContentLength() > 0);
        // the list reloads and shows the proof in review
        assertTrue(AppRun.shown(list), AppRun.waitShown(list, "审核中"));
    }

    @Test
    public void theLicencePickupIsBookedAtAServicePointThenCancelled() throws Exception {
        JSONObject u = userWithViolations("13900003902");
        CarViolationAvtivity list = listFromTheTip();
        BreakRuleDetailActivity detail = details(list, "闽D·A1001");
        assertTrue(AppRun.waitShown(detail, "tv_book_travel_license: 预约行驶证"));
        detail.findViewById(R.id.tv_book_travel_license).performClick();
        BookTravelLicenseActivity book = (BookTravelLicenseActivity) run.follow();
        // The booking screen asks the backend for its service points when it opens. The test waits
        // until that request is logged, then pauses 300 ms with a waitFor whose condition never
        // holds.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("car/car-violation-address")), 5000));
        AppRun.waitFor(() -> false, 300);

        book.findViewById(R.id.tv_book).performClick();
        AppRun.idle();
        // Booking with neither time nor place set is refused, and the time is asked for first.
        assertEquals("请选择预约时间", toast());
        book.findViewById(R.id.tv_book_time).performClick();
        AppRun.idle();
        // The day wheel's rows join the yyyy-MM-dd date and TimeTool's weekday for it, so the
        // expected row is built the same way, two days from today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        pick(book, 0, date + " " + com.xm.sunxingzheapp.tools.TimeTool.getWeekDay(date));
        pick(book, 1, "14点");
        tapText(book.getWindow().getDecorView(), "确认");
        // The picked hour is shown with zero minutes; for example, the hour row 14 on date D gives
        // "D 14:00".
        assertEquals(date + " 14:00", ((TextView) book.findViewById(R.id.tv_book_time)).getText().toString());
        book.findViewById(R.id.tv_book).performClick();
        AppRun.idle();
        assertEquals("请选择预约地点", toast());

        // only the service points of the violation's city are offered
        book.findViewById(R.id.tv_book_address).performClick();
        AppRun.idle();
        pick(book, 0, "厦门思明服务点");
        tapText(book.getWindow().getDecorView(), "确认");
        book.findViewById(R.id.tv_book).performClick();
        assertTrue(AppRun.waitFor(book::isFinishing, 5000));
        assertEquals("预约成功", toast());
        // A successful booking also finishes the detail screen, so the test later opens a fresh
        // detail from the list underneath.
        assertTrue(detail.isFinishing());
        // The booking is stored under the violation's reserve key, with the service point's name
        // and the same time string the screen showed.
        JSONObject reserve = u.getJSONArray("violations").getJSONObject(0).getJSONObject("reserve");
        assertEquals("厦门思明服务点", reserve.getString("address_name"));
        assertEquals(date + " 14:00", reserve.getString("reserve_time"));

        BreakRuleDetailActivity again = details(list, "闽D·A1001");
        assertTrue(AppRun.waitShown(again, "tv_book_travel_license: 取消预约"));
        String d = AppRun.shown(again);
        // The fresh details show the booked state, the service point's address and the time, and
        // the same button now cancels.
        assertTrue(d, d.contains("tv_travel_license_state: 已预约") && d.contains("厦门市思明区湖滨南路21号") && d.contains(date + " 14:00"));
        again.findViewById(R.id.tv_book_travel_license).performClick();
        assertTrue(AppRun.waitFor(again::isFinishing, 5000));
        assertEquals("取消预约成功", toast());
        // Cancelling removes the reserve key from the stored violation.
        assertNull(u.getJSONArray("violations").getJSONObject(0).get("reserve"));
    }

    @Test
    public void handledViolationsShowTheirProofAndTheServicePointsTheirPhones() throws Exception {
        userWithViolations("13900003903");
        CarViolationAvtivity list = listFromTheTip();
        TabLayout tabs = list.findViewById(R.id.tab);
        // Tab 1 holds the handled violations that the first tab leaves out.
        tabs.getTabAt(1).select();
        assertTrue(AppRun.shown(list), AppRun.waitShown(list, "闽D·A1003"));
        assertTrue(AppRun.shown(list).contains("已处理"));

        tapText(list.getWindow().getDecorView(), "闽D·A1003");
        assertTrue(AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 5000));
        // A handled violation opens its own detail activity type, not BreakRuleDetailActivity.
        BreakRuleHandleDetailActivity handled = (BreakRuleHandleDetailActivity) run.follow();
        assertTrue(AppRun.waitShown(handled, "tv_violation_state: 已处理"));
        assertTrue(AppRun.shown(handled).contains("tv_evidence: 已上传"));
        ((GridView) handled.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        // The first proof cell opens the image viewer; with one seeded proof its index reads 1/1.
        ShowImageActivity image = (ShowImageActivity) run.follow();
        assertTrue(AppRun.shown(image).contains("tv_index: 1/1"));

        // the proof's pictures, as the list hands them on
        java.util.ArrayList<String> imgs = new java.util.ArrayList<>();
        // The URL is the same file that userWithViolations stored as the handled violation's
        // proof.
        imgs.add(AppRun.backend.url() + "files/notice_1.png");
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), CarViolationPhotoActivity.class)
                .putExtra("title", "查看凭证").putStringArrayListExtra("imgs", imgs);
        // A separate AppRun launches this screen directly with the extras "title" and "imgs";
        // dots_ll is expected to hold one child for the single image.
        CarViolationPhotoActivity photo = new AppRun().start(CarViolationPhotoActivity.class, photos);
        assertTrue(AppRun.shown(photo).contains("查看凭证"));
        assertEquals(1, ((ViewGroup) photo.findViewById(R.id.dots_ll)).getChildCount());

        // The list's right action opens the agreement page, whose URL is the backend's agreement
        // path followed by a query.
        list.findViewById(R.id.right).performClick();
        ShowURLGetActivity agreement = (ShowURLGetActivity) run.follow();
        assertTrue(agreement.getIntent().getStringExtra("url").startsWith(AppRun.backend.url() + "web/car-violation-agreement?"));

        list.findViewById(R.id.right2).performClick();
        BreakRulesCallPhoneActivity phones = (BreakRulesCallPhoneActivity) run.follow();
        // The phone list is loaded from the backend; the assertion message adds the request log,
        // so a failure shows what was asked.
        assertTrue(AppRun.shown(phones) + AppRun.backend.log, AppRun.waitShown(phones, "福州鼓楼服务点"));
        RecyclerView rows = phones.findViewById(R.id.recycler_view);
        assertTrue(AppRun.shown(phones), AppRun.shown(phones).contains("厦门湖里服务点"));
        tapText(phones.getWindow().getDecorView(), "厦门湖里服务点");
        // Tapping a row opens PhoneDialog with that point's number, and the adapter is expected to
        // hold at least three points.
        PhoneDialog call = dialog(PhoneDialog.class);
        assertTrue(AppRun.screen(call.getWindow().getDecorView()).contains("0592-5550101"));
        assertTrue(rows.getAdapter().getItemCount() >= 3);
    }
}
