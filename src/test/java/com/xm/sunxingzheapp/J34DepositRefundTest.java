/*
 * Drives the deposit screens in a Robolectric-run app against a scripted backend, then checks both
 * the screens and the user's backend JSON. Each test signs a user in and seeds fields on the
 * returned JSONObject. It walks from the wallet to the deposit page and on through the refund or
 * release flow, then reads the same JSONObject to see what the backend changed. The static helpers
 * depositPage, tapRow, bankDetails and submit chain in that order. Other test classes reuse them,
 * so their waits and assertions are part of those tests too.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.AliAccreditCancelActivity;
import com.xm.sunxingzheapp.activity.BankSelectActivity;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.ReturnDepositSuccessActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.SumbitBankInfoActivity;
import com.xm.sunxingzheapp.activity.SumbitBankInfoShortTimeActivity;
import com.xm.sunxingzheapp.activity.SumbitBankInfoStepOneActivity;
import com.xm.sunxingzheapp.dialog.PicTipDialog;
import com.xm.sunxingzheapp.dialog.ShortTimeReturnMoneyDialog;
import com.xm.sunxingzheapp.dialog.SubmitBankInfoDialog;
import com.xm.sunxingzheapp.dialog.SumbitBankMoneyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** J34: a deposit goes back the ways it was paid and the rest to a chosen bank card; an Alipay hold is released. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J34DepositRefundTest {

    /**
     * Shared by the helpers below, which read run.activity and call run.follow() to move to the
     * page a click opened.
     */
    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        // The backend is set up before any sign-in, since signIn returns the user object that the
        // tests then seed and inspect.
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The time-share deposit page, from the wallet's deposit row, once its figures have come. */
    static ShortTimeCarFrozenMoneyActivity depositPage(AppRun run, JSONObject u) throws Exception {
        // Set before the wallet opens, as the other wallet entry points in these tests do.
        u.put("notice_money_to_mdou", 1);
        J31WalletTest.wallet(run, false).findViewById(R.id.cl_short_time_money).performClick();
        ShortTimeCarFrozenMoneyActivity page = (ShortTimeCarFrozenMoneyActivity) run.follow();
        // The page is ready only when its loading prompt has closed and the refund button is
        // visible; a false result from the 5000 ms wait fails the test through assertTrue.
        assertTrue(AppRun.waitFor(() -> !page.promptDialog.isShowing() && page.findViewById(R.id.tv_return_money).getVisibility() == View.VISIBLE, 5000));
        return page;
    }


    /** Taps the row of a list that shows the text. */
    static void tapRow(Activity a, String text) {
        // Lists fill in asynchronously, so this first waits for a TextView whose whole text equals
        // the wanted text; an exact match keeps a short label from hitting a longer one that
        // contains it.
        assertTrue(AppRun.waitFor(() -> AppRun.find(a.getWindow().getDecorView(), v -> v instanceof TextView
                && text.equals(((TextView) v).getText().toString())) != null, 5000));
        // Searched again, because the wait's lambda only reports whether the view exists.
        View v = AppRun.find(a.getWindow().getDecorView(), x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        // Climbs to the row itself, the direct child of a RecyclerView or AbsListView, so the
        // click goes to the whole row rather than to the inner TextView; the text must therefore
        // sit inside such a list.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.idle();
    }

    /** From the deposit page: the refund's first step, a reason picked, on to the bank details. */
    static SumbitBankInfoActivity bankDetails(AppRun run, JSONObject u) throws Exception {
        depositPage(run, u).findViewById(R.id.tv_return_money).performClick();
        // The first refund step is a reason list, and the test polls until the started page is
        // that step.
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof SumbitBankInfoStepOneActivity, 5000));
        Activity reasons = run.activity;
        // The chosen reason shows up later as the refund record's remark.
        tapRow(reasons, "近期不再用车");
        reasons.findViewById(R.id.tv_next).performClick();
        SumbitBankInfoActivity details = (SumbitBankInfoActivity) run.follow();
        // The details page counts as loaded once its bank name field shows 中国工商银行, the name it
        // holds before any bank is picked.
        assertTrue(AppRun.waitFor(() -> "中国工商银行".equals(((TextView) details.findViewById(R.id.bankName)).getText().toString()), 5000));
        return details;
    }

    /** Types the holder and the card, submits and confirms. */
    static void submit(Activity details, String holder, String card) {
        ((TextView) details.findViewById(R.id.name)).setText(holder);
        ((TextView) details.findViewById(R.id.bank)).setText(card);
        // When the form passes the app's checks, this opens the confirmation dialog; otherwise
        // only a toast appears.
        details.findViewById(R.id.submit).performClick();
        AppRun.idle();
    }

    @Test
    public void theTimeShareDepositGoesBackToTheChosenBankCard() throws Exception {
        JSONObject u = AppRun.signIn("13900003401", "abc123");
        u.put("frozen_money", 500);
        SumbitBankInfoActivity details = bankDetails(run, u);
        String screen = AppRun.shown(details);
        // With no earlier Alipay payment among the user's records, the whole 500 deposit is shown
        // on the bank card line and there is no Alipay line.
        assertTrue(screen, screen.contains("您的分时押金为500.00元") && screen.contains("tv_bk_pay: 500.00元"));
        assertFalse(screen.contains("tv_ali_pay"));

        details.findViewById(R.id.bankName).performClick();
        // Robolectric does not hand results from one activity to another, so the request intent is
        // captured here and replayed into details with receiveResult once the bank list finishes.
        Intent asked = shadowOf(details).peekNextStartedActivityForResult().intent;
        BankSelectActivity banks = (BankSelectActivity) run.follow();
        // Tapping a bank finishes the list with that bank as its result.
        tapRow(banks, "招商银行");
        assertTrue(banks.isFinishing());
        shadowOf(details).receiveResult(asked, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) details.findViewById(R.id.bankName)).getText().toString());

        // This first attempt is refused with a toast and opens no dialog; the second attempt uses
        // a digits-only number with a different last digit and reaches the confirmation dialog.
        submit(details, "张山", "6222 0202 0011 2233 445");
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
        submit(details, "张三", "6222020200112233446");
        // accept confirms the refund and sends it, and the success page follows.
        J31WalletTest.dialog(SubmitBankInfoDialog.class).findViewById(R.id.accept).performClick();
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof ReturnDepositSuccessActivity, 5000));
        // The backend empties frozen_money and puts the refund first in account_records as -500.
        // The record carries bank_id 3 for the picked 招商银行, the typed holder and card, and the
        // reason from the first step as remark.
        assertEquals(0, u.getDoubleValue("frozen_money"), 0.001);
        JSONObject refund = u.getJSONArray("account_records").getJSONObject(0);
        assertEquals("分时押金退款", refund.getString("money_user_way_text"));
        assertEquals(-500, refund.getDoubleValue("amount"), 0.001);
        assertEquals("3", refund.getString("bank_id"));
        assertEquals("6222020200112233446", refund.getString("bank_card_number"));
        assertEquals("张三", refund.getString("bank_card_user_name"));
        assertEquals("近期不再用车", refund.getString("remark"));
        // handle_time stays 0 on the new record.
        assertEquals(0, refund.getLongValue("handle_time"));

        // The success page's home button leads back to MainActivityCopy.
        run.activity.findViewById(R.id.tv_return_home).performClick();
        assertTrue(run.follow() instanceof MainActivityCopy);
    }

    @Test
    public void theDifferenceGoesBackToTheAlipayPaymentItCameFrom() throws Exception {
        JSONObject u = AppRun.signIn("13900003402", "abc123");
        u.put("frozen_money", 800);
        // the deposit was paid through Alipay before
        JSONObject paid = new JSONObject();
        // A successful payment_type 2 record of 800 marks the deposit as paid through Alipay; the
        // Alipay refund line below follows from it.
        paid.put("account_record_id", "900001");
        paid.put("type", 2);
        paid.put("process_type", 1);
        paid.put("is_success", 1);
        paid.put("payment_type", 2);
        paid.put("amount", 800);
        paid.put("add_time", 1700000000L);
        paid.put("money_user_way_text", "缴纳分时押金");
        JSONArray records = new JSONArray();
        records.add(paid);
        u.put("account_records", records);

        ShortTimeCarFrozenMoneyActivity page = depositPage(run, u);
        // The difference button appears only after the deposit figures, hence a second wait.
        assertTrue(AppRun.waitFor(() -> page.findViewById(R.id.tv_return_real_money).getVisibility() == View.VISIBLE, 5000));
        page.findViewById(R.id.tv_return_real_money).performClick();
        ShortTimeReturnMoneyDialog choice = J31WalletTest.dialog(ShortTimeReturnMoneyDialog.class);
        // The dialog offers the 300.00 difference; after the refund, frozen_money goes from 800 to
        // 500.
        assertTrue(AppRun.screen(choice.getWindow().getDecorView()).contains("300.00元"));
        choice.findViewById(R.id.tv_right).performClick();
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof SumbitBankInfoShortTimeActivity, 5000));
        Activity details = run.activity;
        String screen = AppRun.shown(details);
        // Because the money came through Alipay, the 300 shows on the Alipay line and there is no
        // bank card line.
        assertTrue(screen, screen.contains("您的押金差额为300.00元") && screen.contains("tv_ali_pay: 300.00元"));
        assertFalse(screen.contains("tv_bk_pay"));

        // The Alipay line opens a dialog that lists what goes back; sure closes it.
        details.findViewById(R.id.ll_ali_pay).performClick();
        SumbitBankMoneyDialog lines = J31WalletTest.dialog(SumbitBankMoneyDialog.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(lines.getWindow().getDecorView()).contains("300.00元"), 3000));
        lines.findViewById(R.id.sure).performClick();

        details.findViewById(R.id.submit).performClick();
        J31WalletTest.dialog(SubmitBankInfoDialog.class).findViewById(R.id.accept).performClick();
        // This flow ends with a toast rather than a success page.
        assertTrue(AppRun.waitFor(() -> "申请成功，分时押金差额将于5天内退回到您的账户".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // 800 - 300 = 500 stays frozen.
        assertEquals(500, u.getDoubleValue("frozen_money"), 0.001);
        // The first record's details carry return_way_type 2, the same 2 as the Alipay payment's
        // payment_type, and the amount as a two-decimal string.
        JSONObject back = u.getJSONArray("account_records").getJSONObject(0).getJSONArray("details").getJSONObject(0);
        assertEquals(2, back.getIntValue("return_way_type"));
        assertEquals("300.00", back.getString("return_money"));
    }

    @Test
    public void anAlipayHoldIsReleasedWithAReasonOfTheUsersOwn() throws Exception {
        JSONObject u = AppRun.signIn("13900003403", "abc123");
        // is_ali_prepare 1 with 500 held makes the page offer to release the hold instead of a
        // refund.
        u.put("is_ali_prepare", 1);
        u.put("ali_prepare_money", 500);
        ShortTimeCarFrozenMoneyActivity page = depositPage(run, u);
        assertEquals("解冻预授权", ((TextView) page.findViewById(R.id.tv_return_money)).getText().toString());
        page.findViewById(R.id.tv_return_money).performClick();
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof AliAccreditCancelActivity, 5000));
        Activity cancel = run.activity;
        // Choosing the own-reason option disables next until the reason text is filled in.
        cancel.findViewById(R.id.rbt_other).performClick();
        AppRun.idle();
        assertFalse(cancel.findViewById(R.id.tv_next).isEnabled());
        ((TextView) cancel.findViewById(R.id.edit_other_reason)).setText("换了别的出行方式");
        assertTrue(cancel.findViewById(R.id.tv_next).isEnabled());
        cancel.findViewById(R.id.tv_next).performClick();
        // left on the tip dialog confirms the release.
        J31WalletTest.dialog(PicTipDialog.class).findViewById(R.id.left).performClick();
        assertTrue(AppRun.waitFor(() -> J31WalletTest.next(run) instanceof ReturnDepositSuccessActivity, 5000));
        assertTrue(AppRun.shown(run.activity).contains("预授权解冻将在7个工作日完成"));
        // The backend clears the hold flag and amount, and it saves the typed reason as the first
        // record's remark.
        assertEquals(0, u.getIntValue("is_ali_prepare"));
        assertEquals(0, u.getDoubleValue("ali_prepare_money"), 0.001);
        assertEquals("换了别的出行方式", u.getJSONArray("account_records").getJSONObject(0).getString("remark"));
    }
}
