/* Part of the backend stand-in (see Backend.java): the routes of J20-J24 returning and paying a trip, rating it, the orders and the deposit. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Returning a short-time trip, its bill, paying it, rating it, the order list and the time-share
 * deposit. A short-time order in Backend.orders (kind "short") holds the fields of the app's order
 * beans: order_id, order_sn, user_id, car_id, car_number, car_genre_name, add_network_id and
 * add_network_name, add_time and get_time (epoch seconds), order_status (2 in use, 3 returned),
 * order_pay_status, is_buy_sdew, and what the car reports on the trip: mileage (km driven) and
 * stop_minutes (minutes parked with the car locked).
 * The bill: the minutes since get_time (add_time when missing) and the km, priced with the car's
 * billing in world.json "billings" (billing_type 1: driving and parked minutes, 2: minutes and km),
 * capped at everyday_top_money per started day and at least base_price; the trip protection (sdew
 * per started day) and a charging network's network_money are added. The car stands where the app
 * last said it is (latitude/longitude of a request, kept on the order as car_latitude and
 * car_longitude); a network takes it back when that point lies inside its network_range.
 * The wallet, the deposit (frozen_money), the coupons and the third parties' pay orders are the
 * Wallet area's (payments from the balance go through Wallet.pay); the order's reports are
 * ShortRental's (order/user-order-report). The rest comes from world.json "short_return",
 * "car_locks", "comment_cates" and "time_share".
 */
final class ShortReturn {

    /** The key the lock box's values are DES-encoded with (CarLockListActivity decodes them). */
    private static final String LOCK_KEY = "klasdfas";
    /** The key the car box's values are DES-encoded with (BaseOperateCarFragment decodes them). */
    private static final String CAR_KEY = "CHANGEME";

    private ShortReturn() {
    }

    static void register(Backend b) {
        // J20 the bill while the car is used, where it stands, the parking locks, photos and checks
        b.route("order/new-get-user-time-share-order-money", p -> {
            JSONObject u = b.user(p);
            JSONObject o = inUse(b, u, p.get("order_id"));
            locate(o, p);
            return quote(b, u, o);
        });
        b.route("car-lock/get-car-lock-list", p -> {
            b.user(p);
            List<JSONObject> locks = new ArrayList<>();
            for (JSONObject lock : MainScreen.list(b.world, "car_locks")) {
                if (lock.getString("network_id").equals(p.get("network_id"))) {
                    JSONObject bean = new JSONObject();
                    bean.put("id", lock.getString("id"));
                    bean.put("space_num", lock.getString("space_num"));
                    bean.put("status", lock.getIntValue("status"));
                    locks.add(bean);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("minute", rules(b).getIntValue("lock_minute"));
            answer.put("tip", rules(b).getString("lock_tip"));
            answer.put("list", page(locks, p));
            return answer;
        });
        // The key of a free lock for the user's trip: the lock is then the trip's (status 2) and
        // one of the trip's lock opens is used.
        b.route("car-lock/get-bluetooth-key", p -> {
            JSONObject u = b.user(p);
            JSONObject o = ShortRental.inUse(b, u);
            if (o == null) {
                throw new Backend.Fault(-1, "您当前没有用车中的订单");
            }
            JSONObject lock = null;
            for (JSONObject one : MainScreen.list(b.world, "car_locks")) {
                if (one.getString("id").equals(p.get("car_lock_id"))) {
                    lock = one;
                }
            }
            if (lock == null) {
                throw new Backend.Fault(-1, "车位不存在");
            }
            boolean ours = o.getString("order_id").equals(lock.getString("order_id"));
            if (lock.getIntValue("status") != 1 && !ours) {
                throw new Backend.Fault(-1, lock.getIntValue("status") == 2 ? "该车位已被占用" : "该车位地锁故障");
            }
            if (!ours && opensLeft(b, o) <= 0) {
                throw new Backend.Fault(-1, "您的开锁次数已用光！");
            }
            if (!ours) {
                o.put("lock_opens", o.getIntValue("lock_opens") + 1);
            }
            lock.put("status", 2);
            lock.put("order_id", o.getString("order_id"));
            JSONObject key = bleKey(LOCK_KEY, rules(b).getJSONObject("lock_box"), lock.getString("device_id"), o.getString("order_id") + lock.getString("id"));
            key.put("order_id", o.getString("order_id"));
            key.put("ble_mac", lock.getString("ble_mac"));
            key.put("ble_name", "LOCK-" + lock.getString("space_num"));
            return key;
        });
        // The key of the box of the trip's car, for the app's Bluetooth when the doors can't be
        // reached through the server (car-command/handle-car-door answered 9001).
        b.route("car/get-bluetooth-key", p -> {
            JSONObject o = ShortRental.inUse(b, b.user(p));
            if (o == null || !o.getString("car_id").equals(p.get("car_id"))) {
                throw new Backend.Fault(-1, "您没有使用该车辆的订单");
            }
            JSONObject box = rules(b).getJSONObject("car_box");
            JSONObject key = bleKey(CAR_KEY, box, o.getString("device_id"), o.getString("order_id") + o.getString("car_id"));
            key.put("device_mac", o.getString("device_mac"));
            key.put("ble_type", des(CAR_KEY, box.getString("type")));
            return key;
        });
        b.route("order/upload-order-car-img", p -> {
            JSONObject o = inUse(b, b.user(p), p.get("order_id"));
            List<String> imgs = new ArrayList<>();
            for (String key : new String[]{"img1", "img2"}) {
                if (!MainScreen.empty(p.get(key))) {
                    imgs.add(p.get(key));
                }
            }
            if (imgs.isEmpty() && MainScreen.empty(trim(p.get("remark")))) {
                throw new Backend.Fault(-1, "请上传还车照片");
            }
            o.put("return_imgs", imgs);
            o.put("return_remark", p.get("remark"));
            return "";
        });
        b.route("order/return-car-self-test", p -> {
            JSONObject o = inUse(b, b.user(p), p.get("order_id"));
            locate(o, p);
            JSONObject car = ShortRental.car(b, o.getString("car_id"));
            JSONArray list = new JSONArray();
            list.add(check("车门已关闭", car.getIntValue("door_open") == 0));
            list.add(check("车辆在还车网点内", networkAt(b, o) != null));
            int status = 1;
            for (int i = 0; i < list.size(); i++) {
                status = Math.min(status, list.getJSONObject(i).getIntValue("status"));
            }
            JSONObject answer = new JSONObject();
            answer.put("status", status);
            answer.put("is_force_return_car", 0);
            answer.put("list", list);
            return answer;
        });
        b.route("car/is-need-charging", p -> {
            b.user(p);
            JSONObject car = ShortRental.car(b, p.get("carId"));
            int low = rules(b).getIntValue("low_battery");
            JSONObject answer = new JSONObject();
            answer.put("isCarNeedCharging", car.getIntValue("dianLiang") < low ? 1 : 0);
            answer.put("title", "充电还车");
            answer.put("content1", "车辆电量低于" + low + "%，请为车辆充电后还车");
            answer.put("content2", "扫描充电桩上的二维码即可为车辆充电");
            return answer;
        });
        // The return: the trip ends where the car stands, priced now; a coupon is taken off.
        b.route("order/pay-order-info", p -> {
            JSONObject u = b.user(p);
            JSONObject o = inUse(b, u, p.get("order_id"));
            locate(o, p);
            JSONObject n = networkAt(b, o);
            if (n == null) {
                throw new Backend.Fault(3003, "车辆不在还车网点内，请将车辆停入网点后还车");
            }
            if ("1".equals(n.getString("network_must_charging")) && !charging(b, o)) {
                throw new Backend.Fault(3005, "该网点为充电还车网点，请为车辆充电后还车");
            }
            if (needPhotos(b, o, n)) {
                throw new Backend.Fault(-1, "请先上传还车照片");
            }
            JSONObject quote = quote(b, u, o);
            double due = quote.getDoubleValue("need_money");
            double discount = 0;
            if (!MainScreen.empty(p.get("user_coupons_id"))) {
                JSONObject coupon = coupon(u, p.get("user_coupons_id"));
                if (coupon == null || !usable(coupon, due)) {
                    throw new Backend.Fault(-1, "该优惠券不可用");
                }
                discount = discount(coupon, due);
                coupon.put("use_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
                coupon.put("order_id", o.getString("order_id"));
            }
            finish(b, o, n, quote, discount);
            JSONObject answer = new JSONObject();
            answer.put("money", o.getDoubleValue("need_pay_money"));
            return answer;
        });

        // J21 paying: from the wallet, or by a third party (which stays unpaid); red packets
        b.route("order/check-is-red-order", p -> {
            JSONObject o = returned(b, b.user(p), p.get("order_id"));
            JSONObject answer = new JSONObject();
            answer.put("is_red_order", redWaiting(o) ? 1 : 0);
            return answer;
        });
        b.route("order/open-red-packet", p -> {
            JSONObject u = b.user(p);
            JSONObject o = returned(b, u, p.get("order_id"));
            if (!redWaiting(o)) {
                throw new Backend.Fault(-1, "该订单没有可领取的红包");
            }
            double money = o.getIntValue("is_red_order") == 1 ? rules(b).getDoubleValue("red_money") : 0;
            double network = o.getIntValue("is_red_network_order") == 1 ? rules(b).getDoubleValue("network_red_money") : 0;
            o.put("is_open_red", 1);
            o.put("red_money", money);
            o.put("network_red_money", network);
            u.put("donate_money", cents(u.getDoubleValue("donate_money") + money + network));
            Wallet.book(b, u, Wallet.RECHARGE, "用车红包", money + network, 0, o.getString("order_sn"), true);
            JSONObject answer = new JSONObject();
            answer.put("money", money);
            answer.put("network_red_money", network);
            answer.put("num", (money > 0 ? 1 : 0) + (network > 0 ? 1 : 0));
            return answer;
        });
        // a short-time order from the wallet (pay_type 1); the company account (2) is for company users
        b.route("pay/debit-money", p -> {
            JSONObject u = b.user(p);
            JSONObject o = returned(b, u, p.get("order_id"));
            if (o.getIntValue("order_pay_status") == 1) {
                throw new Backend.Fault(-1, "订单已支付");
            }
            if (!"1".equals(p.get("pay_type"))) {
                throw new Backend.Fault(-1, "您不是企业用户");
            }
            Wallet.pay(b, u, o.getDoubleValue("need_pay_money"), "分时订单支付", o.getString("order_sn"));
            paid(o, Wallet.BALANCE);
            return "";
        });
        // the UnionPay pre-authorisation of the deposit page: its stand-in pays nothing
        b.route("pay/get-union-yu-pay", p -> {
            JSONObject pay = Wallet.payOrder(b.user(p), p.get("pay_order_number"));
            JSONObject answer = new JSONObject();
            answer.put("tn", pay.getString("pay_order_number"));
            return answer;
        });
        b.route("bargain/bargain-is-on", p -> {
            returned(b, b.user(p), p.get("order_id"));
            boolean on = rules(b).getIntValue("bargain_on") == 1;
            JSONObject answer = new JSONObject();
            answer.put("is_on", on);
            answer.put("app_bargain_img", b.url() + "files/" + rules(b).getString("bargain_img"));
            answer.put("order_share_img", "");
            answer.put("activity_second", "");
            return answer;
        });
        b.route("bargain/start-bargain", p -> {
            returned(b, b.user(p), p.get("order_id"));
            throw new Backend.Fault(-1, "砍价活动未开启");
        });
        b.route("order/get-red-order-share-info", p -> {
            JSONObject o = returned(b, b.user(p), p.get("order_id"));
            JSONObject answer = new JSONObject();
            answer.put("share_title", rules(b).getString("share_title"));
            answer.put("share_content", rules(b).getString("share_content") + "（" + o.getString("car_number") + "）");
            answer.put("share_image", "");
            answer.put("share_url", b.url() + "files/" + rules(b).getString("share_page") + "?order_id=" + o.getString("order_id"));
            return answer;
        });

        // J22 rating the trip
        b.route("order/order-comment-cate", p -> b.world.getJSONArray("comment_cates"));
        b.route("order/submit-order-comment-sort", p -> {
            JSONObject o = returned(b, b.user(p), p.get("order_id"));
            if (o.getIntValue("order_pay_status") != 1) {
                throw new Backend.Fault(-1, "订单支付后才能评价");
            }
            if (o.getIntValue("is_comment") == 1) {
                throw new Backend.Fault(-1, "该订单已评价");
            }
            int satisfy = Backend.num(p, "satisfy");
            if (satisfy != 1 && satisfy != 2) {
                throw new Backend.Fault(-1, "请对订单进行评价");
            }
            String content = trim(p.get("content"));
            JSONArray names = new JSONArray();
            for (String id : (p.get("cate_ids") == null ? "" : p.get("cate_ids")).split(",")) {
                for (JSONObject cate : MainScreen.list(b.world, "comment_cates")) {
                    if (cate.getString("user_order_comment_cate_id").equals(id)) {
                        JSONObject name = new JSONObject();
                        name.put("cate_name", cate.getString("cate_name"));
                        names.add(name);
                    }
                }
            }
            if (satisfy == 2 && names.isEmpty() && MainScreen.empty(content)) {
                throw new Backend.Fault(-1, "请选择订单评价标签或者填写订单评价内容");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("satisfy", satisfy);
            comment.put("content", satisfy == 2 ? content : "");
            comment.put("cate_name_array", satisfy == 2 ? names : new JSONArray());
            comment.put("add_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
            o.put("comment", comment);
            o.put("is_comment", 1);
            return "";
        });
        b.route("order/get-order-comment-info", p -> {
            JSONObject o = returned(b, b.user(p), p.get("order_id"));
            if (o.getIntValue("is_comment") != 1) {
                throw new Backend.Fault(-1, "该订单还未评价");
            }
            JSONObject answer = (JSONObject) o.getJSONObject("comment").clone();
            answer.put("order_id", o.getString("order_id"));
            answer.put("car_number", o.getString("car_number"));
            answer.put("order_star", cleanStar(o));
            answer.put("administrator_reply_content", "");
            return answer;
        });

        // J23 the user's trips; asked with pay_way_type 10 (企业分时), the user's company car trips
        b.route("user/get-user-order-list", p -> {
            JSONObject u = b.user(p);
            String kind = Backend.num(p, "pay_way_type") == 10 ? LongRental.COMPANY : "short";
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : LongRental.orders(b, u, kind)) {
                list.add(orderBean(b, o));
            }
            JSONObject answer = new JSONObject();
            answer.put("list", page(list, p));
            answer.put("nowDate", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
            return answer;
        });
        b.route("order/get-order-info-by-id", p -> {
            JSONObject u = b.user(p);
            JSONObject o = b.orders.get(p.get("order_id"));
            if (o == null || !mine(u, o)) {
                throw new Backend.Fault(-1, "订单不存在");
            }
            JSONObject answer = new JSONObject();
            answer.put("nowDate", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
            answer.put("info", orderBean(b, o));
            return answer;
        });

        // J24 the time-share deposit: what is held above the need, turned into gift money
        b.route("user-money/cash-redemption-mdou", p -> {
            JSONObject u = b.user(p);
            double above = cents(u.getDoubleValue("frozen_money") - payable(b, u));
            if (above <= 0 || Math.abs(Backend.dbl(p, "cash_amount") - above) > 0.001) {
                throw new Backend.Fault(-1, "无差额可退！");
            }
            u.put("frozen_money", cents(u.getDoubleValue("frozen_money") - above));
            u.put("donate_money", cents(u.getDoubleValue("donate_money") + above));
            Wallet.book(b, u, Wallet.DEPOSIT, "押金差额兑换", -above, 0, b.newId(), true);
            return "";
        });
    }

    /**
     * The bill of a trip in use now (ResponseGetUserTimeShareOrderMoney): minutes begun and km at
     * the car's billing, or the package bought with the order when that comes cheaper.
     */
    static JSONObject quote(Backend b, JSONObject u, JSONObject o) throws Backend.Fault {
        JSONObject car = ShortRental.car(b, o.getString("car_id"));
        JSONObject billing = MainScreen.billing(b, car.getString("billing_id"));
        long start = o.getLongValue("get_time") > 0 ? o.getLongValue("get_time") : o.getLongValue("add_time");
        int minutes = (int) Math.max(0, (now() - start + 59) / 60);
        int off = Math.min(minutes, o.getIntValue("stop_minutes"));
        int on = minutes - off;
        double km = o.getDoubleValue("mileage");
        int days = Math.max(1, (minutes + 1439) / 1440);
        int type = billing.getIntValue("billing_type");
        JSONObject arr = new JSONObject(true);
        arr.put("order_id", o.getString("order_id"));
        arr.put("car_id", o.getString("car_id"));
        arr.put("user_id", o.getString("user_id"));
        arr.put("car_number", o.getString("car_number"));
        arr.put("start_network_id", o.getString("add_network_id"));
        arr.put("start_network_name", o.getString("add_network_name"));
        arr.put("start_billing_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date(start * 1000)));
        arr.put("billing_type", type);
        arr.put("is_lock_money", o.getIntValue("is_lock_money"));
        double timeMoney, restMoney;
        if (type == 1) {
            timeMoney = cents(on * billing.getDoubleValue("run_minute_money"));
            restMoney = cents(off * billing.getDoubleValue("stop_minute_money"));
            arr.put("car_on_minute_today_total", on);
            arr.put("car_on_money_today_total", timeMoney);
            arr.put("car_off_minute_today_total", off);
            arr.put("car_off_money_today_total", restMoney);
        } else {
            timeMoney = cents(minutes * billing.getDoubleValue("minute_money"));
            restMoney = cents(km * billing.getDoubleValue("mileage_money"));
            arr.put("car_mileage_minute_today_total", minutes);
            arr.put("car_mileage_minute_today_money_total", timeMoney);
            arr.put("car_mileage_today_total", String.valueOf(km));
            arr.put("car_mileage_today_money_total", restMoney);
        }
        double raw = timeMoney + restMoney;
        double top = billing.getDoubleValue("everyday_top_money");
        boolean capped = top > 0 && raw > top * days;
        double base = billing.getDoubleValue("base_price");
        double standard = cents(Math.max(capped ? top * days : raw, base));
        arr.put("base_price", base);
        arr.put("is_top_today_money", capped ? 1 : 0);
        arr.put("now_everyday_top_money", String.valueOf(top));
        arr.put("top_money_times", capped ? days : 0);
        arr.put("top_money_total", capped ? standard : 0);
        arr.put("standardMoneyTotal", money(standard));
        double money = standard;
        JSONObject pack = ShortRental.pack(b, o.getString("package_price_id"));
        arr.put("car_package_price_id", pack == null ? 0 : pack.getIntValue("car_package_price_id"));
        if (pack != null) {
            int within = pack.getIntValue("package_minutes");
            double price = pack.getIntValue("is_open_activity_price") == 1 ? pack.getDoubleValue("activity_price") : pack.getDoubleValue("package_price");
            int over = Math.max(0, minutes - within);
            double packTime = cents(price + (pack.getIntValue("type") == 1 ? Math.ceil(over / (double) within) * price
                    : over * pack.getDoubleValue("package_billing_price")));
            double packKm = cents(Math.max(0, km - pack.getDoubleValue("package_price_miles")) * billing.getDoubleValue("mileage_money"));
            double packed = cents(packTime + packKm + (type == 1 ? restMoney : 0));
            arr.put("packagePriceArr", pack.toJSONString());
            arr.put("packagePriceTotal", money(packed));
            arr.put("package_price_top_money_times", 0);
            arr.put("package_price_car_on_minute_today_total", on);
            arr.put("package_price_car_on_money_today_total", packTime);
            arr.put("package_price_car_off_minute_today_total", off);
            arr.put("package_price_car_off_money_today_total", type == 1 ? restMoney : 0);
            arr.put("package_price_car_mileage_minute_today_total", minutes);
            arr.put("package_price_car_mileage_minute_money_today_total", packTime);
            arr.put("package_price_car_mileage_today_total", String.valueOf(km));
            arr.put("package_price_car_usemileage_money_today_total", packKm);
            money = Math.min(standard, packed);
        } else {
            arr.put("packagePriceTotal", money(standard));
        }
        arr.put("showType", money < standard ? 2 : 1);
        arr.put("lock_minute_total", 0);
        double sdew = o.getIntValue("is_buy_sdew") == 1 ? cents(billing.getDoubleValue("sdew") * days) : 0;
        arr.put("is_buy_sdew", o.getIntValue("is_buy_sdew"));
        arr.put("sdew_total", money(sdew));
        JSONObject n = networkAt(b, o);
        double networkMoney = n != null && n.getIntValue("is_open_network_charge") == 1 ? n.getDoubleValue("network_money") : 0;

        JSONObject answer = new JSONObject(true);
        answer.put("time_sign", (int) now());
        answer.put("money", money);
        answer.put("need_money", cents(money + sdew + networkMoney));
        answer.put("billing_total_times", minutes);
        answer.put("orderMoneyInfoArr", arr);
        answer.put("charging_method_type", car.getIntValue("charging_method_type"));
        answer.put("breakDownReturnCar", 0);
        answer.put("app_is_show_base_price", base > 0 && raw < base ? 1 : 0);
        answer.put("user_vip_discount_money", 0);
        answer.put("valid_count", validCoupons(u, money));
        if (n != null) {
            JSONObject point = (JSONObject) n.clone();
            point.put("network_must_charging_isok", charging(b, o) ? "1" : "0");
            answer.put("network_info", point.toJSONString());
            answer.put("is_show_park_info", MainScreen.empty(n.getString("parking_space")) ? 0 : 1);
            answer.put("network_return_park_remark", n.getString("parking_space"));
            answer.put("network_return_park_img_url", n.getJSONArray("img_list"));
            answer.put("is_need_upload_img", needPhotos(b, o, n) ? 1 : 0);
            int free = 0;
            for (JSONObject lock : MainScreen.list(b.world, "car_locks")) {
                if (lock.getString("network_id").equals(n.getString("network_id")) && lock.getIntValue("status") == 1) {
                    free++;
                }
            }
            answer.put("park_space_number", free);
        }
        answer.put("park_num", opensLeft(b, o));
        answer.put("parking_discount_amount", rules(b).getString("lock_discount"));
        return answer;
    }

    /** Ends the trip at network n with the bill q, less the discount: the order as returned. */
    private static void finish(Backend b, JSONObject o, JSONObject n, JSONObject q, double discount) throws Backend.Fault {
        JSONObject arr = q.getJSONObject("orderMoneyInfoArr");
        double due = q.getDoubleValue("need_money");
        double pay = cents(Math.max(0, due - discount));
        o.put("order_status", 3);
        o.put("return_time", now());
        o.put("return_network_id", n.getString("network_id"));
        o.put("return_network_name", n.getString("network_name"));
        o.put("billing_type", arr.getIntValue("billing_type"));
        o.put("billing_content", arr.toJSONString());
        o.put("order_total_money", money(due));
        o.put("discount_amount", cents(Math.min(discount, due)));
        o.put("need_pay_money", money(pay));
        o.put("pay_money", money(pay));
        o.put("network_money", n.getIntValue("is_open_network_charge") == 1 ? n.getDoubleValue("network_money") : 0);
        o.put("sdew_total", arr.getDoubleValue("sdew_total"));
        o.put("day_times", arr.getIntValue("top_money_times"));
        o.put("day_money_total", arr.getDoubleValue("top_money_total"));
        if (arr.getIntValue("billing_type") == 1) {
            o.put("car_on_minute_today_total", arr.getString("car_on_minute_today_total"));
            o.put("car_on_money_today_total", money(arr.getDoubleValue("car_on_money_today_total")));
            o.put("car_off_minute_today_total", arr.getString("car_off_minute_today_total"));
            o.put("car_off_money_today_total", money(arr.getDoubleValue("car_off_money_today_total")));
        } else {
            o.put("car_on_minute_today_total", arr.getString("car_mileage_minute_today_total"));
            o.put("car_on_money_today_total", money(arr.getDoubleValue("car_mileage_minute_today_money_total")));
            o.put("car_off_minute_today_total", "0");
            o.put("car_off_money_today_total", money(arr.getDoubleValue("car_mileage_today_money_total")));
        }
        JSONObject start = null;
        for (JSONObject one : MainScreen.list(b.world, "networks")) {
            if (one.getString("network_id").equals(o.getString("add_network_id"))) {
                start = one;
            }
        }
        JSONObject car = ShortRental.car(b, o.getString("car_id"));
        o.put("is_red_order", car.getIntValue("is_red_car") == 1 || start != null && start.getIntValue("is_red_network") == 1 ? 1 : 0);
        o.put("is_red_network_order", n.getIntValue("is_return_car_red") == 1 ? 1 : 0);
        o.put("is_open_red", 0);
        car.put("status", 0);
        car.put("network_id", n.getString("network_id"));
        car.remove("latitude");
        car.remove("longitude");
        if (pay <= 0) {
            paid(o, o.getIntValue("pay_way_type"));
        }
    }

    private static void paid(JSONObject o, int way) {
        o.put("order_pay_status", 1);
        o.put("pay_way_type", way);
        o.put("pay_time", now());
        o.put("is_share_order", 1);
    }

    /** The order as the order list and details read it (ResponseOrderBean). */
    private static JSONObject orderBean(Backend b, JSONObject o) throws Backend.Fault {
        JSONObject bean = (JSONObject) o.clone();
        bean.remove("return_imgs");
        bean.remove("comment");
        bean.remove("reports");
        bean.put("clean_star", cleanStar(o));
        bean.put("car_tbox_sim", o.getString("tbox_sim"));
        if (o.getIntValue("order_status") == 2) {
            bean.put("pay_money", "0.00");
        }
        for (String key : new String[]{"car_on_minute_today_total", "car_off_minute_today_total"}) {
            if (!bean.containsKey(key)) {
                bean.put(key, "0");
            }
        }
        if (!bean.containsKey("car_genre_name")) {
            bean.put("car_genre_name", ShortRental.car(b, o.getString("car_id")).getString("car_genre_name"));
        }
        return bean;
    }

    /** The time-share deposit the user has to hold. */
    private static double payable(Backend b, JSONObject u) {
        return u.containsKey("payable_money") ? u.getDoubleValue("payable_money") : b.world.getJSONObject("time_share").getDoubleValue("payable_money");
    }

    private static JSONObject rules(Backend b) {
        return b.world.getJSONObject("short_return");
    }

    private static boolean mine(JSONObject u, JSONObject o) {
        return "short".equals(o.getString("kind")) && u.getString("user_id").equals(o.getString("user_id"));
    }

    /** The user's order in use by its id; code 10004 tells the app it is no longer in use. */
    private static JSONObject inUse(Backend b, JSONObject u, String id) throws Backend.Fault {
        JSONObject o = b.orders.get(id);
        if (o == null || !mine(u, o) || o.getIntValue("order_status") != 2) {
            throw new Backend.Fault(10004, "订单已结束");
        }
        return o;
    }

    private static JSONObject returned(Backend b, JSONObject u, String id) throws Backend.Fault {
        JSONObject o = b.orders.get(id);
        if (o == null || !mine(u, o) || o.getIntValue("order_status") != 3) {
            throw new Backend.Fault(-1, "订单不存在");
        }
        return o;
    }

    /** Keeps the point the request gives as where the car stands ("0" or none keeps the last). */
    private static void locate(JSONObject o, Map<String, String> p) {
        double lat = Backend.dbl(p, "latitude"), lng = Backend.dbl(p, "longitude");
        if (lat != 0 && lng != 0) {
            o.put("car_latitude", lat);
            o.put("car_longitude", lng);
        }
    }

    /** The network whose range holds the point where the car stands, or null. */
    static JSONObject networkAt(Backend b, JSONObject o) {
        if (!o.containsKey("car_latitude")) {
            return null;
        }
        double lat = o.getDoubleValue("car_latitude"), lng = o.getDoubleValue("car_longitude");
        for (JSONObject n : MainScreen.list(b.world, "networks")) {
            List<JSONObject> range = MainScreen.list(n, "network_range");
            boolean inside = false;
            for (int i = 0, j = range.size() - 1; i < range.size(); j = i++) {
                double yi = range.get(i).getDoubleValue("latitude"), xi = range.get(i).getDoubleValue("longitude");
                double yj = range.get(j).getDoubleValue("latitude"), xj = range.get(j).getDoubleValue("longitude");
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            if (inside) {
                return n;
            }
        }
        return null;
    }

    /** The cleanliness stars of the latest report on the order (order/user-order-report), 0 without. */
    private static int cleanStar(JSONObject o) {
        List<JSONObject> reports = MainScreen.list(o, "reports");
        return reports.isEmpty() ? 0 : reports.get(reports.size() - 1).getIntValue("star");
    }

    /** Whether the car of the trip was put on charge since it was taken (a pile order for returning it). */
    private static boolean charging(Backend b, JSONObject o) {
        long start = o.getLongValue("get_time") > 0 ? o.getLongValue("get_time") : o.getLongValue("add_time");
        for (JSONObject pile : b.orders.values()) {
            if (Piles.KIND.equals(pile.getString("kind")) && o.getString("car_id").equals(pile.getString("carId"))
                    && "1".equals(pile.getString("isChargingReturnCar")) && pile.getLongValue("charging_order_start_time") >= start) {
                return true;
            }
        }
        return false;
    }

    private static boolean needPhotos(Backend b, JSONObject o, JSONObject n) {
        return rules(b).getJSONArray("photo_networks").contains(n.getString("network_id")) && !o.containsKey("return_imgs");
    }

    private static int opensLeft(Backend b, JSONObject o) {
        return Math.max(0, rules(b).getIntValue("lock_opens") - o.getIntValue("lock_opens"));
    }

    private static boolean redWaiting(JSONObject o) {
        return o.getIntValue("is_open_red") == 0 && (o.getIntValue("is_red_order") == 1 || o.getIntValue("is_red_network_order") == 1);
    }

    private static JSONObject check(String name, boolean ok) {
        JSONObject one = new JSONObject(true);
        one.put("name", name);
        one.put("status", ok ? 1 : 0);
        return one;
    }

    private static JSONObject coupon(JSONObject u, String id) {
        for (JSONObject c : MainScreen.list(u, "coupons")) {
            if (c.getString("user_coupons_id").equals(id) && MainScreen.empty(c.getString("use_time"))) {
                return c;
            }
        }
        return null;
    }

    private static boolean usable(JSONObject c, double money) {
        return !expired(c) && money >= c.getDoubleValue("coupons_use_money_condition");
    }

    private static boolean expired(JSONObject c) {
        String today = MainScreen.format("yyyy-MM-dd", new Date());
        return c.getIntValue("is_restrict_time") == 1
                && (c.getString("start_date").compareTo(today) > 0 || c.getString("end_date").compareTo(today) < 0);
    }

    private static int validCoupons(JSONObject u, double money) {
        int n = 0;
        for (JSONObject c : MainScreen.list(u, "coupons")) {
            if (MainScreen.empty(c.getString("use_time")) && usable(c, money)) {
                n++;
            }
        }
        return n;
    }

    /** What a coupon takes off: cash (type 1), or a discount in percent (type 2) up to coupons_money. */
    private static double discount(JSONObject c, double due) {
        if (c.getIntValue("coupons_type") == 1) {
            return Math.min(due, c.getDoubleValue("coupons_money"));
        }
        double off = cents(due - due * c.getDoubleValue("coupons_discount") / 100);
        return c.getDoubleValue("coupons_money") > 0 ? Math.min(off, c.getDoubleValue("coupons_money")) : off;
    }

    /** The page (page, pagesize, from 1) of a list. */
    private static JSONArray page(List<JSONObject> all, Map<String, String> p) {
        int size = Backend.num(p, "pagesize") > 0 ? Backend.num(p, "pagesize") : 20;
        int from = (Math.max(1, Backend.num(p, "page")) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A box's Bluetooth key as the app reads it: the device id, the key and the box's uuids, DES-encoded. */
    private static JSONObject bleKey(String desKey, JSONObject box, String deviceId, String bleKey) throws Backend.Fault {
        JSONObject key = new JSONObject();
        key.put("ble_key", des(desKey, bleKey));
        key.put("device_id", des(desKey, deviceId));
        key.put("ble_write_uuid", des(desKey, box.getString("service_uuid")));
        key.put("ble_ready_uuid", des(desKey, box.getString("service_uuid")));
        key.put("ble_characteristic_write_uuid", des(desKey, box.getString("write_uuid")));
        key.put("ble_characteristic_ready_uuid", des(desKey, box.getString("read_uuid")));
        return key;
    }

    /** DES (ECB, PKCS5) with the key, Base64 without padding, as the app decodes a box's values. */
    private static String des(String desKey, String value) throws Backend.Fault {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey.getBytes(StandardCharsets.UTF_8), "DES"));
            byte[] out = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().withoutPadding().encodeToString(out);
        } catch (java.security.GeneralSecurityException e) {
            throw new Backend.Fault(-1, "蓝牙钥匙生成失败");
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** An amount as the app's string fields carry it, e.g. "18.75". */
    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
