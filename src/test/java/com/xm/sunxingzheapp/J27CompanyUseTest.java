/*
 * Drives the app under Robolectric against AppRun's backend through company use. It covers
 * applying with the form and two camera photos, accepting an invitation, renting and returning a
 * company car, and reserving one and then cancelling it. setUp takes the first company of the
 * backend world and records its balance. The tests read that same live JSONObject to see what the
 * backend changed. tearDown writes the balance back, sets each of its cars to status 0 and drops
 * every order of kind big_customer, so each test starts from the same world.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BigCustomerActivity;
import com.xm.sunxingzheapp.activity.BigCustomerOrderListActivity;
import com.xm.sunxingzheapp.activity.CompanyUserActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.dialog.BigcustomerTipDialog;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.fragment.MainBigCustomerFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.tools.Des4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * J27: company use from the drawer: applying with the form and two photos, accepting a company's
 * invitation, then the company tab: its cars, reserving one, renting and returning one (charged
 * to the company), and the company orders.
 */
@RunWith(RobolectricTestRunner.class)
public class J27CompanyUseTest {

    /**
     * Holds the activity being driven; next() hands each newly started screen to it through
     * follow().
     */
    private final AppRun run = new AppRun();
    private JSONObject company;
    /**
     * Balance before the test; the return test expects exactly 0.5 less, and tearDown restores it.
     */
    private double companyMoney;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Only the first company is used; the tests expect its cars at index 0 and 1 to be the
        // ones rented and reserved.
        company = AppRun.backend.world.getJSONArray("big_customers").getJSONObject(0);
        companyMoney = company.getDoubleValue("money");
    }

    @After
    public void tearDown() {
        // Undoes the charge and car states the tests leave behind, since the world object outlives
        // a single test.
        company.put("money", companyMoney);
        for (int i = 0; i < company.getJSONArray("cars").size(); i++) {
            company.getJSONArray("cars").getJSONObject(i).put("status", 0);
        }
        // removeIf on the values view deletes the matching entries from the orders map itself.
        AppRun.backend.orders.values().removeIf(o -> "big_customer".equals(o.getString("kind")));
    }

    /**
     * Signs in with a fixed password, then gives the backend record a PIN, encoded as the app
     * stores it, and an information status of 1. The live record is returned so tests can read
     * what the backend later writes into it.
     */
    private JSONObject user(String phone) {
        JSONObject u = AppRun.signIn(phone, "abc123");
        u.put("user_pin", Des4.encode("123456"));
        u.put("user_information_status", 1);
        return u;
    }

    private MainActivityCopy main() {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // The drawer's company status depends on the invite-info request, so the request is
        // awaited in the backend log.
        AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("big-customer/get-big-customer-invite-info")), 5000);
        // A condition that never holds makes waitFor run out its full 300 ms, giving the reply
        // time to reach the views.
        AppRun.waitFor(() -> false, 300);
        return main;
    }

    private Activity next() throws Exception {
        // A start may be recorded on the application or on the current activity, so both are
        // checked, for up to 5 s.
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(run.activity).peekNextStartedActivity() != null, 5000);
        return run.follow();
    }

    /**
     * The view at the id must be a TextView, or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the photo slot, chooses the camera, and the camera takes the picture it sees. The
     * phone's storage stays where the app first found it (CodeConstant keeps it; Robolectric gives
     * each test a new folder), and the file provider reads its roots afresh.
     */
    private static void photo(CompanyUserActivity form, int slot) throws Exception {
        // The slot's click opens the photo chooser, checked to be a SelectPhotoDialog.
        form.findViewById(slot).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose instanceof SelectPhotoDialog);
        // Clicking the dialog's title view takes the camera path.
        choose.findViewById(R.id.title).performClick();
        AppRun.idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // Earlier requests for a result are drained until the image-capture intent turns up.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(form).getNextStartedActivityForResult().intent;
        }
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The system property app.camera can name another picture; otherwise banner.png is used.
        File seen = new File(System.getProperty("app.camera", "stubs/server/files/banner.png"));
        // The picture is written under Photo_Path with the last segment of the output Uri, where
        // the app expects the shot it asked for.
        Files.copy(seen.toPath(), new File(CodeConstant.Photo_Path, out.getLastPathSegment()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data, so the app has to read the file it named itself.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.idle();
        // the camera is not one of the app's screens to follow
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            // Implicit intents, which have no component, are discarded; the loop stops at the
            // first explicit one, leaving it for next().
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** The company tab's fragment, after the drawer switched to company use. */
    private static MainBigCustomerFragment companyTab(MainActivityCopy main) {
        // Returns null while the drawer switch has not yet added the company fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainBigCustomerFragment) {
                return (MainBigCustomerFragment) f;
            }
        }
        return null;
    }

    /** The list's row of the car, scrolled to. */
    private static View carRow(View tab, String carNumber) {
        // Only bound rows are children of the list, so every position is scrolled to, and the
        // visible children are scanned after each scroll.
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            // Waits 60 ms so the scroll can lay out its rows.
            AppRun.waitFor(() -> false, 60);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.tv_car_number);
                if (number != null && carNumber.equals(number.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        // Fails with a dump of the list so the missing car can be seen.
        throw new AssertionError("no " + carNumber + " in\n" + AppRun.screen(list));
    }

    private static void confirm(String says) {
        // Waits up to 5 s for a showing dialog whose text holds the prompt, then clicks its right
        // button to confirm.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(says), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        AppRun.idle();
    }

    @Test
    public void applicationWithTheFormAndPhotosIsUnderReview() throws Exception {
        JSONObject u = user("13927000001");
        MainActivityCopy main = main();
        main.findViewById(R.id.ll_qiye_status).performClick();
        CompanyUserActivity form = (CompanyUserActivity) next();
        // An empty form is rejected first on the company name.
        form.findViewById(R.id.shenqing).performClick();
        assertEquals("企业名称不能输入非法字符！", ShadowToast.getTextOfLatestToast());
        AppRun.idle();

        ((EditText) form.findViewById(R.id.edit_company_name)).setText("厦门蓝海物流有限公司");
        ((EditText) form.findViewById(R.id.edit_name)).setText("王明");
        ((EditText) form.findViewById(R.id.edit_phone_number)).setText("13927000001");
        ((EditText) form.findViewById(R.id.edit_address)).setText("湖里区象屿路97号");
        // With the text fields filled, the next thing required is the front ID photo.
        form.findViewById(R.id.shenqing).performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        AppRun.idle();
        photo(form, R.id.iv_identity_front_img);
        photo(form, R.id.iv_business_license);
        // The counter reads 2 of 2 once both slots hold a picture.
        assertEquals("上传照片（2/2）", text(form.getWindow().getDecorView(), R.id.tv_phone_count));
        form.findViewById(R.id.shenqing).performClick();
        // Submitting closes the form once the upload and application succeed, within 8 s.
        assertTrue(AppRun.waitFor(form::isFinishing, 8000));

        // The backend keeps the application under the user's big_customer; the images point into
        // its uploads folder.
        JSONObject apply = u.getJSONObject("big_customer").getJSONObject("bigCustomerApply");
        assertEquals("厦门蓝海物流有限公司", apply.getString("company_name"));
        assertTrue(apply.getString("business_license_img").startsWith(AppRun.backend.url() + "uploads/"));
        assertTrue(AppRun.waitFor(() -> "审核中".equals(text(main.getWindow().getDecorView(), R.id.tv_qiye_status)), 5000));

        // Reopening the form shows the saved entries and a disabled submit button.
        main.findViewById(R.id.ll_qiye_status).performClick();
        CompanyUserActivity again = (CompanyUserActivity) next();
        assertEquals("正在审核中", text(again.getWindow().getDecorView(), R.id.shenqing));
        assertEquals("王明", text(again.getWindow().getDecorView(), R.id.edit_name));
        assertTrue(!again.findViewById(R.id.shenqing).isEnabled());
    }

    @Test
    public void invitedUserJoinsRentsACompanyCarAndReturnsItOnTheCompanysAccount() throws Exception {
        JSONObject u = user("13927000002");
        MainActivityCopy main = main();
        // This phone number has a pending invitation in the world, so the drawer announces it.
        assertEquals("新的邀请!", text(main.getWindow().getDecorView(), R.id.tv_qiye_status));
        main.findViewById(R.id.ll_qiye_status).performClick();
        CompanyUserActivity form = (CompanyUserActivity) next();
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof BigcustomerTipDialog);
        assertTrue(AppRun.screen(invite.getWindow().getDecorView()).contains("厦门海湾科技有限公司"));
        // Accepting opens the company's info screen, which is checked for its number, balance and
        // credit limit.
        invite.findViewById(R.id.accept).performClick();
        BigCustomerActivity info = (BigCustomerActivity) next();
        assertTrue(AppRun.waitFor(() -> "QY0501".equals(text(info.getWindow().getDecorView(), R.id.big_customer_number)), 5000));
        assertEquals("3000.00元", text(info.getWindow().getDecorView(), R.id.tv_big_customer_money));
        assertEquals("8000.00元", text(info.getWindow().getDecorView(), R.id.tv_available_credit_limit));
        // The backend now marks the user as a company user.
        assertEquals(1, u.getIntValue("is_big_customer_user"));
        info.finish();

        // the drawer offers company use; the company tab lists the company's cars
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.tv_qiehuan).getVisibility() == View.VISIBLE, 5000));
        main.findViewById(R.id.tv_qiehuan).performClick();
        AppRun.idle();
        MainBigCustomerFragment tab = companyTab(main);
        // A screen dump with a tv_car_number entry means the car list has loaded.
        assertTrue(AppRun.waitFor(() -> tab.getView() != null && AppRun.screen(tab.getView()).contains("tv_car_number: "), 8000));
        // the car short of charge cannot be taken
        carRow(tab.getView(), "闽D·Q9003").performClick();
        // Picking the low-charge car shows its reason and hides the use button.
        assertEquals("电量不足，暂不可用", text(tab.getView(), R.id.tv_disabled_reason));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_use_car).getVisibility());

        carRow(tab.getView(), "闽D·Q9001").performClick();
        tab.getView().findViewById(R.id.tv_use_car).performClick();
        confirm("是否立即用车?");
        // Enters the PIN given in user().
        J25LongRentBookTest.typePin("123456");
        assertTrue(AppRun.waitFor(() -> "闽D·Q9001".equals(text(tab.getView(), R.id.tv_car_number)), 5000));
        // The first car's status is 1 while it is rented.
        assertEquals(1, company.getJSONArray("cars").getJSONObject(0).getIntValue("status"));

        tab.getView().findViewById(R.id.tv_finish_using).performClick();
        confirm("是否立即还车?");
        // The charge lands asynchronously, so the test waits for the balance to drop before
        // checking the exact amount.
        assertTrue(AppRun.waitFor(() -> company.getDoubleValue("money") < companyMoney, 5000));
        // The short trip costs the company 0.5, within 0.001, and the car's status goes back to 0.
        assertEquals(companyMoney - 0.5, company.getDoubleValue("money"), 0.001);
        assertEquals(0, company.getJSONArray("cars").getJSONObject(0).getIntValue("status"));

        // the company orders, from the drawer in company use: the trip is under 企业分时
        assertEquals("企业订单", text(main.getWindow().getDecorView(), R.id.tv_order));
        // In company use, the drawer's order entry opens the company order list; the trip appears
        // in its short-time fragment.
        main.findViewById(R.id.tv_order).performClick();
        BigCustomerOrderListActivity orders = (BigCustomerOrderListActivity) next();
        View timeShare = orders.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShortTimeOrderFragment).findFirst().get().getView();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(timeShare).contains("name: 闽D·Q9001"), 8000));
    }

    @Test
    public void reservedCompanyCarAsksTheRightPinAndCanBeCancelled() throws Exception {
        JSONObject u = user("13927000003");
        MainActivityCopy main = main();
        main.findViewById(R.id.ll_qiye_status).performClick();
        // Follows to the form; the invitation dialog opens over it and is accepted.
        next();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        // Closes the company info screen to return to the drawer.
        next().finish();
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.tv_qiehuan).getVisibility() == View.VISIBLE, 5000));
        main.findViewById(R.id.tv_qiehuan).performClick();
        AppRun.idle();
        MainBigCustomerFragment tab = companyTab(main);
        assertTrue(AppRun.waitFor(() -> tab.getView() != null && AppRun.screen(tab.getView()).contains("tv_car_number: "), 8000));

        carRow(tab.getView(), "闽D·Q9002").performClick();
        tab.getView().findViewById(R.id.tv_subscribe).performClick();
        confirm("是否立即预约?");
        assertTrue(AppRun.waitFor(() -> "闽D·Q9002".equals(text(tab.getView(), R.id.tv_name)), 5000));
        // The reservation is stored on the user as big_subscribe, with car id 902, and the second
        // car's status becomes 2.
        assertEquals("902", u.getJSONObject("big_subscribe").getString("car_id"));
        assertEquals(2, company.getJSONArray("cars").getJSONObject(1).getIntValue("status"));

        tab.getView().findViewById(R.id.iv_use_car).performClick();
        // A wrong PIN is refused with a toast and leaves the reservation in place.
        J25LongRentBookTest.typePin("000000");
        assertTrue(AppRun.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(u.containsKey("big_subscribe"));

        // Cancelling asks for confirmation in a TipLeftRightDialog.
        tab.getView().findViewById(R.id.tv_quxiao).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof TipLeftRightDialog);
        sure.findViewById(R.id.right).performClick();
        assertTrue(AppRun.waitFor(() -> !u.containsKey("big_subscribe"), 5000));
        assertEquals(0, company.getJSONArray("cars").getJSONObject(1).getIntValue("status"));
        // After cancelling, the reservation is removed, the car's status returns to 0 and the use
        // button returns.
        assertTrue(AppRun.waitFor(() -> tab.getView().findViewById(R.id.tv_use_car).isShown(), 5000));
        // Cancelling a reservation creates no order for this user.
        assertNull(AppRun.backend.orders.values().stream().filter(o -> u.getString("user_id").equals(o.getString("user_id"))).findFirst().orElse(null));
    }
}
