package com.xm.sunxingzheapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.sunxingzheapp.activity.MainActivityCopy;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;


import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Supplier;

import backend.Backend;

/**
 * The state a short-time trip starts from, put into the stand-in as the booking leaves it (a car in
 * use, an order in b.orders with the fields the app's order beans read), and the screen steps the
 * return, pay, rate and order tests share.
 */
final class ShortTrip {

    private ShortTrip() {
    }

    /** A signed-in user with money in the wallet. */
    static JSONObject user(String phone, double money) throws Exception {
        AppRun.backend();
        AppRun.grantPermissions();
        JSONObject u = AppRun.signIn(phone, "abc123");
        u.put("user_money", money);
        u.put("user_information_status", 1);
        return u;
    }

    /** The user's trip in the car (world.json "cars"), begun the minutes ago (less 59 s) with km driven. */
    static JSONObject trip(JSONObject u, String carId, int minutes, double km) {
        Backend b = AppRun.backend;
        JSONObject car = car(carId);
        JSONObject n = network(car.getString("network_id"));
        JSONObject billing = null;
        for (Object one : b.world.getJSONArray("billings")) {
            if (((JSONObject) one).getString("billing_config_id").equals(car.getString("billing_id"))) {
                billing = (JSONObject) one;
            }
        }
        String id = b.newId();
        long start = System.currentTimeMillis() / 1000 - minutes * 60L + 59;
        JSONObject o = new JSONObject(true);
        o.put("order_id", id);
        o.put("order_sn", "2024" + id);
        o.put("kind", "short");
        o.put("user_id", u.getString("user_id"));
        o.put("order_status", 2);
        o.put("order_pay_status", 0);
        o.put("is_comment", 0);
        o.put("add_time", start);
        o.put("get_time", start);
        o.put("car_id", carId);
        o.put("car_number", car.getString("car_number"));
        o.put("car_genre_id", car.getIntValue("car_genre_id"));
        o.put("car_genre_name", car.getString("car_genre_name"));
        o.put("car_seat", car.getIntValue("car_seat"));
        o.put("charging_method_type", car.getIntValue("charging_method_type"));
        o.put("tbox_sim", "1440000000" + carId);
        o.put("network_id", n.getString("network_id"));
        o.put("network_name", n.getString("network_name"));
        o.put("network_latitude", n.getString("latitude"));
        o.put("network_longitude", n.getString("longitude"));
        o.put("add_network_id", n.getIntValue("network_id"));
        o.put("add_network_name", n.getString("network_name"));
        o.put("billing_id", car.getString("billing_id"));
        o.put("billing_type", billing.getIntValue("billing_type"));
        o.put("off_minute_money", billing.getString("stop_minute_money"));
        o.put("on_minute_money", billing.getString("run_minute_money"));
        o.put("is_buy_sdew", 0);
        o.put("package_price_id", 0);
        o.put("is_lock_money", 0);
        o.put("mileage", km);
        o.put("reports", new JSONArray());
        b.orders.put(id, o);
        car.put("status", 2);
        return o;
    }

    /** The trip returned at its network and left unpaid, with the bill the stand-in computes. */
    static JSONObject returned(JSONObject u, String carId, int minutes, double km) throws Exception {
        JSONObject o = trip(u, carId, minutes, km);
        JSONObject n = network(o.getString("network_id"));
        String answer = post("order/pay-order-info", u, "order_id=" + o.getString("order_id")
                + "&latitude=" + n.getString("latitude") + "&longitude=" + n.getString("longitude"));
        if (!answer.contains("\"errCode\":0")) {
            throw new IllegalStateException(answer);
        }
        return o;
    }

    /** The trip returned and paid from the wallet. */
    static JSONObject paid(JSONObject u, String carId, int minutes, double km) throws Exception {
        JSONObject o = returned(u, carId, minutes, km);
        String answer = post("pay/debit-money", u, "order_id=" + o.getString("order_id") + "&pay_type=1&type=2");
        if (!answer.contains("\"errCode\":0")) {
            throw new IllegalStateException(answer);
        }
        return o;
    }

    /**
     * The camera app's part: the picture the camera sees (the image file app.camera names) is
     * written where the screen asked for it, and the screen gets RESULT_OK.
     */
    static void shoot(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivity();
        if (camera == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new IllegalStateException("no camera asked for: " + camera);
        }
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replaceFirst("^/external", "");
        File shot = new File(Environment.getExternalStorageDirectory(), path);
        Files.copy(new File(System.getProperty("app.camera")).toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A device with a camera: its picture, and its storage where the app found it at start. */
    static void camera() {
        System.setProperty("app.camera", new File("stubs/server/files/network_102_1.png").getAbsolutePath());
    }

    /** The wallet as the stand-in answers it to the app. */
    static ResponseUserMoney money(JSONObject u) throws Exception {
        return JSON.parseObject(JSON.parseObject(post("user/get-user-money-info", u, "")).getString("data"), ResponseUserMoney.class);
    }

    /** The payment screen of a returned trip, as the screen after the return starts it. */
    static PileOrderPayActivity payment(AppRun run, JSONObject u, JSONObject o) throws Exception {
        WXPayEntryActivity.currentStatus = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PileOrderPayActivity.class)
                .putExtra("payMoney", o.getString("need_pay_money")).putExtra("orderId", o.getString("order_id"))
                .putExtra("carId", o.getString("car_id")).putExtra("type", 2).putExtra("whereFrom", "ShortTimeOrderPayActivity")
                .putExtra("networkMustCharging", "0").putExtra("mUserMoneyBean", money(u));
        return run.start(PileOrderPayActivity.class, intent);
    }

    /** A cash coupon in the user's wallet (ResponseUserCouponsList fields). */
    static JSONObject coupon(JSONObject u, double money, double condition) {
        JSONObject c = new JSONObject(true);
        c.put("user_coupons_id", AppRun.backend.newId());
        c.put("coupons_id", "1");
        c.put("coupons_type", 1);
        c.put("coupons_money", money);
        c.put("coupons_discount", 0);
        c.put("coupons_use_money_condition", condition);
        c.put("is_restrict_time", 0);
        c.put("start_date", "");
        c.put("end_date", "");
        c.put("use_time", "");
        c.put("order_id", "");
        c.put("source_remark", "新用户礼包");
        c.put("use_type_str", "分时租车");
        c.put("city_str", "全国");
        c.put("car_genre_str", "全部车型");
        if (u.getJSONArray("coupons") == null) {
            u.put("coupons", new JSONArray());
        }
        u.getJSONArray("coupons").add(c);
        return c;
    }

    static JSONObject car(String id) {
        for (Object one : AppRun.backend.world.getJSONArray("cars")) {
            if (((JSONObject) one).getString("car_id").equals(id)) {
                return (JSONObject) one;
            }
        }
        throw new IllegalArgumentException(id);
    }

    static JSONObject network(String id) {
        for (Object one : AppRun.backend.world.getJSONArray("networks")) {
            if (((JSONObject) one).getString("network_id").equals(id)) {
                return (JSONObject) one;
            }
        }
        throw new IllegalArgumentException(id);
    }

    /** A request to the stand-in as the app sends it, for the state a test starts from. */
    static String post(String path, JSONObject u, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRun.backend.url() + "v300/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&uid=" + u.getString("user_id") + "&token=" + u.getString("token")).getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Puts back what a test changed of the host: where the device stands. */
    static void reset() {
        System.setProperty("app.location", "24.4798,118.0894");
    }

    /** The main screen, signed in, standing at the point given, with the trip's panel showing. */
    static MainActivityCopy main(AppRun run, double lat, double lng) {
        System.setProperty("app.location", lat + "," + lng);
        // a user who has already closed the fingerprint tip the main screen shows once
        Helper_SharedPreferences.setBoolSp("open_finger_tip", true);
        MainActivityCopy main = run.start(MainActivityCopy.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityCopy.class));
        // the panel's fee starts as the layout's "0" until the trip's bill has come
        AppRun.waitFor(() -> shown(main, R.id.tv_pay) && !text(main, R.id.tv_pay).equals("0"), 8000);
        return main;
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown() && (!(v instanceof android.widget.TextView) || ((android.widget.TextView) v).length() > 0);
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog of the type to show, and gives the newest one (other prompts may show too). */
    static <T extends Dialog> T dialog(Class<T> type) {
        Supplier<T> showing = () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    return type.cast(shown.get(i));
                }
            }
            return null;
        };
        AppRun.waitFor(() -> showing.get() != null, 5000);
        if (showing.get() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " showing");
        }
        return showing.get();
    }

    /** Builds the activity the app started last, once it has started one. */
    static Activity next(AppRun run) throws Exception {
        Activity[] found = new Activity[1];
        AppRun.waitFor(() -> {
            try {
                found[0] = run.follow();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }
}
