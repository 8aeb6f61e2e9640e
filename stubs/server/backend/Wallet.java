/* Part of the backend stand-in (see Backend.java): the routes of J31-J38 the wallet, top-ups, records, refunds, invoices, coupons and credit. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The wallet lives on the user JSONObject under the names of the app's wallet bean
 * (ResponseUserMoney): user_money (the balance), donate_money (the gift balance, spent after the
 * balance), frozen_money (time-share deposit), car_frozen_money (long-rent deposit),
 * ali_prepare_money and is_ali_prepare (an Alipay pre-authorisation), is_avoid_frozen_money,
 * payable_money and user_payable_money (the deposit asked for; world time_share.payable_money when
 * unset), pay_points, rank_points, notice_money_to_mdou, is_bind_cmb_card. Every change of them is
 * booked in the user's "account_records" (newest first, the fields of ResponseAccountRecord) and
 * a done one also as an asset message in "messages". Other areas pay from the balance with pay().
 * Per user this area also keeps "pay_orders" (third-party payments, which stay unpaid here),
 * "packages", "vip", "coupons" (ResponseUserCouponsList fields; a used one has use_time and
 * order_id), "redeemed_codes" and "invoices"; it reads "credit_records" ({title, add_time, score}).
 * Its fixed data is world.json "wallet".
 */
public final class Wallet {

    /** Account record types: top-up, time-share deposit, long-rent deposit, transfer, spending. */
    static final int RECHARGE = 1, DEPOSIT = 2, LONG_DEPOSIT = 3, TRANSFER = 4, SPENDING = 5;
    /** Pay ways as the app sends them (StringTools.getPayWay). */
    static final int ALIPAY = 2, BALANCE = 5, WECHAT = 6, CARD = 11;

    private Wallet() {
    }

    static void register(Backend b) {
        // J31 the wallet
        b.route("user/get-user-money-info", p -> moneyInfo(b, b.user(p)));
        b.route("user/close-notice-money-to-mdou", p -> {
            b.user(p).put("notice_money_to_mdou", 1);
            return "";
        });
        b.route("user-money/check-user-buy-mdou", p -> {
            JSONObject u = b.user(p);
            if (u.getIntValue("is_avoid_frozen_money") != 1 && u.getIntValue("is_ali_prepare") != 1
                    && u.getDoubleValue("frozen_money") < payable(b, u)) {
                throw new Backend.Fault(9004, "分时押金不足");
            }
            return "";
        });
        // Zhima credit is a third party's: its authorisation page authorises nothing here
        b.route("user/get-user-zhimascore", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject(true);
            answer.put("zhima_is_authorize", u.getIntValue("zhima_is_authorize"));
            answer.put("zhima_score", u.getString("zhima_score"));
            answer.put("zhima_authorize_time", u.getString("zhima_authorize_time"));
            return answer;
        });
        b.route("user/zhima-authorize", p -> {
            b.user(p);
            JSONObject answer = new JSONObject();
            answer.put("authorize_url", b.url() + "files/zhima.html");
            return answer;
        });
        b.route("message/get-user-message-by-id", p -> {
            for (JSONObject m : MainScreen.list(b.user(p), "messages")) {
                if (m.getString("user_message_id").equals(p.get("user_message_id"))) {
                    return m;
                }
            }
            throw new Backend.Fault(-1, "消息不存在");
        });

        // J32 buying with the balance or a third party, the prepaid card, the third parties' steps
        b.route("user-package/app-buy-package", p -> {
            JSONObject u = b.user(p);
            JSONObject pkg = MainScreen.find(cfg(b).getJSONArray("store_packages"), "package_id", p.get("package_id"));
            if (pkg == null) {
                throw new Backend.Fault(-1, "套餐不存在");
            }
            JSONObject goods = new JSONObject(true);
            goods.put("kind", "package");
            goods.put("package_id", pkg.getString("package_id"));
            goods.put("package_name", pkg.getString("package_name"));
            goods.put("cycle", Math.max(1, Backend.num(p, "cycle")));
            goods.put("city_id", p.get("city_id"));
            double price = round(pkg.getDoubleValue("price") * goods.getIntValue("cycle"));
            return buy(b, u, Backend.num(p, "pay_way_type"), price, "购买套餐：" + pkg.getString("package_name"), goods);
        });
        b.route("user-vip/buy-vip", p -> {
            JSONObject u = b.user(p);
            JSONObject vip = MainScreen.find(cfg(b).getJSONArray("vips"), "user_vip_id", p.get("user_vip_id"));
            if (vip == null) {
                throw new Backend.Fault(-1, "会员等级不存在");
            }
            JSONObject goods = new JSONObject(true);
            goods.put("kind", "vip");
            goods.put("user_vip_id", vip.getString("user_vip_id"));
            goods.put("user_vip_name", vip.getString("user_vip_name"));
            goods.put("months", Math.max(1, Backend.num(p, "cycle")));
            double price = round(vip.getDoubleValue("month_price") * goods.getIntValue("months"));
            return buy(b, u, Backend.num(p, "pay_way_type"), price, "购买会员：" + vip.getString("user_vip_name"), goods);
        });
        b.route("user-money/recharge", p -> {
            JSONObject u = b.user(p);
            JSONObject card = MainScreen.find(cfg(b).getJSONArray("prepaid_cards"), "number", p.get("prepaid_card_number"));
            if (card == null || !card.getString("password").equals(p.get("prepaid_card_password"))) {
                throw new Backend.Fault(-1, "充值卡卡号或密码错误");
            }
            if (card.containsKey("used_by")) {
                throw new Backend.Fault(-1, "该充值卡已被使用");
            }
            card.put("used_by", u.getString("user_id"));
            u.put("user_money", round(u.getDoubleValue("user_money") + card.getDoubleValue("money")));
            book(b, u, RECHARGE, "充值卡充值", card.getDoubleValue("money"), 0, card.getString("number"), true);
            return "";
        });
        b.route("common/get-user-pay-privilege", p -> {
            b.user(p);
            JSONObject privilege = cfg(b).getJSONObject("pay_privilege");
            JSONObject answer = new JSONObject(true);
            answer.put("is_privilege", privilege.getJSONArray("privilege").isEmpty() ? 0 : 1);
            answer.put("privilege", privilege.getJSONArray("privilege"));
            answer.put("end_date", privilege.getString("end_date"));
            return answer;
        });
        b.route("pay/cmb-favorable", p -> {
            JSONObject answer = new JSONObject();
            answer.put("cmb_pay_favourable", cfg(b).getString("cmb_pay_favourable"));
            return answer;
        });
        b.route("pay/add-pay-order", p -> {
            JSONObject u = b.user(p);
            double price = round(Backend.dbl(p, "price"));
            if (price <= 0) {
                throw new Backend.Fault(-1, "支付金额错误");
            }
            JSONObject goods = new JSONObject(true);
            goods.put("kind", "order");
            goods.put("type", Backend.num(p, "type"));
            goods.put("order_id", p.get("order_id"));
            goods.put("city_id", p.get("city_id"));
            return payOrder(b, u, Backend.num(p, "payType"), price, goods);
        });
        b.route("pay/get-pay-status", p -> {
            JSONObject order = payOrder(b.user(p), p.get("pay_order_number"));
            JSONObject answer = new JSONObject();
            answer.put("pay_order_number", order.getString("pay_order_number"));
            answer.put("is_success", order.getIntValue("is_success"));
            return answer;
        });
        // the signed order string the Alipay SDK takes; its stand-in pays nothing
        b.route("pay/get-ali-pay-sign", p -> {
            JSONObject order = unpaid(b.user(p), p.get("pay_order_number"));
            JSONObject content = new JSONObject(true);
            content.put("out_trade_no", order.getString("pay_order_number"));
            content.put("total_amount", money(order.getDoubleValue("price")));
            content.put("subject", order.getString("title"));
            String unsigned = "biz_content=" + content.toJSONString() + "&method=alipay.trade.app.pay&charset=utf-8";
            JSONObject answer = new JSONObject();
            // The sign is a plain MD5 of the string itself, where Alipay's app payment expects an
            // RSA signature made with the merchant's private key, so a real Alipay SDK would not
            // verify this string.
            answer.put("sign_string", unsigned + "&sign=" + md5(unsigned));
            return answer;
        });
        // the request the WeChat SDK takes; with no WeChat app on the device nothing is paid
        b.route("pay/get-weixin-pay-sign", p -> {
            JSONObject order = unpaid(b.user(p), p.get("pay_order_number"));
            JSONObject answer = new JSONObject(true);
            answer.put("appid", cfg(b).getString("wx_appid"));
            answer.put("partnerid", "1900000109");
            answer.put("prepayid", "wx" + order.getString("pay_order_number"));
            answer.put("package_str", "Sign=WXPay");
            answer.put("noncestr", md5(order.getString("pay_order_number") + System.nanoTime()).substring(0, 16));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder unsigned = new StringBuilder();
            for (Map.Entry<String, Object> e : answer.entrySet()) {
                unsigned.append(unsigned.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            // The sign is an MD5 of the fields in their insertion order with no merchant key,
            // where WeChat Pay signs the fields sorted by name with the merchant's API key
            // appended.
            answer.put("sign", md5(unsigned.toString()).toUpperCase());
            return answer;
        });
        // the bank's card pages: a page of the bank, which takes no payment here
        b.route("cmb/bind-card", p -> cardPage(b, "bind", b.user(p).getString("user_id")));
        b.route("cmb/charge", p -> cardPage(b, "charge", unpaid(b.user(p), p.get("pay_order_number")).getString("pay_order_number")));

        // J33 account records
        b.route("user/get-user-account-record", p -> {
            JSONObject answer = new JSONObject();
            answer.put("list", page(records(b.user(p)), p, "pagesize"));
            return answer;
        });
        b.route("user-money/cancel-refund", p -> {
            JSONObject u = b.user(p);
            JSONObject r = MainScreen.find(records(u), "account_record_id", p.get("account_record_id"));
            if (r == null || r.getIntValue("process_type") != 2 || r.getLongValue("handle_time") != 0) {
                throw new Backend.Fault(-1, "该退款已处理，不能取消");
            }
            String field = r.getString("deposit_field");
            u.put(field, round(u.getDoubleValue(field) - r.getDoubleValue("amount")));
            if ("ali_prepare_money".equals(field)) {
                u.put("is_ali_prepare", 1);
            }
            r.put("handle_time", now());
            r.put("money_user_way_text", r.getString("money_user_way_text") + "(已取消)");
            return "";
        });
        b.route("user/refund-details", p -> {
            JSONObject r = MainScreen.find(records(b.user(p)), "account_record_id", p.get("account_record_id"));
            if (r == null || r.getIntValue("process_type") != 2) {
                throw new Backend.Fault(-1, "退款记录不存在");
            }
            return r.getJSONArray("details");
        });

        // J34 deposit refund
        b.route("user-money/get-user-apply-return-deposit-reason", p -> cfg(b).getJSONArray("return_deposit_reasons"));
        b.route("common/get-bank-list", p -> {
            JSONObject answer = new JSONObject();
            answer.put("list", cfg(b).getJSONArray("banks"));
            return answer;
        });
        b.route("user-money/apply-refund-condition", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject(true);
            answer.put("data", "");
            answer.put("user_name", u.getString("user_name"));
            answer.put("long_return_tips", cfg(b).getString("long_return_tips"));
            answer.put("total", refundWays(b, u, Backend.num(p, "cash_type"), round(Backend.dbl(p, "cash_amount"))));
            return answer;
        });
        // what goes back to each deposit payment of one way (2 Alipay, 6 WeChat, 11 bank app), up to
        // that way's total (cash_type_total)
        b.route("user-money/refund-total-list-details", p -> {
            JSONObject u = b.user(p);
            JSONArray answer = new JSONArray();
            double rest = round(Backend.dbl(p, "cash_type_total"));
            for (JSONObject r : depositPayments(u, Backend.num(p, "cash_type"))) {
                if (r.getIntValue("payment_type") == Backend.num(p, "payment_type") && rest > 0) {
                    double back = Math.min(rest, r.getDoubleValue("amount"));
                    rest = round(rest - back);
                    JSONObject line = new JSONObject(true);
                    line.put("add_time", MainScreen.format("yyyy-MM-dd HH:mm", new Date(r.getLongValue("add_time") * 1000)));
                    line.put("amount", money(back));
                    answer.add(line);
                }
            }
            return answer;
        });
        b.route("user-money/apply-refund-money", p -> {
            JSONObject u = b.user(p);
            int cashType = Backend.num(p, "cash_type");
            double amount = round(Backend.dbl(p, "cash_amount"));
            JSONObject ways = refundWays(b, u, cashType, amount);
            if (ways.getDoubleValue("bank") > 0 && (empty(p.get("bank_card_number")) || empty(p.get("bank_card_user_name")))) {
                throw new Backend.Fault(-1, "请填写退款银行卡信息");
            }
            String field = depositField(cashType);
            u.put(field, round(u.getDoubleValue(field) - amount));
            if (cashType == 5) {
                u.put("is_ali_prepare", 0);
            }
            String[] texts = {"", "长租押金退款", "分时押金退款", "押金差额退款", "", "预授权解冻"};
            JSONObject r = book(b, u, cashType == 1 ? LONG_DEPOSIT : DEPOSIT, texts[cashType], -amount, 0, b.newId(), false);
            r.put("process_type", 2);
            r.put("remark", p.get("remark") == null ? "" : p.get("remark"));
            r.put("deposit_field", field);
            r.put("bank_id", p.get("bank_id"));
            r.put("bank_card_user_name", p.get("bank_card_user_name"));
            r.put("bank_card_number", p.get("bank_card_number"));
            r.put("user_apply_return_deposit_reason_id", p.get("user_apply_return_deposit_reason_id"));
            JSONArray details = new JSONArray();
            String[] keys = {"alipay", "wx_app", "cmb", "bank"};
            int[] wayTypes = {ALIPAY, WECHAT, CARD, 0};
            for (int i = 0; i < keys.length; i++) {
                if (ways.getDoubleValue(keys[i]) > 0) {
                    JSONObject d = new JSONObject(true);
                    d.put("handle", 0);
                    d.put("return_way_type", wayTypes[i]);
                    d.put("return_money", money(ways.getDoubleValue(keys[i])));
                    details.add(d);
                }
            }
            r.put("details", details);
            return "";
        });

        // J35 giving balance to another user
        b.route("user-money/get-transfer-info", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject(true);
            answer.put("is_transfer_up_limit", transfersToday(u) >= cfg(b).getIntValue("transfer_daily_limit") ? 1 : 0);
            answer.put("transfer_tips", cfg(b).getString("transfer_tips"));
            answer.put("rate", cfg(b).getDoubleValue("transfer_rate"));
            return answer;
        });
        b.route("user-money/user-transfer-money", p -> {
            JSONObject u = b.user(p);
            if (!Account.pinOk(u, p)) {
                throw new Backend.Fault(-1, u.getString("user_pin") == null ? "请先设置PIN码" : "PIN码错误");
            }
            JSONObject to = b.users.get(p.get("user_phone"));
            if (to == null) {
                throw new Backend.Fault(-1, "该手机号未注册");
            }
            if (to == u) {
                throw new Backend.Fault(-1, "不能转赠给自己");
            }
            double amount = round(Backend.dbl(p, "money"));
            if (amount <= 0) {
                throw new Backend.Fault(-1, "请输入转赠金额");
            }
            if (transfersToday(u) >= cfg(b).getIntValue("transfer_daily_limit")) {
                throw new Backend.Fault(-1, "当日转赠次数已达上限");
            }
            double fee = round(amount * cfg(b).getDoubleValue("transfer_rate"));
            if (amount + fee > u.getDoubleValue("user_money")) {
                throw new Backend.Fault(-1, "余额不足");
            }
            String id = b.newId();
            u.put("user_money", round(u.getDoubleValue("user_money") - amount - fee));
            book(b, u, TRANSFER, "转赠给" + masked(to), -round(amount + fee), BALANCE, id, true)
                    .put("remark", fee > 0 ? "含手续费" + money(fee) + "元" : "");
            to.put("user_money", round(to.getDoubleValue("user_money") + amount));
            book(b, to, TRANSFER, "收到" + masked(u) + "的转赠", amount, BALANCE, id, true);
            return "";
        });

        // J36 invoices: for what was spent
        b.route("user-invoice/not-invoice-account-record-list", p -> {
            List<JSONObject> open = invoiceable(b.user(p));
            int size = Math.max(1, Backend.num(p, "pagesize"));
            JSONArray list = new JSONArray();
            for (JSONObject r : page(open, p, "pagesize")) {
                JSONObject line = new JSONObject(true);
                line.put("account_record_id", r.getString("account_record_id"));
                line.put("payment_way", r.getString("money_user_way_text"));
                line.put("add_time", MainScreen.format("yyyy-MM-dd HH:mm", new Date(r.getLongValue("add_time") * 1000)));
                line.put("amount", money(-r.getDoubleValue("amount")));
                list.add(line);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("page_count", (open.size() + size - 1) / size);
            answer.put("list", list);
            return answer;
        });
        b.route("user-invoice/invoice-content", p -> {
            JSONObject answer = new JSONObject();
            answer.put("invoiceContent", cfg(b).getString("invoice_content"));
            return answer;
        });
        b.route("user-invoice/invoice", p -> {
            JSONObject u = b.user(p);
            JSONArray ids = empty(p.get("userAccountRecordIdJson")) ? null
                    : JSON.parseObject(p.get("userAccountRecordIdJson")).getJSONArray("value");
            if (ids == null || ids.isEmpty()) {
                throw new Backend.Fault(-1, "至少选择一条开发票的资金记录");
            }
            if (empty(p.get("invoiceTitle"))) {
                throw new Backend.Fault(-1, "发票抬头不能为空");
            }
            if (Backend.num(p, "invoiceWay") == 1 && empty(p.get("invoiceCode"))) {
                throw new Backend.Fault(-1, "纳税人识别号不能空!");
            }
            List<JSONObject> chosen = new ArrayList<>();
            double sum = 0;
            for (int i = 0; i < ids.size(); i++) {
                JSONObject r = MainScreen.find(invoiceable(u), "account_record_id", ids.getString(i));
                if (r == null) {
                    throw new Backend.Fault(-1, "所选记录不能开票");
                }
                chosen.add(r);
                sum -= r.getDoubleValue("amount");
            }
            JSONObject invoice = new JSONObject(true);
            invoice.put("userAccountRecordInvoiceId", b.newId());
            invoice.put("invoice_money", money(sum));
            invoice.put("submit_time", MainScreen.format("yyyy-MM-dd HH:mm", new Date()));
            invoice.put("status", "0");
            invoice.put("invoice_way", Backend.num(p, "invoiceWay"));
            invoice.put("invoice_code", Backend.num(p, "invoiceWay") == 1 ? p.get("invoiceCode") : "");
            invoice.put("invoice_title", p.get("invoiceTitle"));
            invoice.put("invoice_content", p.get("invoiceContent"));
            invoice.put("consignee_name", p.get("consigneeName"));
            invoice.put("consignee_phone", p.get("consigneePhone"));
            invoice.put("consignee_address", p.get("consigneeAddress"));
            invoice.put("express_way", "");
            invoice.put("express_number", "");
            invoice.put("account_record_ids", ids);
            for (JSONObject r : chosen) {
                r.put("invoice_id", invoice.getString("userAccountRecordInvoiceId"));
            }
            array(u, "invoices").add(0, invoice);
            return "";
        });
        b.route("user-invoice/user-account-record-invoice-list", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject invoice : page(MainScreen.list(b.user(p), "invoices"), p, "pagesize")) {
                JSONObject line = new JSONObject(true);
                for (String key : new String[]{"userAccountRecordInvoiceId", "invoice_money", "submit_time", "status"}) {
                    line.put(key, invoice.get(key));
                }
                list.add(line);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        b.route("user-invoice/get-user-account-record-invoice-by-id", p -> {
            JSONObject invoice = MainScreen.find(MainScreen.list(b.user(p), "invoices"), "userAccountRecordInvoiceId", p.get("userAccountRecordInvoiceId"));
            if (invoice == null) {
                throw new Backend.Fault(-1, "开票记录不存在");
            }
            return invoice;
        });

        // J37 coupons
        b.route("coupons/get-user-coupons-list", p -> {
            JSONObject u = b.user(p);
            int type = Backend.num(p, "type");
            String today = MainScreen.format("yyyy-MM-dd", new Date());
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject c : MainScreen.list(u, "coupons")) {
                boolean used = !empty(c.getString("use_time"));
                boolean inTime = c.getIntValue("is_restrict_time") == 0
                        || c.getString("start_date").compareTo(today) <= 0 && c.getString("end_date").compareTo(today) >= 0;
                boolean enough = empty(p.get("money")) || Backend.dbl(p, "money") >= c.getDoubleValue("coupons_use_money_condition");
                boolean usable = !used && inTime && enough;
                if (type == 1 && usable || type == 2 && !used && !usable || type == 3 && used) {
                    shown.add(c);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("list", page(shown, p, "pagesize"));
            return answer;
        });
        b.route("coupons/redeem-electronic-coupons", p -> {
            JSONObject u = b.user(p);
            String code = p.get("redeem_code") == null ? "" : p.get("redeem_code").trim();
            JSONObject redeem = MainScreen.find(cfg(b).getJSONArray("redeem_codes"), "redeem_code", code);
            if (redeem == null) {
                throw new Backend.Fault(-1, "兑换码无效");
            }
            if (array(u, "redeemed_codes").contains(code)) {
                throw new Backend.Fault(-1, "该兑换码已兑换");
            }
            array(u, "redeemed_codes").add(code);
            JSONArray got = new JSONArray();
            for (JSONObject template : MainScreen.list(redeem, "coupons")) {
                JSONObject c = (JSONObject) template.clone();
                int days = c.getIntValue("valid_days");
                c.remove("valid_days");
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, days);
                c.put("user_coupons_id", b.newId());
                c.put("activity_id", "");
                c.put("add_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
                c.put("start_date", c.getIntValue("is_restrict_time") == 0 ? "" : MainScreen.format("yyyy-MM-dd", new Date()));
                c.put("end_date", c.getIntValue("is_restrict_time") == 0 ? "" : MainScreen.format("yyyy-MM-dd", end.getTime()));
                c.put("use_time", "");
                c.put("order_id", "");
                array(u, "coupons").add(0, c);
                got.add(c);
            }
            return got;
        });
        b.route("user/coupons-share-config", p -> {
            b.user(p);
            return cfg(b).getJSONObject("coupons_share");
        });

        // J38 credit score history: type 1 everything, 2 only what took points away
        b.route("user/user-credit-score-record", p -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject r : MainScreen.list(b.user(p), "credit_records")) {
                if (Backend.num(p, "type") != 2 || r.getIntValue("score") < 0) {
                    JSONObject line = new JSONObject(true);
                    line.put("title", r.getString("title"));
                    line.put("add_time", r.getString("add_time"));
                    line.put("score", String.valueOf(r.getIntValue("score")));
                    shown.add(line);
                }
            }
            shown.sort((x, y) -> y.getString("add_time").compareTo(x.getString("add_time")));
            return new JSONArray(new ArrayList<>(page(shown, p, "pageSize")));
        });
    }

    /**
     * Pays money from the user's balance, then from the gift balance, and books it as spending
     * under text (e.g. "订单支付") and orderSn. Not enough: errCode 4, which the pay screens read as
     * "balance too low". Returns the account record.
     */
    public static JSONObject pay(Backend b, JSONObject u, double money, String text, String orderSn) throws Backend.Fault {
        money = round(money);
        double balance = u.getDoubleValue("user_money"), gift = u.getDoubleValue("donate_money");
        if (money > round(balance + gift)) {
            throw new Backend.Fault(4, "钱包余额不足，请选择其他支付方式");
        }
        double fromBalance = Math.min(balance, money);
        u.put("user_money", round(balance - fromBalance));
        u.put("donate_money", round(gift - (money - fromBalance)));
        return book(b, u, SPENDING, text, -money, BALANCE, orderSn, true);
    }

    /**
     * What the back office does with a refund in progress: pays it out the ways it was asked for.
     * (Nothing here pays it out by itself.)
     */
    public static void settleRefund(JSONObject u, String accountRecordId) {
        JSONObject r = MainScreen.find(records(u), "account_record_id", accountRecordId);
        r.put("is_success", 1);
        r.put("handle_time", now());
        for (JSONObject d : MainScreen.list(r, "details")) {
            d.put("handle", 1);
        }
    }

    /**
     * Books a change of the user's money as an account record (after the money has changed, so
     * user_money and frozen_money are the new ones); a done one is also posted as an asset message.
     */
    static JSONObject book(Backend b, JSONObject u, int type, String text, double amount, int payWay, String orderSn, boolean done) {
        JSONObject r = new JSONObject(true);
        r.put("account_record_id", b.newId());
        r.put("order_sn", orderSn);
        r.put("corresponding_order_sn", orderSn);
        r.put("user_id", u.getString("user_id"));
        r.put("type", type);
        r.put("process_type", 1);
        r.put("money_user_way", amount < 0 ? 2 : 1);
        r.put("money_user_way_text", text);
        r.put("payment_type", payWay);
        r.put("payment_small_type", String.valueOf(payWay));
        r.put("payment_user_name", "");
        r.put("amount", round(amount));
        r.put("donate_money", 0);
        r.put("is_success", done ? 1 : 0);
        r.put("add_time", now());
        r.put("handle_time", done ? now() : 0);
        r.put("remark", "");
        r.put("user_money", money(u.getDoubleValue("user_money")));
        r.put("frozen_money", money(u.getDoubleValue("frozen_money")));
        array(u, "account_records").add(0, r);
        if (done) {
            JSONObject m = new JSONObject(true);
            String time = MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date());
            m.put("user_message_id", b.newId());
            m.put("user_id", u.getString("user_id"));
            m.put("message_type", "1");
            m.put("other_id", r.getString("account_record_id"));
            m.put("user_message_title", "资产变动：" + text);
            m.put("user_message_content", text + " " + (amount > 0 ? "+" : "") + money(amount) + "元，当前余额"
                    + money(u.getDoubleValue("user_money")) + "元");
            m.put("created_on", time);
            m.put("modified_on", time);
            m.put("created_by", "");
            m.put("modified_by", "");
            array(u, "messages").add(m);
        }
        return r;
    }

    /** The wallet as ResponseUserMoney reads it. */
    private static JSONObject moneyInfo(Backend b, JSONObject u) {
        JSONObject a = new JSONObject(true);
        double balance = u.getDoubleValue("user_money"), gift = u.getDoubleValue("donate_money");
        double frozen = u.getDoubleValue("frozen_money"), payable = payable(b, u);
        a.put("user_id", u.getString("user_id"));
        a.put("user_money", balance);
        a.put("donate_money", gift);
        a.put("user_total_money", round(balance + gift));
        a.put("frozen_money", frozen);
        a.put("payable_money", payable);
        a.put("user_payable_money", u.containsKey("user_payable_money") ? u.getDoubleValue("user_payable_money") : payable);
        a.put("car_frozen_money", u.getDoubleValue("car_frozen_money"));
        a.put("is_avoid_frozen_money", u.getIntValue("is_avoid_frozen_money"));
        a.put("frozen_money_time_limit", u.getString("frozen_money_time_limit"));
        a.put("is_ali_prepare", u.getIntValue("is_ali_prepare"));
        a.put("ali_prepare_money", u.getDoubleValue("ali_prepare_money"));
        double difference = round(Math.max(0, frozen - payable));
        a.put("cash_redemption", difference);
        a.put("cash_redemption_m_dou", difference);
        a.put("cash_redemption_m_dou_str", "押金差额" + money(difference) + "元可兑换为" + money(difference) + "M元");
        a.put("pay_points", String.valueOf(u.getIntValue("pay_points")));
        a.put("rank_points", String.valueOf(u.getIntValue("rank_points")));
        a.put("zhima_is_authorize", u.getIntValue("zhima_is_authorize"));
        a.put("notice_money_to_mdou", u.getIntValue("notice_money_to_mdou"));
        a.put("is_big_customer", u.getIntValue("is_big_customer_user"));
        a.put("big_customer_info", u.get("big_customer_info"));
        a.put("is_bind_cmb_card", u.getIntValue("is_bind_cmb_card"));
        JSONObject cfg = cfg(b);
        a.put("is_open_transfer_set", cfg.getIntValue("is_open_transfer_set"));
        a.put("is_transfer_up_limit", transfersToday(u) >= cfg.getIntValue("transfer_daily_limit") ? 1 : 0);
        a.put("transfer_tips", cfg.getString("transfer_tips"));
        a.put("refund_content", cfg.getString("refund_content"));
        a.put("is_open_ali_yu_pay", cfg.getIntValue("is_open_ali_yu_pay"));
        a.put("cmb_pay_favourable", cfg.getString("cmb_pay_favourable"));
        return a;
    }

    /**
     * A purchase: from the balance at once (pay way 5), or a pay order for a third party, which
     * answers its number and stays unpaid.
     */
    private static Object buy(Backend b, JSONObject u, int payWay, double price, String text, JSONObject goods) throws Backend.Fault {
        goods.put("title", text);
        if (payWay == BALANCE) {
            pay(b, u, price, text, b.newId());
            deliver(u, goods);
            return "";
        }
        return payOrder(b, u, payWay, price, goods);
    }

    private static JSONObject payOrder(Backend b, JSONObject u, int payWay, double price, JSONObject goods) throws Backend.Fault {
        if (payWay != ALIPAY && payWay != WECHAT && payWay != CARD) {
            throw new Backend.Fault(-1, "不支持的支付方式");
        }
        int type = goods.getIntValue("type");
        boolean topUp = "order".equals(goods.getString("kind")) && (type == 1 || type == 2 || type == 13);
        if (!goods.containsKey("title")) {
            goods.put("title", type == 1 ? "钱包充值" : type == 2 ? "缴纳分时押金" : type == 13 ? "缴纳长租押金" : "订单支付");
        }
        JSONObject order = new JSONObject(true);
        order.put("pay_order_number", "P" + b.newId());
        order.put("pay_way", payWay);
        order.put("price", price);
        order.put("title", goods.getString("title"));
        order.put("goods", goods);
        order.put("is_success", 0);
        array(u, "pay_orders").add(order);
        book(b, u, !topUp ? SPENDING : type == 1 ? RECHARGE : type == 2 ? DEPOSIT : LONG_DEPOSIT,
                goods.getString("title"), topUp ? price : -price, payWay, order.getString("pay_order_number"), false);
        JSONObject answer = new JSONObject(true);
        answer.put("pay_order_number", order.getString("pay_order_number"));
        answer.put("sign_string", "");
        return answer;
    }

    private static void deliver(JSONObject u, JSONObject goods) {
        if ("package".equals(goods.getString("kind"))) {
            JSONObject pkg = (JSONObject) goods.clone();
            pkg.put("buy_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
            array(u, "packages").add(pkg);
        } else if ("vip".equals(goods.getString("kind"))) {
            JSONObject vip = u.getJSONObject("vip");
            String today = MainScreen.format("yyyy-MM-dd", new Date());
            Calendar end = Calendar.getInstance();
            if (vip != null && vip.getString("user_vip_id").equals(goods.getString("user_vip_id"))
                    && vip.getString("end_date").compareTo(today) > 0) {
                end.setTime(java.sql.Date.valueOf(vip.getString("end_date")));
            }
            end.add(Calendar.MONTH, goods.getIntValue("months"));
            vip = new JSONObject(true);
            vip.put("user_vip_id", goods.getString("user_vip_id"));
            vip.put("user_vip_name", goods.getString("user_vip_name"));
            vip.put("end_date", MainScreen.format("yyyy-MM-dd", end.getTime()));
            u.put("vip", vip);
        }
    }

    static JSONObject payOrder(JSONObject u, String number) throws Backend.Fault {
        JSONObject order = MainScreen.find(MainScreen.list(u, "pay_orders"), "pay_order_number", number);
        if (order == null) {
            throw new Backend.Fault(-1, "支付订单不存在");
        }
        return order;
    }

    private static JSONObject unpaid(JSONObject u, String number) throws Backend.Fault {
        JSONObject order = payOrder(u, number);
        if (order.getIntValue("is_success") == 1) {
            throw new Backend.Fault(-1, "订单已支付");
        }
        return order;
    }

    /** The bank's page for binding a card or paying by card, with the one form field it takes. */
    private static JSONObject cardPage(Backend b, String action, String subject) {
        JSONObject value = new JSONObject(true);
        value.put("action", action);
        value.put("subject", subject);
        JSONObject answer = new JSONObject(true);
        answer.put("name", "jsonRequestData");
        answer.put("value", value.toJSONString());
        answer.put("url", b.url() + "files/cmb.html");
        answer.put("appStr", "cmbmobilebank://pay?" + action + "=" + subject);
        return answer;
    }

    /** Which user field holds the deposit of a refund's cash_type. */
    private static String depositField(int cashType) throws Backend.Fault {
        switch (cashType) {
            case 1:
                return "car_frozen_money";
            case 2:
            case 3:
                return "frozen_money";
            case 5:
                return "ali_prepare_money";
            default:
                throw new Backend.Fault(-1, "退款类型错误");
        }
    }

    /**
     * How a refund of amount goes back: the deposit's payments by Alipay, WeChat and the bank app
     * go back their own way, the rest to a bank card; a pre-authorisation is released at Alipay.
     * Refused when more than the deposit is asked for or one is already in progress.
     */
    private static JSONObject refundWays(Backend b, JSONObject u, int cashType, double amount) throws Backend.Fault {
        String field = depositField(cashType);
        double held = u.getDoubleValue(field);
        double available = cashType == 3 ? round(held - payable(b, u)) : held;
        if (amount <= 0 || amount > available) {
            throw new Backend.Fault(-1, "可退金额不足");
        }
        for (JSONObject r : records(u)) {
            if (r.getIntValue("process_type") == 2 && r.getLongValue("handle_time") == 0 && field.equals(r.getString("deposit_field"))) {
                throw new Backend.Fault(-1, "您有一笔押金退款正在处理中");
            }
        }
        JSONObject total = new JSONObject(true);
        for (String key : new String[]{"alipay", "bank", "wx_app", "wx_gzh", "cmb"}) {
            total.put(key, 0.0);
        }
        double rest = amount;
        if (cashType == 5) {
            total.put("alipay", amount);
            return total;
        }
        for (JSONObject r : depositPayments(u, cashType)) {
            String key = r.getIntValue("payment_type") == ALIPAY ? "alipay" : r.getIntValue("payment_type") == WECHAT ? "wx_app" : "cmb";
            double back = Math.min(rest, r.getDoubleValue("amount"));
            total.put(key, round(total.getDoubleValue(key) + back));
            rest = round(rest - back);
        }
        total.put("bank", rest);
        return total;
    }

    /** The deposit's payments made by a third party, newest first. */
    private static List<JSONObject> depositPayments(JSONObject u, int cashType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records(u)) {
            int way = r.getIntValue("payment_type");
            if (r.getIntValue("type") == (cashType == 1 ? LONG_DEPOSIT : DEPOSIT) && r.getIntValue("process_type") == 1
                    && r.getIntValue("is_success") == 1 && r.getDoubleValue("amount") > 0 && (way == ALIPAY || way == WECHAT || way == CARD)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Money spent and not yet on an invoice. */
    private static List<JSONObject> invoiceable(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records(u)) {
            if (r.getIntValue("type") == SPENDING && r.getIntValue("is_success") == 1 && r.getDoubleValue("amount") < 0
                    && !r.containsKey("invoice_id")) {
                out.add(r);
            }
        }
        return out;
    }

    private static int transfersToday(JSONObject u) {
        String today = MainScreen.format("yyyy-MM-dd", new Date());
        int count = 0;
        for (JSONObject r : records(u)) {
            if (r.getIntValue("type") == TRANSFER && r.getDoubleValue("amount") < 0
                    && MainScreen.format("yyyy-MM-dd", new Date(r.getLongValue("add_time") * 1000)).equals(today)) {
                count++;
            }
        }
        return count;
    }

    private static double payable(Backend b, JSONObject u) {
        return u.containsKey("payable_money") ? u.getDoubleValue("payable_money")
                : b.world.getJSONObject("time_share").getDoubleValue("payable_money");
    }

    /** One page (1-based "page", size from sizeKey, 20 when not given). */
    private static List<JSONObject> page(List<JSONObject> all, Map<String, String> p, String sizeKey) {
        int size = Backend.num(p, sizeKey) > 0 ? Backend.num(p, sizeKey) : 20;
        int from = Math.max(0, Backend.num(p, "page") - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<JSONObject> records(JSONObject u) {
        return MainScreen.list(u, "account_records");
    }

    static JSONArray array(JSONObject holder, String key) {
        JSONArray array = holder.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            holder.put(key, array);
        }
        return array;
    }

    private static JSONObject cfg(Backend b) {
        return b.world.getJSONObject("wallet");
    }

    private static String masked(JSONObject u) {
        String phone = u.getString("user_phone");
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
