/* Part of the backend stand-in (see Backend.java): the routes of J2-J5 the main screen, cities, search and network details. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * What the main screen and its tabs, the drawer, the city lists and the network details ask for.
 * The networks, cars, billings and charging stations come from world.json; a car is free while its
 * "status" is 0, and only free cars count on the map and show at their network. Per user this area
 * keeps the "radars" (network id to expiry, epoch seconds) and the accepted "agreement_version"; it
 * reads what the other areas keep on the user (user_information_status, driving_license_expire,
 * driver_license_review, violations, credit_records, messages, big_customer, vip). The pictures
 * that world.json names (networks' img_list, stations' pic, notices' image) are files under
 * stubs/server/files; at start they are turned into this server's addresses of those files.
 */
final class MainScreen {

    private MainScreen() {
    }

    static void register(Backend b) {
        // pictures in world.json are files of the stand-in (files/...): their addresses, once, for every area
        for (JSONObject n : list(b.world, "networks")) {
            fileUrls(b, n.getJSONArray("img_list"));
        }
        for (JSONObject s : list(b.world, "pile_networks")) {
            fileUrls(b, s.getJSONArray("pic"));
        }
        for (JSONObject n : list(b.world, "notices")) {
            if (!empty(n.getString("image")) && !n.getString("image").contains("://")) {
                n.put("image", b.url() + "files/" + n.getString("image"));
            }
        }
        // J2: the app's settings as it opens; expire_date is the logged-in user's licence expiry
        b.route("system/start", p -> {
            JSONObject answer = (JSONObject) b.world.getJSONObject("settings").clone();
            JSONObject u = optUser(b, p);
            answer.put("expire_date", u == null ? 0 : u.getLongValue("driving_license_expire"));
            return answer;
        });
        b.route("system/get-notice-list", p -> {
            String city = empty(p.get("latitude")) ? "" : b.nearestCity(p).getString("city_id");
            String now = format("yyyy-MM-dd HH:mm:ss", new Date());
            JSONArray list = new JSONArray();
            for (JSONObject n : list(b.world, "notices")) {
                boolean here = empty(n.getString("city_id")) || n.getString("city_id").equals(city);
                if (here && n.getString("valid_start_time").compareTo(now) <= 0 && n.getString("valid_end_time").compareTo(now) >= 0) {
                    list.add(n);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        b.route("system/accept-user-agreement", p -> {
            JSONObject u = b.user(p);
            JSONObject agreement = b.world.getJSONObject("agreement");
            if ("1".equals(p.get("type"))) {
                JSONObject answer = new JSONObject();
                answer.put("user_agreement_content", agreement.getString("content"));
                answer.put("user_accept_user_agreement", u.getIntValue("agreement_version") < agreement.getIntValue("version") ? 1 : 0);
                return answer;
            }
            if (!"2".equals(p.get("type")) || !("1".equals(p.get("agree")) || "2".equals(p.get("agree")))) {
                throw new Backend.Fault(-1, "参数错误");
            }
            if ("1".equals(p.get("agree"))) {
                u.put("agreement_version", agreement.getIntValue("version"));
            }
            u.put("agreement_answer", Integer.parseInt(p.get("agree")));
            return "";
        });
        b.route("message/get-all-message-id", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject();
            answer.put("user_message_max_id", maxId(u.getJSONArray("messages"), "user_message_id"));
            answer.put("system_message_max_id", maxId(b.world.getJSONArray("system_messages"), "system_message_id"));
            answer.put("activity_max_id", maxId(b.world.getJSONArray("activities"), "activity_id"));
            return answer;
        });
        b.route("user/check-user-violation-record", p -> {
            JSONObject answer = new JSONObject();
            answer.put("car_violation_num", openViolations(b.user(p)));
            return answer;
        });
        b.route("user/get-driver-license-review-info", p -> {
            JSONObject u = b.user(p);
            JSONObject review = u.getJSONObject("driver_license_review");
            if (review == null) {
                return new JSONArray();
            }
            JSONObject answer = (JSONObject) review.clone();
            if (!answer.containsKey("expire_date")) {
                answer.put("expire_date", u.getLongValue("driving_license_expire"));
            }
            return answer;
        });
        // also RequestGetBankIsActivate (same path on another host): is_cmb_xiaoming
        b.route("user/get-user-home-tips", p -> {
            JSONObject u = b.user(p);
            int violations = openViolations(u);
            int status = u.containsKey("user_information_status") ? u.getIntValue("user_information_status") : -1;
            JSONObject tip = new JSONObject();
            if (violations > 0) {
                tip.put("type", 5);
                tip.put("title", "违章提醒");
                tip.put("tips", "您有" + violations + "条违章记录未处理，点击去处理");
            } else if (status == -1 || status == 0) {
                tip.put("type", 4);
                tip.put("title", "实名认证");
                tip.put("tips", status == 0 ? "您的认证资料未通过审核，点击重新提交" : "您还未完成实名认证，认证后即可用车");
            } else {
                return new JSONArray();
            }
            tip.put("user_name", u.getString("user_name"));
            tip.put("user_identity_number", u.getString("user_identity_number"));
            return tip;
        });

        // J2 drawer
        b.route("user/user-credit-score-info", p -> {
            JSONObject u = b.user(p);
            String lastMonth = format("yyyy-MM", monthsAgo(1));
            int score = b.world.getJSONObject("defaults").getIntValue("initial_credit_score"), lastSum = 0;
            for (JSONObject r : list(u, "credit_records")) {
                score += r.getIntValue("score");
                if (r.getString("add_time").startsWith(lastMonth)) {
                    lastSum += r.getIntValue("score");
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("credit_score", score);
            answer.put("date", format("yyyy-MM-dd", new Date()));
            answer.put("last_mounth_score_sum", lastSum);
            return answer;
        });
        b.route("user/get-user-vip-info", p -> {
            JSONObject u = optUser(b, p);
            JSONObject answer = new JSONObject();
            answer.put("is_show_icon", u == null ? 0 : 1);
            if (u != null) {
                JSONObject defaults = b.world.getJSONObject("defaults");
                JSONObject vip = u.getJSONObject("vip");
                answer.put("user_vip_name", vip == null ? defaults.getString("vip_name") : vip.getString("user_vip_name"));
                answer.put("is_open_vip_user", vip == null ? 0 : 1);
                answer.put("is_open_sign", 0);
                answer.put("url", b.url() + defaults.getString("vip_page"));
                answer.put("invite_code", u.getString("invite_code"));
            }
            return answer;
        });
        b.route("big-customer/get-big-customer-invite-info", p -> {
            JSONObject company = b.user(p).getJSONObject("big_customer");
            JSONObject answer = new JSONObject();
            answer.put("big_customer_id", company == null ? 0 : company.getIntValue("big_customer_id"));
            answer.put("join_big_customer", company == null ? 0 : company.getIntValue("join_big_customer"));
            answer.put("big_customer_name", company == null ? "" : company.getString("big_customer_name"));
            answer.put("handle_status", company == null || empty(company.getString("handle_status")) ? "0" : company.getString("handle_status"));
            answer.put("bigCustomerApply", company == null ? null : company.getJSONObject("bigCustomerApply"));
            return answer;
        });

        // J2 short-time map: networks and their free cars, the no-car radar
        b.route("network/get-all-network-coords", p -> {
            JSONObject u = optUser(b, p);
            JSONArray points = new JSONArray();
            for (JSONObject n : list(b.world, "networks")) {
                points.add(point(b, n, u));
            }
            int times = points.toJSONString().hashCode() & 0x7fffffff;
            boolean update = times != Backend.num(p, "times");
            JSONObject answer = new JSONObject();
            answer.put("times", times);
            answer.put("is_update", update ? 1 : 0);
            answer.put("points", update ? points : new JSONArray());
            answer.put("nums", u == null ? 0 : openRadars(u).size());
            return answer;
        });
        b.route("network/get-network-car-list-info", p -> {
            JSONObject n = network(b, p.get("networkId"));
            JSONObject u = optUser(b, p);
            JSONObject defaults = b.world.getJSONObject("defaults");
            JSONArray cars = new JSONArray();
            JSONObject billingArr = new JSONObject();
            for (JSONObject car : list(b.world, "cars")) {
                if (car.getString("network_id").equals(n.getString("network_id")) && car.getIntValue("status") == 0) {
                    JSONObject billing = billing(b, car.getString("billing_id"));
                    cars.add(carInfo(b, car, n, billing));
                    billingArr.put(car.getString("billing_id"), billing.toJSONString());
                }
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject answer = new JSONObject();
            answer.put("cars", cars);
            answer.put("billingArr", billingArr);
            answer.put("nowTime", now);
            answer.put("time_sign", now);
            answer.put("is_open_radar", u != null && openRadars(u).containsKey(n.getString("network_id")) ? 1 : 0);
            answer.put("is_open_network_radar", n.getIntValue("is_open_network_radar"));
            answer.put("trip_guarantee_content", defaults.getString("trip_guarantee_content"));
            return answer;
        });
        b.route("network/set-network-radar", p -> {
            JSONObject u = b.user(p);
            JSONObject radars = u.getJSONObject("radars");
            if (radars == null) {
                radars = new JSONObject();
                u.put("radars", radars);
            }
            if ("1".equals(p.get("type"))) {
                radars.clear();
                return "";
            }
            String id = network(b, p.get("network_id")).getString("network_id");
            if ("1".equals(p.get("status"))) {
                long expire = (long) Backend.dbl(p, "expire_date");
                if (expire <= System.currentTimeMillis() / 1000) {
                    throw new Backend.Fault(-1, "请选择提醒截止时间");
                }
                radars.put(id, expire);
            } else {
                radars.remove(id);
            }
            return "";
        });
        // J5 network details
        b.route("network/get-network-info", p -> {
            JSONObject n = network(b, p.get("networkId"));
            JSONObject answer = (JSONObject) n.clone();
            answer.remove("network_range");
            answer.put("city_name", city(b, n.getString("city_id")).getString("city_name"));
            answer.put("network_id", n.getString("network_id"));
            answer.put("opening_hours", n.getIntValue("is_all_day") == 1 ? "全天" : n.getString("start_time") + "-" + n.getString("end_time"));
            answer.put("principal_phone", n.getString("network_phone"));
            answer.put("is_open", inHours(n) ? "1" : "0");
            return answer;
        });

        // J2 pile map and J5 charging station details
        b.route("charging-pile/get-all-network-by-city", p -> {
            JSONArray points = new JSONArray();
            for (JSONObject s : list(b.world, "pile_networks")) {
                if (empty(p.get("cityId")) || s.getString("city_id").equals(p.get("cityId"))) {
                    JSONObject point = new JSONObject();
                    point.put("pileNetworkId", s.getIntValue("pileNetworkId"));
                    point.put("charging_network_name", s.getString("charging_network_name"));
                    point.put("latitude", s.getDoubleValue("latitude"));
                    point.put("longitude", s.getDoubleValue("longitude"));
                    point.put("is_self", s.getIntValue("is_self"));
                    point.put("is_collect", s.getIntValue("is_collect"));
                    point.put("is_fast", count(s, "fast", false) > 0 ? 1 : 0);
                    points.add(point);
                }
            }
            int times = points.toJSONString().hashCode() & 0x7fffffff;
            boolean update = times != Backend.num(p, "times");
            JSONObject answer = new JSONObject();
            answer.put("times", times);
            answer.put("is_update", update ? 1 : 0);
            answer.put("points", update ? points : new JSONArray());
            return answer;
        });
        b.route("charging-pile/get-network-info", p -> {
            JSONObject s = find(list(b.world, "pile_networks"), "pileNetworkId", p.get("pileNetworkId"));
            if (s == null) {
                throw new Backend.Fault(-1, "充电站不存在");
            }
            JSONObject answer = (JSONObject) s.clone();
            answer.remove("connectors");
            answer.put("name", s.getString("charging_network_name"));
            answer.put("fast_charging_pile_num", String.valueOf(count(s, "fast", false)));
            answer.put("slow_charging_pile_num", String.valueOf(count(s, "slow", false)));
            answer.put("availableFastChargingNum", count(s, "fast", true));
            answer.put("availableSlowChargingNum", count(s, "slow", true));
            answer.put("showSelectCharging", count(s, "fast", true) + count(s, "slow", true) > 0 ? 1 : 0);
            return answer;
        });

        // J3 cities: those with networks or charging stations for the map, all open ones for messages
        b.route("charging-pile/charging-pile-network-citys", p -> {
            JSONArray answer = new JSONArray();
            for (JSONObject c : list(b.world, "cities")) {
                if (hasCity(b, "networks", c) || hasCity(b, "pile_networks", c)) {
                    answer.add(cityBean(c));
                }
            }
            return answer;
        });
        b.route("common/open-area", p -> {
            JSONArray answer = new JSONArray();
            for (JSONObject c : list(b.world, "cities")) {
                answer.add(cityBean(c));
            }
            return answer;
        });
    }

    /** The user whose uid and token the request carries, or null for a visitor. */
    static JSONObject optUser(Backend b, Map<String, String> p) {
        if (empty(p.get("uid"))) {
            return null;
        }
        try {
            return b.user(p);
        } catch (Backend.Fault f) {
            return null;
        }
    }

    static JSONObject network(Backend b, String id) throws Backend.Fault {
        JSONObject n = find(list(b.world, "networks"), "network_id", id);
        if (n == null) {
            throw new Backend.Fault(-1, "网点不存在");
        }
        return n;
    }

    static JSONObject billing(Backend b, String id) {
        JSONObject one = find(list(b.world, "billings"), "billing_config_id", id);
        return one == null ? new JSONObject() : one;
    }

    static JSONObject city(Backend b, String id) {
        JSONObject c = find(list(b.world, "cities"), "city_id", id);
        return c == null ? new JSONObject() : c;
    }

    /** Whether the network takes cars now: all day, or now between its start and end time. */
    static boolean inHours(JSONObject n) {
        if (n.getIntValue("is_all_day") == 1) {
            return true;
        }
        String now = format("HH:mm", new Date());
        return now.compareTo(n.getString("start_time")) >= 0 && now.compareTo(n.getString("end_time")) < 0;
    }

    /** A network as a map point (ResponseAllNetworkCoords.Point) for this visitor or user. */
    private static JSONObject point(Backend b, JSONObject n, JSONObject u) {
        int free = 0, total = 0;
        for (JSONObject car : list(b.world, "cars")) {
            if (car.getString("network_id").equals(n.getString("network_id"))) {
                total++;
                if (car.getIntValue("status") == 0) {
                    free++;
                }
            }
        }
        JSONObject point = (JSONObject) n.clone();
        for (String key : new String[]{"img_list", "network_intro", "network_principal", "network_phone", "parking_space", "guli_money", "park_money", "network_parking_num"}) {
            point.remove(key);
        }
        point.put("networkId", n.getIntValue("network_id"));
        point.put("latitude", n.getString("latitude"));
        point.put("longitude", n.getString("longitude"));
        point.put("cars", free);
        point.put("car_total", total);
        point.put("longrent_car_number", n.getIntValue("network_rent_type") == 1 ? 0 : free);
        point.put("has_imgs", n.getJSONArray("img_list").isEmpty() ? 0 : 1);
        point.put("network_is_in_business_hours", inHours(n) ? 1 : 0);
        point.put("city_name", city(b, n.getString("city_id")).getString("city_name"));
        point.put("is_open_radar", u != null && openRadars(u).containsKey(n.getString("network_id")) ? 1 : 0);
        return point;
    }

    /** A free car as the list shows it (CarInfoBean), at its network or where the car last stood. */
    static JSONObject carInfo(Backend b, JSONObject car, JSONObject n, JSONObject billing) {
        JSONObject info = (JSONObject) car.clone();
        info.put("car_latitude", car.containsKey("latitude") ? car.getDoubleValue("latitude") : n.getDoubleValue("latitude"));
        info.put("car_longitude", car.containsKey("longitude") ? car.getDoubleValue("longitude") : n.getDoubleValue("longitude"));
        info.put("network_name", n.getString("network_name"));
        info.put("address", n.getString("address"));
        info.put("start_time", n.getString("start_time"));
        info.put("end_time", n.getString("end_time"));
        info.put("is_all_day", n.getIntValue("is_all_day"));
        info.put("is_open_network_charge", n.getIntValue("is_open_network_charge"));
        info.put("network_money", n.getDoubleValue("network_money"));
        info.put("is_open_network_return_discount", n.getIntValue("is_open_network_return_discount"));
        info.put("guli_money", n.getDoubleValue("guli_money"));
        info.put("park_money", n.getDoubleValue("park_money"));
        info.put("is_show_network_parking", n.getIntValue("is_show_network_parking"));
        info.put("is_show_park_info", empty(n.getString("parking_space")) ? 0 : 1);
        info.put("network_return_park_remark", n.getString("parking_space"));
        info.put("network_return_park_img_url", n.getJSONArray("img_list"));
        info.put("off_minute_money", billing.getString("stop_minute_money"));
        info.put("on_minute_money", billing.getString("run_minute_money"));
        info.put("everyday_top_money", billing.getDoubleValue("everyday_top_money"));
        info.put("trip_guarantee_content", b.world.getJSONObject("defaults").getString("trip_guarantee_content"));
        info.put("time_sign", System.currentTimeMillis() / 1000);
        info.put("is_rent", 1);
        info.put("is_auth", 0);
        return info;
    }

    /** The user's radars whose expiry has not passed (network id to epoch seconds). */
    private static JSONObject openRadars(JSONObject u) {
        JSONObject open = new JSONObject();
        JSONObject radars = u.getJSONObject("radars");
        long now = System.currentTimeMillis() / 1000;
        if (radars != null) {
            for (Map.Entry<String, Object> e : radars.entrySet()) {
                if (((Number) e.getValue()).longValue() > now) {
                    open.put(e.getKey(), e.getValue());
                }
            }
        }
        return open;
    }

    /** Violations of the user not yet handled (status 4). */
    private static int openViolations(JSONObject u) {
        int n = 0;
        for (JSONObject v : list(u, "violations")) {
            if (v.getIntValue("status") == 4) {
                n++;
            }
        }
        return n;
    }

    /** Connectors of a charging station of one type ("fast"/"slow"), or only the free ones. */
    private static int count(JSONObject station, String type, boolean freeOnly) {
        int n = 0;
        for (JSONObject c : list(station, "connectors")) {
            if (type.equals(c.getString("type")) && (!freeOnly || c.getIntValue("status") == 0)) {
                n++;
            }
        }
        return n;
    }

    private static boolean hasCity(Backend b, String key, JSONObject c) {
        for (JSONObject one : list(b.world, key)) {
            if (one.getString("city_id").equals(c.getString("city_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A city as the city lists read it (CityBean). */
    private static JSONObject cityBean(JSONObject c) {
        JSONObject bean = new JSONObject();
        bean.put("city_id", c.getString("city_id"));
        bean.put("short_name", c.getString("short_name"));
        bean.put("firstLetter", c.getString("first_letter"));
        bean.put("lat", c.getString("latitude"));
        bean.put("lng", c.getString("longitude"));
        return bean;
    }

    private static int maxId(JSONArray items, String key) {
        int max = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                max = Math.max(max, items.getJSONObject(i).getIntValue(key));
            }
        }
        return max;
    }

    /** Turns the file names of an array into the stand-in's addresses of those files. */
    private static void fileUrls(Backend b, JSONArray names) {
        for (int i = 0; names != null && i < names.size(); i++) {
            if (!names.getString(i).contains("://")) {
                names.set(i, b.url() + "files/" + names.getString(i));
            }
        }
    }

    /** The objects of an array member, none when it is missing. */
    static java.util.List<JSONObject> list(JSONObject holder, String key) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray array = holder.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    /** The first object of the list whose member key holds the value, or null. */
    static JSONObject find(java.util.List<?> items, String key, String value) {
        if (items != null && value != null) {
            for (Object item : items) {
                if (value.equals(((JSONObject) item).getString(key))) {
                    return (JSONObject) item;
                }
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTime();
    }
}
