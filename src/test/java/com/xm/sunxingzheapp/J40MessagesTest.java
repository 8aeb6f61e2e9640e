/*
 * Runs the message centre under Robolectric. openMessages starts the main screen, waits for its
 * message-id request and follows the message icon to the list. The tests then switch tabs, tap
 * rows and read the unread dots by reflection. They check the backend's user record, the read
 * marks the app keeps in its own database, and the seen ids kept in shared preferences. The second
 * test goes through the city picker that the system tab opens and checks which messages remain.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.CityLocationMessageActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MessageDetailsActivity;
import com.xm.sunxingzheapp.activity.MessageListActivity;
import com.xm.sunxingzheapp.activity.MyAssetDetailsActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.CustomTextView;
import com.xm.sunxingzheapp.response.bean.ResponseAllMessageId;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import backend.Wallet;

/**
 * J40: the message centre from the main screen: activities, system messages of a city and the
 * user's own messages, their details, the unread dots and the read marks the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class J40MessagesTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    static boolean dot(Activity a, int id) {
        // Reads the private dotStatus field of the CustomTextView with the given id; comparing by
        // identity is exact for enum constants.
        return ReflectionHelpers.getField(a.findViewById(id), "dotStatus") == CustomTextView.InnerStatus.VISIBLE;
    }

    static RecyclerView shownList(Activity a) {
        // After a tab switch only the current fragment's list is shown, so the first shown
        // RecyclerView belongs to the active tab.
        return (RecyclerView) J39ViolationTest.find(a.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown());
    }

    /** Taps the row of the list on screen that holds the text, or the n-th row when text is null. */
    static void tapRow(Activity a, String text, int n) {
        RecyclerView list = shownList(a);
        View row = null;
        if (text != null) {
            row = J39ViolationTest.find(list, v -> v instanceof android.widget.TextView && v.isShown()
                    && ((android.widget.TextView) v).getText().toString().equals(text));
            assertTrue(AppRun.screen(list), row != null);
            // Climbs from the text to the first ancestor with a click listener, which is the row's
            // clickable view.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
        } else {
            // Counts only children that take clicks, and k goes up only when the && reaches it.
            // For example, children A (no listener), B (listener) and C (listener) with n = 1 give
            // C. If fewer than n + 1 children take clicks, row stays null.
            for (int i = 0, k = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).hasOnClickListeners() && k++ == n) {
                    row = list.getChildAt(i);
                }
            }
        }
        row.performClick();
        AppRun.idle();
    }

    /** Taps a tab and lets the fragments' fade run out. */
    static void tab(Activity list, int id) {
        list.findViewById(id).performClick();
        // The wait always runs its full 600 ms, since its condition never holds.
        AppRun.waitFor(() -> false, 600);
    }

    private MessageListActivity openMessages() throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // The wait's result is not checked, so after 5000 ms the method goes on whether or not the
        // request was logged.
        AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("message/get-all-message-id")), 5000);
        main.findViewById(R.id.iv_msg).performClick();
        AppRun.idle();
        MessageListActivity list = (MessageListActivity) run.follow();
        // Returns once the first tab's list holds at least one item.
        assertTrue(AppRun.waitFor(() -> shownList(list) != null && shownList(list).getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    @Test
    public void messagesShowTheirDetailsAndTheReadMarksStay() throws Exception {
        JSONObject u = AppRun.signIn("13900004001", "abc123");
        // A balance of 40 is set before the 12.5 payment; that payment is what the own-messages
        // tab later lists as an asset change.
        u.put("user_money", 40);
        Wallet.pay(AppRun.backend, u, 12.5, "订单支付", "T40");
        MessageListActivity list = openMessages();
        assertTrue(AppRun.waitFor(() -> dot(list, R.id.tv_system_message) && dot(list, R.id.tv_person_message), 5000));

        // the activities: one opens its page, one its details
        assertEquals(2, shownList(list).getAdapter().getItemCount() - 1);
        // The adapter is expected to hold three items, two of them the activity rows tapped below.
        tapRow(list, null, 0);
        ShowURLGetActivity page = (ShowURLGetActivity) run.follow();
        assertEquals(AppRun.backend.url() + "files/activity.html", page.getIntent().getStringExtra("url"));
        tapRow(list, null, 1);
        ActivityListDetailsActivity activity = (ActivityListDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(activity, "message_title: 新用户首单立减"));
        // Opening the activity records its id 1 in the app's activity_message table.
        assertTrue(MyAppcation.getMyAppcation().queryData("activity_message", "activity_id", "1"));

        // system messages of every city; the tapped one loses its dot
        tab(list, R.id.ll_system);
        // Switching to the system tab clears that tab's dot straight away.
        assertFalse(dot(list, R.id.tv_system_message));
        // With no city chosen, this tab lists messages from more than one city.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shownList(list)).contains("【福州】三坊七巷网点营业时间调整"), 5000));
        View title = J39ViolationTest.find(shownList(list), v -> v instanceof CustomTextView && ((CustomTextView) v).getText().toString().equals("【厦门】厦门北站网点开放"));
        assertEquals(CustomTextView.InnerStatus.VISIBLE, ReflectionHelpers.getField(title, "dotStatus"));
        tapRow(list, "【厦门】厦门北站网点开放", 0);
        // The tap itself clears the row's own dot, before the details screen loads.
        assertEquals(CustomTextView.InnerStatus.GONE, ReflectionHelpers.getField(title, "dotStatus"));
        MessageDetailsActivity details = (MessageDetailsActivity) run.follow();
        assertTrue(AppRun.waitShown(details, "message_title: 【厦门】厦门北站网点开放"));
        WebView body = details.findViewById(R.id.message_content);
        // The body is HTML loaded into the WebView with a base URL, and the shadow keeps the last
        // such call.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("厦门北站网点已开放"));

        // the user's own messages: the asset change, opened and then deleted
        tab(list, R.id.ll_person);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shownList(list)).contains("资产变动：订单支付"), 5000));
        // The city picker is hidden on the own-messages tab.
        assertEquals(View.GONE, list.findViewById(R.id.tv_city).getVisibility());
        String id = u.getJSONArray("messages").getJSONObject(0).getString("user_message_id");
        J39ViolationTest.find(shownList(list), v -> v.getId() == R.id.ll_layout_left).performClick();
        AppRun.idle();
        MyAssetDetailsActivity asset = (MyAssetDetailsActivity) run.follow();
        assertEquals(id, asset.getIntent().getStringExtra("id"));
        // The read-mark key joins the message id and the user id; for example, id 9 and user 5
        // give "95".
        assertTrue(MyAppcation.getMyAppcation().queryData("user_message", "user_message_id", id + u.getString("user_id")));
        J39ViolationTest.find(shownList(list), v -> v.getId() == R.id.tv_delete).performClick();
        // Deleting removes the message from the backend; after a 200 ms pause the row must be gone
        // from the list.
        assertTrue(AppRun.waitFor(() -> u.getJSONArray("messages").isEmpty(), 5000));
        AppRun.waitFor(() -> false, 200);
        assertFalse(AppRun.screen(shownList(list)).contains("资产变动"));

        // what was seen is remembered: the next visit shows no new system or own messages
        ResponseAllMessageId seen = (ResponseAllMessageId) Helper_SharedPreferences.getObjSp(CodeConstant.messageClient);
        // The saved seen ids record 3 as the system maximum, and a second visit with the same data
        // then shows no dots.
        assertEquals(3, seen.system_message_max_id);
        MessageListActivity again = openMessages();
        AppRun.waitFor(() -> false, 500);
        assertFalse(dot(again, R.id.tv_system_message) || dot(again, R.id.tv_person_message));
        // The activity's read mark is still there after the second visit.
        assertTrue(MyAppcation.getMyAppcation().queryData("activity_message", "activity_id", "1"));
    }

    @Test
    public void theCityChosenForSystemMessagesKeepsOnlyItsOwnAndTheNationalOnes() throws Exception {
        AppRun.signIn("13900004002", "abc123");
        MessageListActivity list = openMessages();
        tab(list, R.id.ll_system);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shownList(list)).contains("【厦门】厦门北站网点开放"), 5000));
        list.findViewById(R.id.tv_city).performClick();
        CityLocationMessageActivity picker = (CityLocationMessageActivity) run.follow();
        // From the system tab the picker gets messageType 1.
        assertEquals(1, picker.getIntent().getIntExtra("messageType", -1));
        assertTrue(AppRun.waitShown(picker, "福州"));
        J3CityTest.tapRow(picker.findViewById(R.id.recycler_view), "福州");
        assertTrue(AppRun.waitFor(() -> AppRun.screen(shownList(list)).contains("【福州】三坊七巷网点营业时间调整"), 5000));
        String rows = AppRun.screen(shownList(list));
        // After Fuzhou is picked, the list keeps its message and the one with no city, and drops
        // the Xiamen one.
        assertTrue(rows, !rows.contains("厦门北站网点开放") && rows.contains("服务协议更新"));
        assertEquals("福州", ((android.widget.TextView) list.findViewById(R.id.tv_city)).getText().toString());
    }
}
