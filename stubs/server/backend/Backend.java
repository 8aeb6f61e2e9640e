/*
 * Stand-in for the app's backend servers (api.example, api.rental.example, api.carrental.example
 * and the rest). Those servers command cars, locks and piles, sign users in and take payments; they
 * are not rebuilt. This is one plain HTTP server on 127.0.0.1 that answers the paths the request
 * beans name, each answer computed from the request and from what it holds in memory (users, SMS
 * codes, tokens, orders, balances). Its fixed world (cities, networks, cars, piles, prices, the
 * newest version) is read from world.json beside this file.
 * Every answer is the envelope {"errCode":0,"errMsg":"","data":...}; a path it does not know
 * answers errCode -1, so the app's error path runs.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** What a route computes from the request's fields. */
    public interface Route {
        Object answer(Map<String, String> p) throws Fault;
    }

    /** An answer with an error code other than 0. */
    public static class Fault extends Exception {
        final int code;
        final Object data;

        public Fault(int code, String message) {
            this(code, message, null);
        }

        /** An error whose answer also carries data the app reads (e.g. the amount still due). */
        public Fault(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    public final JSONObject world;
    /** Users by phone number; each holds user_id, user_phone, password, token and its own fields. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Orders of every kind by order_id; each holds user_id, its kind and its own fields. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int nextId = 1000;
    /** Pictures the app uploaded, by name; served at uploads/NAME (see keepUpload). */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** Every request that came in, as path and fields, newest last. */
    public final java.util.List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Paths of outside services (OCR, data API) that answer in their own format, not in the envelope. */
    private final java.util.Set<String> raw = new java.util.HashSet<>();
    private final HttpServer server;

    public Backend(int port) throws IOException {
        world = JSON.parseObject(new String(Files.readAllBytes(worldFile().toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes();
    }

    /** Starts on the port of the system property backend.port, or on a free one. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(Integer.getInteger("backend.port", 0));
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static File worldFile() {
        String dir = System.getProperty("backend.dir", "stubs/server");
        return new File(dir, "world.json");
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered so far for a path, or null: an area sharing a path hands it the requests that are not its own. */
    Route routeOf(String path) {
        return routes.get(path);
    }

    /**
     * A route of an outside service: its answer is sent as it is, without the envelope; a Fault
     * answers HTTP 400 with {"error_message": message}.
     */
    void rawRoute(String path, Route route) {
        routes.put(path, route);
        raw.add(path);
    }

    /** A new id, unique in this server's life. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /**
     * Keeps a picture the app sent ("suffix:jpg;base64;DATA" as ImageTool writes it, or plain
     * Base64) and gives the address it is served at; null when it is no picture.
     */
    public String keepUpload(String picture) {
        if (picture == null || picture.isEmpty()) {
            return null;
        }
        try {
            byte[] data = java.util.Base64.getMimeDecoder().decode(picture.substring(picture.lastIndexOf(';') + 1));
            String name = newId() + ".jpg";
            uploads.put(name, data);
            return url() + "uploads/" + name;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A registered user, as user/register makes one; for a run that starts signed in. */
    public synchronized JSONObject addUser(String phone, String password) {
        JSONObject u = Account.newUser(this, phone, password);
        users.put(phone, u);
        return u;
    }

    /** The user whose uid and token the request carries; else the app is told to log in again. */
    public JSONObject user(Map<String, String> p) throws Fault {
        for (JSONObject u : users.values()) {
            if (u.getString("user_id").equals(p.get("uid")) && u.getString("token").equals(p.get("token"))) {
                return u;
            }
        }
        throw new Fault(-999, "请重新登录");
    }

    private void routes() {
        // J1: the newest version, the start banner, the apk
        route("system/version", p -> {
            JSONObject version = world.getJSONObject("version");
            JSONObject answer = new JSONObject();
            boolean newer = version.getIntValue("app_version_number") > num(p, "app_version_number");
            answer.put("is_version_update", newer ? 1 : 0);
            if (newer) {
                JSONObject info = (JSONObject) version.clone();
                info.put("url", url() + "download/app.apk");
                answer.put("version_info", info.toJSONString());
            }
            return answer;
        });
        route("system/appbanner", p -> {
            JSONObject city = nearestCity(p);
            JSONObject shown = world.getJSONObject("banner");
            JSONObject banner = new JSONObject();
            banner.put("url", url() + "files/" + shown.getString("image"));
            banner.put("banner_title", shown.getString("banner_title"));
            banner.put("banner_url", url() + "files/" + shown.getString("page"));
            banner.put("cityId", city.getString("city_id"));
            banner.put("short_name", city.getString("short_name"));
            return banner;
        });
        Account.register(this);
        MainScreen.register(this);
        Identity.register(this);
        ShortRental.register(this);
        ShortReturn.register(this);
        LongRental.register(this);
        Piles.register(this);
        Wallet.register(this);
        More.register(this);
    }

    /**
     * The city whose centre lies nearest to the request's latitude and longitude; with no
     * position in the request, the city it starts from (the first).
     */
    JSONObject nearestCity(Map<String, String> p) {
        JSONArray cities = world.getJSONArray("cities");
        JSONObject best = cities.getJSONObject(0);
        boolean located = !MainScreen.empty(p.get("latitude")) && !MainScreen.empty(p.get("longitude"));
        double lat = dbl(p, "latitude"), lng = dbl(p, "longitude"), bestD = located ? Double.MAX_VALUE : -1;
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            double d = Math.hypot(c.getDoubleValue("latitude") - lat, c.getDoubleValue("longitude") - lng);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> p = fields(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            p.putAll(parts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "")));
        } else {
            p.putAll(fields(new String(body, StandardCharsets.UTF_8)));
        }
        String key = path.replaceFirst("^/(v\\d+/)?", "");
        log.add(key + " " + p);
        if (path.startsWith("/download/")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk());
            return;
        }
        if (path.startsWith("/uploads/")) {
            byte[] data = uploads.get(path.substring(9));
            send(exchange, data == null ? 404 : 200, "image/jpeg", data == null ? new byte[0] : data);
            return;
        }
        if (path.startsWith("/files/")) {
            File file = new File(worldFile().getParentFile(), path.substring(1));
            boolean found = file.isFile();
            send(exchange, found ? 200 : 404, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8",
                    found ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Route route = routes.get(key);
        if (route != null && raw.contains(key)) {
            int status = 200;
            Object data;
            try {
                synchronized (this) {
                    data = route.answer(p);
                }
            } catch (Fault f) {
                status = 400;
                JSONObject error = new JSONObject();
                error.put("error_message", f.getMessage());
                data = error;
            }
            send(exchange, status, "application/json; charset=utf-8", JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject envelope = new JSONObject(true);
        try {
            if (route == null) {
                throw new Fault(-1, "暂不支持: " + key);
            }
            Object data;
            synchronized (this) {
                data = route.answer(p);
            }
            envelope.put("errCode", 0);
            envelope.put("errMsg", "");
            envelope.put("data", data == null ? "" : data);
        } catch (Fault f) {
            envelope.put("errCode", f.code);
            envelope.put("errMsg", f.getMessage());
            envelope.put("data", f.data == null ? "" : f.data);
        }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** A small stand-in package file: a zip holding only a manifest entry name. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static Map<String, String> fields(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        if (form.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(form).entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /**
     * The parts of a multipart/form-data body: text parts by name as UTF-8, file parts (those with
     * a filename) as the Base64 of their bytes.
     */
    static Map<String, String> parts(byte[] body, String boundary) {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            map.put(name.group(1), part.substring(0, end).contains("filename=")
                    ? java.util.Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Runs the stand-in alone: java backend.Backend (port from -Dbackend.port). */
    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + start().url());
    }
}
