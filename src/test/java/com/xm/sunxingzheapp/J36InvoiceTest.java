/*
 * Covers invoices for balance payments. Wallet.pay seeds paid records on the backend user,
 * invoices opens the selection list from the wallet, and picked rows build the amount.
 * ApplyInvoiceActivity is then filled in and submitted. submit checks each toast, so in the first
 * test the order of submits follows the order in which the form reports empty fields. The history
 * and detail pages are reached from the selection page's title button, and the backend's invoices
 * array is read to check what was stored.
 */
package com.xm.sunxingzheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.ApplyInvoiceActivity;
import com.xm.sunxingzheapp.activity.InvoiceAccountRecordActivity;
import com.xm.sunxingzheapp.activity.InvoiceListAccountRecordActivity;
import com.xm.sunxingzheapp.activity.InvoiceSeclectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;

/** J36: an invoice for what the balance paid: records picked, the form filled, the history and its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class J36InvoiceTest {

    private final AppRun run = new AppRun();

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
    }

    /** The records to invoice, from the wallet's invoice row, once they have come. */
    private InvoiceSeclectActivity invoices(JSONObject u, String shows) throws Exception {
        // Set before the wallet opens, as in the other wallet tests.
        u.put("notice_money_to_mdou", 1);
        J31WalletTest.wallet(run, false).findViewById(R.id.cl_invoice).performClick();
        InvoiceSeclectActivity page = (InvoiceSeclectActivity) run.follow();
        // The list counts as loaded once the given record text is shown.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(page).contains(shows), 5000));
        return page;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The latest toast is used as the failure message, so a mismatch shows what the form actually
     * said.
     */
    private static void submit(Activity form, String expected) {
        form.findViewById(R.id.tv_submit).performClick();
        AppRun.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The region picker: opened, its first province, city and district taken. */
    private static void pickRegion(Activity form) {
        // The test waits until the region picker's 完成 button is visible, then taps it with the
        // picker's first entries still chosen, which fills tv_address.
        form.findViewById(R.id.ll_address).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.find(form.getWindow().getDecorView(),
                v -> v instanceof TextView && "完成".equals(((TextView) v).getText().toString()) && v.isShown()) != null, 5000));
        AppRun.find(form.getWindow().getDecorView(),
                v -> v instanceof TextView && "完成".equals(((TextView) v).getText().toString())).performClick();
        AppRun.idle();
    }

    @Test
    public void aCompanyInvoiceForTwoPaymentsNeedsItsTaxIdAndShowsInTheHistory() throws Exception {
        JSONObject u = AppRun.signIn("13900003601", "abc123");
        u.put("user_money", 100);
        // Two balance payments, 30 and 45.50, become the records to invoice.
        Wallet.pay(AppRun.backend, u, 30, "订单支付", "T3601");
        Wallet.pay(AppRun.backend, u, 45.5, "购买套餐：周末套餐", "T3602");
        InvoiceSeclectActivity page = invoices(u, "订单支付");
        J34DepositRefundTest.tapRow(page, "订单支付");
        // One picked row gives its 30.00.
        assertEquals("￥30.00", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        // iv_all selects every row: 30 + 45.50 = 75.50.
        page.findViewById(R.id.iv_all).performClick();
        AppRun.idle();
        assertEquals("￥75.50", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        page.findViewById(R.id.tv_next).performClick();
        ApplyInvoiceActivity form = (ApplyInvoiceActivity) run.follow();
        // The form is ready once the cost type reads 汽车租赁费.
        assertTrue(AppRun.waitFor(() -> "汽车租赁费".equals(((TextView) form.findViewById(R.id.tv_cost)).getText().toString()), 5000));
        // Below 500 the postage line reads 货到付款, while the second test's 520 shows 免邮.
        assertTrue(AppRun.shown(form).contains("tv_money: 75.50元") && AppRun.shown(form).contains("货到付款"));

        // Each submit leaves the next field empty, so the toasts show the form's checking order:
        // title, recipient, region, then the tax id a company invoice needs.
        submit(form, "发票抬头不能为空");
        type(form, R.id.et_type, "厦门某某科技有限公司");
        submit(form, "收件人不能为空");
        type(form, R.id.et_person_name, "王五");
        submit(form, "请选择省市区");
        pickRegion(form);
        assertEquals("福建省 厦门市 思明区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        type(form, R.id.et_address_area, "软件园二期");
        submit(form, "纳税人识别号不能空!");
        type(form, R.id.et_company, "91350200MA00000000");
        submit(form, "提交成功");
        assertTrue(form.isFinishing());
        JSONObject invoice = u.getJSONArray("invoices").getJSONObject(0);
        assertEquals("75.50", invoice.getString("invoice_money"));
        // The address is the region text followed directly by the street, with no separator.
        assertEquals("福建省 厦门市 思明区软件园二期", invoice.getString("consignee_address"));
        // The phone is the signed-in user's own; it is never typed on the form.
        assertEquals("13900003601", invoice.getString("consignee_phone"));
        // the list reloads without what is on the invoice now
        assertTrue(AppRun.waitFor(() -> page.findViewById(R.id.ll_bottom).getVisibility() == View.GONE, 5000));

        // right_title on the selection page opens the invoice history.
        page.findViewById(R.id.right_title).performClick();
        InvoiceListAccountRecordActivity history = (InvoiceListAccountRecordActivity) run.follow();
        assertTrue(AppRun.waitFor(() -> AppRun.shown(history).contains("开票中"), 5000));
        // The new invoice is listed as 开票中.
        J34DepositRefundTest.tapRow(history, "开票中");
        InvoiceAccountRecordActivity details = (InvoiceAccountRecordActivity) run.follow();
        assertTrue(AppRun.waitFor(() -> AppRun.shown(details).contains("厦门某某科技有限公司"), 5000));
        String shown = AppRun.shown(details);
        assertTrue(shown, shown.contains("tv_invoice_money: 75.50元") && shown.contains("tv_invoice_code: 91350200MA00000000")
                && shown.contains("tv_cost: 货到付款") && shown.contains("王五"));
        // No express number is shown for this invoice.
        assertEquals(View.GONE, details.findViewById(R.id.ll_express_number).getVisibility());
    }

    @Test
    public void aPersonalInvoiceOfFiveHundredOrMoreIsPostFreeAndHasNoTaxId() throws Exception {
        JSONObject u = AppRun.signIn("13900003602", "abc123");
        u.put("user_money", 600);
        Wallet.pay(AppRun.backend, u, 520, "购买会员：黄金会员", "T3603");
        InvoiceSeclectActivity page = invoices(u, "购买会员：黄金会员");
        // Next with no row picked is refused with a toast and opens nothing.
        page.findViewById(R.id.tv_next).performClick();
        assertEquals("至少选择一条开发票的资金记录", ShadowToast.getTextOfLatestToast());
        J34DepositRefundTest.tapRow(page, "购买会员：黄金会员");
        page.findViewById(R.id.tv_next).performClick();
        ApplyInvoiceActivity form = (ApplyInvoiceActivity) run.follow();
        // 520 is over 500, so postage is free.
        assertTrue(AppRun.shown(form).contains("免邮"));
        // cb_person hides the company section, so no tax id is asked and the submit succeeds
        // without one.
        form.findViewById(R.id.cb_person).performClick();
        AppRun.idle();
        assertEquals(View.GONE, form.findViewById(R.id.ll_company).getVisibility());
        type(form, R.id.et_type, "王五");
        type(form, R.id.et_person_name, "王五");
        pickRegion(form);
        type(form, R.id.et_address_area, "思明南路1号");
        submit(form, "提交成功");

        page.findViewById(R.id.right_title).performClick();
        InvoiceListAccountRecordActivity history = (InvoiceListAccountRecordActivity) run.follow();
        assertTrue(AppRun.waitFor(() -> AppRun.shown(history).contains("520.00元"), 5000));
        J34DepositRefundTest.tapRow(history, "开票中");
        InvoiceAccountRecordActivity details = (InvoiceAccountRecordActivity) run.follow();
        // The detail page shows 包邮 and hides the tax id row.
        assertTrue(AppRun.waitFor(() -> AppRun.shown(details).contains("tv_cost: 包邮"), 5000));
        assertEquals(View.GONE, details.findViewById(R.id.ll_invoice_code).getVisibility());
        // The stored invoice_way is 0 for this personal invoice.
        assertEquals(0, u.getJSONArray("invoices").getJSONObject(0).getIntValue("invoice_way"));
    }
}
