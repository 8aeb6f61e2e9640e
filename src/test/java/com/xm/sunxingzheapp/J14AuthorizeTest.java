/*
 * Walks the identity and driving-licence review flows from the main screen's drawer. Screens
 * builds each activity the app starts with a Robolectric controller and answers the system camera,
 * album and in-app camera requests that a host starts for a result. It keeps every controller it
 * builds so close() can tear them down. MediaStoreOfDevice is registered as the MediaStore
 * provider, so the file path the app inserts for a system camera shot can be filled with a
 * picture, and album queries list rows newest first. Pictures writes plain-colour PNGs, and the
 * tests read the status and fields the review leaves on the backend user. Each test signs in a
 * random phone and removes that user from the backend afterwards.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.AuthorizeActivity;
import com.xm.sunxingzheapp.activity.AuthorizeCompleteActivity;
import com.xm.sunxingzheapp.activity.AuthorizeFastFailActivity;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.activity.AuthorizeUpSupportImgActivity;
import com.xm.sunxingzheapp.activity.AuthorizeVerifyActivity;
import com.xm.sunxingzheapp.activity.CameraActivity;
import com.xm.sunxingzheapp.activity.ImageBucketChooseActivity;
import com.xm.sunxingzheapp.activity.ImageChooseActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.fragment.AuthorizeFastFragment;
import com.xm.sunxingzheapp.fragment.AuthorizeFragment;
import com.xm.sunxingzheapp.fragment.BaseAuthorizeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * J14: the real-name and driving-licence review, from the drawer: the papers photographed (the
 * system camera, the app's own camera, the album) and read by the OCR stand-in, the normal review
 * left pending, the fast review decided by the stand-in, the extra papers afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J14AuthorizeTest {

    /**
     * A new Screens per test, so the controllers built and media rows added never cross tests.
     */
    private final Screens run = new Screens();
    /**
     * The backend JSON of the user signed in by setUp; tearDown reads its phone to remove it.
     */
    private JSONObject user;

    /**
     * Runs once before the app starts for this class; setUp still calls backend() before each
     * test.
     */
    @BeforeClass
    public static void server() throws Exception {
        // before the app starts, so the identity data API it opens at start reaches the stand-in
        AppRun.backend();
    }

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Mounts external storage and registers the media provider before sign-in and before any
        // screen is built.
        run.device();
        // A random 139 number: 10000000 plus at most 89999998 stays between 10000000 and 99999998,
        // so the phone always has 11 digits.
        user = AppRun.signIn("139" + (10000000 + (int) (Math.random() * 89999999)), "123456");
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every activity this test built before the user is removed.
        run.close();
        // the papers' ID number is free again for the next test's user
        AppRun.backend.users.remove(user.getString("user_phone"));
        System.clearProperty("app.camera");
    }

    @Test
    public void normalReviewUploadsThePapersAndWaits() throws Exception {
        AuthorizeStartActivity start = run.reviewFromDrawer();
        // The start screen offers the fast review here; this test takes the normal one.
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_fast).getVisibility());
        start.findViewById(R.id.ll_normal).performClick();
        AuthorizeActivity review = run.follow(AuthorizeActivity.class);
        AuthorizeFragment page = run.page(review, AuthorizeFragment.class);
        View v = page.getView();

        v.findViewById(R.id.iv_identity_front_img).performClick();
        // The identity front goes straight to the system camera with no choice dialog, unlike the
        // licence pages below.
        run.systemCamera(review, Pictures.CHEN_ID);
        assertTrue(run.toast("识别成功。"));
        v.findViewById(R.id.iv_people_and_identity_img).performClick();
        run.systemCamera(review, Pictures.CHEN_FACE);
        v.findViewById(R.id.iv_driving_licence_front_img).performClick();
        // R.id.title in the photo dialog picks the camera and R.id.phone picks the album.
        run.choose(R.id.title);
        run.systemCamera(review, Pictures.CHEN_LICENCE);
        assertTrue(run.toast("识别成功。"));
        v.findViewById(R.id.iv_driving_licence_counterpart_img).performClick();
        run.choose(R.id.phone);
        run.album(review, Pictures.CHEN_LICENCE_BACK);
        // The back-of-licence toast has no trailing full stop, unlike the two above, so the exact
        // text is matched.
        assertTrue(run.toast("识别成功"));

        v.findViewById(R.id.sumbit).performClick();
        assertTrue(AppRun.waitFor(review::isFinishing, 5000));
        // Submitting finishes both the review and the start screen behind it.
        assertTrue(start.isFinishing());
        // The normal review leaves status 2 with identity_type 1 and the fields read from the
        // papers.
        assertEquals(2, user.getIntValue("user_information_status"));
        assertEquals(1, user.getIntValue("identity_type"));
        assertEquals("陈明", user.getString("user_name"));
        assertEquals("350203199003122013", user.getString("user_identity_number"));
        assertEquals("350200100001", user.getJSONObject("papers").getString("archiveNo"));
        // The expiry is stored in seconds: the date 2029-03-01 parsed in the default time zone,
        // its milliseconds divided by 1000.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2029-03-01").getTime() / 1000, user.getLongValue("driving_license_expire"));

        // A fresh main screen's drawer now leads to the waiting screen instead of the start
        // screen.
        run.openFromDrawer();
        AuthorizeVerifyActivity waiting = run.follow(AuthorizeVerifyActivity.class);
        assertTrue(AppRun.screen(waiting.getWindow().getDecorView()).contains("审核中"));
    }

    @Test
    public void fastReviewVerifiesThenTheExtraPapersGoUp() throws Exception {
        AuthorizeFastFragment page = run.fastReview();
        run.fastPapers(page, Pictures.CHEN_ID, Pictures.CHEN_LICENCE, Pictures.CHEN_LICENCE_BACK);
        page.getView().findViewById(R.id.sumbit).performClick();
        // run.sent(user) is the assertion message, so a failure prints the latest toast and the
        // requests logged for this user.
        assertTrue(run.sent(user), AppRun.waitFor(() -> page.getActivity().isFinishing(), 5000));
        assertTrue(run.toast("上传成功"));
        // The fast review leaves status 1 with identity_type 0, and reopening the drawer entry
        // leads to the completed screen.
        assertEquals(1, user.getIntValue("user_information_status"));
        assertEquals(0, user.getIntValue("identity_type"));

        run.openFromDrawer();
        AuthorizeCompleteActivity done = run.follow(AuthorizeCompleteActivity.class);
        done.findViewById(R.id.tv_upload_suppert).performClick();
        AuthorizeUpSupportImgActivity extra = run.follow(AuthorizeUpSupportImgActivity.class);
        BaseAuthorizeFragment support = run.page(extra, BaseAuthorizeFragment.class);
        support.getView().findViewById(R.id.sumbit).performClick();
        // Submitting the extra papers with no photo is refused with a toast.
        assertTrue(run.toast("至少选择一张照片"));
        android.support.v7.widget.RecyclerView grid = support.getView().findViewById(R.id.recyclerView);
        // Without a layout pass the RecyclerView has no child views, so getChildAt(0) would be
        // null.
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.iv_support_one).performClick();
        run.choose(R.id.phone);
        // Added before the album screens are built, so the bucket list holds exactly this one
        // bucket, 相机.
        run.media.rows.add(album(Pictures.CHEN_FACE, "相机"));
        // The bucket screen is started for a result by the extras screen, so it is built from that
        // recorded intent and its result is handed back by hand below.
        ShadowActivity.IntentForResult asked = run.asked(extra, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(ImageBucketChooseActivity.class.getName()));
        ImageBucketChooseActivity albums = run.start(ImageBucketChooseActivity.class, asked.intent);
        ListView buckets = albums.findViewById(R.id.lv_bucket);
        layout(buckets);
        buckets.getChildAt(0).performClick();
        ImageChooseActivity pictures = run.follow(ImageChooseActivity.class);
        GridView grid2 = pictures.findViewById(R.id.gridview);
        layout(grid2);
        // performItemClick selects the first cell as a tap on the grid item would.
        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        pictures.findViewById(R.id.finish_btn).performClick();
        // Finishing the picture screen also finishes the bucket screen; its result code and intent
        // are then delivered to the extras screen with the original request intent.
        assertTrue(albums.isFinishing());
        shadowOf(extra).receiveResult(asked.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        AppRun.idle();
        support.getView().findViewById(R.id.sumbit).performClick();
        assertTrue(AppRun.waitFor(extra::isFinishing, 5000));
        assertTrue(done.isFinishing());
        // One picture chosen leaves one attachment on the backend user.
        assertEquals(1, user.getIntValue("attachments"));
    }

    @Test
    public void fastReviewOfPapersItCannotCheckSendsToTheNormalReview() throws Exception {
        AuthorizeFastFragment page = run.fastReview();
        run.fastPapers(page, Pictures.LIN_ID, Pictures.LIN_LICENCE, Pictures.LIN_LICENCE_BACK);
        page.getView().findViewById(R.id.sumbit).performClick();
        AuthorizeFastFailActivity fail = run.follow(AuthorizeFastFailActivity.class);
        assertTrue(page.getActivity().isFinishing());
        // A refused fast review sets status -1 and records its reason text on the user.
        assertEquals(-1, user.getIntValue("user_information_status"));
        assertEquals("您的证件不属于极速审核支持的证件，请使用普通审核", user.getString("fastTrackNopassReason"));

        fail.findViewById(R.id.tv_normal).performClick();
        AuthorizeActivity normal = run.follow(AuthorizeActivity.class);
        // The normal review opened from the fail screen shows its tab row, and the fail screen is
        // finished.
        assertEquals(View.VISIBLE, normal.findViewById(R.id.tab).getVisibility());
        assertTrue(fail.isFinishing());
    }

    @Test
    public void fastReviewRefusesALicenceOfAnotherArchiveWithItsReason() throws Exception {
        AuthorizeFastFragment page = run.fastReview();
        run.fastPapers(page, Pictures.CHEN_ID, Pictures.CHEN_LICENCE, Pictures.LIN_LICENCE_BACK);
        page.getView().findViewById(R.id.sumbit).performClick();
        TextView error = page.getView().findViewById(R.id.tv_tip_error);
        // This refusal stays on the fast page and shows its reason in tv_tip_error instead of
        // opening the fail screen.
        assertTrue(AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE, 5000));
        assertEquals("驾驶证档案编号与登记信息不一致", error.getText().toString());
        assertFalse(page.getActivity().isFinishing());
        assertEquals(-1, user.getIntValue("user_information_status"));
    }

    @Test
    public void aMissingPhotoIsRefusedBeforeAnythingIsSent() throws Exception {
        run.reviewFromDrawer().findViewById(R.id.ll_normal).performClick();
        AuthorizeActivity review = run.follow(AuthorizeActivity.class);
        View v = run.page(review, AuthorizeFragment.class).getView();
        v.findViewById(R.id.iv_identity_front_img).performClick();
        run.systemCamera(review, Pictures.CHEN_ID);
        assertTrue(run.toast("识别成功。"));
        v.findViewById(R.id.sumbit).performClick();
        assertTrue(run.toast("请先添加完照片"));
        // The check happens before any upload, so the log for this user holds no
        // upload-user-audit-img request.
        assertFalse(run.sent(user).contains("user/upload-user-audit-img"));
    }

    @Test
    public void aPictureWithNoCardAsksForAnotherShot() throws Exception {
        run.reviewFromDrawer().findViewById(R.id.ll_normal).performClick();
        AuthorizeActivity review = run.follow(AuthorizeActivity.class);
        View v = run.page(review, AuthorizeFragment.class).getView();
        v.findViewById(R.id.iv_identity_front_img).performClick();
        // A face picture taken for the identity front yields the retake tip dialog.
        run.systemCamera(review, Pictures.CHEN_FACE);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog, 5000));
        String shown = AppRun.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("身份识别失败，去重拍？"));
    }

    /**
     * Measures and lays out at a constant 1080 by 1920, so adapter views create their child rows;
     * without it getChildAt(0) returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** A picture of the device's album, as a row of its media store. */
    private static android.content.ContentValues album(File picture, String bucket) {
        // Only DATA and BUCKET_DISPLAY_NAME are set; a query for any other column gives null for
        // this row.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        return row;
    }

    /** The screens of the review, built as the system builds them, and the devices they ask for. */
    static class Screens {

        /**
         * Every controller built here, in order, for close() to tear down.
         */
        private final List<org.robolectric.android.controller.ActivityController<?>> built = new java.util.ArrayList<>();
        final MediaStoreOfDevice media = new MediaStoreOfDevice();

        /** The device's media store, the storage mounted. */
        void device() {
            // Registered under MediaStore.AUTHORITY, so the app's media inserts and queries reach
            // the rows list shown here.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        }

        <T extends Activity> T start(Class<T> type, Intent intent) {
            // setup() takes the activity through its start-up, the controller is kept for close(),
            // and AppRun.idle() then runs before the activity is handed back.
            org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent).setup();
            built.add(c);
            AppRun.idle();
            return c.get();
        }

        /** Builds the next activity the app started, once it has started one of this type. */
        <T extends Activity> T follow(Class<T> type) {
            // A one-slot array because the lambda cannot assign a local; matching intents are
            // taken from the application's queue of started activities.
            Intent[] next = new Intent[1];
            assertTrue("no " + type.getSimpleName(), AppRun.waitFor(() -> {
                Intent i;
                // Intents of other types are taken off the queue and dropped while searching, so
                // they cannot be followed later; the search fails after five seconds.
                while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                        next[0] = i;
                        return true;
                    }
                }
                return false;
            }, 5000));
            return start(type, next[0]);
        }

        /**
         * The drawer entry leads to the start screen only while the user has no review on record.
         */
        AuthorizeStartActivity reviewFromDrawer() {
            openFromDrawer();
            return follow(AuthorizeStartActivity.class);
        }

        /** The main screen as the signed-in user sees it, and its drawer's review entry tapped. */
        void openFromDrawer() {
            // Waits until tv_status has text, a sign the user is loaded; waitFor's result is
            // ignored, so after five seconds the click happens anyway.
            MainActivityCopy main = start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
            TextView status = main.findViewById(R.id.tv_status);
            AppRun.waitFor(() -> status.getText().length() > 0 && !main.isFinishing(), 5000);
            main.findViewById(R.id.ll_status).performClick();
        }

        AuthorizeFastFragment fastReview() {
            // The fast choice opens the same AuthorizeActivity as the normal one, here holding an
            // AuthorizeFastFragment.
            reviewFromDrawer().findViewById(R.id.ll_fast).performClick();
            return page(follow(AuthorizeActivity.class), AuthorizeFastFragment.class);
        }

        /** The fast review's papers: the cards with the app's camera, the hand-held photo with the system's. */
        void fastPapers(AuthorizeFastFragment page, File id, File licence, File back) throws Exception {
            // The two cards and the licence back go through the in-app camera with the picture
            // given; the hand-held photo always uses CHEN_FACE through the system camera.
            View v = page.getView();
            Activity host = page.getActivity();
            v.findViewById(R.id.iv_identity_front_img).performClick();
            appCamera(host, id);
            assertTrue(toast("识别成功。"));
            v.findViewById(R.id.iv_people_and_identity_img).performClick();
            systemCamera(host, Pictures.CHEN_FACE);
            v.findViewById(R.id.iv_driving_licence_front_img).performClick();
            appCamera(host, licence);
            assertTrue(toast("识别成功。"));
            v.findViewById(R.id.iv_driving_licence_counterpart_img).performClick();
            appCamera(host, back);
            assertTrue(toast("识别成功"));
        }

        <T extends Fragment> T page(android.support.v4.app.FragmentActivity host, Class<T> type) {
            // Returns the first fragment of the type among the host's support fragments, and
            // throws AssertionError when none is there.
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }

        /** Taps a choice of the photo dialog (R.id.title the camera, R.id.phone the album). */
        void choose(int choice) {
            // Waits up to two seconds for the photo dialog, then clicks the chosen view inside the
            // newest dialog.
            assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectPhotoDialog, 2000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choice).performClick();
            AppRun.idle();
        }

        /** The next activity the host started for a result that this one answers. */
        ShadowActivity.IntentForResult asked(Activity host, java.util.function.Predicate<Intent> which) {
            // Requests for a result that fail the predicate are consumed from the host's queue
            // while searching, as in follow().
            ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
            AppRun.waitFor(() -> {
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(host).getNextStartedActivityForResult()) != null) {
                    if (which.test(next.intent)) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }, 5000);
            if (found[0] == null) {
                // On a timeout the error carries the latest toast, which often tells why nothing
                // was started.
                throw new AssertionError("not started; toast: " + ShadowToast.getTextOfLatestToast());
            }
            return found[0];
        }

        /** The system camera: the picture is written where the app asked (its media row's file); the toasts before it are cleared. */
        void systemCamera(Activity host, File picture) throws Exception {
            // Clearing toasts first means a later toast check cannot be satisfied by an earlier
            // identical one, such as a previous 识别成功。.
            ShadowToast.reset();
            ShadowActivity.IntentForResult asked = asked(host, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
            // The newest media row is the one the app inserted for this shot, and its DATA path is
            // where the picture is copied, replacing any file there.
            File file = new File(media.rows.get(media.rows.size() - 1).getAsString(MediaStore.Images.Media.DATA));
            Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The result carries an empty intent, since the picture already sits at the path the
            // app gave.
            shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
            AppRun.idle();
        }

        /** The app's own camera, which sees app.camera, built from the intent the app started; the toasts before it are cleared. */
        void appCamera(Activity host, File picture) {
            ShadowToast.reset();
            // The camera activity reads the picture path from this property, and tearDown clears
            // it after the test.
            System.setProperty("app.camera", picture.getPath());
            ShadowActivity.IntentForResult asked = asked(host, i -> i.getComponent() != null
                    && i.getComponent().getClassName().equals(CameraActivity.class.getName()));
            CameraActivity camera = start(CameraActivity.class, asked.intent);
            camera.findViewById(R.id.tv_take_photo).performClick();
            // Tapping take-photo finishes the camera with its result; that code and intent go back
            // to the host with the original request.
            assertTrue(camera.isFinishing());
            shadowOf(host).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            AppRun.idle();
        }

        /** The album: the picture picked is handed back as its file's address; the toasts before it are cleared. */
        void album(Activity host, File picture) {
            ShadowToast.reset();
            ShadowActivity.IntentForResult asked = asked(host, i -> Intent.ACTION_PICK.equals(i.getAction()));
            // The chosen picture goes back as a file URI in the result's data, with RESULT_OK.
            shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            AppRun.idle();
        }

        /** What the user's app sent the stand-in, one path a line, with the latest toast. */
        String sent(JSONObject user) {
            StringBuilder out = new StringBuilder("toast: " + ShadowToast.getTextOfLatestToast() + "\n");
            for (String line : AppRun.backend.log) {
                // Matches the uid followed by a comma or a closing brace, so uid=12 does not match
                // uid=123; each line is cut to 160 characters.
                if (line.contains("uid=" + user.getString("user_id") + ",") || line.contains("uid=" + user.getString("user_id") + "}")) {
                    out.append(line, 0, Math.min(line.length(), 160)).append('\n');
                }
            }
            return out.toString();
        }

        boolean toast(String text) {
            // True as soon as the latest toast equals the text; the latest toast is the only one
            // compared.
            return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        }

        void close() {
            for (org.robolectric.android.controller.ActivityController<?> c : built) {
                try {
                    // An activity already destroyed throws on these calls; the exception is
                    // dropped so the other controllers are still closed.
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
    }

    /**
     * The media store as the device shows it to an app that targets SDK 28 (legacy storage): a row
     * keeps the file path (_data) the app gives it; the album lists the rows, newest first.
     */
    static class MediaStoreOfDevice extends android.content.ContentProvider {
        /**
         * Rows in insertion order; the systemCamera() helper reads the last one, and tests may add
         * rows directly.
         */
        final List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Stores a copy of the values, so later changes to the caller's object do not reach
            // the row.
            rows.add(new android.content.ContentValues(values));
            // The id is the new row count, so the first insert gets id 1 and the second id 2.
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Expects a non-null projection; each row gives null for any column it lacks.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Walks the rows backwards so the newest comes first.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) {
                    row[j] = rows.get(i).get(projection[j]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Pictures of papers and faces, each one plain colour, as the stand-in's world knows them. */
    static class Pictures {
        static final File CHEN_ID = make("chen_id", 0x1f5fbf);
        static final File CHEN_LICENCE = make("chen_licence", 0x2e9e4f);
        static final File CHEN_LICENCE_BACK = make("chen_licence_back", 0xc77d1a);
        static final File CHEN_FACE = make("chen_face", 0xe0b090);
        static final File LIN_ID = make("lin_id", 0x8e3fb0);
        static final File LIN_LICENCE = make("lin_licence", 0xb03a3a);
        static final File LIN_LICENCE_BACK = make("lin_licence_back", 0x3a9fb0);

        /**
         * Fills a 160 by 100 RGB image with one colour and writes it as a PNG to a temp file
         * deleted when the JVM exits.
         */
        static File make(String name, int rgb) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 100; y++) {
                    for (int x = 0; x < 160; x++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                File file = File.createTempFile(name, ".png");
                file.deleteOnExit();
                javax.imageio.ImageIO.write(img, "png", file);
                return file;
            } catch (java.io.IOException e) {
                // Rethrown unchecked, since these run in static initialisers; a write failure
                // stops Pictures from loading at all.
                throw new IllegalStateException(e);
            }
        }
    }
}
