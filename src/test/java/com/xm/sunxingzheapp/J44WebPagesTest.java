/*
 * Robolectric tests of the app's web screens, reached from the drawer, the wallet, the main
 * screen's tabs, or a fragment in a bare host. Each test reads the last URL loaded by the shadow
 * WebView. It then takes the object registered as callPay and calls its methods directly. The
 * outcome is judged from the next started intent, the backend log, or the user's JSON record.
 * webView and bridge are static so that J45BuyCarTest can reuse them. drawer waits for the user
 * data and the VIP request before tapping an entry.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.BookCarPayActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.MemberVipPayActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity1;
import com.xm.sunxingzheapp.activity.ShowURLGetActivityFullScreen;
import com.xm.sunxingzheapp.activity.ShowURLGetMemberVipActivity;
import com.xm.sunxingzheapp.activity.StorePayActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.ShareDialog;
import com.xm.sunxingzheapp.fragment.ShowAgreementURLFragment;
import com.xm.sunxingzheapp.tools.AndroidtoJs;
import com.xm.sunxingzheapp.tools.AndroidtoJs1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J44: the app's web pages. A WebView here loads nothing, so each test checks the page the app
 * asks for (through the app.server setting where the code has a base address) and then calls the
 * page's bridge (window.callPay) as the page's script would, and follows what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class J44WebPagesTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /**
     * Finds the WebView by type, not by id, so it serves every screen class here whatever its
     * layout calls it.
     */
    static WebView webView(Activity a) {
        return (WebView) J39ViolationTest.find(a.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    /**
     * The object a page script would call as window.callPay. The cast fails on screens that
     * register AndroidtoJs1, so the rental test casts to that class itself.
     */
    static AndroidtoJs bridge(WebView w) {
        return (AndroidtoJs) shadowOf(w).getJavascriptInterface("callPay");
    }

    /** Opens the drawer once the user's figures are in, then the entry. */
    private Activity drawer(int entry) throws Exception {
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        assertTrue(AppRun.waitFor(() -> MyAppcation.getMyAppcation().getServiceel() != null, 5000));
        main.findViewById(R.id.iv_person).performClick();
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(J2MainScreenTest.frames(main, () -> drawer.isDrawerOpen(android.view.Gravity.LEFT), 3000));
        String uid = "uid=" + MyAppcation.getMyAppcation().getUid();
        // The drawer's VIP request for this uid must be in the backend log before an entry is
        // tapped. Matching the uid keeps a request for another user from counting.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("user/get-user-vip-info") && l.contains(uid)), 5000));
        // A condition that is never true makes this a plain 300 pause after the request was
        // logged, giving the reply time to be applied.
        AppRun.waitFor(() -> false, 300);
        // The entry is looked up inside left_drawer, so the click lands on the drawer's own view.
        main.findViewById(R.id.left_drawer).findViewById(entry).performClick();
        AppRun.idle();
        // Returns whatever activity the entry started; callers cast it to the screen they expect.
        return run.follow();
    }

    @Test
    public void theMemberCentrePageSellsAVipLevelWithTheBalanceShown() throws Exception {
        JSONObject u = AppRun.signIn("13900004401", "abc123");
        // The balance is set before the screen opens. The pay intent then carries 40 with two
        // decimals, "40.00".
        u.put("user_money", 40);
        ShowURLGetMemberVipActivity page = (ShowURLGetMemberVipActivity) drawer(R.id.tv_menu);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(AppRun.backend.url() + "member_center/member_vip_rules.html?"));
        assertTrue(AppRun.shown(page).contains("title: 会员中心"));

        // The assertions show the first argument leaving as vipId and the last as money. The
        // middle two are not checked.
        bridge(webView(page)).buyVip("2", "1", "1", "99");
        // The intent is peeked until it is there and then consumed by getNextStartedActivity, so a
        // later read does not see it again.
        assertTrue(AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 5000));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(MemberVipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("40.00", pay.getStringExtra("totalMoney"));
        assertEquals("2", pay.getStringExtra("vipId"));
        assertEquals("99", pay.getStringExtra("money"));

        // The right title opens the rules, which load the same page path as the member centre.
        page.findViewById(R.id.right_title).performClick();
        ShowURLGetActivity rules = (ShowURLGetActivity) run.follow();
        assertTrue(shadowOf(webView(rules)).getLastLoadedUrl().startsWith(AppRun.backend.url() + "member_center/member_vip_rules.html?"));
    }

    @Test
    public void theTopUpPageSellsPackagesChargesThroughAThirdPartyAndShares() throws Exception {
        JSONObject u = AppRun.signIn("13900004402", "abc123");
        u.put("user_money", 40);
        u.put("notice_money_to_mdou", 1);
        u.put("is_avoid_frozen_money", 1);
        MyWalletActivity wallet = (MyWalletActivity) J31WalletTest.drawerEntry(run, R.id.tv_mywallet);
        // Waiting for the balance line makes sure the wallet has its data before the top-up click.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(wallet).contains("tv_user_money: 40.00元"), 5000));
        wallet.findViewById(R.id.tv_chongzhi).performClick();
        // next() is polled until the followed activity is the web page, and run.activity then
        // holds it.
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof ShowURLGetActivity, 5000));
        ShowURLGetActivity page = (ShowURLGetActivity) run.activity;
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("recharge_center/buy_m_bean.html?"));
        // The money request must be logged first, so the balance is in place before payMoney. The
        // store intent then carries it as "40.00".
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("user/get-user-money-info")), 5000));
        AndroidtoJs callPay = bridge(webView(page));

        // payMoney's first argument comes back as packageId.
        callPay.payMoney("3", "2", "60", "1");
        assertTrue(AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 5000));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(StorePayActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("40.00", store.getStringExtra("totalMoney"));
        assertEquals("3", store.getStringExtra("packageId"));

        // a top-up by Alipay: the order is made, the Alipay stand-in pays nothing
        callPay.rechargePay("2", "50", "1");
        // A 50 top-up makes the app request an Ali pay sign. Waiting for that log line, plus 500
        // more, gives the order time to reach pay_orders.
        assertTrue(AppRun.waitFor(() -> AppRun.backend.log.stream().anyMatch(l -> l.startsWith("pay/get-ali-pay-sign")), 5000));
        AppRun.waitFor(() -> false, 500);
        JSONArray orders = u.getJSONArray("pay_orders");
        // The last order is the 50 top-up, still at is_success 0. The balance stays 40 because no
        // payment completed.
        assertEquals(50, orders.getJSONObject(orders.size() - 1).getDoubleValue("price"), 0.001);
        assertEquals(0, orders.getJSONObject(orders.size() - 1).getIntValue("is_success"));
        assertEquals(40, u.getDoubleValue("user_money"), 0.001);

        // The same bridge also shares. With WeChat absent, the sheet's WeChat button gives the
        // not-installed toast.
        callPay.inviteShare("一起用车", "注册送券", "", AppRun.backend.url() + "invite/fill-in-phone");
        AppRun.idle();
        J39ViolationTest.dialog(ShareDialog.class).findViewById(R.id.wx).performClick();
        AppRun.idle();
        assertEquals("未安装微信", J39ViolationTest.toast());
        // rightAwayCar finishes the page at once, so the check needs no wait.
        callPay.rightAwayCar();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theInvitationPageOpensFullScreenFromTheDrawer() throws Exception {
        AppRun.signIn("13900004403", "abc123");
        // The tv_tuijian entry opens the full-screen web screen on invite-index.
        ShowURLGetActivityFullScreen page = (ShowURLGetActivityFullScreen) drawer(R.id.tv_tuijian);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(AppRun.backend.url() + "html/invite-index?"));
        bridge(webView(page)).inviteShare("邀请好友", "注册送券", "", AppRun.backend.url() + "invite/fill-in-phone");
        AppRun.idle();
        // Only the sheet being shown is checked; no share target is tapped.
        assertTrue(J39ViolationTest.dialog(ShareDialog.class).isShowing());
    }

    @Test
    public void theRentalPageOpensItsOrderPageWhichSendsToPayment() throws Exception {
        AppRun.signIn("13900004404", "abc123");
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        main.findViewById(R.id.ll_long_rent).performClick();
        AppRun.idle();
        // The long-rent tab's WebView sits in the fragment's view. That page registers
        // AndroidtoJs1 under callPay, not AndroidtoJs.
        WebView tab = J25LongRentBookTest.webView(main.mainLongRentFragment.getView());
        String order = AppRun.backend.url() + "app/car_rental/dist/index.html#/order";
        ((AndroidtoJs1) shadowOf(tab).getJavascriptInterface("callPay")).buyCarBtn(order);
        ShowURLGetActivity1 page = (ShowURLGetActivity1) run.follow();
        // The order page loads exactly the URL handed to buyCarBtn, including its fragment.
        assertEquals(order, shadowOf(webView(page)).getLastLoadedUrl());

        // the page's own check: nothing happens without an amount
        AndroidtoJs1 callPay = (AndroidtoJs1) shadowOf(webView(page)).getJavascriptInterface("callPay");
        callPay.toPay("", "88", "2");
        // An empty amount starts nothing, so getNextStartedActivity returns null.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        callPay.toPay("120.00", "88", "2");
        Intent pay = shadowOf(page).getNextStartedActivity();
        // With an amount, the pay screen starts with whereFrom shortRent and the second argument
        // as orderId.
        assertEquals(LongShortRentPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("shortRent", pay.getStringExtra("whereFrom"));
        assertEquals("88", pay.getStringExtra("orderId"));
    }

    @Test
    public void theBuyCarPageOfTheAgreementFragmentBooksAViewingWithTheBalance() throws Exception {
        JSONObject u = AppRun.signIn("13900004405", "abc123");
        u.put("user_money", 12.5);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowAgreementURLFragment fragment = new ShowAgreementURLFragment();
        // commitNow attaches the fragment synchronously, so its view and WebView exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = fragment.getView().findViewById(R.id.wb_url);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(AppRun.backend.url() + "h5/buy-car/index.html?"));
        // J45 shows the first argument as the order money. Here 71 goes out as addressId, and the
        // balance of 12.5 goes out as "12.50".
        bridge(page).buyCar("1000", "71", "2024-06-01");
        assertTrue(AppRun.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 5000));
        Intent book = shadowOf(host).getNextStartedActivity();
        assertEquals(BookCarPayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("12.50", book.getStringExtra("totalMoney"));
        assertEquals("71", book.getStringExtra("addressId"));
    }
}
