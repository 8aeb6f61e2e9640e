/*
 * Robolectric tests of the account records list and its detail screens. Records are made by a
 * prepaid top-up, by Wallet.pay, and by deposit refunds applied for through the
 * J34DepositRefundTest helpers. Wallet.settleRefund stands for the back office paying a refund
 * out. The records helper opens the wallet with its notice pre-empted, taps the title button and
 * waits for a given row text. The tests then open rows and check the detail screens. For refunds
 * they also check frozen_money: an application moves the 500 out, and a cancel puts it back, while
 * a cancel on a settled refund is refused.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.AccountRecordDetailActivity;
import com.xm.sunxingzheapp.activity.AccountRecordDetailRefundActivity;
import com.xm.sunxingzheapp.activity.AccountRecordListActivity;
import com.xm.sunxingzheapp.activity.CZKCZActivity;
import com.xm.sunxingzheapp.activity.MyWalletActivity;
import com.xm.sunxingzheapp.activity.ReturnDepositSuccessActivity;
import com.xm.sunxingzheapp.dialog.SubmitBankInfoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;

/** J33: the wallet's records show what top-ups, payments and refunds did; a refund in progress is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J33AccountRecordsTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The records, from the wallet's title button, once they have come. */
    private AccountRecordListActivity records(AppRun run, JSONObject u, String shows) throws Exception {
        // Marks the notice as seen so the wallet opens without it; the wallet call does not close
        // it.
        u.put("notice_money_to_mdou", 1);
        MyWalletActivity wallet = J31WalletTest.wallet(run, false);
        wallet.findViewById(R.id.right_title).performClick();
        AccountRecordListActivity list = (AccountRecordListActivity) run.follow();
        // The list text is passed as the failure message, so a failed wait shows what was listed.
        assertTrue(AppRun.shown(list), AppRun.waitFor(() -> AppRun.shown(list).contains(shows), 5000));
        return list;
    }

    /** A time-share deposit refund to a bank card, applied for as J34 does. */
    private void applyRefund(JSONObject u) throws Exception {
        AppRun apply = new AppRun();
        Activity details = J34DepositRefundTest.bankDetails(apply, u);
        J34DepositRefundTest.submit(details, "李四", "6222020200112233446");
        // The confirm dialog must be accepted before the refund is sent.
        J31WalletTest.dialog(SubmitBankInfoDialog.class).findViewById(R.id.accept).performClick();
        // The success screen appearing means the backend took the application.
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(apply) instanceof ReturnDepositSuccessActivity, 5000));
    }

    @Test
    public void aTopUpAndAPaymentShowInTheRecordsWithTheirDetails() throws Exception {
        JSONObject u = AppRun.signIn("13900003301", "abc123");
        JSONObject card = new JSONObject();
        card.put("number", "CZK3301");
        card.put("password", "330133");
        card.put("money", 80);
        AppRun.backend.world.getJSONObject("wallet").getJSONArray("prepaid_cards").add(card);
        CZKCZActivity topUp = run.start(CZKCZActivity.class, new Intent(RuntimeEnvironment.getApplication(), CZKCZActivity.class));
        ((TextView) topUp.findViewById(R.id.kahao)).setText("CZK3301");
        ((TextView) topUp.findViewById(R.id.password)).setText("330133");
        topUp.findViewById(R.id.chongzhi).performClick();
        // Waits for the top-up screen to close, which happens only after the backend has credited
        // the 80.
        assertTrue(AppRun.waitFor(topUp::isFinishing, 5000));
        // a trip paid from the balance, as the trip's pay screen has it done
        Wallet.pay(AppRun.backend, u, 30, "订单支付", "T3301");

        AccountRecordListActivity list = records(new AppRun(), u, "充值卡充值");
        String rows = AppRun.shown(list);
        // Payments show with a minus sign and top-ups with a plus sign.
        assertTrue(rows, rows.contains("text: 订单支付") && rows.contains("text2: -30.00") && rows.contains("text2: +80.00"));
        // Records are listed newest first, so the later payment sits above the top-up.
        assertTrue(rows.indexOf("订单支付") < rows.indexOf("充值卡充值"));

        J34DepositRefundTest.tapRow(list, "充值卡充值");
        AccountRecordDetailActivity detail = (AccountRecordDetailActivity) J31WalletTest.next(run);
        String shown = AppRun.shown(detail);
        assertTrue(shown, shown.contains("已完成") && shown.contains("CZK3301") && shown.contains("80.00元") && shown.contains("成功"));
        // A completed top-up offers no cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void aRefundInProgressIsCancelledAndASettledOneShowsWhereTheMoneyWent() throws Exception {
        JSONObject u = AppRun.signIn("13900003302", "abc123");
        u.put("frozen_money", 500);
        applyRefund(u);
        // Applying for the refund moves the whole 500 deposit out of frozen_money.
        assertEquals(0, u.getDoubleValue("frozen_money"), 0.001);

        AccountRecordListActivity list = records(new AppRun(), u, "分时押金退款");
        assertTrue(AppRun.shown(list).contains("text3: 处理中"));
        J34DepositRefundTest.tapRow(list, "分时押金退款");
        AccountRecordDetailActivity detail = (AccountRecordDetailActivity) J31WalletTest.next(run);
        assertTrue(AppRun.shown(detail).contains("处理中"));
        // For a record still in progress, tv_submit cancels the refund; the detail screen then
        // closes.
        detail.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(detail::isFinishing, 5000));
        // Cancelling puts the 500 back.
        assertEquals(500, u.getDoubleValue("frozen_money"), 0.001);
        // The list still open behind the detail screen refreshes and labels the record as
        // cancelled.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(list).contains("分时押金退款(已取消)"), 5000));

        // applied again; the back office pays it out to the card
        applyRefund(u);
        // Settles the first entry of the user's account_records.
        Wallet.settleRefund(u, u.getJSONArray("account_records").getJSONObject(0).getString("account_record_id"));
        AccountRecordListActivity again = records(new AppRun(), u, "分时押金退款");
        J34DepositRefundTest.tapRow(again, "分时押金退款");
        // A settled refund opens the refund detail screen, not the plain record detail.
        AccountRecordDetailRefundActivity refund = (AccountRecordDetailRefundActivity) J31WalletTest.next(run);
        assertTrue(AppRun.waitFor(() -> AppRun.shown(refund).contains("退款成功"), 5000));
        String shown = AppRun.shown(refund);
        // The detail shows the amount and the reason chosen when applying through the J34 helpers.
        assertTrue(shown, shown.contains("500.00") && shown.contains("其他") && shown.contains("近期不再用车"));
    }

    @Test
    public void aSettledRefundCanNoLongerBeCancelled() throws Exception {
        JSONObject u = AppRun.signIn("13900003303", "abc123");
        u.put("frozen_money", 500);
        applyRefund(u);
        AccountRecordListActivity list = records(new AppRun(), u, "分时押金退款");
        J34DepositRefundTest.tapRow(list, "分时押金退款");
        AccountRecordDetailActivity detail = (AccountRecordDetailActivity) J31WalletTest.next(run);
        // paid out meanwhile
        Wallet.settleRefund(u, u.getJSONArray("account_records").getJSONObject(0).getString("account_record_id"));
        detail.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(() -> "该退款已处理，不能取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused cancel leaves the deposit out of frozen_money.
        assertEquals(0, u.getDoubleValue("frozen_money"), 0.001);
    }
}
