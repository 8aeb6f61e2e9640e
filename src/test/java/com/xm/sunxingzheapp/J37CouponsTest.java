/*
 * Tests the coupon screen YHQActivity, whose ViewPager tabs 0, 1 and 2 list usable, unusable and
 * used coupons. redeem types a code and presses the redeem button, and the backend adds the code's
 * coupons to the user's coupons array only once per code. The first test reaches the screen from
 * the wallet and follows a redemption to ShowDHQActivity. The second test starts the screen
 * directly, once to browse and once with the extras a pay screen passes. It checks how a fare of
 * 20 sorts the coupons and what a pick returns.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ShowDHQActivity;
import com.xm.sunxingzheapp.activity.YHQActivity;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.dialog.YHQTipDialog;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J37: coupons got with a redeem code, listed as usable, unusable and used; one picked for a fare. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J37CouponsTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The view of one tab of the coupon screen, shown. */
    private static View tab(YHQActivity page, int index) {
        // The tab is selected and the looper idled so that its fragment exists; its view is then
        // read from the adapter's fragmentsList.
        ViewPager pager = page.findViewById(R.id.vp);
        pager.setCurrentItem(index);
        AppRun.idle();
        return ((MyPagerAdapters) pager.getAdapter()).fragmentsList.get(index).getView();
    }

    /** Types the code on the usable tab and redeems it. */
    private static void redeem(YHQActivity page, String code) {
        // Idles first so the page's pending loads are done before the code is typed.
        AppRun.idle();
        ((TextView) page.findViewById(R.id.et_input)).setText(code);
        page.findViewById(R.id.tv_duihuan).performClick();
        AppRun.idle();
    }

    @Test
    public void aRedeemCodeGivesItsCouponsOnceAndAWrongOneIsRefused() throws Exception {
        JSONObject u = AppRun.signIn("13900003701", "abc123");
        u.put("notice_money_to_mdou", 1);
        J31WalletTest.wallet(run, false).findViewById(R.id.cl_coupons_list).performClick();
        YHQActivity page = (YHQActivity) run.follow();
        // The empty coupon list loads with the 没有更多数据 toast, which marks the page as ready.
        assertTrue(AppRun.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // An empty code is rejected by the page itself.
        page.findViewById(R.id.tv_duihuan).performClick();
        assertEquals("请输入电子兑换码", ShadowToast.getTextOfLatestToast());
        redeem(page, "NOSUCH");
        assertTrue(AppRun.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A valid code opens ShowDHQActivity with the coupons it gave, the ￥10 one among them.
        redeem(page, "NEWYEAR");
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof ShowDHQActivity, 5000));
        ShowDHQActivity got = (ShowDHQActivity) run.activity;
        assertTrue(AppRun.shown(got).contains("tv_money: ￥10"));
        RecyclerView list = got.findViewById(R.id.recyclerView);
        // The last item holds ll_show_more. It is scrolled into view so it has a child view to
        // tap, and the tap reveals the discount coupon's details.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle();
        AppRun.find(list.getChildAt(list.getChildCount() - 1), v -> v.getId() == R.id.ll_show_more).performClick();
        AppRun.idle();
        String coupons = AppRun.shown(got);
        assertTrue(coupons, coupons.contains("8.5折") && coupons.contains("折扣券(此券最高可抵扣20元现金,满50元可用)")
                && coupons.contains("使用区域：厦门"));
        // The code is passed on in the intent's redeem_code extra.
        assertEquals("NEWYEAR", got.getIntent().getStringExtra("redeem_code"));
        // Back on the first page's usable tab, the new discount coupon shows after its reload.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(tab(page, 0)).contains("8.5折"), 5000));
        // NEWYEAR gave two coupons.
        assertEquals(2, u.getJSONArray("coupons").size());

        // The same code a second time is refused and adds nothing.
        redeem(page, "NEWYEAR");
        assertTrue(AppRun.waitFor(() -> "该兑换码已兑换".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(2, u.getJSONArray("coupons").size());

        // right opens the coupon tip dialog, which sure closes.
        page.findViewById(R.id.right).performClick();
        J31WalletTest.dialog(YHQTipDialog.class).findViewById(R.id.sure).performClick();
    }

    @Test
    public void forAFareOnlyTheCouponsItMeetsArePickableAndUsedOnesAreApart() throws Exception {
        JSONObject u = AppRun.signIn("13900003702", "abc123");
        // Started without extras, the screen only browses.
        YHQActivity browse = run.start(YHQActivity.class, new Intent(RuntimeEnvironment.getApplication(), YHQActivity.class));
        redeem(browse, "NEWYEAR");
        // coupons is absent until the first redemption, hence the null check.
        assertTrue(AppRun.waitFor(() -> u.getJSONArray("coupons") != null && u.getJSONArray("coupons").size() == 2, 5000));
        redeem(browse, "WEEKEND");
        assertTrue(AppRun.waitFor(() -> u.getJSONArray("coupons").size() == 3, 5000));
        // the weekend coupon was used on a trip
        JSONObject used = u.getJSONArray("coupons").getJSONObject(0);
        // Filling use_time and order_id on the first stored coupon moves it to the used tab, as
        // the end of this test checks.
        used.put("use_time", "2024-05-01 10:00:00");
        used.put("order_id", "5001");

        // as the trip's pay screen opens it: a fare of 20
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), YHQActivity.class)
                .putExtra("flag", 1).putExtra("use_type", 1).putExtra("money", 20.0).putExtra("car_id", "1");
        // A second AppRun keeps the browsing page on the first one, so its used tab can still be
        // read afterwards.
        AppRun picking = new AppRun();
        YHQActivity page = picking.start(YHQActivity.class, pick);
        View usable = tab(page, 0);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(usable).contains("tv_money: ￥10"), 5000));
        // With a fare of 20, the usable tab holds the ￥10 coupon and no discount coupon.
        assertFalse(AppRun.screen(usable).contains("折"));
        View unusable = tab(page, 1);
        // The 8.5折 coupon, usable only from 50, lands on the unusable tab, and no ￥5 entry appears
        // there.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(unusable).contains("8.5折"), 5000));
        assertFalse(AppRun.screen(unusable).contains("￥5"));

        // Picking a coupon finishes the page with result code 5 and the coupon as the bean extra.
        J34DepositRefundTest.tapRow(page, "￥10");
        assertTrue(page.isFinishing());
        assertEquals(5, shadowOf(page).getResultCode());
        ResponseUserCouponsList chosen = shadowOf(page).getResultIntent().getParcelableExtra("bean");
        assertEquals(10, chosen.coupons_money, 0.001);

        // The browsing page's used tab, index 2, now shows the coupon marked as used.
        View usedTab = tab(browse, 2);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(usedTab).contains("现金券(满30元可用)"), 5000));
    }
}
