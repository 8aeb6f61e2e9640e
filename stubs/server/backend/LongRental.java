/* Part of the backend stand-in (see Backend.java): the routes of J25-J27 long rental and company use. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Long and short rentals booked from the rental web pages, their payment, renewal, list and
 * comments; and company use: applying, invitations, the company's cars, their reservation and
 * rental, charged to the company. Prices, deposits and companies come from world.json
 * ("long_rent", "big_customers"). Orders go to b.orders with the field names of the app's order
 * bean (ResponseOrderBean) and a "kind": "long_short" for a rental booked here (long_short_type 1
 * long, 2 short), "big_customer" for a company car rental. A long_short order is 1 booked, 2 in use
 * from its take date once paid, 3 returned (done at the network), 4 cancelled (not paid within
 * the pay time). On the user this area keeps the company membership ("big_customer", as the
 * invite info reads it), the company car reservation ("big_subscribe"), the companies the user
 * turned down or left ("left_big_customers"); it reads the wallet (user_money, car_frozen_money,
 * frozen_money) and pays through Wallet (from the balance, or a third-party pay order of the
 * wallet's, which stays unpaid). A company invites the phones of its "invite_phones". Paths that
 * other areas answer too hand the requests that are not about these orders on to them.
 */
final class LongRental {

    static final String LONG = "long_short";
    static final String COMPANY = "big_customer";
    /** Minutes a booking may stay unpaid. */
    private static final int PAY_MINUTES = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Whether a request is about this area's orders. */
    private interface Ours {
        boolean test(Map<String, String> p) throws Backend.Fault;
    }

    private LongRental() {
    }

    static void register(Backend b) {
        // J25: booking from the rental page (type 1 long by months, 2 short by days, 3 one car by days)
        b.route("long-short-rent/subscribe-long-short-order", p -> {
            JSONObject u = b.user(p);
            if (!pinOk(u, p)) {
                throw new Backend.Fault(-1, "PIN码错误");
            }
            int type = Backend.num(p, "type");
            int time = Backend.num(p, "time");
            if (type < 1 || type > 3) {
                throw new Backend.Fault(-1, "参数错误");
            }
            if (time <= 0 || time > rules(b).getIntValue(type == 1 ? "max_months" : "max_days")) {
                throw new Backend.Fault(-1, "请选择正确的租期");
            }
            JSONObject from = MainScreen.network(b, p.get("add_network_id"));
            JSONObject to = MainScreen.empty(p.get("return_network_id")) ? from : MainScreen.network(b, p.get("return_network_id"));
            Date take = takeDate(p.get("take_date"));
            JSONObject car = type == 3 ? worldCar(b, p.get("car_id")) : freeCar(b, from, p.get("car_genre_id"));
            if (car == null || car.getIntValue("status") != 0 || !car.getString("network_id").equals(from.getString("network_id"))) {
                throw new Backend.Fault(-1, "该网点暂无可租车辆");
            }
            JSONObject price = price(b, car.getString("car_genre_id"));
            boolean gun = "1".equals(p.get("is_need_charging_gun"));
            double rent = price.getDoubleValue(type == 1 ? "month_money" : "day_money") * time;
            double money = rent + (gun ? price.getDoubleValue("charging_gun_money") : 0);
            if (!MainScreen.empty(p.get("app_total_money")) && Math.abs(Backend.dbl(p, "app_total_money") - money) > 0.005) {
                throw new Backend.Fault(-1, "订单金额已变动，请重新下单");
            }
            if (type == 1 && u.getDoubleValue("car_frozen_money") < price.getDoubleValue("deposit")) {
                throw new Backend.Fault(9005, "长租押金不足", due(price.getDoubleValue("deposit") - u.getDoubleValue("car_frozen_money")));
            }
            if (type != 1 && u.getDoubleValue("frozen_money") < rules(b).getDoubleValue("short_deposit")) {
                throw new Backend.Fault(9004, "分时押金不足", due(rules(b).getDoubleValue("short_deposit") - u.getDoubleValue("frozen_money")));
            }
            JSONObject o = order(b, u, LONG, car);
            o.put("long_short_type", type == 1 ? 1 : 2);
            o.put("lease_type", type);
            o.put("tenancy_type", time);
            o.put("add_network_id", from.getString("network_id"));
            o.put("add_network_name", from.getString("network_name"));
            o.put("return_network_id", to.getString("network_id"));
            o.put("return_network_name", to.getString("network_name"));
            o.put("is_need_charging_gun", gun ? 1 : 0);
            o.put("take_date", format(take));
            o.put("long_rent_repay_date", format(add(take, type == 1, time)));
            o.put("order_status", 1);
            o.put("long_rent_car_money", rent);
            o.put("charging_gun_money", gun ? price.getDoubleValue("charging_gun_money") : 0);
            o.put("order_total_money", money(money));
            o.put("need_pay_money", money(money));
            o.put("car_frozen_money", money(price.getDoubleValue("deposit")));
            o.put("billing_content", price.getString("car_genre_name") + (type == 1 ? " " + money(price.getDoubleValue("month_money")) + "元/月"
                    : " " + money(price.getDoubleValue("day_money")) + "元/天"));
            car.put("status", 3);
            JSONObject answer = new JSONObject();
            answer.put("money", money(money));
            answer.put("subscribe_id", o.getString("order_id"));
            return answer;
        });
        // J25 the page's "where is my car"
        b.route("car/get-car-position", p -> {
            JSONObject car = rentedCar(b, p);
            if (car == null) {
                throw new Backend.Fault(-1, "未找到您租用的车辆");
            }
            JSONObject at = car.containsKey("latitude") ? car : MainScreen.network(b, car.getString("network_id"));
            JSONObject answer = new JSONObject();
            answer.put("latitude", at.getString("latitude"));
            answer.put("longitude", at.getString("longitude"));
            return answer;
        });
        // J26: paying the booking (3), an overdue bill (4) or the charging gun (5) from the wallet
        shared(b, "pay/debit-money", p -> isOrder(b, p.get("order_id"), LONG), p -> {
            JSONObject u = b.user(p);
            JSONObject o = own(b, u, p.get("order_id"), LONG);
            int type = Backend.num(p, "type");
            String field = type == 4 ? "other_money" : type == 5 ? "charging_gun_money" : "need_pay_money";
            if (type == 3 && (o.getIntValue("order_status") != 1 || o.getIntValue("order_pay_status") == 1)
                    || type == 4 && (o.getIntValue("order_status") != 3 || o.getIntValue("order_pay_status") == 1)
                    || type == 5 && o.getIntValue("charging_gun_paid") == 1) {
                throw new Backend.Fault(-1, "订单状态已改变");
            }
            double amount = o.getDoubleValue(field);
            Wallet.pay(b, u, amount, type == 4 ? "长短租订单补缴" : type == 5 ? "长短租充电枪费用" : "长短租订单支付", o.getString("order_sn"));
            o.put("pay_money", money(o.getDoubleValue("pay_money") + amount));
            if (type == 5) {
                o.put("charging_gun_paid", 1);
            } else {
                o.put("order_pay_status", 1);
                o.put("pay_way_type", 5);
                o.put("need_pay_money", "0.00");
            }
            refresh(b, o);
            return "";
        });
        // J26: renewing or a booking by a third party: a pay order of the wallet's, which stays unpaid
        b.route("long-order/get-longrent-order-pay-sign", p -> {
            JSONObject o = renewable(b, b.user(p), p);
            return thirdParty(b, p, o, Backend.dbl(p, "money"));
        });
        b.route("long-order/get-longrent-subscribe-pay-sign", p -> {
            JSONObject o = own(b, b.user(p), p.get("subscribe_id"), LONG);
            if (o.getIntValue("order_status") != 1 || o.getIntValue("order_pay_status") == 1) {
                throw new Backend.Fault(-1, "订单状态已改变");
            }
            return thirdParty(b, p, o, o.getDoubleValue("need_pay_money"));
        });
        // J26: renewing from the wallet
        b.route("long-order/longrent-order-wallet-pay", p -> {
            JSONObject u = b.user(p);
            JSONObject o = renewable(b, u, p);
            double money = Backend.dbl(p, "money");
            Wallet.pay(b, u, money, "长短租续用", o.getString("order_sn"));
            int more = Backend.num(p, "tenancy_type");
            o.put("long_rent_repay_date", format(add(parse(o.getString("long_rent_repay_date")), o.getIntValue("long_short_type") == 1, more)));
            o.put("tenancy_type", o.getIntValue("tenancy_type") + more);
            o.put("long_rent_car_money", round(o.getDoubleValue("long_rent_car_money") + money));
            o.put("order_total_money", money(o.getDoubleValue("order_total_money") + money));
            o.put("pay_money", money(o.getDoubleValue("pay_money") + money));
            return "";
        });
        // J26: following the orders
        shared(b, "user/get-user-order-list", p -> "1".equals(p.get("type")), p -> {
            JSONObject u = b.user(p);
            JSONArray all = new JSONArray();
            String alert = "";
            for (JSONObject o : orders(b, u, LONG)) {
                all.add(view(o));
                if (o.getIntValue("order_status") == 2 && parse(o.getString("long_rent_repay_date")).getTime() - System.currentTimeMillis() < 3L * 24 * 3600 * 1000) {
                    alert = "您的" + o.getString("car_number") + "租期将于" + o.getString("long_rent_repay_date") + "到期，请及时续用或还车";
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("list", page(all, Backend.num(p, "page"), Backend.num(p, "pagesize")));
            answer.put("nowDate", format(new Date()));
            answer.put("longRentExpireAlert", alert);
            return answer;
        });
        shared(b, "order/get-order-info-by-id", p -> isOrder(b, p.get("order_id"), LONG) || isOrder(b, p.get("order_id"), COMPANY), p -> {
            JSONObject u = b.user(p);
            JSONObject o = own(b, u, p.get("order_id"), b.orders.get(p.get("order_id")).getString("kind"));
            JSONObject answer = new JSONObject();
            answer.put("info", view(o));
            answer.put("nowDate", format(new Date()));
            return answer;
        });
        shared(b, "order/submit-order-comment", p -> isOrder(b, p.get("order_id"), LONG), p -> {
            JSONObject o = own(b, b.user(p), p.get("order_id"), LONG);
            int star = Backend.num(p, "order_star");
            if (o.getIntValue("order_status") != 3 || o.getIntValue("order_pay_status") != 1) {
                throw new Backend.Fault(-1, "订单还不能评价");
            }
            if (o.getIntValue("is_comment") == 1) {
                throw new Backend.Fault(-1, "订单已评价");
            }
            if (star < 1 || star > 5) {
                throw new Backend.Fault(-1, "请为本次用车评分");
            }
            JSONObject comment = new JSONObject();
            comment.put("order_id", o.getString("order_id"));
            comment.put("order_star", star);
            comment.put("content", p.get("content") == null ? "" : p.get("content"));
            comment.put("add_time", format(new Date()));
            comment.put("administrator_reply_content", "");
            comment.put("car_number", o.getString("car_number"));
            o.put("comment", comment);
            o.put("is_comment", 1);
            return "";
        });
        shared(b, "order/get-order-comment-info", p -> isOrder(b, p.get("order_id"), LONG), p -> {
            JSONObject o = own(b, b.user(p), p.get("order_id"), LONG);
            if (o.getJSONObject("comment") == null) {
                throw new Backend.Fault(-1, "订单还没有评价");
            }
            return o.getJSONObject("comment");
        });

        // J27 company use: applying, invitations, joining and leaving
        b.route("big-customer/apply-big-customer", p -> {
            JSONObject u = b.user(p);
            String[] need = {"big_customer_name", "big_customer_head", "big_customer_phone", "big_customer_address", "identity_front_img", "business_license_img"};
            for (String key : need) {
                if (MainScreen.empty(p.get(key))) {
                    throw new Backend.Fault(-1, "请完善企业信息");
                }
            }
            JSONObject company = u.getJSONObject("big_customer");
            if (company != null && company.getIntValue("join_big_customer") == 1) {
                throw new Backend.Fault(-1, "您已是企业用户");
            }
            if (company != null && "1".equals(company.getString("handle_status"))) {
                throw new Backend.Fault(-1, "申请正在审核中");
            }
            String identity = b.keepUpload(p.get("identity_front_img")), license = b.keepUpload(p.get("business_license_img"));
            if (identity == null || license == null) {
                throw new Backend.Fault(-1, "照片无法识别，请重新上传");
            }
            JSONObject apply = new JSONObject();
            apply.put("company_name", p.get("big_customer_name"));
            apply.put("big_customer_head", p.get("big_customer_head"));
            apply.put("big_customer_phone", p.get("big_customer_phone"));
            apply.put("big_customer_address", p.get("big_customer_address"));
            apply.put("identity_front_img", identity);
            apply.put("business_license_img", license);
            apply.put("handle_status", "1");
            apply.put("remark", "");
            apply.put("add_time", format(new Date()));
            JSONObject state = new JSONObject();
            state.put("big_customer_id", 0);
            state.put("join_big_customer", 0);
            state.put("big_customer_name", p.get("big_customer_name"));
            state.put("handle_status", "1");
            state.put("bigCustomerApply", apply);
            u.put("big_customer", state);
            return "";
        });
        Backend.Route inviteInfo = b.routeOf("big-customer/get-big-customer-invite-info");
        b.route("big-customer/get-big-customer-invite-info", p -> {
            invite(b, b.user(p));
            return inviteInfo.answer(p);
        });
        b.route("big-customer/confirm-join", p -> {
            JSONObject u = b.user(p);
            JSONObject state = u.getJSONObject("big_customer");
            if (state == null || state.getIntValue("join_big_customer") != -1 || state.getIntValue("big_customer_id") != Backend.num(p, "big_customer_id")) {
                throw new Backend.Fault(-1, "邀请已失效");
            }
            if ("1".equals(p.get("type"))) {
                state.put("join_big_customer", 1);
                u.put("is_big_customer_user", 1);
            } else {
                leave(u);
            }
            return "";
        });
        b.route("big-customer/confirm-quit", p -> {
            JSONObject u = b.user(p);
            JSONObject company = member(b, u);
            if (company.getIntValue("big_customer_id") != Backend.num(p, "big_customer_id")) {
                throw new Backend.Fault(-1, "您不是该企业的用户");
            }
            if (using(b, u) != null) {
                throw new Backend.Fault(-1, "您有未完成的企业用车订单，请还车后再退出");
            }
            dropReservation(b, u);
            leave(u);
            return "";
        });
        b.route("big-customer/get-big-customer-info", p -> {
            JSONObject company = member(b, b.user(p));
            if (company.getIntValue("big_customer_id") != Backend.num(p, "big_customer_id")) {
                throw new Backend.Fault(-1, "您不是该企业的用户");
            }
            JSONObject answer = new JSONObject();
            for (String key : new String[]{"big_customer_name", "big_customer_number", "big_customer_address"}) {
                answer.put(key, company.getString(key));
            }
            answer.put("money", company.getDoubleValue("money"));
            answer.put("frozen_money", 0);
            answer.put("money_credit_limit", company.getDoubleValue("money_credit_limit"));
            answer.put("available_credit_limit", available(company));
            return answer;
        });

        // J27 the company tab: its cars, reserving, renting and returning them
        b.route("big-customer/get-user-car-order", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject();
            JSONObject o = using(b, u);
            JSONObject reserved = reservation(b, u);
            if (o != null) {
                answer.put("type", 1);
                answer.put("content", rentBean(company(b, o.getIntValue("big_customer_id")), o).toJSONString());
            } else if (reserved != null) {
                answer.put("type", 2);
                answer.put("content", reservedBean(b, u, reserved).toJSONString());
            } else {
                answer.put("type", 0);
                answer.put("content", "");
            }
            answer.put("have_content", answer.getIntValue("type") == 0 ? "0" : "1");
            return answer;
        });
        b.route("big-customer/get-car-list", p -> {
            JSONObject company = member(b, b.user(p));
            JSONArray list = new JSONArray();
            for (JSONObject car : MainScreen.list(company, "cars")) {
                if (car.getIntValue("status") == 0) {
                    list.add(carInfo(company, car));
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        b.route("big-customer/subscribe", p -> {
            JSONObject u = b.user(p);
            JSONObject company = member(b, u);
            JSONObject car = rentable(b, u, company, p.get("car_id"));
            if (reservation(b, u) != null) {
                throw new Backend.Fault(-1, "您已有预约的车辆");
            }
            JSONObject reserved = new JSONObject();
            reserved.put("car_id", car.getString("car_id"));
            reserved.put("expire", System.currentTimeMillis() / 1000 + company.getIntValue("subscribe_minutes") * 60L);
            u.put("big_subscribe", reserved);
            car.put("status", 2);
            return reservedBean(b, u, reserved);
        });
        b.route("big-customer/cancel-subscribe", p -> {
            JSONObject u = b.user(p);
            JSONObject reserved = reservation(b, u);
            if (reserved == null || !reserved.getString("car_id").equals(p.get("car_id"))) {
                throw new Backend.Fault(-1, "预约已失效");
            }
            dropReservation(b, u);
            return "";
        });
        b.route("big-customer/rent-car", p -> {
            JSONObject u = b.user(p);
            JSONObject company = member(b, u);
            if (!Account.pinOk(u, p)) {
                throw new Backend.Fault(-1, "PIN码错误");
            }
            JSONObject car = rentable(b, u, company, p.get("car_id"));
            if (available(company) <= 0) {
                throw new Backend.Fault(-1, "企业可用额度不足，请联系企业管理员");
            }
            dropReservation(b, u);
            JSONObject o = order(b, u, COMPANY, car);
            o.put("big_customer_id", company.getIntValue("big_customer_id"));
            o.put("order_status", 2);
            o.put("pay_way_type", 10);
            o.put("billing_content", money(company.getDoubleValue("minute_money")) + "元/分钟，由企业支付");
            car.put("status", 1);
            return rentBean(company, o);
        });
        b.route("big-customer/pay-order-info", p -> {
            JSONObject u = b.user(p);
            JSONObject o = own(b, u, p.get("order_id"), COMPANY);
            if (o.getIntValue("order_status") != 2) {
                throw new Backend.Fault(-1, "订单已结束");
            }
            JSONObject company = company(b, o.getIntValue("big_customer_id"));
            long now = System.currentTimeMillis() / 1000;
            long minutes = Math.max(1, (now - o.getLongValue("add_time") + 59) / 60);
            double money = round(minutes * company.getDoubleValue("minute_money"));
            company.put("money", round(company.getDoubleValue("money") - money));
            o.put("return_time", now);
            o.put("order_status", 3);
            o.put("order_pay_status", 1);
            o.put("order_total_money", money(money));
            o.put("pay_money", money(money));
            companyCar(company, o.getString("car_id")).put("status", 0);
            JSONObject answer = new JSONObject();
            answer.put("order_id", o.getString("order_id"));
            answer.put("minutes", minutes);
            answer.put("pay_money", money(money));
            return answer;
        });
        b.route("big-customer/get-order-list", p -> {
            JSONObject u = b.user(p);
            JSONArray all = new JSONArray();
            for (JSONObject o : orders(b, u, COMPANY)) {
                if (o.getIntValue("big_customer_id") == Backend.num(p, "big_customer_id")) {
                    all.add(view(o));
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("list", page(all, Backend.num(p, "page"), Backend.num(p, "page_size")));
            return answer;
        });
        // a company car by its typed number or its scanned code, on the company tab
        shared(b, "car-command/rent-car", p -> !MainScreen.empty(p.get("bigCustomerId")) && !"0".equals(p.get("bigCustomerId")), p -> {
            JSONObject company = member(b, b.user(p));
            JSONArray list = new JSONArray();
            for (JSONObject car : MainScreen.list(company, "cars")) {
                if (car.getString("car_number").equalsIgnoreCase(p.get("car_number")) && car.getIntValue("status") == 0) {
                    list.add(carInfo(company, car));
                }
            }
            return list;
        });
        shared(b, "car-command/qr-car", p -> !MainScreen.empty(p.get("bigCustomerId")) && !"0".equals(p.get("bigCustomerId")), p -> {
            JSONObject company = member(b, b.user(p));
            JSONObject car = companyCar(company, p.get("car_id"));
            JSONArray list = new JSONArray();
            if (car != null && car.getIntValue("status") == 0) {
                list.add(carInfo(company, car));
            }
            return list;
        });
    }

    /**
     * Adds a path that other areas answer too: the requests that ours picks are answered here,
     * the others by the route registered before, or as an unknown path.
     */
    private static void shared(Backend b, String path, Ours ours, Backend.Route route) {
        Backend.Route before = b.routeOf(path);
        b.route(path, p -> {
            if (ours.test(p)) {
                return route.answer(p);
            }
            if (before == null) {
                throw new Backend.Fault(-1, "暂不支持: " + path);
            }
            return before.answer(p);
        });
    }

    private static JSONObject rules(Backend b) {
        return b.world.getJSONObject("long_rent");
    }

    /** The price list of a car model. */
    private static JSONObject price(Backend b, String genreId) throws Backend.Fault {
        JSONObject one = MainScreen.find(MainScreen.list(rules(b), "prices"), "car_genre_id", genreId);
        if (one == null) {
            throw new Backend.Fault(-1, "该车型暂不支持长短租");
        }
        return one;
    }

    private static JSONObject worldCar(Backend b, String carId) {
        return MainScreen.find(MainScreen.list(b.world, "cars"), "car_id", carId);
    }

    /** A free car of the model at the network, or null. */
    private static JSONObject freeCar(Backend b, JSONObject network, String genreId) {
        for (JSONObject car : MainScreen.list(b.world, "cars")) {
            if (car.getString("network_id").equals(network.getString("network_id")) && car.getString("car_genre_id").equals(genreId)
                    && car.getIntValue("status") == 0) {
                return car;
            }
        }
        return null;
    }

    /** The take date the page sends ("yyyy-MM-dd", with or without the time); not before today. */
    private static Date takeDate(String text) throws Backend.Fault {
        Date take = null;
        for (String pattern : new String[]{TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                if (take == null && text != null && text.length() == pattern.length()) {
                    take = new SimpleDateFormat(pattern).parse(text);
                }
            } catch (ParseException e) {
                take = null;
            }
        }
        if (take == null) {
            throw new Backend.Fault(-1, "请选择取车时间");
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (take.before(today.getTime())) {
            throw new Backend.Fault(-1, "取车时间不能早于今天");
        }
        return take;
    }

    private static Date add(Date from, boolean months, int count) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(months ? Calendar.MONTH : Calendar.DAY_OF_MONTH, count);
        return c.getTime();
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    private static String format(Date date) {
        return MainScreen.format(TIME, date);
    }

    private static JSONObject due(double money) {
        JSONObject data = new JSONObject();
        data.put("money", money(money));
        return data;
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format("%.2f", money);
    }

    /** A new order of this area for the user and car, in b.orders. */
    private static JSONObject order(Backend b, JSONObject u, String kind, JSONObject car) {
        JSONObject o = new JSONObject(true);
        String id = b.newId();
        o.put("order_id", id);
        o.put("order_sn", (kind.equals(LONG) ? "CZ" : "QY") + MainScreen.format("yyyyMMdd", new Date()) + id);
        o.put("kind", kind);
        o.put("user_id", u.getString("user_id"));
        o.put("car_id", car.getString("car_id"));
        o.put("car_number", car.getString("car_number"));
        o.put("car_genre_id", car.getString("car_genre_id"));
        o.put("car_genre_name", car.getString("car_genre_name"));
        o.put("car_genre_img", car.getString("car_genre_img"));
        o.put("add_time", System.currentTimeMillis() / 1000);
        o.put("return_time", 0);
        o.put("order_pay_status", 0);
        o.put("pay_way_type", 0);
        o.put("pay_money", "0.00");
        o.put("order_total_money", "0.00");
        o.put("other_money", 0);
        o.put("is_comment", 0);
        o.put("is_renewal", 0);
        b.orders.put(id, o);
        return o;
    }

    private static boolean isOrder(Backend b, String orderId, String kind) {
        JSONObject o = orderId == null ? null : b.orders.get(orderId);
        return o != null && kind.equals(o.getString("kind"));
    }

    /** The user's order of this kind, brought up to date; else the order is not theirs. */
    private static JSONObject own(Backend b, JSONObject u, String orderId, String kind) throws Backend.Fault {
        JSONObject o = orderId == null ? null : b.orders.get(orderId);
        if (o == null || !kind.equals(o.getString("kind")) || !o.getString("user_id").equals(u.getString("user_id"))) {
            throw new Backend.Fault(-1, "订单不存在");
        }
        refresh(b, o);
        return o;
    }

    /** The user's orders of a kind, up to date, newest first. */
    static List<JSONObject> orders(Backend b, JSONObject u, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : b.orders.values()) {
            if (kind.equals(o.getString("kind")) && u.getString("user_id").equals(o.getString("user_id"))) {
                refresh(b, o);
                list.add(0, o);
            }
        }
        return list;
    }

    /**
     * Moves a long_short order on with the clock: unpaid past the pay time it is cancelled and its
     * car freed; paid, it is in use from its take date and may then be renewed.
     */
    private static void refresh(Backend b, JSONObject o) {
        if (!LONG.equals(o.getString("kind")) || o.getIntValue("order_status") != 1) {
            return;
        }
        long now = System.currentTimeMillis();
        if (o.getIntValue("order_pay_status") == 0 && now - o.getLongValue("add_time") * 1000 > PAY_MINUTES * 60 * 1000L) {
            o.put("order_status", 4);
            JSONObject car = worldCar(b, o.getString("car_id"));
            if (car != null && car.getIntValue("status") == 3) {
                car.put("status", 0);
            }
        } else if (o.getIntValue("order_pay_status") == 1 && now >= parse(o.getString("take_date")).getTime()) {
            o.put("order_status", 2);
            o.put("is_renewal", 1);
        }
    }

    /** An order as the app's order bean reads it. */
    private static JSONObject view(JSONObject o) {
        JSONObject bean = (JSONObject) o.clone();
        bean.remove("comment");
        return bean;
    }

    private static JSONArray page(JSONArray all, int page, int size) {
        JSONArray list = new JSONArray();
        int from = (Math.max(page, 1) - 1) * (size > 0 ? size : 20);
        for (int i = from; i < all.size() && i < from + (size > 0 ? size : 20); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** The user's long rental in use that may be renewed by the request's order_id. */
    private static JSONObject renewable(Backend b, JSONObject u, Map<String, String> p) throws Backend.Fault {
        JSONObject o = own(b, u, p.get("order_id"), LONG);
        if (o.getIntValue("order_status") != 2) {
            throw new Backend.Fault(-1, "订单不在租赁中，不能续用");
        }
        int more = Backend.num(p, "tenancy_type");
        JSONObject price = price(b, o.getString("car_genre_id"));
        double money = price.getDoubleValue(o.getIntValue("long_short_type") == 1 ? "month_money" : "day_money") * more;
        if (more <= 0 || Math.abs(Backend.dbl(p, "money") - money) > 0.005) {
            throw new Backend.Fault(-1, "续用金额有误");
        }
        return o;
    }

    /** The car of one of the user's long rentals that the request names, or null. */
    private static JSONObject rentedCar(Backend b, Map<String, String> p) throws Backend.Fault {
        JSONObject u = b.user(p);
        for (JSONObject o : orders(b, u, LONG)) {
            int status = o.getIntValue("order_status");
            if (o.getString("car_id").equals(p.get("car_id")) && (status == 1 || status == 2)) {
                return worldCar(b, o.getString("car_id"));
            }
        }
        return null;
    }

    /** A pay order of the wallet's for the order by a third party (it stays unpaid); its number. */
    private static Object thirdParty(Backend b, Map<String, String> p, JSONObject o, double price) throws Backend.Fault {
        Map<String, String> pay = new java.util.HashMap<>();
        pay.put("uid", p.get("uid"));
        pay.put("token", p.get("token"));
        pay.put("order_id", o.getString("order_id"));
        pay.put("type", "16");
        pay.put("payType", p.get("payType"));
        pay.put("price", money(price));
        return b.routeOf("pay/add-pay-order").answer(pay);
    }

    /**
     * The PIN of a booking: the rental page sends it as typed, the user's PIN is kept as the app
     * sends it elsewhere (DES with the app's key, Base64 without padding, as Android writes it with
     * its line end); or the fingerprint code that stands for it.
     */
    private static boolean pinOk(JSONObject u, Map<String, String> p) {
        String typed = p.get("user_pin");
        Map<String, String> sent = new java.util.HashMap<>(p);
        if (!MainScreen.empty(typed)) {
            try {
                Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
                des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8), "DES"));
                sent.put("user_pin", Base64.getEncoder().withoutPadding().encodeToString(des.doFinal(typed.getBytes(StandardCharsets.UTF_8))) + "\n");
            } catch (java.security.GeneralSecurityException e) {
                return false;
            }
        }
        return Account.pinOk(u, sent);
    }

    private static JSONObject company(Backend b, int id) throws Backend.Fault {
        for (JSONObject c : MainScreen.list(b.world, "big_customers")) {
            if (c.getIntValue("big_customer_id") == id) {
                return c;
            }
        }
        throw new Backend.Fault(-1, "企业不存在");
    }

    /** The company the user has joined; else the user is told to join one. */
    private static JSONObject member(Backend b, JSONObject u) throws Backend.Fault {
        JSONObject state = u.getJSONObject("big_customer");
        if (state == null || state.getIntValue("join_big_customer") != 1) {
            throw new Backend.Fault(-1, "您还不是企业用户");
        }
        return company(b, state.getIntValue("big_customer_id"));
    }

    /** A company's invitation of the user's phone, unless the user is in a company, applying, or turned it down. */
    private static void invite(Backend b, JSONObject u) {
        if (u.getJSONObject("big_customer") != null) {
            return;
        }
        JSONArray left = u.getJSONArray("left_big_customers");
        for (JSONObject c : MainScreen.list(b.world, "big_customers")) {
            JSONArray phones = c.getJSONArray("invite_phones");
            if (phones != null && phones.contains(u.getString("user_phone")) && (left == null || !left.contains(c.getIntValue("big_customer_id")))) {
                JSONObject state = new JSONObject();
                state.put("big_customer_id", c.getIntValue("big_customer_id"));
                state.put("join_big_customer", -1);
                state.put("big_customer_name", c.getString("big_customer_name"));
                state.put("handle_status", "0");
                u.put("big_customer", state);
                return;
            }
        }
    }

    private static void leave(JSONObject u) {
        JSONObject state = u.getJSONObject("big_customer");
        JSONArray left = u.getJSONArray("left_big_customers");
        if (left == null) {
            left = new JSONArray();
            u.put("left_big_customers", left);
        }
        left.add(state.getIntValue("big_customer_id"));
        u.remove("big_customer");
        u.put("is_big_customer_user", 0);
    }

    /** What the company may still spend: its balance and the unused part of its credit. */
    private static double available(JSONObject company) {
        return round(company.getDoubleValue("money") + company.getDoubleValue("money_credit_limit"));
    }

    private static JSONObject companyCar(JSONObject company, String carId) {
        return MainScreen.find(MainScreen.list(company, "cars"), "car_id", carId);
    }

    /** A company car the user may take now: free, or reserved by this user; charged enough. */
    private static JSONObject rentable(Backend b, JSONObject u, JSONObject company, String carId) throws Backend.Fault {
        if (using(b, u) != null) {
            throw new Backend.Fault(-1, "您有正在进行的企业用车订单");
        }
        JSONObject car = companyCar(company, carId);
        JSONObject reserved = reservation(b, u);
        boolean mine = reserved != null && reserved.getString("car_id").equals(carId);
        if (car == null || car.getIntValue("status") != 0 && !mine) {
            throw new Backend.Fault(-1, "该车辆已被使用");
        }
        if (car.getIntValue("dianLiang") < company.getIntValue("min_power")) {
            throw new Backend.Fault(-1, "车辆电量不足，暂不可用");
        }
        return car;
    }

    /** The user's company car rental in use, or null. */
    private static JSONObject using(Backend b, JSONObject u) {
        for (JSONObject o : orders(b, u, COMPANY)) {
            if (o.getIntValue("order_status") == 2) {
                return o;
            }
        }
        return null;
    }

    /** The user's reservation of a company car while it lasts; an expired one frees its car. */
    private static JSONObject reservation(Backend b, JSONObject u) throws Backend.Fault {
        JSONObject reserved = u.getJSONObject("big_subscribe");
        if (reserved != null && reserved.getLongValue("expire") <= System.currentTimeMillis() / 1000) {
            dropReservation(b, u);
            return null;
        }
        return reserved;
    }

    private static void dropReservation(Backend b, JSONObject u) throws Backend.Fault {
        JSONObject reserved = u.getJSONObject("big_subscribe");
        JSONObject state = u.getJSONObject("big_customer");
        if (reserved != null && state != null) {
            JSONObject car = companyCar(company(b, state.getIntValue("big_customer_id")), reserved.getString("car_id"));
            if (car != null && car.getIntValue("status") == 2) {
                car.put("status", 0);
            }
        }
        u.remove("big_subscribe");
    }

    /** A company car as the car list shows it (CarInfoBean). */
    private static JSONObject carInfo(JSONObject company, JSONObject car) {
        JSONObject info = (JSONObject) car.clone();
        info.put("car_latitude", car.getDoubleValue("latitude"));
        info.put("car_longitude", car.getDoubleValue("longitude"));
        boolean charged = car.getIntValue("dianLiang") >= company.getIntValue("min_power");
        info.put("is_rent", charged ? 1 : 0);
        info.put("disabled_reason", charged ? "" : "电量不足，暂不可用");
        info.put("billing_id", "");
        return info;
    }

    /** The rented company car as the rental panel reads it (BigCustomerOrderBean). */
    private static JSONObject rentBean(JSONObject company, JSONObject o) {
        JSONObject car = companyCar(company, o.getString("car_id"));
        JSONObject bean = new JSONObject();
        bean.put("order_id", o.getString("order_id"));
        for (String key : new String[]{"car_id", "car_number", "car_genre_id", "car_genre_name", "car_genre_img", "car_seat", "dianLiang", "endurance", "is_support_search"}) {
            bean.put(key, car.get(key));
        }
        return bean;
    }

    /** The reserved company car with its seconds left (DaKeHuYuYueBean). */
    private static JSONObject reservedBean(Backend b, JSONObject u, JSONObject reserved) throws Backend.Fault {
        JSONObject car = companyCar(member(b, u), reserved.getString("car_id"));
        JSONObject bean = new JSONObject();
        bean.put("car_id", car.getIntValue("car_id"));
        bean.put("car_number", car.getString("car_number"));
        bean.put("dianLiang", car.getString("dianLiang"));
        bean.put("endurance", car.getString("endurance"));
        bean.put("car_genre_img", car.getString("car_genre_img"));
        bean.put("subscribeOrderExpire", reserved.getLongValue("expire") - System.currentTimeMillis() / 1000);
        return bean;
    }
}
