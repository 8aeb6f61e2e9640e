/* Part of the backend stand-in (see Backend.java): the routes of J39-J47 violations, messages, feedback and help, sharing, web pages and the rest. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Violations, messages, push messages, feedback and questions, invitations and the lock test.
 * Per user this area keeps "violations" (car_violation_record_id, car_number, car_chassis_number,
 * breakdate, address, illegalact, points, violation_money, is_overdue, city_id, status: 4 not
 * handled, 1 proof in review, 2 handled, 3 proof refused; "proofs", the addresses of the uploaded
 * proof pictures; "reserve", the booked licence pickup), reads and deletes the user's "messages"
 * (user_message_id) that the other areas post, and keeps "app_feedbacks" (feedback_id,
 * msg_content, remark: the reply) and "buy_car_subscribes" (viewings of a car to buy, each with
 * its pay order in Wallet's "pay_orders"). The world gives system_messages, activities,
 * push_messages, questions, the invitation, the violation service points and booking window, the
 * buy-car stores and the lock on the test bench (car_locks id 3).
 */
public final class More {

    private static final int PAGE = 10;

    private More() {
    }

    static void register(Backend b) {
        for (String key : new String[]{"activities", "push_messages"}) {
            for (JSONObject one : MainScreen.list(b.world, key)) {
                for (String field : new String[]{"image", "msg_push_cover", "jump_url"}) {
                    String name = one.getString(field);
                    if (!MainScreen.empty(name) && !name.contains("://")) {
                        one.put(field, b.url() + "files/" + name);
                    }
                }
            }
        }

        // J39 violations: the lists, one record, its proof and the licence pickup
        b.route("car/get-car-violation-record", p -> {
            boolean handled = Backend.num(p, "type") == 2;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject v : MainScreen.list(b.user(p), "violations")) {
                if ((v.getIntValue("status") == 2) == handled) {
                    found.add(v);
                }
            }
            found.sort((x, y) -> y.getString("breakdate").compareTo(x.getString("breakdate")));
            int size = Backend.num(p, "pagesize") > 0 ? Backend.num(p, "pagesize") : 20;
            JSONArray answer = new JSONArray();
            for (JSONObject v : page(found, Math.max(1, Backend.num(p, "page")), size)) {
                answer.add(record(v));
            }
            return answer;
        });
        b.route("car/car-violation-info", p -> {
            JSONObject v = violation(b.user(p), p.get("carViolationRecordId"));
            JSONObject info = new JSONObject();
            for (String key : new String[]{"car_number", "car_chassis_number", "breakdate", "address", "illegalact", "points"}) {
                info.put(key, v.getString(key));
            }
            info.put("money", v.getString("violation_money"));
            info.put("is_reserve", v.containsKey("reserve") ? 2 : 0);
            info.put("handle_status", v.getIntValue("status"));
            info.put("is_overdue", v.getIntValue("is_overdue"));
            info.put("get_driving_license_str", rules(b).getString("license_get"));
            JSONObject answer = new JSONObject();
            answer.put("statusStr", rules(b).getJSONObject("status_text").getString(v.getString("status")));
            answer.put("carViolationRecordId", v.getString("car_violation_record_id"));
            answer.put("carViolationRecordInfo", info);
            answer.put("userCarViolationReserveInfo", v.getJSONObject("reserve"));
            answer.put("imgUrlArray", proofs(v));
            return answer;
        });
        b.route("car/upload-proof", p -> {
            JSONObject v = violation(b.user(p), p.get("record_id"));
            if (v.getIntValue("status") == 1 || v.getIntValue("status") == 2) {
                throw new Backend.Fault(-1, v.getIntValue("status") == 1 ? "凭证审核中，请勿重复上传" : "该违章已处理");
            }
            JSONArray urls = new JSONArray();
            for (String key : new String[]{"img1", "img2", "img3"}) {
                String url = b.keepUpload(p.get(key));
                if (url != null) {
                    urls.add(url);
                }
            }
            if (urls.isEmpty()) {
                throw new Backend.Fault(-1, "请至少上传一张照片");
            }
            v.put("proofs", urls);
            v.put("status", 1);
            return "";
        });
        b.route("car/car-violation-address", p -> {
            String city = null;
            if (!MainScreen.empty(p.get("carViolationRecordId"))) {
                city = violation(b.user(p), p.get("carViolationRecordId")).getString("city_id");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : MainScreen.list(b.world, "violation_addresses")) {
                if (city == null || city.equals(a.getString("city_id"))) {
                    found.add(a);
                }
            }
            if (Backend.num(p, "pagesize") > 0) {
                found = page(found, Math.max(1, Backend.num(p, "page")), Backend.num(p, "pagesize"));
            }
            JSONObject answer = new JSONObject();
            answer.put("list", found);
            return answer;
        });
        b.route("car/car-violation-reverse-time", p -> {
            JSONObject v = violation(b.user(p), p.get("carViolationRecordId"));
            if (v.getIntValue("status") == 2) {
                throw new Backend.Fault(-1, "该违章已处理");
            }
            JSONObject answer = new JSONObject();
            answer.put("start", rules(b).getIntValue("reserve_start_day"));
            answer.put("end", rules(b).getIntValue("reserve_end_day"));
            return answer;
        });
        b.route("car/reverse", p -> {
            JSONObject v = violation(b.user(p), p.get("record_id"));
            if (v.containsKey("reserve")) {
                throw new Backend.Fault(-1, "已预约行驶证，请勿重复预约");
            }
            JSONObject place = MainScreen.find(MainScreen.list(b.world, "violation_addresses"), "car_violation_address_id", p.get("carViolationAddressId"));
            if (place == null) {
                throw new Backend.Fault(-1, "请选择预约地点");
            }
            if (!bookable(b, p.get("reserveTime"))) {
                throw new Backend.Fault(-1, "该时间不可预约，请重新选择");
            }
            JSONObject reserve = new JSONObject();
            reserve.put("car_violation_address_id", place.getString("car_violation_address_id"));
            reserve.put("address_name", place.getString("address_name"));
            reserve.put("address_detail", place.getString("address_detail"));
            reserve.put("reserve_time", p.get("reserveTime"));
            v.put("reserve", reserve);
            return "";
        });
        b.route("car/car-violation-reverse-cancel", p -> {
            JSONObject v = violation(b.user(p), p.get("carViolationRecordId"));
            if (v.remove("reserve") == null) {
                throw new Backend.Fault(-1, "您还没有预约行驶证");
            }
            return "";
        });

        // J40 messages: system messages and activities of a city, the user's own messages
        b.route("message/get-system-message-list", p -> {
            List<JSONObject> found = inCity(MainScreen.list(b.world, "system_messages"), p.get("cityId"));
            JSONObject answer = new JSONObject();
            answer.put("list", after(found, "system_message_id", p.get("type"), Backend.num(p, "system_message_id")));
            return answer;
        });
        b.route("message/get-system-message-by-id", p -> byId(b.world.getJSONArray("system_messages"), "system_message_id", p.get("message_id")));
        b.route("activity/get-activity-list", p -> {
            List<JSONObject> found = inCity(MainScreen.list(b.world, "activities"), p.get("cityId"));
            JSONObject answer = new JSONObject();
            answer.put("list", after(found, "activity_id", p.get("type"), Backend.num(p, "activity_id")));
            return answer;
        });
        b.route("activity/get-activity-by-id", p -> byId(b.world.getJSONArray("activities"), "activity_id", p.get("activity_id")));
        b.route("message/get-user-message-list", p -> {
            JSONObject answer = new JSONObject();
            answer.put("list", after(MainScreen.list(b.user(p), "messages"), "user_message_id", p.get("type"), Backend.num(p, "user_message_id")));
            return answer;
        });
        b.route("message/delete-user-message", p -> {
            JSONArray messages = b.user(p).getJSONArray("messages");
            JSONObject m = messages == null ? null : byId(messages, "user_message_id", p.get("user_message_id"));
            messages.remove(m);
            return "";
        });
        // J41 a push message the app was told of
        b.route("message/get-push-message-by-id", p -> byId(b.world.getJSONArray("push_messages"), "msg_push_id", p.get("message_id")));

        // J42 feedback, its replies, the questions
        b.route("user/feedback", p -> {
            JSONObject u = b.user(p);
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.isEmpty()) {
                throw new Backend.Fault(-1, "请输入您的意见或建议");
            }
            JSONObject f = new JSONObject(true);
            f.put("feedback_id", b.newId());
            f.put("app_type", p.get("app_type"));
            f.put("msg_content", content);
            f.put("remark", "");
            f.put("add_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date()));
            array(u, "app_feedbacks").add(0, f);
            return "";
        });
        b.route("user/user-feedback-list", p -> {
            JSONObject answer = new JSONObject();
            answer.put("list", array(b.user(p), "app_feedbacks"));
            return answer;
        });
        b.route("question/get-question-list", p -> {
            JSONObject questions = b.world.getJSONObject("questions");
            JSONObject answer = new JSONObject();
            answer.put("question_version_number", questions.getIntValue("version"));
            answer.put("list", questions.getJSONArray("list"));
            return answer;
        });

        // J43 the invitation: its texts and who registered with the user's code
        b.route("user/invite-register-config", p -> {
            JSONObject u = b.user(p);
            int invited = 0, audited = 0;
            for (JSONObject other : b.users.values()) {
                if (u.getString("user_id").equals(other.getString("parent_id"))) {
                    invited++;
                    audited += other.getIntValue("user_information_status") == 1 ? 1 : 0;
                }
            }
            JSONObject answer = (JSONObject) b.world.getJSONObject("invite").clone();
            answer.put("share_url", b.url() + answer.getString("share_url"));
            answer.put("rule_url", b.url() + answer.getString("rule_url"));
            answer.put("invite_num", invited);
            answer.put("invite_audit_num", audited);
            return answer;
        });

        // J45 a viewing of a car to buy, booked at a store and paid through a third party
        b.route("buy-car/add-subscribe-buy-car", p -> {
            JSONObject u = b.user(p);
            JSONObject store = MainScreen.find(MainScreen.list(b.world, "buy_car_stores"), "address_id", p.get("address_id"));
            if (store == null) {
                throw new Backend.Fault(-1, "请选择看车门店");
            }
            if (MainScreen.empty(p.get("subscribe_time"))) {
                throw new Backend.Fault(-1, "请选择看车时间");
            }
            JSONObject booking = new JSONObject(true);
            booking.put("subscribe_id", b.newId());
            booking.put("address_id", store.getString("address_id"));
            booking.put("store_name", store.getString("store_name"));
            booking.put("subscribe_time", p.get("subscribe_time"));
            booking.put("price", Backend.dbl(p, "price"));
            Map<String, String> order = new java.util.HashMap<>();
            order.put("uid", p.get("uid"));
            order.put("token", p.get("token"));
            order.put("price", p.get("price"));
            order.put("payType", p.get("pay_type"));
            order.put("order_id", booking.getString("subscribe_id"));
            JSONObject answer = (JSONObject) b.routeOf("pay/add-pay-order").answer(order);
            booking.put("pay_order_number", answer.getString("pay_order_number"));
            array(u, "buy_car_subscribes").add(booking);
            return answer;
        });

        // J46 the lock test lowers, over the network, the parking lock the user's trip holds
        b.route("car-lock/down-car-lock-test", p -> {
            JSONObject o = ShortRental.inUse(b, b.user(p));
            if (o == null) {
                throw new Backend.Fault(-1, "您当前没有用车中的订单");
            }
            for (JSONObject lock : MainScreen.list(b.world, "car_locks")) {
                if (o.getString("order_id").equals(lock.getString("order_id"))) {
                    lock.put("status", 2);
                    return "";
                }
            }
            throw new Backend.Fault(-1, "您还没有获取车位地锁");
        });
    }

    /** A violation as the lists show it (ResponseGetCarViolationRecord). */
    private static JSONObject record(JSONObject v) {
        JSONObject r = new JSONObject();
        for (String key : new String[]{"car_violation_record_id", "car_number", "car_chassis_number", "car_engine_number", "breakdate",
                "address", "illegalact", "points", "violation_money", "handle_reason", "remark"}) {
            r.put(key, v.getString(key));
        }
        r.put("is_overdue", String.valueOf(v.getIntValue("is_overdue")));
        r.put("is_reserve", v.containsKey("reserve") ? "2" : "0");
        r.put("status", v.getIntValue("status"));
        r.put("img_url", proofs(v).toJSONString());
        return r;
    }

    private static JSONArray proofs(JSONObject v) {
        JSONArray proofs = v.getJSONArray("proofs");
        return proofs == null ? new JSONArray() : proofs;
    }

    private static JSONObject violation(JSONObject u, String id) throws Backend.Fault {
        JSONObject v = MainScreen.find(MainScreen.list(u, "violations"), "car_violation_record_id", id);
        if (v == null) {
            throw new Backend.Fault(-1, "违章记录不存在");
        }
        return v;
    }

    private static JSONObject rules(Backend b) {
        return b.world.getJSONObject("violation");
    }

    /** Whether "yyyy-MM-dd HH:mm" lies on a day of the booking window, at an hour the points open. */
    private static boolean bookable(Backend b, String time) {
        try {
            Calendar when = Calendar.getInstance();
            when.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
            Calendar today = Calendar.getInstance();
            int hour = when.get(Calendar.HOUR_OF_DAY);
            when.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.HOUR_OF_DAY, 0);
            for (Calendar c : new Calendar[]{when, today}) {
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            long days = Math.round((when.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
            return days >= rules(b).getIntValue("reserve_start_day") && days <= rules(b).getIntValue("reserve_end_day")
                    && hour >= rules(b).getIntValue("reserve_start_hour") && hour <= rules(b).getIntValue("reserve_end_hour");
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Items of the city ("0" or none: every city), and those for every city. */
    private static List<JSONObject> inCity(List<JSONObject> items, String cityId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject one : items) {
            String city = one.getString("city_id");
            if (MainScreen.empty(cityId) || "0".equals(cityId) || MainScreen.empty(city) || city.equals(cityId)) {
                found.add(one);
            }
        }
        return found;
    }

    /**
     * Newest first, one page: type 1 the newest ones, type 0 those older than the id the app had
     * last (the next page).
     */
    private static List<JSONObject> after(List<JSONObject> items, String idKey, String type, int lastId) {
        List<JSONObject> sorted = new ArrayList<>(items);
        sorted.sort((x, y) -> Integer.compare(y.getIntValue(idKey), x.getIntValue(idKey)));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject one : sorted) {
            if ("0".equals(type) && one.getIntValue(idKey) >= lastId) {
                continue;
            }
            if (found.size() < PAGE) {
                found.add(one);
            }
        }
        return found;
    }

    private static JSONObject byId(JSONArray items, String idKey, String id) throws Backend.Fault {
        JSONObject one = MainScreen.find(items, idKey, id);
        if (one == null) {
            throw new Backend.Fault(-1, "消息不存在");
        }
        return one;
    }

    private static List<JSONObject> page(List<JSONObject> items, int page, int size) {
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static JSONArray array(JSONObject holder, String key) {
        JSONArray array = holder.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            holder.put(key, array);
        }
        return array;
    }

    /** A violation as the traffic police report it, for a user of the stand-in (tests, the launcher). */
    public static JSONObject violation(Backend b, JSONObject u, String carNumber, String breakdate, String illegalact, String points, String money) {
        JSONObject v = new JSONObject(true);
        v.put("car_violation_record_id", b.newId());
        v.put("car_number", carNumber);
        v.put("car_chassis_number", "LVVDB11B" + v.getString("car_violation_record_id"));
        v.put("car_engine_number", "E" + v.getString("car_violation_record_id"));
        v.put("breakdate", breakdate);
        v.put("address", "厦门市思明区湖滨南路");
        v.put("illegalact", illegalact);
        v.put("points", points);
        v.put("violation_money", money);
        v.put("is_overdue", 0);
        v.put("city_id", "1");
        v.put("status", 4);
        v.put("handle_reason", "");
        v.put("remark", "");
        array(u, "violations").add(v);
        return v;
    }
}
