/* Part of the backend stand-in (see Backend.java): the routes of J28-J30 charging piles. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The charging stations of world.json ("pile_networks", shared with MainScreen) with their guns
 * ("connectors": connectorId, name, type fast/slow, status 0 free / 1 charging / other out of
 * order, pile_number of the pile that holds the gun, power_kw) and their fees ("prices": periods
 * of the day with charge_electric and charge_service in yuan per kWh). A charge is an order in
 * b.orders of kind "pile" under the field names of the app's pile order beans; it runs from
 * charging_order_start_time at the gun's power until the car is full ("pile_charging" full_kwh)
 * or the user stops it, and then costs its kWh times the fees of the period it started in. It is
 * paid from the wallet (the user's user_money); other ways of paying stay unpaid.
 * charging_order_status: 2 charging, 1 to pay, 3 paid; order_status: 3 charging, 0 to pay, 1 paid.
 */
final class Piles {

    static final String KIND = "pile";

    private Piles() {
    }

    static void register(Backend b) {
        // J28 the charge running or the order to pay, as the pile tab opens
        b.route("charging-pile/check-order", p -> {
            JSONObject answer = new JSONObject();
            for (JSONObject o : orders(b, b.user(p))) {
                if (o.getIntValue("charging_order_status") == 2) {
                    JSONObject charge = new JSONObject();
                    charge.put("orderNo", o.getString("charging_order_no"));
                    charge.put("connectorID", o.getString("connectorId"));
                    charge.put("charging_type", o.getIntValue("charging_fast_slow") == 1 ? "0" : "1");
                    answer.put("charging_order", charge);
                } else if (o.getIntValue("charging_order_status") == 1) {
                    JSONObject unpaid = new JSONObject();
                    unpaid.put("orderNo", o.getString("charging_order_no"));
                    answer.put("no_pay_order", unpaid);
                }
            }
            return answer;
        });
        // J28 the guns of a station, free ones first, and one pile's details and fees
        b.route("charging-pile/charging-pile-list", p -> {
            JSONObject station = station(b, p.get("charging_pile_network_id"));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : MainScreen.list(station, "connectors")) {
                if (c.getIntValue("status") == 0) {
                    all.add(pileItem(station, c));
                }
            }
            for (JSONObject c : MainScreen.list(station, "connectors")) {
                if (c.getIntValue("status") != 0) {
                    all.add(pileItem(station, c));
                }
            }
            int size = Math.max(1, Backend.num(p, "pagesize")), page = Math.max(1, Backend.num(p, "page"));
            JSONObject group = new JSONObject();
            group.put("available", new JSONArray());
            group.put("disabled", new JSONArray());
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                int status = all.get(i).getIntValue("status");
                group.getJSONArray(status == 1 || status == 2 ? "available" : "disabled").add(all.get(i));
            }
            JSONObject answer = new JSONObject();
            answer.put("list", group);
            return answer;
        });
        b.route("charging-pile/charging-pile-detail", p -> {
            List<JSONObject> guns = guns(b, p.get("charging_pile_number"));
            if (guns.isEmpty()) {
                throw new Backend.Fault(-1, "充电桩不存在");
            }
            JSONObject gun = guns.get(0);
            for (JSONObject c : guns) {
                if (c.getIntValue("status") == 0) {
                    gun = c;
                    break;
                }
            }
            JSONObject station = stationOf(b, gun);
            JSONObject item = pileItem(station, gun);
            JSONObject answer = new JSONObject();
            answer.put("charging_equipment_interface_id", gun.getString("connectorId"));
            answer.put("charging_fast_slow", item.getString("charging_fast_slow"));
            answer.put("parking_fee", station.getString("parking_fee"));
            answer.put("status", item.getString("status"));
            answer.put("status_name", item.getString("status_name"));
            JSONArray prices = new JSONArray();
            for (JSONObject one : MainScreen.list(station, "prices")) {
                JSONObject price = (JSONObject) one.clone();
                price.put("key", prices.size() + 1);
                prices.add(price);
            }
            answer.put("price", prices);
            answer.put("first_price", price(station, System.currentTimeMillis() / 1000));
            return answer;
        });
        // J29 the guns of a typed pile number or a scanned pile code
        b.route("charging-pile/get-charging-pile-num-detail", p -> gunChoices(guns(b, p.get("charging_pile_number")), "充电编号不存在"));
        b.route("charging-pile/parse-code", p -> {
            // the code ends in the pile number (or a gun number), e.g. https://pile.example/c?no=301001
            Matcher number = Pattern.compile("([0-9]+)$").matcher(p.get("code") == null ? "" : p.get("code").trim());
            return gunChoices(number.find() ? guns(b, number.group(1)) : new ArrayList<>(), "无法识别的充电桩二维码");
        });
        // J29 start a charge with the PIN (or the fingerprint's code), follow it, stop it
        b.route("charging-pile/start-charge", p -> {
            JSONObject u = b.user(p);
            if (u.getString("user_pin") == null && u.getString("finger_code") == null) {
                throw new Backend.Fault(-1, "请先设置PIN码");
            }
            if (!pinOk(u, p)) {
                throw new Backend.Fault(-1, "PIN码错误");
            }
            JSONObject gun = gun(b, p.get("connectorId"));
            if (gun == null) {
                throw new Backend.Fault(-1, "充电枪不存在");
            }
            if (gun.getIntValue("status") == 1) {
                throw new Backend.Fault(-1, "该充电枪正在使用中，请选择其它充电枪");
            }
            if (gun.getIntValue("status") != 0) {
                throw new Backend.Fault(-1, "该充电枪维护中，请选择其它充电枪");
            }
            for (JSONObject o : orders(b, u)) {
                if (o.getIntValue("charging_order_status") == 2) {
                    throw new Backend.Fault(-1, "您有正在充电的订单");
                }
                if (o.getIntValue("charging_order_status") == 1) {
                    throw new Backend.Fault(-1, "您有未支付的充电订单，请先支付");
                }
            }
            JSONObject station = stationOf(b, gun);
            long now = System.currentTimeMillis() / 1000;
            JSONObject price = price(station, now);
            String id = b.newId();
            JSONObject o = new JSONObject(true);
            o.put("order_id", id);
            o.put("kind", KIND);
            o.put("user_id", u.getString("user_id"));
            o.put("charging_order_no", id);
            o.put("charging_pile_order_id", id);
            o.put("connectorId", gun.getString("connectorId"));
            o.put("charging_pile_interface_number", gun.getString("connectorId"));
            o.put("charging_pile_number", gun.getString("pile_number"));
            o.put("charging_order_equipment_name", gun.getString("name"));
            o.put("pileNetworkId", station.getIntValue("pileNetworkId"));
            o.put("charging_pile_network_name", station.getString("charging_network_name"));
            o.put("address", station.getString("address"));
            o.put("charging_operator_name", station.getString("charging_operator_name"));
            o.put("charge_type", station.getString("charge_type"));
            o.put("charging_fast_slow", "fast".equals(gun.getString("type")) ? 1 : 2);
            o.put("power_kw", gun.getDoubleValue("power_kw"));
            o.put("charge_electric", price.getString("charge_electric"));
            o.put("charge_service", price.getString("charge_service"));
            o.put("carId", p.get("carId"));
            o.put("isChargingReturnCar", p.get("isChargingReturnCar"));
            o.put("charging_order_start_time", now);
            o.put("charging_order_status", 2);
            o.put("order_status", 3);
            o.put("pay_method", "");
            o.put("pay_money", "0.00");
            b.orders.put(id, o);
            gun.put("status", 1);
            JSONObject answer = new JSONObject();
            answer.put("orderNo", id);
            answer.put("connectorID", gun.getString("connectorId"));
            answer.put("charging_type", o.getIntValue("charging_fast_slow") == 1 ? "0" : "1");
            return answer;
        });
        b.route("charging-pile/charing-stating", p -> {
            JSONObject o = order(b, b.user(p), p.get("orderNo"));
            boolean charging = o.getIntValue("charging_order_status") == 2;
            long end = charging ? System.currentTimeMillis() / 1000 : o.getLongValue("charging_order_end_time");
            JSONObject meter = meter(b, o, end);
            JSONObject answer = new JSONObject();
            answer.put("status", charging ? 1 : 2);
            answer.put("statusDesc", charging ? "充电中" : "充电已结束");
            answer.put("StartTime", o.getLongValue("charging_order_start_time"));
            answer.put("CharginTime", end - o.getLongValue("charging_order_start_time"));
            answer.put("Soc", meter.getString("charging_total_power"));
            answer.put("price", meter.getString("charging_total_elec_money"));
            answer.put("servicCost", meter.getString("charging_total_sevice_money"));
            answer.put("TotalMoney", meter.getString("charging_total_money"));
            answer.put("Unit", "度");
            answer.put("address", o.getString("address"));
            answer.put("orderNo", o.getString("charging_order_no"));
            answer.put("charging_pile_number", o.getString("charging_pile_number"));
            answer.put("charging_fast_slow", o.getIntValue("charging_fast_slow"));
            answer.put("charging_pile_network_name", o.getString("charging_pile_network_name"));
            answer.put("charging_operator_name", o.getString("charging_operator_name"));
            return answer;
        });
        b.route("charging-pile/stop-charge", p -> {
            JSONObject o = order(b, b.user(p), p.get("orderNo"));
            if (o.getIntValue("charging_order_status") != 2) {
                throw new Backend.Fault(-1, "该订单已结束充电");
            }
            finish(b, o, System.currentTimeMillis() / 1000);
            return "";
        });

        // J30 the pile orders, one order's bill, paying it from the wallet
        b.route("charging-pile/get-order-list", p -> {
            List<JSONObject> mine = orders(b, b.user(p));
            int size = Math.max(1, Backend.num(p, "pagesize")), page = Math.max(1, Backend.num(p, "page"));
            JSONArray list = new JSONArray();
            for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                JSONObject o = mine.get(i);
                boolean charging = o.getIntValue("charging_order_status") == 2;
                JSONObject meter = meter(b, o, charging ? System.currentTimeMillis() / 1000 : o.getLongValue("charging_order_end_time"));
                JSONObject item = new JSONObject();
                item.put("charging_order_no", o.getString("charging_order_no"));
                item.put("charging_order_equipment_name", o.getString("charging_operator_name"));
                item.put("charging_order_equipment_sort", o.getIntValue("charging_fast_slow"));
                item.put("charging_order_start_time", MainScreen.format("yyyy-MM-dd HH:mm", new Date(o.getLongValue("charging_order_start_time") * 1000)));
                item.put("charging_total_money", meter.getString("charging_total_money"));
                item.put("charging_total_power", meter.getString("charging_total_power"));
                item.put("order_status", o.getIntValue("order_status"));
                item.put("charging_order_status", o.getIntValue("charging_order_status"));
                list.add(item);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        b.route("charging-pile/get-order-info", p -> {
            JSONObject o = order(b, b.user(p), p.get("orderNo"));
            if (o.getIntValue("charging_order_status") == 2) {
                throw new Backend.Fault(50003, "订单充电中，结束充电后生成费用");
            }
            JSONObject answer = (JSONObject) o.clone();
            answer.put("charging_order_equipment_sort", o.getString("charging_operator_name"));
            answer.put("order_status", o.getString("order_status"));
            answer.put("charging_time", o.getLongValue("charging_order_end_time") - o.getLongValue("charging_order_start_time"));
            answer.put("start_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date(o.getLongValue("charging_order_start_time") * 1000)));
            answer.put("end_time", MainScreen.format("yyyy-MM-dd HH:mm:ss", new Date(o.getLongValue("charging_order_end_time") * 1000)));
            answer.put("pay_method", o.getIntValue("order_status") == 1 ? o.getString("pay_method") : "未支付");
            return answer;
        });
        // pay_type 1 is the wallet; orders of other kinds go to their areas
        Backend.Route others = b.routeOf("pay/debit-money");
        b.route("pay/debit-money", p -> {
            JSONObject paid = b.orders.get(p.get("order_id"));
            if (paid == null || !KIND.equals(paid.getString("kind"))) {
                if (others == null) {
                    throw new Backend.Fault(-1, "暂不支持该订单的支付");
                }
                return others.answer(p);
            }
            JSONObject u = b.user(p);
            JSONObject o = order(b, u, p.get("order_id"));
            if (o.getIntValue("charging_order_status") == 2) {
                throw new Backend.Fault(-1, "订单充电中，请先结束充电");
            }
            if (o.getIntValue("order_status") == 1) {
                throw new Backend.Fault(-1, "订单已支付");
            }
            if (!"1".equals(p.get("pay_type"))) {
                throw new Backend.Fault(-1, "暂不支持该支付方式");
            }
            double due = o.getDoubleValue("charging_total_money");
            if (u.getDoubleValue("user_money") < due) {
                throw new Backend.Fault(4, "钱包余额不足");
            }
            u.put("user_money", round(u.getDoubleValue("user_money") - due));
            o.put("order_status", 1);
            o.put("charging_order_status", 3);
            o.put("pay_method", "钱包");
            o.put("pay_money", money(due));
            return "";
        });
    }

    /** The user's pile orders, oldest first, each brought up to now (a full car ends its charge). */
    static List<JSONObject> orders(Backend b, JSONObject u) {
        List<JSONObject> mine = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject o : b.orders.values()) {
            if (KIND.equals(o.getString("kind")) && o.getString("user_id").equals(u.getString("user_id"))) {
                if (o.getIntValue("charging_order_status") == 2) {
                    long full = o.getLongValue("charging_order_start_time") + (long) Math.ceil(fullKwh(b) / o.getDoubleValue("power_kw") * 3600);
                    if (full <= now) {
                        finish(b, o, full);
                    }
                }
                mine.add(o);
            }
        }
        return mine;
    }

    private static JSONObject order(Backend b, JSONObject u, String orderNo) throws Backend.Fault {
        JSONObject o = MainScreen.find(orders(b, u), "charging_order_no", orderNo);
        if (o == null) {
            throw new Backend.Fault(-1, "订单不存在");
        }
        return o;
    }

    /** Ends a charge at the given time: its bill is made and its gun is free again. */
    private static void finish(Backend b, JSONObject o, long end) {
        o.putAll(meter(b, o, end));
        o.put("charging_order_end_time", end);
        o.put("charging_order_status", 1);
        o.put("order_status", 0);
        JSONObject gun = gun(b, o.getString("connectorId"));
        if (gun != null) {
            gun.put("status", 0);
        }
    }

    /** kWh and money of a charge from its start until the given time, the car taking full_kwh at most. */
    private static JSONObject meter(Backend b, JSONObject o, long end) {
        double hours = Math.max(0, end - o.getLongValue("charging_order_start_time")) / 3600.0;
        double kwh = round(Math.min(fullKwh(b), o.getDoubleValue("power_kw") * hours));
        double elec = round(kwh * o.getDoubleValue("charge_electric"));
        double service = round(kwh * o.getDoubleValue("charge_service"));
        JSONObject meter = new JSONObject();
        meter.put("charging_total_power", money(kwh));
        meter.put("charging_total_elec_money", money(elec));
        meter.put("charging_total_sevice_money", money(service));
        meter.put("charging_total_money", money(elec + service));
        return meter;
    }

    private static double fullKwh(Backend b) {
        return b.world.getJSONObject("pile_charging").getDoubleValue("full_kwh");
    }

    /** The fee period of the station that the given time (epoch seconds) falls in. */
    private static JSONObject price(JSONObject station, long at) {
        String time = MainScreen.format("HH:mm", new Date(at * 1000));
        List<JSONObject> prices = MainScreen.list(station, "prices");
        for (JSONObject one : prices) {
            if (time.compareTo(one.getString("duration_start")) >= 0 && time.compareTo(one.getString("duration_end")) < 0) {
                return one;
            }
        }
        return prices.get(0);
    }

    /** A gun as the pile list shows it (ChargingPileItem): status 1 free, 3 in use, 4 out of order. */
    private static JSONObject pileItem(JSONObject station, JSONObject gun) {
        int state = gun.getIntValue("status");
        JSONObject item = new JSONObject();
        item.put("charging_equipment_interface_id", gun.getString("connectorId"));
        item.put("charging_fast_slow", "fast".equals(gun.getString("type")) ? "1" : "2");
        item.put("charging_pile_number", gun.getString("pile_number"));
        item.put("gun_name", gun.getString("name"));
        item.put("charging_pile_info", station.getString("charging_network_name"));
        item.put("desc", gun.getIntValue("power_kw") + "kW");
        item.put("status", state == 0 ? 1 : state == 1 ? 3 : 4);
        item.put("status_name", state == 0 ? "空闲" : state == 1 ? "充电中" : "故障");
        return item;
    }

    /** The guns of a pile number, or the one gun of a gun number. */
    private static List<JSONObject> guns(Backend b, String number) {
        List<JSONObject> guns = new ArrayList<>();
        for (JSONObject station : MainScreen.list(b.world, "pile_networks")) {
            for (JSONObject c : MainScreen.list(station, "connectors")) {
                if (c.getString("pile_number").equals(number) || c.getString("connectorId").equals(number)) {
                    guns.add(c);
                }
            }
        }
        return guns;
    }

    private static JSONArray gunChoices(List<JSONObject> guns, String none) throws Backend.Fault {
        if (guns.isEmpty()) {
            throw new Backend.Fault(-1, none);
        }
        JSONArray answer = new JSONArray();
        for (JSONObject c : guns) {
            JSONObject one = new JSONObject();
            one.put("connectorId", c.getString("connectorId"));
            one.put("name", c.getString("name"));
            answer.add(one);
        }
        return answer;
    }

    private static JSONObject gun(Backend b, String connectorId) {
        for (JSONObject station : MainScreen.list(b.world, "pile_networks")) {
            for (JSONObject c : MainScreen.list(station, "connectors")) {
                if (c.getString("connectorId").equals(connectorId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JSONObject station(Backend b, String id) throws Backend.Fault {
        for (JSONObject station : MainScreen.list(b.world, "pile_networks")) {
            if (station.getString("pileNetworkId").equals(id)) {
                return station;
            }
        }
        throw new Backend.Fault(-1, "充电站不存在");
    }

    private static JSONObject stationOf(Backend b, JSONObject gun) {
        for (JSONObject station : MainScreen.list(b.world, "pile_networks")) {
            if (MainScreen.list(station, "connectors").contains(gun)) {
                return station;
            }
        }
        return new JSONObject();
    }

    /**
     * Whether the request carries the user's PIN or the code the fingerprint stands for. The app
     * sends the PIN typed here as it is and keeps the one it set encoded (DES, base64 without
     * padding), so it is encoded the same way to be compared.
     */
    private static boolean pinOk(JSONObject u, Map<String, String> p) {
        String pin = u.getString("user_pin");
        String finger = u.getString("finger_code");
        String typed = p.get("userPin");
        return pin != null && typed != null && !typed.isEmpty() && pin.trim().equals(encode(typed))
                || finger != null && finger.equals(p.get("finger_code"));
    }

    private static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().withoutPadding().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
