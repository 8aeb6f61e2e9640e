/* Part of the backend stand-in (see Backend.java): the routes of J16-J19 finding, booking and operating a car by the minute. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * A car by the minute: its packages, the reservation (kind "subscribe" in b.orders, holding the car
 * for time_share.subscribe_minutes), the order in use (kind "short" in b.orders, named as the app's
 * ResponseAppUserOrder and ResponseOrderBean name them: order_status 2 while in use), the car's
 * doors and horn, the report before driving and the fault feedback. A car's "status" in the world
 * is 0 free, 1 reserved, 2 in use; "door_open" 1 while its doors are open. Booking asks for the
 * user's review (user_information_status 1), the time-share deposit (the user's frozen_money at
 * least the deposit asked for, as Wallet keeps it, or no deposit needed, else 9004) and the PIN (user_pin as
 * the app sends it, or the finger_code). A car's "offline" 1: its box is out of the server's reach,
 * so its doors answer 9001 and the app turns to Bluetooth (car/get-bluetooth-key, ShortReturn).
 */
final class ShortRental {

    private ShortRental() {
    }

    static void register(Backend b) {
        // J16 prices: the packages of the car's model
        b.route("car/get-car-time-share-package-price", p -> {
            JSONObject car = car(b, p.get("car_id"));
            JSONArray packages = new JSONArray();
            for (JSONObject one : MainScreen.list(b.world, "car_packages")) {
                if (one.getString("car_genre_id").equals(car.getString("car_genre_id"))) {
                    packages.add(one);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("time_sign", now());
            answer.put("billingConfig", MainScreen.billing(b, car.getString("billing_id")));
            answer.put("carPackagePrice", packages);
            return answer;
        });
        // J17 a car found by its QR code (its id) or by the plate number typed in the scanner
        b.route("car-command/qr-car", p -> found(b, car(b, p.get("car_id"))));
        b.route("car-command/rent-car", p -> {
            String typed = plate(p.get("car_number"));
            for (JSONObject car : MainScreen.list(b.world, "cars")) {
                if (plate(car.getString("car_number")).equalsIgnoreCase(typed)) {
                    return found(b, car);
                }
            }
            throw new Backend.Fault(-1, "车辆不存在");
        });
        b.route("common/get-info-by-carid", p -> {
            JSONObject car = car(b, p.get("car_id"));
            JSONObject n = MainScreen.network(b, car.getString("network_id"));
            return MainScreen.carInfo(b, car, n, MainScreen.billing(b, car.getString("billing_id")));
        });

        // J17 the order now: a car in use, else a reservation still held, else none
        b.route("order/get-now-car-order", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject();
            JSONObject order = inUse(b, u);
            JSONObject held = order == null ? held(b, u) : null;
            answer.put("orderType", order != null ? 2 : held != null ? 1 : 0);
            answer.put("userOrderInfo", order != null ? view(b, order).toJSONString() : held != null ? subscribeInfo(b, held).toJSONString() : "");
            return answer;
        });
        b.route("order/subscribe-car-order", p -> {
            JSONObject u = mayRent(b, p);
            JSONObject car = car(b, p.get("car_id"));
            if (held(b, u) != null) {
                throw new Backend.Fault(-1, "您已有预约中的车辆");
            }
            if (car.getIntValue("status") != 0) {
                throw new Backend.Fault(-1, "该车辆已被预约或使用");
            }
            JSONObject rules = b.world.getJSONObject("time_share");
            String today = MainScreen.format("yyyy-MM-dd", new Date());
            int times = 0;
            for (JSONObject o : b.orders.values()) {
                if ("subscribe".equals(o.getString("kind")) && o.getString("user_id").equals(u.getString("user_id"))
                        && MainScreen.format("yyyy-MM-dd", new Date(o.getLongValue("add_time") * 1000)).equals(today)) {
                    times++;
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("subscribe_times", String.valueOf(times));
            if (times >= rules.getIntValue("free_subscribe_times")) {
                answer.put("is_free", 0);
                return answer;
            }
            JSONObject held = new JSONObject(true);
            String id = b.newId();
            held.put("order_id", id);
            held.put("subscribe_order_id", id);
            held.put("kind", "subscribe");
            held.put("user_id", u.getString("user_id"));
            held.put("car_id", car.getString("car_id"));
            held.put("network_id", MainScreen.empty(p.get("network_id")) ? car.getString("network_id") : p.get("network_id"));
            held.put("is_buy_sdew", Backend.num(p, "is_buy_sdew"));
            held.put("package_price_id", Backend.num(p, "package_price_id"));
            held.put("add_time", now());
            held.put("expire_time", now() + rules.getIntValue("subscribe_minutes") * 60L);
            held.put("subscribe_status", 1);
            b.orders.put(id, held);
            car.put("status", 1);
            answer.put("is_free", 1);
            answer.put("subscribeOrderInfo", subscribeInfo(b, held));
            return answer;
        });
        b.route("order/cancel-subscribe-car-order", p -> {
            JSONObject u = b.user(p);
            JSONObject held = held(b, u);
            if (held == null || !held.getString("subscribe_order_id").equals(p.get("subscribe_order_id"))) {
                throw new Backend.Fault(-1, "预约已失效");
            }
            held.put("subscribe_status", 2);
            car(b, held.getString("car_id")).put("status", 0);
            return "";
        });
        b.route("order/app-add-user-order", p -> {
            JSONObject u = mayRent(b, p);
            JSONObject car = car(b, p.get("car_id"));
            JSONObject held = held(b, u);
            boolean fromHeld = !MainScreen.empty(p.get("subscribe_order_id")) && !"0".equals(p.get("subscribe_order_id"));
            if (fromHeld && (held == null || !held.getString("subscribe_order_id").equals(p.get("subscribe_order_id")))) {
                throw new Backend.Fault(10005, "预约已失效");
            }
            if (!Account.pinOk(u, p)) {
                throw new Backend.Fault(-1, u.getString("user_pin") == null ? "请先设置PIN码" : "PIN码错误");
            }
            boolean mine = held != null && held.getString("car_id").equals(car.getString("car_id"));
            if (car.getIntValue("status") != 0 && !mine) {
                throw new Backend.Fault(-1, "该车辆已被预约或使用");
            }
            if (held != null) {
                held.put("subscribe_status", mine ? 3 : 2);
                car(b, held.getString("car_id")).put("status", 0);
            }
            JSONObject order = newOrder(b, u, car, p, mine ? held : null);
            car.put("status", 2);
            b.orders.put(order.getString("order_id"), order);
            return view(b, order);
        });

        // J18 the car in the order: doors, horn and lights, its state
        b.route("car-command/handle-car-door", p -> {
            JSONObject car = car(b, mine(b, b.user(p), p.get("car_id"), false).getString("car_id"));
            if (!"0".equals(p.get("type")) && !"1".equals(p.get("type"))) {
                throw new Backend.Fault(-1, "参数错误");
            }
            if (car.getIntValue("offline") == 1) {
                throw new Backend.Fault(9001, "车辆信号弱，请使用蓝牙操作");
            }
            car.put("door_open", Backend.num(p, "type"));
            return "";
        });
        b.route("car-command/seek-car", p -> {
            JSONObject car = car(b, mine(b, b.user(p), p.get("car_id"), true).getString("car_id"));
            car.put("seek_times", car.getIntValue("seek_times") + 1);
            JSONObject n = MainScreen.network(b, car.getString("network_id"));
            JSONObject answer = new JSONObject();
            answer.put("latitude", car.containsKey("latitude") ? car.getDoubleValue("latitude") : n.getDoubleValue("latitude"));
            answer.put("longitude", car.containsKey("longitude") ? car.getDoubleValue("longitude") : n.getDoubleValue("longitude"));
            answer.put("datetime", now());
            return answer;
        });
        b.route("car-command/get-car-status", p -> {
            JSONObject car = car(b, p.get("car_id"));
            JSONObject answer = new JSONObject();
            answer.put("endurance", car.getDoubleValue("endurance"));
            answer.put("dianLiang", car.getDoubleValue("dianLiang"));
            answer.put("datetime", now());
            return answer;
        });
        // J19 the report before driving, and the fault report
        b.route("order/get-user-order-info", p -> {
            JSONObject order = order(b, b.user(p), p.get("order_id"));
            JSONObject info = (JSONObject) order.clone();
            info.remove("reports");
            info.put("break_down_tips", "");
            return info;
        });
        b.route("order/user-order-report-cate", p -> b.world.getJSONArray("order_report_cates"));
        b.route("order/user-order-report", p -> {
            JSONObject order = order(b, b.user(p), p.get("orderId"));
            int star = Backend.num(p, "star");
            if (star < 1 || star > 5) {
                throw new Backend.Fault(-1, "请选择评分");
            }
            JSONArray imgs = MainScreen.empty(p.get("img")) ? new JSONArray() : JSON.parseObject(p.get("img")).getJSONArray("value");
            if (star < 4 && (imgs == null || imgs.isEmpty())) {
                throw new Backend.Fault(-1, "请至少上传一张照片");
            }
            JSONObject report = new JSONObject(true);
            report.put("star", star);
            report.put("cate", MainScreen.empty(p.get("cate")) ? "" : p.get("cate"));
            report.put("mark", MainScreen.empty(p.get("mark")) ? "" : p.get("mark"));
            report.put("img_count", imgs == null ? 0 : imgs.size());
            report.put("add_time", now());
            JSONArray reports = order.getJSONArray("reports");
            reports.add(report);
            return "";
        });
        b.route("user/user-feedback-problem-category", p -> {
            JSONArray answer = new JSONArray();
            for (JSONObject one : MainScreen.list(b.world, "feedback_categories")) {
                if (MainScreen.empty(p.get("problem_type")) || one.getString("problem_type").equals(p.get("problem_type"))) {
                    answer.add(one);
                }
            }
            return answer;
        });
        b.route("user/user-feedback-problem", p -> {
            JSONObject u = b.user(p);
            if (MainScreen.empty(p.get("car_number"))) {
                throw new Backend.Fault(-1, "请输入车牌号");
            }
            JSONObject feedback = new JSONObject(true);
            for (String key : new String[]{"order_id", "car_number", "problem_type", "user_feedback_problem_category_id",
                    "problem_descript", "user_feedback_problem", "is_break_down_return_car"}) {
                feedback.put(key, p.get(key));
            }
            int imgs = 0;
            for (int i = 1; i <= 6; i++) {
                if (!MainScreen.empty(p.get("img" + i))) {
                    imgs++;
                }
            }
            feedback.put("img_count", imgs);
            feedback.put("add_time", now());
            JSONArray feedbacks = u.getJSONArray("feedbacks");
            if (feedbacks == null) {
                feedbacks = new JSONArray();
                u.put("feedbacks", feedbacks);
            }
            feedbacks.add(feedback);
            return "";
        });
    }

    /** The user, when reviewed and holding the time-share deposit, with no car in use. */
    private static JSONObject mayRent(Backend b, Map<String, String> p) throws Backend.Fault {
        JSONObject u = b.user(p);
        if (u.getIntValue("user_information_status") != 1) {
            throw new Backend.Fault(-1, "请先完成实名认证");
        }
        if (inUse(b, u) != null) {
            throw new Backend.Fault(-1, "您正在用车中");
        }
        double needed = u.containsKey("payable_money") ? u.getDoubleValue("payable_money") : b.world.getJSONObject("time_share").getDoubleValue("payable_money");
        if (u.getIntValue("is_avoid_frozen_money") != 1 && u.getIntValue("is_ali_prepare") != 1 && u.getDoubleValue("frozen_money") < needed) {
            throw new Backend.Fault(9004, "您的分时押金不足");
        }
        return u;
    }

    static JSONObject car(Backend b, String id) throws Backend.Fault {
        JSONObject car = MainScreen.find(MainScreen.list(b.world, "cars"), "car_id", id);
        if (car == null) {
            throw new Backend.Fault(-1, "车辆不存在");
        }
        return car;
    }

    /** A free car as the scan finds it: a list of one, with its billing for the one-car page. */
    private static JSONArray found(Backend b, JSONObject car) throws Backend.Fault {
        if (car.getIntValue("status") != 0) {
            throw new Backend.Fault(-1, "该车辆已被预约或使用");
        }
        JSONObject billing = MainScreen.billing(b, car.getString("billing_id"));
        JSONObject info = MainScreen.carInfo(b, car, MainScreen.network(b, car.getString("network_id")), billing);
        info.put("carBillingConfig", billing.toJSONString());
        JSONArray answer = new JSONArray();
        answer.add(info);
        return answer;
    }

    private static String plate(String number) {
        return number == null ? "" : number.replace("·", "").replace(" ", "");
    }

    /** The user's order with a car in use, or null. */
    static JSONObject inUse(Backend b, JSONObject u) {
        for (JSONObject o : b.orders.values()) {
            if ("short".equals(o.getString("kind")) && o.getString("user_id").equals(u.getString("user_id")) && o.getIntValue("order_status") == 2) {
                return o;
            }
        }
        return null;
    }

    /** The user's reservation still holding its car, or null; one whose time ran out frees its car. */
    static JSONObject held(Backend b, JSONObject u) throws Backend.Fault {
        for (JSONObject o : b.orders.values()) {
            if ("subscribe".equals(o.getString("kind")) && o.getString("user_id").equals(u.getString("user_id")) && o.getIntValue("subscribe_status") == 1) {
                if (o.getLongValue("expire_time") > now()) {
                    return o;
                }
                o.put("subscribe_status", 4);
                car(b, o.getString("car_id")).put("status", 0);
            }
        }
        return null;
    }

    /** The user's order (by id) whose car is this one: in use, or held when a reservation counts. */
    private static JSONObject mine(Backend b, JSONObject u, String carId, boolean heldToo) throws Backend.Fault {
        JSONObject order = inUse(b, u);
        if (order == null && heldToo) {
            order = held(b, u);
        }
        if (order == null || !order.getString("car_id").equals(carId)) {
            throw new Backend.Fault(-1, "您没有使用该车辆的订单");
        }
        return order;
    }

    private static JSONObject order(Backend b, JSONObject u, String id) throws Backend.Fault {
        JSONObject order = id == null ? null : b.orders.get(id);
        if (order == null || !"short".equals(order.getString("kind")) || !order.getString("user_id").equals(u.getString("user_id"))) {
            throw new Backend.Fault(10004, "订单不存在");
        }
        return order;
    }

    /** A reservation as the app reads it (SubscribeOrderInfo), with the seconds it still holds. */
    private static JSONObject subscribeInfo(Backend b, JSONObject held) throws Backend.Fault {
        JSONObject car = car(b, held.getString("car_id"));
        JSONObject n = MainScreen.network(b, held.getString("network_id"));
        JSONObject billing = MainScreen.billing(b, car.getString("billing_id"));
        JSONObject pack = pack(b, held.getString("package_price_id"));
        JSONObject info = new JSONObject(true);
        info.put("subscribe_order_id", held.getString("subscribe_order_id"));
        info.put("subscribeOrderExpire", (int) Math.max(0, held.getLongValue("expire_time") - now()));
        info.put("car_id", car.getIntValue("car_id"));
        info.put("car_number", car.getString("car_number"));
        info.put("car_genre_img", car.getString("car_genre_img"));
        info.put("dianLiang", car.getIntValue("dianLiang"));
        info.put("endurance", car.getIntValue("endurance"));
        info.put("tbox_sim", sim(car));
        info.put("off_minute_money", billing.getString("stop_minute_money"));
        info.put("on_minute_money", billing.getString("run_minute_money"));
        info.put("subscribe_network_id", n.getString("network_id"));
        info.put("subscribe_network_name", n.getString("network_name"));
        info.put("subscribe_network_latitude", n.getString("latitude"));
        info.put("subscribe_network_longitude", n.getString("longitude"));
        info.put("is_show_park_info", MainScreen.empty(n.getString("parking_space")) ? 0 : 1);
        info.put("network_return_park_remark", n.getString("parking_space"));
        info.put("network_return_park_img_url", n.getJSONArray("img_list"));
        info.put("is_support_search", 1);
        info.put("is_buy_sdew", held.getIntValue("is_buy_sdew"));
        info.put("package_price_id", pack == null ? 0 : pack.getIntValue("car_package_price_id"));
        info.put("package_name", pack == null ? "" : pack.getString("package_price_name"));
        info.put("package_price", pack == null ? "" : pack.getString("package_price"));
        return info;
    }

    static JSONObject pack(Backend b, String id) {
        return MainScreen.find(MainScreen.list(b.world, "car_packages"), "car_package_price_id", id);
    }

    /** A new order in use: the car, where it was taken, its billing and what the user chose. */
    private static JSONObject newOrder(Backend b, JSONObject u, JSONObject car, Map<String, String> p, JSONObject held) throws Backend.Fault {
        JSONObject n = MainScreen.network(b, held != null ? held.getString("network_id") : car.getString("network_id"));
        JSONObject billing = MainScreen.billing(b, car.getString("billing_id"));
        JSONObject pack = pack(b, held != null ? held.getString("package_price_id") : p.get("package_price_id"));
        JSONObject order = new JSONObject(true);
        String id = b.newId();
        long now = now();
        order.put("order_id", id);
        order.put("order_sn", MainScreen.format("yyyyMMddHHmmss", new Date()) + id);
        order.put("kind", "short");
        order.put("user_id", u.getString("user_id"));
        order.put("order_status", 2);
        order.put("order_pay_status", 0);
        order.put("is_comment", 0);
        order.put("add_time", now);
        order.put("get_time", now);
        order.put("car_id", car.getString("car_id"));
        order.put("car_number", car.getString("car_number"));
        order.put("car_genre_id", car.getIntValue("car_genre_id"));
        order.put("car_genre_name", car.getString("car_genre_name"));
        order.put("car_genre_img", car.getString("car_genre_img"));
        order.put("car_seat", car.getIntValue("car_seat"));
        order.put("charging_method_type", car.getIntValue("charging_method_type"));
        order.put("tbox_sim", sim(car));
        order.put("car_tbox_sim", sim(car));
        order.put("device_id", "TB" + car.getString("car_id"));
        order.put("device_mac", String.format("00:11:22:33:44:%02X", car.getIntValue("car_id") & 0xff));
        order.put("network_id", n.getString("network_id"));
        order.put("network_name", n.getString("network_name"));
        order.put("network_latitude", n.getString("latitude"));
        order.put("network_longitude", n.getString("longitude"));
        order.put("add_network_id", n.getIntValue("network_id"));
        order.put("add_network_name", n.getString("network_name"));
        order.put("billing_id", car.getString("billing_id"));
        order.put("billing_type", billing.getIntValue("billing_type"));
        order.put("off_minute_money", billing.getString("stop_minute_money"));
        order.put("on_minute_money", billing.getString("run_minute_money"));
        order.put("is_buy_sdew", held != null ? held.getIntValue("is_buy_sdew") : Backend.num(p, "is_buy_sdew"));
        order.put("package_price_id", pack == null ? 0 : pack.getIntValue("car_package_price_id"));
        order.put("package_price_name", pack == null ? "" : pack.getString("package_price_name"));
        order.put("subscribe_order_id", held == null ? "0" : held.getString("subscribe_order_id"));
        order.put("is_support_search", 1);
        order.put("is_lock_money", 0);
        order.put("is_show_send_car_alert", 0);
        order.put("reports", new JSONArray());
        return order;
    }

    /** The order as the app's ResponseAppUserOrder reads it, with the car's charge now. */
    static JSONObject view(Backend b, JSONObject order) throws Backend.Fault {
        JSONObject car = car(b, order.getString("car_id"));
        JSONObject bean = (JSONObject) order.clone();
        bean.remove("reports");
        bean.put("Endurance", car.getDoubleValue("endurance"));
        bean.put("dianLiang", car.getDoubleValue("dianLiang"));
        return bean;
    }

    /** The car box's SIM number, from the car's id. */
    private static String sim(JSONObject car) {
        return String.format("1440%07d", car.getIntValue("car_id"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
