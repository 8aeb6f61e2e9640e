/*
 * Exercises the profile editor and logging out. The first test reaches ChangeUserInfoActivity
 * through the drawer and changes the name, sex, birthday and QQ through NameDialog and
 * DateTimePickDialog. It saves with right_title and then checks the backend user JSON, the app's
 * cached user bean, the drawer, and a freshly started profile. Rows are read through row(), which
 * takes the text2 view inside a row layout, and dialogs through dialog(), which waits until the
 * newest dialog is of the asked type and showing. The address tests go from the profile to
 * EditAdressActivity and back. The logout test checks that cancelling keeps the session and that
 * confirming clears the bean and changes the backend token.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ChangeUserInfoActivity;
import com.xm.sunxingzheapp.activity.EditAdressActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.SettingActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.DateTimePickDialog;
import com.xm.sunxingzheapp.dialog.NameDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the profile is edited and saved; the user logs out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class J12ProfileTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    private static void click(android.view.View v) {
        J9ChangePhoneTest.click(v);
    }

    private static String row(ChangeUserInfoActivity a, int id) {
        // Each profile row is a layout holding its value in text2, so the id passed is that of the
        // row, such as R.id.cl_qq.
        return ((TextView) a.findViewById(id).findViewById(R.id.text2)).getText().toString();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Waits up to three seconds; requiring isShowing too keeps an earlier, already dismissed
        // dialog of the same type from satisfying the wait.
        assertTrue(AppRun.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 3000));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static void enter(NameDialog d, String text) {
        ((TextView) d.findViewById(R.id.et_content)).setText(text);
        // The right button is the dialog's confirm; whether the dialog then closes depends on the
        // input, as the QQ check below shows.
        click(d.findViewById(R.id.right));
    }

    @Test
    public void nameSexBirthdayAndQqAreSavedAndShown() throws Exception {
        JSONObject user = AppRun.signIn("13900001201", "abc123");
        // The main screen is started first and kept, so the drawer name can be checked after the
        // profile saves.
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        click(main.findViewById(R.id.iv_person));
        click(main.findViewById(R.id.left_drawer).findViewById(R.id.iv_headimg));
        ChangeUserInfoActivity a = (ChangeUserInfoActivity) run.follow();
        // The masked phone appears once the profile has loaded the user; the invite and sex rows
        // are read only after this wait.
        assertTrue(AppRun.waitFor(() -> "139****1201".equals(row(a, R.id.cl_phone)), 5000));
        assertEquals(user.getString("invite_code"), row(a, R.id.cl_invite));
        assertEquals("保密", row(a, R.id.cl_sex));

        click(a.findViewById(R.id.cl_name));
        enter(dialog(NameDialog.class), "小明");
        assertEquals("小明", row(a, R.id.cl_name));

        click(a.findViewById(R.id.cl_sex));
        DateTimePickDialog sex = dialog(DateTimePickDialog.class);
        ((NumberPicker) sex.findViewById(R.id.np_sex)).setValue(1);
        click(sex.findViewById(R.id.right));
        assertEquals("女", row(a, R.id.cl_sex));

        click(a.findViewById(R.id.cl_birthday));
        DateTimePickDialog birthday = dialog(DateTimePickDialog.class);
        ((DatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1990, 4, 20);
        click(birthday.findViewById(R.id.right));
        assertEquals("1990-05-20", row(a, R.id.cl_birthday));

        click(a.findViewById(R.id.cl_qq));
        NameDialog qq = dialog(NameDialog.class);
        // A two-digit QQ is refused with a toast and the dialog stays open, so the same dialog
        // takes the next try.
        enter(qq, "12");
        assertEquals("QQ号码不正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isShowing());
        enter(qq, "123456");
        assertEquals("123456", row(a, R.id.cl_qq));

        click(a.findViewById(R.id.right_title));
        // Nothing reaches the backend user until right_title is tapped; the asserts below check
        // every edited field only after the activity finishes.
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", user.getString("user_nickname"));
        assertEquals(2, user.getIntValue("sex"));
        assertEquals("1990-05-20", user.getString("birthday"));
        assertEquals("123456", user.getString("qq"));
        // The cached user bean is updated as well as the backend, and the drawer of the
        // still-running main screen picks the new name up.
        assertEquals("小明", MyAppcation.getMyAppcation().getUserBean().user_nickname);
        TextView drawerName = main.findViewById(R.id.left_drawer).findViewById(R.id.tv_phone);
        assertTrue(AppRun.waitFor(() -> "小明".equals(drawerName.getText().toString()), 5000));

        // the profile opened again shows what the server now holds
        ChangeUserInfoActivity again = run.start(ChangeUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeUserInfoActivity.class));
        assertTrue(AppRun.waitFor(() -> "女".equals(row(again, R.id.cl_sex)), 5000));
        assertEquals("1990-05-20", row(again, R.id.cl_birthday));
        assertEquals("123456", row(again, R.id.cl_qq));
    }

    @Test
    public void theAddressIsEditedFromTheProfile() throws Exception {
        JSONObject user = AppRun.signIn("13900001203", "abc123");
        // qq is placed on the backend before the screen opens and checked again after the address
        // save, showing that saving the address leaves the other fields as they were.
        user.put("qq", "654321");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeUserInfoActivity.class);
        ChangeUserInfoActivity a = run.start(ChangeUserInfoActivity.class, open);
        assertTrue(AppRun.waitFor(() -> "654321".equals(row(a, R.id.cl_qq)), 5000));
        // With no address yet the describe view shows only its hint; after an address is saved it
        // shows 修改 as its text.
        assertEquals("有机会获得精美礼品哦", ((TextView) a.findViewById(R.id.tv_default_describe)).getHint().toString());
        click(a.findViewById(R.id.ll_address));
        EditAdressActivity edit = (EditAdressActivity) run.follow();
        click(edit.findViewById(R.id.tv_save));
        // An empty address is refused with a toast and the editor stays open for the next save.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_address)).setText("思明区湖滨南路1号");
        click(edit.findViewById(R.id.tv_save));
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        assertEquals("思明区湖滨南路1号", user.getString("address"));
        assertEquals("654321", user.getString("qq"));

        ChangeUserInfoActivity again = run.start(ChangeUserInfoActivity.class, open);
        TextView address = again.findViewById(R.id.tv_address);
        assertTrue(AppRun.waitFor(() -> "思明区湖滨南路1号".equals(address.getText().toString()), 5000));
        assertEquals("修改", ((TextView) again.findViewById(R.id.tv_default_describe)).getText().toString());
    }

    @Test
    public void aNamePickedBeforeEditingTheAddressIsKeptAndSaved() throws Exception {
        JSONObject user = AppRun.signIn("13900001204", "abc123");
        // Built with its own controller instead of run.start, so the test can pause, stop and
        // later restart this same instance as the system does when another screen covers it.
        ActivityController<ChangeUserInfoActivity> profile = Robolectric.buildActivity(ChangeUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeUserInfoActivity.class)).setup();
        ChangeUserInfoActivity a = profile.get();
        assertTrue(AppRun.waitFor(() -> "139****1204".equals(row(a, R.id.cl_phone)), 5000));
        click(a.findViewById(R.id.cl_name));
        enter(dialog(NameDialog.class), "小红");
        click(a.findViewById(R.id.ll_address));
        // Stopped before the address editor is built, matching the order the system uses when the
        // editor comes to the front.
        profile.pause().stop();
        EditAdressActivity edit = (EditAdressActivity) run.follow();
        ((TextView) edit.findViewById(R.id.et_address)).setText("思明区湖滨南路1号");
        click(edit.findViewById(R.id.tv_save));
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        // back on the profile, which loads the user again
        profile.restart().resume();
        // The condition never holds, so this is a plain one-second wait for the reload on restart;
        // the name picked before leaving must survive it.
        AppRun.waitFor(() -> false, 1000);
        assertEquals("小红", row(a, R.id.cl_name));
        click(a.findViewById(R.id.right_title));
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        assertEquals("小红", user.getString("user_nickname"));
        // A single save carries both the name kept on screen and the address saved by the editor.
        assertEquals("思明区湖滨南路1号", user.getString("address"));
    }

    @Test
    public void logOutAfterConfirmingOnly() throws Exception {
        JSONObject user = AppRun.signIn("13900001202", "abc123");
        String token = user.getString("token");
        SettingActivity settings = J9ChangePhoneTest.settings(run);

        click(settings.findViewById(R.id.tv_exit));
        TipDialog ask = dialog(TipDialog.class);
        assertTrue(AppRun.screen(ask.getWindow().getDecorView()).contains("您确定退出登录吗?"));
        click(ask.findViewById(R.id.left));
        // A constant 300 ms wait, since after cancelling there is no change to wait for; the bean
        // and token must then be untouched.
        AppRun.waitFor(() -> false, 300);
        assertNotNull(MyAppcation.getMyAppcation().getUserBean());
        assertEquals(token, user.getString("token"));

        click(settings.findViewById(R.id.tv_exit));
        click(dialog(TipDialog.class).findViewById(R.id.right));
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getUserBean() == null, 5000));
        // Confirming gives the backend user a different token from the one read before logging
        // out.
        assertTrue(!token.equals(user.getString("token")));
        MainActivityCopy main = (MainActivityCopy) run.follow();
        TextView status = main.findViewById(R.id.left_drawer).findViewById(R.id.tv_status);
        assertEquals("未登录", status.getText().toString());
        click(main.findViewById(R.id.iv_person));
        // With nobody signed in, the avatar starts the login activity, checked by class name on
        // the next started intent.
        assertEquals("com.xm.sunxingzheapp.activity.LoginActivity",
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
