/*
 * Rates a paid trip through the comment screen reached from the success page, checking the order
 * in which the screen asks for each missing part and what it stores on submit. The helpers tap a
 * view and then run the looper, so each validation toast can be read right after a submit.
 * Accepted ratings are checked through the order's comment and reports JSON, and in one test
 * through the review dialog on the order details.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ShorTimePaySuccessfulActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCommentActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderDetailsActivity;
import com.xm.sunxingzheapp.dialog.PingJiaDialog3;
import com.xm.sunxingzheapp.dialog.SelectPhotoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22: rating a paid trip from the success page: like or unlike, tags, cleanliness stars, words and photos. */
@RunWith(RobolectricTestRunner.class)
public class J22CommentTest {

    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        ShortTrip.reset();
    }

    /** The rating screen, reached from the page after paying. */
    private ShortTimeCommentActivity commentScreen(JSONObject o) throws Exception {
        // The order id is all the success page is given; its comment button opens the rating
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShorTimePaySuccessfulActivity.class)
                .putExtra("orderId", o.getString("order_id"));
        ShorTimePaySuccessfulActivity done = run.start(ShorTimePaySuccessfulActivity.class, intent);
        done.findViewById(R.id.tv_comment).performClick();
        return (ShortTimeCommentActivity) ShortTrip.next(run);
    }

    /**
     * Taps the count-th star, counting from 1: stars(screen, 5) taps child 4 of order_star.
     */
    private static void stars(ShortTimeCommentActivity screen, int count) {
        tap(((ViewGroup) screen.findViewById(R.id.order_star)).getChildAt(count - 1));
    }

    private static void complete(ShortTimeCommentActivity screen) {
        // Submits the rating; each blocked submit leaves a toast naming the first missing part.
        tap(screen.findViewById(R.id.tv_complete));
    }

    /** A tap, and the looper run after it (ButterKnife takes the next tap only then). */
    private static void tap(View v) {
        v.performClick();
        AppRun.idle();
    }

    @Test
    public void aLikeWithFiveStarsIsSavedAndShownInTheDetails() throws Exception {
        JSONObject u = ShortTrip.user("13800002201", 100);
        JSONObject o = ShortTrip.paid(u, "1", 45, 12);
        ShortTimeCommentActivity screen = commentScreen(o);
        // The screen shows the car's plate and the 18.75 paid for 45 minutes and 12 km.
        assertEquals("闽D·A1001", ShortTrip.text(screen, R.id.car_number));
        assertEquals("18.75元", ShortTrip.text(screen, R.id.tv_money));
        // Checks run in order: first the like or unlike, then the cleanliness stars, and a submit
        // stops at the first one missing.
        complete(screen);
        assertEquals("请对订单进行评价", ShadowToast.getTextOfLatestToast());

        tap(screen.findViewById(R.id.tv_like));
        complete(screen);
        assertEquals("请对清洁度进行评价", ShadowToast.getTextOfLatestToast());
        stars(screen, 5);
        complete(screen);
        // Submitting closes the screen; the order is marked commented with satisfy 1 for a like
        // and the five stars saved as a report.
        AppRun.waitFor(screen::isFinishing, 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, o.getIntValue("is_comment"));
        assertEquals(1, o.getJSONObject("comment").getIntValue("satisfy"));
        assertEquals(5, o.getJSONArray("reports").getJSONObject(0).getIntValue("star"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortTimeOrderDetailsActivity.class)
                .putExtra("orderId", o.getString("order_id"));
        ShortTimeOrderDetailsActivity details = run.start(ShortTimeOrderDetailsActivity.class, intent);
        // Once commented, the details' status button leads to the review and opens PingJiaDialog3,
        // which shows no reply yet.
        AppRun.waitFor(() -> ShortTrip.text(details, R.id.status).equals("查看评价"), 5000);
        details.findViewById(R.id.status).performClick();
        PingJiaDialog3 shown = ShortTrip.dialog(PingJiaDialog3.class);
        String text = AppRun.screen(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("评价完成") && text.contains("闽D·A1001") && text.contains("暂无回复"));
    }

    @Test
    public void anUnlikeNeedsATagOrWordsAndLowStarsNeedAPhoto() throws Exception {
        ShortTrip.camera();
        JSONObject u = ShortTrip.user("13800002202", 100);
        JSONObject o = ShortTrip.paid(u, "2", 30, 5);
        ShortTimeCommentActivity screen = commentScreen(o);
        // An unlike brings up the tag list, which includes 车辆不好找 and 费用偏高.
        tap(screen.findViewById(R.id.tv_not_like));
        AppRun.waitFor(() -> screen.findViewById(R.id.ll_mark).isShown(), 5000);
        String tags = AppRun.screen(screen.findViewById(R.id.id_flowlayout));
        assertTrue(tags, tags.contains("车辆不好找") && tags.contains("费用偏高"));
        // Two stars with no tag or words fail on the order part first.
        stars(screen, 2);
        complete(screen);
        assertEquals("请选择订单评价标签或者填写订单评价内容", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) screen.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.edit_content)).setText("计费比预想的高");
        // The second tag is 费用偏高, saved later as the comment's first cate_name; low stars then
        // show the cleanliness mark section, which needs its own tag or words.
        AppRun.waitFor(() -> screen.findViewById(R.id.ll_mark_clean).isShown(), 5000);
        complete(screen);
        assertEquals("请选择清洁评价标签或者填写清洁评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_content_clean)).setText("座椅上有水渍");
        complete(screen);
        // With both texts filled, two stars still need at least one photo, and nothing has been
        // saved on the order yet.
        assertEquals("请至少上传一张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, o.getIntValue("is_comment"));

        GridView grid = screen.findViewById(R.id.mGridView);
        // The first grid cell opens the photo choice; its title item leads to the capture answered
        // by ShortTrip.shoot, after which the counter reads 1 of 6.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShortTrip.dialog(SelectPhotoDialog.class).findViewById(R.id.title).performClick();
        AppRun.idle();
        ShortTrip.shoot(screen);
        assertEquals("上传照片（1/6）", ShortTrip.text(screen, R.id.tv_tip));
        complete(screen);
        // Upload plus submit is given up to 8000 ms.
        assertTrue(AppRun.waitFor(screen::isFinishing, 8000));
        JSONObject report = o.getJSONArray("reports").getJSONObject(0);
        assertEquals(2, report.getIntValue("star"));
        assertEquals("座椅上有水渍", report.getString("mark"));
        assertEquals(1, report.getIntValue("img_count"));
        JSONObject comment = o.getJSONObject("comment");
        // An unlike is stored as satisfy 2, against 1 for a like, with the typed words as content.
        assertEquals(2, comment.getIntValue("satisfy"));
        assertEquals("计费比预想的高", comment.getString("content"));
        assertEquals("费用偏高", comment.getJSONArray("cate_name_array").getJSONObject(0).getString("cate_name"));
    }

    @Test
    public void aTripRatedBeforeDrivingAsksOnlyForTheLikeOrUnlike() throws Exception {
        JSONObject u = ShortTrip.user("13800002203", 100);
        JSONObject o = ShortTrip.trip(u, "1", 20, 2);
        // A 4-star report is added while the trip is still going, as a cleanliness rating given
        // before driving.
        JSONObject before = new JSONObject();
        before.put("star", 4);
        o.getJSONArray("reports").add(before);
        JSONObject n = ShortTrip.network("101");
        // Prices the order at network 101's coordinates and then debits it, so the trip is paid
        // before the comment screen opens.
        ShortTrip.post("order/pay-order-info", u, "order_id=" + o.getString("order_id") + "&latitude=" + n.getString("latitude")
                + "&longitude=" + n.getString("longitude"));
        ShortTrip.post("pay/debit-money", u, "order_id=" + o.getString("order_id") + "&pay_type=1&type=2");
        ShortTimeCommentActivity screen = commentScreen(o);
        // With a report already there the cleanliness section stays hidden, and a like alone is
        // enough to submit.
        assertFalse(screen.findViewById(R.id.ll_clean).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.tv_like));
        complete(screen);
        assertTrue(AppRun.waitFor(screen::isFinishing, 5000));
        // No second report is added, yet the order is marked commented.
        assertEquals(1, o.getJSONArray("reports").size());
        assertEquals(1, o.getIntValue("is_comment"));
    }
}
