/*
 * Opens screens that other parts of the app start, each with the Intent and extras the app itself
 * passes, through one AppRun per test. A test starts its activity with run.start, follows any
 * activity it launches with run.follow, and reads the collected text with AppRun.shown. The
 * app.camera system property is cleared before and after each test, so a value left behind cannot
 * change what these screens do.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ARActivity;
import com.xm.sunxingzheapp.activity.EditAdressActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.PaySuccessfulActivity;
import com.xm.sunxingzheapp.activity.RentCarActivity;
import com.xm.sunxingzheapp.activity.ShowImageActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.fragment.ShortTimeRentCarBookConfirmFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeRentCarConfirmFragment;
import com.xm.sunxingzheapp.test.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * J47: the other screens the code starts, each opened as the code opens it: the AR entry and its
 * test page, the rental's car choice, the picture viewer, the payment receipt and the address editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J47OtherScreensTest {

    /**
     * Starts the screen under test and follows the activities it opens.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        // Cleared before the test as well as in tearDown, so a value left by another class is gone
        // before the first screen starts.
        System.clearProperty("app.camera");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.camera");
    }

    private static Intent intent(Class<?> type) {
        // Explicit intent built against the Robolectric application, the way the app opens these
        // screens.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void theArEntryOpensTheTestPageAndStaysBelowIt() throws Exception {
        // The AR entry shows its entering text and then starts the test page.
        ARActivity entry = run.start(ARActivity.class, intent(ARActivity.class));
        assertTrue(AppRun.shown(entry).contains("正在进入"));
        TestActivity test = (TestActivity) run.follow();
        assertTrue(AppRun.shown(test).contains("测试"));
        // The entry does not finish itself once the test page opens.
        assertTrue(!entry.isFinishing());
    }

    @Test
    public void theCarChoiceOpensOnRentNowAndSwitchesToBooking() throws Exception {
        // The rental screen is opened as a signed-in user reaches it.
        AppRun.signIn("13900004701", "abc123");
        // as the short-rental form starts it, with the chosen pick-up and return networks
        Intent choose = intent(RentCarActivity.class).putExtra("getNetWorkId", 101).putExtra("returnNetWorkId", 102)
                .putExtra("getNetName", "厦门火车站网点").putExtra("returnNetName", "中山公园网点");
        RentCarActivity rent = run.start(RentCarActivity.class, choose);
        assertTrue(AppRun.shown(rent).contains("title: 选车"));
        // The container first holds the rent-now fragment, and it is visible.
        Fragment now = rent.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(now instanceof ShortTimeRentCarConfirmFragment && now.isVisible());

        // The booking fragment is found under ShortTimeRentCarConfirmFragment.TAG; the rent-now
        // instance is only hidden, not removed.
        rent.findViewById(R.id.ll_long_rent).performClick();
        AppRun.idle();
        Fragment book = rent.getSupportFragmentManager().findFragmentByTag(ShortTimeRentCarConfirmFragment.TAG);
        assertTrue(book instanceof ShortTimeRentCarBookConfirmFragment && book.isVisible());
        assertTrue(now.isHidden());
        rent.findViewById(R.id.ll_short_rent).performClick();
        AppRun.idle();
        // Switching back shows the same rent-now instance and hides the booking one, so the tabs
        // swap by hide and show.
        assertTrue(now.isVisible() && book.isHidden());
        rent.findViewById(R.id.back).performClick();
        assertTrue(rent.isFinishing());
    }

    @Test
    public void thePictureViewerOpensAtTheTappedPictureAndCountsThePages() {
        ArrayList<String> pictures = new ArrayList<>();
        // Two pictures served by the test backend's files path, loaded by URL.
        pictures.add(AppRun.backend.url() + "files/network_101_1.png");
        pictures.add(AppRun.backend.url() + "files/network_101_2.png");
        // Position 1 is the second picture, so the counter reads position plus one over the list
        // size: 2/2 here, and 1/2 after paging to item 0.
        ShowImageActivity viewer = run.start(ShowImageActivity.class,
                intent(ShowImageActivity.class).putStringArrayListExtra("mData", pictures).putExtra("position", 1));
        TextView index = viewer.findViewById(R.id.tv_index);
        assertEquals("2/2", index.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(0);
        AppRun.idle();
        assertEquals("1/2", index.getText().toString());
    }

    @Test
    public void theReceiptShowsTheServicePhoneOfTheSettings() throws Exception {
        AppRun.signIn("13900004702", "abc123");
        run.start(MainActivityCopy.class, intent(MainActivityCopy.class));
        // The service phone comes from the settings the main screen loads into the application, so
        // the receipt is started only after getServiceel is set.
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getServiceel() != null, 5000));
        PaySuccessfulActivity receipt = run.start(PaySuccessfulActivity.class, intent(PaySuccessfulActivity.class));
        String shown = AppRun.shown(receipt);
        // The shown text is the failure message, so a failed check prints what the receipt
        // displayed.
        assertTrue(shown, shown.contains("支付成功") && shown.contains("tv_phone: 如有问题请致电：400-000-0000"));
        receipt.findViewById(R.id.back).performClick();
        assertTrue(receipt.isFinishing());
    }

    @Test
    public void theAddressEditorLoadsTheProfileItLacksAndWantsAnAddress() throws Exception {
        // signIn returns the backend's user record; the address is set on it directly, so the
        // screen can only show it by fetching the profile, and the save writes back into this same
        // object.
        JSONObject u = AppRun.signIn("13900004703", "abc123");
        u.put("address", "湖里区枋湖路1号");
        EditAdressActivity edit = run.start(EditAdressActivity.class, intent(EditAdressActivity.class));
        EditText address = edit.findViewById(R.id.et_address);
        assertTrue(AppRun.waitFor(() -> "湖里区枋湖路1号".equals(address.getText().toString()), 5000));
        // Whitespace alone is refused like an empty field, with a toast and no save.
        address.setText("  ");
        edit.findViewById(R.id.tv_save).performClick();
        AppRun.idle();
        assertEquals("请输入地址", J39ViolationTest.toast());
        address.setText("思明区中山路2号");
        edit.findViewById(R.id.tv_save).performClick();
        // A valid address is saved to the backend and the screen closes itself.
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        assertEquals("思明区中山路2号", u.getString("address"));
    }
}
