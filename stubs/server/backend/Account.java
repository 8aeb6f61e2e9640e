/* Part of the backend stand-in (see Backend.java): the routes of J6-J13 account: register, log in, passwords, PIN, profile and settings. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

final class Account {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Profile fields that user/change-user-info takes when the request carries them. */
    private static final String[] PROFILE = {"user_nickname", "qq", "birthday", "invoice_title", "invoice_address",
            "province_id", "city_id", "area_id", "address"};

    /** What user/get-user-information-status answers, read from the user (the review sets them). */
    private static final String[] STATUS = {"user_information_status", "no_pass_message", "zhima_is_authorize",
            "upload_face_recognition_img", "attachments_upload", "identity_type", "fastTrackIsOpen",
            "fastTrackNopassReason", "user_name", "user_identity_number", "user_checked_img_info", "is_cmb_xiaoming"};

    private Account() {
    }

    static void register(Backend b) {
        // SMS codes: to the phone given (type 1 register, 2 forgotten password, 4 new phone) ...
        b.route("common/send-sms", p -> {
            sendSms(b, need(p, "phone", "请输入正确的手机号码"));
            return "";
        });
        // ... or to the logged-in user's own phone (PIN reset)
        b.route("user/send-sms-verifcation-code", p -> {
            sendSms(b, b.user(p).getString("user_phone"));
            return "";
        });
        b.route("common/check-code", p -> {
            checkCode(b, p.get("phone"), p.get("code"));
            return "";
        });
        b.route("user/register", p -> {
            String phone = need(p, "phone", "手机号不能为空");
            if (b.users.containsKey(phone)) {
                throw new Backend.Fault(-1, "该手机号已注册");
            }
            checkCode(b, phone, p.get("code"));
            b.smsCodes.remove(phone);
            JSONObject u = newUser(b, phone, need(p, "password", "密码不能为空"));
            u.put("jpush_id", p.get("jpush_id"));
            u.put("register_source", p.get("register_source"));
            String invite = p.get("invite_code");
            for (JSONObject parent : b.users.values()) {
                if (invite != null && invite.equals(parent.getString("invite_code"))) {
                    u.put("parent_id", parent.getString("user_id"));
                }
            }
            b.users.put(phone, u);
            return view(u);
        });
        b.route("user/login", p -> {
            JSONObject u = b.users.get(p.get("phone"));
            if (u == null) {
                throw new Backend.Fault(-1, "该手机号未注册");
            }
            if (!u.getString("password").equals(p.get("password"))) {
                throw new Backend.Fault(-1, "密码错误");
            }
            login(u);
            u.put("jpush_id", p.get("jpush_id"));
            return view(u);
        });
        b.route("user/logout", p -> {
            b.user(p).put("token", newToken());
            return "";
        });
        b.route("user/reset-user-password", p -> {
            String phone = p.get("phone");
            JSONObject u = b.users.get(phone);
            if (u == null) {
                throw new Backend.Fault(-1, "该手机号未注册");
            }
            checkCode(b, phone, p.get("code"));
            b.smsCodes.remove(phone);
            u.put("password", need(p, "password", "密码不能为空"));
            return "";
        });
        b.route("user/alter-user-password", p -> {
            JSONObject u = b.user(p);
            if (!u.getString("password").equals(p.get("old_password"))) {
                throw new Backend.Fault(-1, "原密码错误");
            }
            u.put("password", need(p, "new_password", "密码不能为空"));
            return "";
        });
        b.route("user/reset-user-phone", p -> {
            JSONObject u = b.user(p);
            String phone = need(p, "user_phone", "请输入正确的手机号码");
            if (b.users.containsKey(phone)) {
                throw new Backend.Fault(-1, "该手机号已注册");
            }
            checkCode(b, phone, p.get("code"));
            b.smsCodes.remove(phone);
            b.users.remove(u.getString("user_phone"));
            u.put("user_phone", phone);
            b.users.put(phone, u);
            return "";
        });
        // The PIN is kept as the app sends it (Des4-encoded) and compared as sent.
        b.route("user/reset-user-pin", p -> {
            JSONObject u = b.user(p);
            checkCode(b, u.getString("user_phone"), p.get("code"));
            b.smsCodes.remove(u.getString("user_phone"));
            u.put("user_pin", need(p, "user_pin", "PIN码必须为6位数字"));
            return "true";
        });
        // Fingerprint on: the PIN is exchanged for a code that later stands for it.
        b.route("user/finger-code", p -> {
            JSONObject u = b.user(p);
            if (!pinOk(u, p)) {
                throw new Backend.Fault(-1, u.getString("user_pin") == null ? "请先设置PIN码" : "PIN码错误");
            }
            u.put("finger_code", newToken());
            JSONObject answer = new JSONObject();
            answer.put("finger_code", u.getString("finger_code"));
            return answer;
        });
        b.route("user/get-user-info", p -> view(b.user(p)));
        b.route("user/change-user-info", p -> {
            JSONObject u = b.user(p);
            for (String key : PROFILE) {
                if (p.containsKey(key)) {
                    u.put(key, p.get(key));
                }
            }
            if (p.containsKey("sex")) {
                u.put("sex", Backend.num(p, "sex"));
            }
            return "";
        });
        b.route("user/get-user-information-status", p -> {
            JSONObject u = b.user(p);
            JSONObject answer = new JSONObject();
            for (String key : STATUS) {
                answer.put(key, u.get(key));
            }
            return answer;
        });
    }

    /**
     * Whether the request carries the user's PIN (user_pin, as the app sends it) or the code that
     * user/finger-code gave for it (finger_code). For the routes that ask for the PIN.
     */
    static boolean pinOk(JSONObject user, Map<String, String> p) {
        String pin = user.getString("user_pin");
        String finger = user.getString("finger_code");
        return pin != null && pin.equals(p.get("user_pin")) || finger != null && finger.equals(p.get("finger_code"));
    }

    /** Makes a 4-digit code for the phone, keeps it and writes it to the log as the SMS. */
    private static void sendSms(Backend b, String phone) {
        // No SMS leaves this stub: unlike the real service, which texts the code to the phone, the
        // code is only kept in smsCodes and printed to standard output, so a run must read it from
        // there.
        String code = String.format("%04d", RANDOM.nextInt(10000));
        b.smsCodes.put(phone, code);
        System.out.println("短信 " + phone + " 验证码 " + code);
    }

    private static void checkCode(Backend b, String phone, String code) throws Backend.Fault {
        String sent = b.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Backend.Fault(-1, "验证码错误");
        }
    }

    private static String need(Map<String, String> p, String key, String message) throws Backend.Fault {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Backend.Fault(-1, message);
        }
        return value;
    }

    static JSONObject newUser(Backend b, String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", b.newId());
        u.put("user_phone", phone);
        u.put("password", password);
        u.put("register_time", now());
        u.put("visit_count", 0);
        u.put("invite_code", u.getString("user_id") + String.format("%04d", RANDOM.nextInt(10000)));
        for (String key : PROFILE) {
            u.put(key, "");
        }
        u.put("sex", 0);
        u.put("email", "");
        u.put("user_nickname", "");
        u.put("car_card_printing_number", "");
        u.put("is_big_customer_user", 0);
        // identity review not yet started (-1); the review routes change these
        u.put("user_information_status", -1);
        u.put("no_pass_message", "");
        u.put("zhima_is_authorize", 2);
        u.put("upload_face_recognition_img", 0);
        u.put("attachments_upload", 0);
        u.put("identity_type", 1);
        u.put("fastTrackIsOpen", 1);
        u.put("fastTrackNopassReason", "");
        u.put("user_name", "");
        u.put("user_identity_number", "");
        u.put("is_cmb_xiaoming", 0);
        login(u);
        return u;
    }

    private static void login(JSONObject u) {
        u.put("token", newToken());
        u.put("last_login_time", now());
        u.put("visit_count", u.getIntValue("visit_count") + 1);
    }

    /** The user as the app's user bean reads it: without the password, PIN and finger code. */
    private static JSONObject view(JSONObject u) {
        JSONObject bean = (JSONObject) u.clone();
        bean.remove("password");
        bean.remove("user_pin");
        bean.remove("finger_code");
        int status = u.getIntValue("user_information_status");
        bean.put("check_data_status", status == 1 ? 1 : status == 0 ? 2 : 0);
        return bean;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
