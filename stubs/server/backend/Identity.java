/* Part of the backend stand-in (see Backend.java): the routes of J14-J15 the real-name and driving-licence review and the face check. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The review of the user's papers, the face check's records, and the two outside services the
 * review screens call: the card OCR (cardpp/...) and the identity data API's membership check
 * (checkMembership), which answer in their own format and take the outside services' keys as the
 * app sends them. The membership check is the purchase check of a paid service and the stand-in
 * holds no member key: it refuses every key, so the app gets no key for the liveness screen and
 * the face comparison.
 * <p>
 * world.json "identity" holds what these services know: "pictures", the card and face pictures
 * they can read, each known by its colour (the mean colour of the picture sent), with what the
 * card says; "registry", the people whose papers the fast review can check (ID number, licence
 * archive number); "face_limit_per_day".
 * <p>
 * Per user: the fields user/get-user-information-status reads (user_information_status -1 none,
 * 2 pending, 1 verified; identity_type, user_name, user_identity_number, fastTrackNopassReason,
 * attachments_upload, upload_face_recognition_img), driving_license_expire (epoch seconds),
 * "papers" (what was submitted), "attachments" (their count), "face_day"/"face_count" (checks
 * today) and "face" (the last check's result). A normal review waits for staff, which the
 * stand-in has not, so it stays pending; the fast review is decided at once against the registry.
 */
final class Identity {

    private static final String[] PHOTOS = {"identity_front_img", "driving_licence_front_img", "driving_licence_counterpart_img"};

    private Identity() {
    }

    static void register(Backend b) {
        // the ID number of the papers must not belong to another account
        b.route("user/check-identity", p -> {
            JSONObject u = b.user(p);
            String identity = need(p, "identity", "请上传身份证正面照");
            for (JSONObject other : b.users.values()) {
                if (other != u && identity.equals(other.getString("user_identity_number"))) {
                    throw new Backend.Fault(-1, "该身份证已被其他账号认证");
                }
            }
            return "";
        });
        b.route("user/upload-user-audit-img", p -> {
            submit(b, b.user(p), p);
            return "";
        });
        b.route("user/attachments-upload", p -> {
            JSONObject u = b.user(p);
            if (u.getIntValue("user_information_status") == -1) {
                throw new Backend.Fault(-1, "请先提交实名认证资料");
            }
            JSONArray imgs = JSON.parseObject(need(p, "attachments_img", "请选择照片")).getJSONArray("value");
            int count = 0;
            for (int i = 0; imgs != null && i < imgs.size(); i++) {
                count += empty(imgs.getString(i)) ? 0 : 1;
            }
            if (count == 0) {
                throw new Backend.Fault(-1, "请选择照片");
            }
            u.put("attachments", u.getIntValue("attachments") + count);
            return "";
        });
        b.route("user/face-recognition-limit", p -> {
            JSONObject answer = new JSONObject();
            answer.put("limit", facesToday(b.user(p)) >= b.world.getJSONObject("identity").getIntValue("face_limit_per_day") ? 1 : 0);
            return answer;
        });
        // every face check is recorded; a picture with a passing score is the user's face
        b.route("user/face-recognition-upload", p -> {
            JSONObject u = b.user(p);
            u.put("face_count", facesToday(u) + 1);
            u.put("face_day", day(new Date()));
            JSONObject face = new JSONObject();
            face.put("face_degree", p.get("face_degree"));
            face.put("code", p.get("code"));
            face.put("check_type", p.get("check_type"));
            u.put("face", face);
            if (!empty(p.get("face_recognition_img")) && Backend.dbl(p, "face_degree") >= 0.8) {
                u.put("upload_face_recognition_img", 0);
            }
            return "";
        });

        // the card OCR service: what the picture's card says, found by the picture's colour
        b.rawRoute("cardpp/v1/ocridcard", p -> cards(b, p.get("image_base64"), "id_card"));
        b.rawRoute("cardpp/v1/ocrdriverlicense", p -> cards(b, p.get("image_base64"), "licence_front"));
        b.rawRoute("cardpp/v2/ocrdriverlicense", p -> {
            JSONObject card = picture(b, need(p, "image_file", "MISSING_ARGUMENTS: image_file"), "licence_back");
            JSONArray second = new JSONArray();
            if (card != null) {
                JSONObject content = new JSONObject();
                content.put("content", card.getString("file_number"));
                JSONObject page = new JSONObject();
                page.put("file_number", content);
                second.add(page);
            }
            JSONObject answer = new JSONObject();
            answer.put("second", second);
            answer.put("request_id", b.newId());
            return answer;
        });

        // the identity data API's membership check: no member key is held, so every key is refused
        // with the service's failure answer, which carries no data (CDPDataApi's failure path)
        b.rawRoute("checkMembership", p -> data(1001, empty(p.get("membershipKey")) ? "会员码不能为空" : "会员码无效", null));
    }

    /**
     * The papers of a review. The fast review (checkType 0) is decided at once: papers of a person
     * the registry does not hold are not for it (5001); papers that disagree with it, or an
     * expired licence, are refused with the reason (5002); else the user is verified. The others
     * wait for review (status 2).
     */
    private static void submit(Backend b, JSONObject u, Map<String, String> p) throws Backend.Fault {
        int status = u.getIntValue("user_information_status");
        if (status == 1 || status == 2) {
            throw new Backend.Fault(-1, status == 1 ? "您已通过实名认证" : "资料审核中，请勿重复提交");
        }
        for (String photo : PHOTOS) {
            need(p, photo, "请上传完整的证件照片");
        }
        if (empty(p.get("people_and_identity_img")) && empty(p.get("face_recognition_img"))) {
            throw new Backend.Fault(-1, "请上传完整的证件照片");
        }
        int type = Backend.num(p, "checkType");
        String identity = p.get("identity");
        String expire = p.get("driving_license_expire");
        JSONObject papers = new JSONObject();
        for (String key : new String[]{"checkType", "identity", "identity_name", "identity_address", "driving_identity",
                "archiveNo", "driving_license_expire"}) {
            papers.put(key, p.get(key));
        }
        papers.put("face", !empty(p.get("face_recognition_img")));
        papers.put("submit_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.put("papers", papers);
        if (type == 0) {
            JSONObject person = person(b, identity);
            if (person == null) {
                throw refusal(u, 5001, "您的证件不属于极速审核支持的证件，请使用普通审核");
            }
            if (!person.getString("name").equals(p.get("identity_name")) || !identity.equals(p.get("driving_identity"))) {
                throw refusal(u, 5002, "驾驶证与身份证信息不一致");
            }
            if (!person.getString("archive_no").equals(p.get("archiveNo"))) {
                throw refusal(u, 5002, "驾驶证档案编号与登记信息不一致");
            }
            if (empty(expire) || seconds(expire) < System.currentTimeMillis() / 1000) {
                throw refusal(u, 5002, "驾驶证已过期，请使用有效的驾驶证");
            }
            u.put("user_information_status", 1);
            u.put("upload_face_recognition_img",
                    b.world.getJSONObject("settings").getIntValue("face_recognition_is_open") == 1 && !papers.getBooleanValue("face") ? 1 : 0);
        } else {
            u.put("user_information_status", 2);
        }
        u.put("identity_type", type);
        u.put("user_name", p.get("identity_name"));
        u.put("user_identity_number", identity);
        u.put("no_pass_message", "");
        u.put("fastTrackNopassReason", "");
        u.put("attachments_upload", 1);
        if (!empty(expire)) {
            u.put("driving_license_expire", seconds(expire));
        }
    }

    /** The fast review's refusal; its reason shows on the user's next visit to the review. */
    private static Backend.Fault refusal(JSONObject u, int code, String reason) {
        u.put("fastTrackNopassReason", reason);
        return new Backend.Fault(code, reason);
    }

    /** The OCR answer for a card picture: the card it shows, or no card. */
    private static JSONObject cards(Backend b, String image, String kind) throws Backend.Fault {
        JSONObject card = picture(b, need(image, "MISSING_ARGUMENTS: image_base64"), kind);
        JSONArray cards = new JSONArray();
        if (card != null) {
            JSONObject read = (JSONObject) card.clone();
            read.remove("colour");
            read.remove("kind");
            read.put("side", "front");
            cards.add(read);
        }
        JSONObject answer = new JSONObject();
        answer.put("cards", cards);
        answer.put("request_id", b.newId());
        return answer;
    }

    /** The known picture of this kind whose colour is nearest the picture's, if it is near. */
    private static JSONObject picture(Backend b, String image, String kind) {
        int[] c = meanColour(image);
        if (c == null) {
            return null;
        }
        JSONObject best = null;
        double bestD = 40;
        for (JSONObject pic : MainScreen.list(b.world.getJSONObject("identity"), "pictures")) {
            int[] k = colour(pic.getString("colour"));
            double d = Math.sqrt(sq(c[0] - k[0]) + sq(c[1] - k[1]) + sq(c[2] - k[2]));
            if (kind.equals(pic.getString("kind")) && d < bestD) {
                bestD = d;
                best = pic;
            }
        }
        return best;
    }

    private static JSONObject person(Backend b, String identity) {
        return MainScreen.find(MainScreen.list(b.world.getJSONObject("identity"), "registry"), "identity", identity);
    }

    /** The mean colour of a picture sent as Base64 (the app's "suffix:jpg;base64;" prefix allowed). */
    static int[] meanColour(String base64) {
        if (empty(base64)) {
            return null;
        }
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder()
                    .decode(base64.substring(base64.lastIndexOf(';') + 1))));
            if (img == null) {
                return null;
            }
            long r = 0, g = 0, bl = 0;
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    int rgb = img.getRGB(x, y);
                    r += (rgb >> 16) & 0xff;
                    g += (rgb >> 8) & 0xff;
                    bl += rgb & 0xff;
                }
            }
            long n = (long) img.getWidth() * img.getHeight();
            return new int[]{(int) (r / n), (int) (g / n), (int) (bl / n)};
        } catch (Exception e) {
            return null;
        }
    }

    private static int[] colour(String hex) {
        int v = Integer.parseInt(hex.substring(1), 16);
        return new int[]{(v >> 16) & 0xff, (v >> 8) & 0xff, v & 0xff};
    }

    private static double sq(double v) {
        return v * v;
    }

    /** The data API's answer: code (1000 done), message and data. */
    private static JSONObject data(int code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static int facesToday(JSONObject u) {
        return day(new Date()).equals(u.getString("face_day")) ? u.getIntValue("face_count") : 0;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** A date (yyyy-MM-dd) as epoch seconds. */
    private static long seconds(String date) throws Backend.Fault {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new Backend.Fault(-1, "驾驶证有效期格式错误");
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Map<String, String> p, String key, String message) throws Backend.Fault {
        return need(p.get(key), message);
    }

    private static String need(String value, String message) throws Backend.Fault {
        if (empty(value)) {
            throw new Backend.Fault(-1, message);
        }
        return value;
    }
}
