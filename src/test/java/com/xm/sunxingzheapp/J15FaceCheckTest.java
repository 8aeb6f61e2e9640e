/*
 * Robolectric tests that take a freshly signed-in user through the identity review up to the
 * face-check button and check how each liveness route ends: toasts, logged requests, and no face
 * upload. setUp starts the backend, grants permissions, prepares the device through the shared
 * Screens helper, signs in a user with a random phone and turns the face-recognition setting on.
 * tearDown closes the screens, removes that user, resets both face settings and clears the
 * app.camera property that liveness() sets. reviewWithCard brings a test to the point where the
 * card has been read. startedLiveness and askedLiveness look through the activities the host
 * started for a result.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.xm.sunxingzheapp.activity.AuthorizeActivity;
import com.xm.sunxingzheapp.activity.AuthorizeCompleteActivity;
import com.xm.sunxingzheapp.fragment.AuthorizeFragment;

import hf.liveness.detect.AuthManager;
import hf.liveness.detect.activity.FaceDetectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * J15: the face check. The identity data API refuses the app's membership key, so its liveness
 * screen, in the review and on the verified user's page, has no key and ends on its failure
 * message, with no face comparison; the cloud liveness check, whose keys the code does not hold,
 * ends on the app's own failure path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J15FaceCheckTest {

    /**
     * JUnit 4 builds a new test object for each test, so each test gets its own Screens helper.
     */
    private final J14AuthorizeTest.Screens run = new J14AuthorizeTest.Screens();
    private JSONObject user;
    private JSONObject settings;

    @BeforeClass
    public static void server() throws Exception {
        AppRun.backend();
    }

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        run.device();
        // Gives an 11-digit phone that is unlikely to clash with earlier users: a random value of
        // 0.5 yields 10000000 + 44999999, so the phone is "13854999999".
        user = AppRun.signIn("138" + (10000000 + (int) (Math.random() * 89999999)), "123456");
        settings = AppRun.backend.world.getJSONObject("settings");
        // The settings object is the backend's live world data, so this change lasts until
        // tearDown resets it.
        settings.put("face_recognition_is_open", 1);
    }

    @After
    public void tearDown() {
        run.close();
        // the papers' ID number is free again for the next test's user
        AppRun.backend.users.remove(user.getString("user_phone"));
        settings.put("face_recognition_is_open", 0);
        settings.put("user_face_way", 0);
        System.clearProperty("app.camera");
    }

    /** The normal review with the face check on, up to the ID card read. */
    private AuthorizeFragment reviewWithCard() throws Exception {
        run.reviewFromDrawer().findViewById(R.id.ll_normal).performClick();
        AuthorizeActivity review = run.follow(AuthorizeActivity.class);
        AuthorizeFragment page = run.page(review, AuthorizeFragment.class);
        page.getView().findViewById(R.id.iv_identity_front_img).performClick();
        run.systemCamera(review, J14AuthorizeTest.Pictures.CHEN_ID);
        assertTrue(run.toast("识别成功。"));
        return page;
    }

    /**
     * Drains the queue of started-for-result intents and returns true at the first one naming
     * MotionLivenessActivity. Entries it passes over are consumed. An empty queue gives false,
     * which is how tests prove that no liveness screen was opened.
     */
    private boolean startedLiveness(Activity host) {
        // Runs pending posted work first, so a start that was queued by the click is already
        // recorded.
        AppRun.idle();
        ShadowActivity.IntentForResult asked;
        while ((asked = shadowOf(host).getNextStartedActivityForResult()) != null) {
            if (asked.intent.getComponent() != null && asked.intent.getComponent().getClassName().equals(MotionLivenessActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private ShadowActivity.IntentForResult askedLiveness(Activity host) {
        // The null check skips intents that have no explicit component.
        return run.asked(host, i -> i.getComponent() != null && i.getComponent().getClassName().equals(MotionLivenessActivity.class.getName()));
    }

    /** The liveness screen the app started for a result, built from its intent, its answer handed back; its intent. */
    private Intent liveness(Activity host, File face) {
        // The property must be set before the screen is built from the intent.
        System.setProperty("app.camera", face.getPath());
        ShadowActivity.IntentForResult asked = askedLiveness(host);
        MotionLivenessActivity screen = run.start(MotionLivenessActivity.class, asked.intent);
        // Delivers the liveness screen's own result code and data to the host, as if the screen
        // had finished.
        shadowOf(host).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets work posted by the host's result handling run before the caller checks the toast.
        AppRun.idle();
        return asked.intent;
    }

    @Test
    public void faceCheckInTheReviewEndsOnTheRefusedMembership() throws Exception {
        AuthorizeFragment page = reviewWithCard();
        // Checks which label the tip shows once face recognition is switched on.
        assertEquals("人脸识别", ((TextView) page.getView().findViewById(R.id.tv_people_and_identity_img_tip)).getText().toString());
        // the data API refused the membership key: CDPDataApi's failure, as the app logs it
        assertTrue(AppRun.logged("checkMembership {membershipKey=YOUR_MEMBERSHIP_KEY"));
        // The refusal is logged asynchronously, so the test polls the CDPDataApi tag for up to
        // 5000 ms.
        assertTrue(AppRun.waitFor(() -> ShadowLog.getLogsForTag("CDPDataApi").stream().anyMatch(l -> l.msg.equals("未获取产品信息，请联系服务人员！")), 5000));

        page.getView().findViewById(R.id.iv_people_and_identity_img).performClick();
        liveness(page.getActivity(), J14AuthorizeTest.Pictures.CHEN_FACE);
        assertEquals("活体检测不可用", ShadowToast.getTextOfLatestToast());
        // Neither a file upload nor any communication/ request may reach the backend after the
        // failed liveness screen.
        assertFalse(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("file/upload") || l.startsWith("communication/")));
        assertFalse(run.sent(user).contains("user/face-recognition-upload"));
    }

    @Test
    public void noMoreFaceChecksThanTheDailyLimit() throws Exception {
        // Marks today, in yyyy-MM-dd form, as the day of three earlier face checks, so today's
        // limit is already used up.
        user.put("face_day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        user.put("face_count", 3);
        AuthorizeFragment page = reviewWithCard();
        page.getView().findViewById(R.id.iv_people_and_identity_img).performClick();
        // The requests the user sent serve as the failure message.
        assertTrue(run.sent(user), run.toast("您今日人脸识别次数已达到上限"));
        assertFalse(startedLiveness(page.getActivity()));
    }

    @Test
    public void theFaceCheckNeedsTheCardFirst() throws Exception {
        run.reviewFromDrawer().findViewById(R.id.ll_normal).performClick();
        AuthorizeFragment page = run.page(run.follow(AuthorizeActivity.class), AuthorizeFragment.class);
        page.getView().findViewById(R.id.iv_people_and_identity_img).performClick();
        assertTrue(run.toast("请先上传身份证正面照"));
    }

    @Test
    public void theVerifiedUsersFaceCheckLeavesThePageAsItWas() throws Exception {
        user.put("user_information_status", 1);
        user.put("user_name", "陈明");
        user.put("user_identity_number", "350203199003122013");
        user.put("upload_face_recognition_img", 1);
        run.openFromDrawer();
        AuthorizeCompleteActivity page = run.follow(AuthorizeCompleteActivity.class);
        View upload = page.findViewById(R.id.tv_upload_face);
        // The upload button appears only after the page has loaded the user, so the test waits up
        // to 5 s for it.
        assertTrue(AppRun.waitFor(() -> upload.getVisibility() == View.VISIBLE, 5000));
        upload.performClick();
        // Checks the API key extra that the started liveness intent carries.
        assertEquals("", liveness(page, J14AuthorizeTest.Pictures.CHEN_FACE).getStringExtra("extra_api_key"));
        assertEquals("活体检测不可用", ShadowToast.getTextOfLatestToast());
        // The button stays visible, and no upload is sent.
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertFalse(run.sent(user).contains("user/face-recognition-upload"));
    }

    @Test
    public void cloudLivenessCheckFailsOnTheAppsOwnPathWithoutItsKeys() throws Exception {
        // A value of 1 selects the cloud liveness route instead of the liveness screen.
        settings.put("user_face_way", 1);
        AuthorizeFragment page = reviewWithCard();
        page.getView().findViewById(R.id.iv_people_and_identity_img).performClick();
        // the signing of the cloud's auth request fails at once: its message shows in the liveness toast
        assertTrue(run.sent(user), AppRun.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null, 5000));
        String shown = AppRun.screen(ShadowToast.getLatestToast().getView());
        assertFalse(shown.isEmpty());
        // The daily-limit request is still sent first, but no cloud/ or sdk/ request follows and
        // no liveness screen starts.
        assertTrue(run.sent(user).contains("user/face-recognition-limit"));
        assertFalse(AppRun.backend.log.stream().anyMatch(l -> l.startsWith("cloud/") || l.startsWith("sdk/")));
        assertFalse(run.sent(user).contains("user/face-recognition-upload"));
        assertFalse(startedLiveness(page.getActivity()));
    }

    @Test
    public void faceDetectionScreenEndsAtItsLicenceCheck() {
        // Starts the caller directly, without the review flow.
        Activity caller = run.start(AuthorizeCompleteActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorizeCompleteActivity.class));
        AuthManager.getInstance().startFaceDetect(caller, 1);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        FaceDetectActivity detect = run.start(FaceDetectActivity.class, asked.intent);
        // The detection screen finishes during its own start.
        assertTrue(detect.isFinishing());
        Intent result = shadowOf(detect).getResultIntent();
        assertNotNull(result);
        assertEquals("100", result.getStringExtra("result_error_code"));
        // The default of true means this passes only if the extra is present and false.
        assertFalse(result.getBooleanExtra("result_alive", true));
    }
}
