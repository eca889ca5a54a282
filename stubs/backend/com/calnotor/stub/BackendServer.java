// Stand-in for the product's REST backend: an HTTP server on 127.0.0.1 keeping its state in
// memory, loaded from stubs/backend/seed.json, and answering each endpoint the app calls with the
// envelope {status, message, total, data} computed from that state.
package com.calnotor.stub;

import com.calnotor.utils.AESUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The envelope of one answer. Status 1 is success, 0 a refusal with a message, 10000 a bad session. */
    public static final class Reply {
        final int status;
        final String message;
        final int total;
        final JsonElement data;

        Reply(int status, String message, int total, JsonElement data) {
            this.status = status;
            this.message = message;
            this.total = total;
            this.data = data;
        }
    }

    /** One request: its form fields and, on session routes, the logged-in employee. */
    public static final class Call {
        public final Map<String, String> params;
        public final JsonObject employee;
        /** File parts of a multipart body: field name -> {file name, bytes}. */
        public final Map<String, Object[]> files = new HashMap<>();

        Call(Map<String, String> params, JsonObject employee) {
            this.params = params;
            this.employee = employee;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public interface Route {
        Reply handle(Call call);
    }

    private static final long SALT_TTL_MS = 5 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();
    /** The placeholder image and update package the seed names. */
    private static final Path FILES = Paths.get("stubs/backend/img");

    final JsonObject state;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    /** cid -> {code, user_name, issue time}. */
    private final Map<String, String[]> salts = new HashMap<>();

    public BackendServer(int port, String seedFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        open("/v3/employee/version", this::version);
        open("/v3/user/getsalt", this::salt);
        open("/v3/employee/login", this::login);
        route("/v3/employee/profile", this::profile);
        QrRoutes.register(this);
        OrderRoutes.register(this);
        MineRoutes.register(this);
        PromoRoutes.register(this);
        FriendsRoutes.register(this);
        StartRoutes.register(this);
        GoodsRoutes.register(this);
        server.start();
    }

    /** Usage: BackendServer [port] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer backend = new BackendServer(port, args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("backend stand-in on " + backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** A route that needs a session (the User-Agent's userid and user_skey). */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that answers without a session. */
    void open(String path, Route route) {
        routes.put(path, route);
        openRoutes.add(path);
    }

    // ---- envelope helpers ----

    static Reply ok(JsonElement data) {
        return new Reply(1, "成功", 0, data);
    }

    static Reply list(JsonArray data) {
        return new Reply(1, "成功", data.size(), data);
    }

    static Reply msg(String message) {
        return new Reply(1, message, 0, null);
    }

    static Reply fail(String message) {
        return new Reply(0, message, 0, null);
    }

    // ---- state helpers ----

    JsonArray all(String collection) {
        return state.getAsJsonArray(collection);
    }

    JsonObject find(String collection, String field, String value) {
        for (JsonElement e : all(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject source, String... fields) {
        JsonObject view = new JsonObject();
        for (String field : fields) {
            if (source.has(field)) {
                view.add(field, source.get(field).deepCopy());
            }
        }
        return view;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    JsonObject employeeInfo(JsonObject e) {
        JsonObject view = pick(e, "department", "email", "employee_code", "employee_id", "image_id", "intro", "medal",
                "mobile", "name", "nick_name", "shoppingwall_image_id", "store_id", "user_no");
        view.add("username", e.get("user_name"));
        return view;
    }

    JsonObject loginInfo(JsonObject e) {
        JsonObject view = pick(e, "brand_privileges", "category_privileges", "employee_id", "invitation_code",
                "mobile", "role_id", "store_id", "user_skey");
        view.add("store_name", state.getAsJsonObject("store").get("name"));
        return view;
    }

    // ---- routes ----

    private Reply version(Call call) {
        JsonObject latest = state.getAsJsonObject("version");
        String sent = call.param("version_code");
        int client = sent == null || sent.isEmpty() ? 0 : Integer.parseInt(sent);
        int update = client >= latest.get("version_code").getAsInt() ? 0 : latest.get("forced").getAsBoolean() ? 1 : 2;
        JsonObject data = pick(latest, "url", "version_name");
        data.addProperty("update", update);
        return ok(data);
    }

    private Reply salt(Call call) {
        String cid = token(8);
        String code = token(8);
        salts.put(cid, new String[] {code, call.param("user_name"), String.valueOf(System.currentTimeMillis())});
        JsonObject data = new JsonObject();
        data.addProperty("cid", cid);
        data.addProperty("code", code);
        return ok(data);
    }

    private Reply login(Call call) {
        String cid = call.param("cid");
        String[] salt = cid == null ? null : salts.remove(cid);
        if (salt == null || System.currentTimeMillis() - Long.parseLong(salt[2]) > SALT_TTL_MS) {
            return fail("登录已过期，请重新登录");
        }
        String username = call.param("username");
        JsonObject employee = username == null ? null : find("employees", "user_name", username);
        String password = call.param("password");
        String plain = password == null || call.param("uuid") == null ? null
                : decrypt(salt[0], password, call.param("uuid"));
        if (employee == null || !username.equals(salt[1]) || !employee.get("password").getAsString().equals(plain)) {
            return fail("用户名或密码错误");
        }
        employee.addProperty("user_skey", token(16));
        return ok(loginInfo(employee));
    }

    /** The password AESUtils.Encrypt made with this salt code and uuid, or null. */
    private static String decrypt(String saltCode, String hex, String uuid) {
        try {
            return new String(AESUtils.cipher(Cipher.DECRYPT_MODE, saltCode, uuid).doFinal(HexFormat.of().parseHex(hex)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Reply profile(Call call) {
        String id = call.param("employee_id");
        JsonObject employee = id == null ? call.employee : find("employees", "employee_id", id);
        JsonArray data = new JsonArray();
        if (employee != null) {
            data.add(employeeInfo(employee));
        }
        return list(data);
    }

    // ---- transport ----

    /** The employee whose userid and user_skey the User-Agent carries after "||", or null. */
    private JsonObject session(String userAgent) {
        int at = userAgent == null ? -1 : userAgent.indexOf("||");
        if (at < 0) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : userAgent.substring(at + 2).split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        JsonObject employee = fields.get("userid") == null ? null : find("employees", "employee_id", fields.get("userid"));
        String key = fields.get("user_skey");
        if (employee == null || key == null || key.isEmpty() || !key.equals(employee.get("user_skey").getAsString())) {
            return null;
        }
        return employee;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Image fields are kept as "/img/name" and go out as full URLs on this server. */
    private JsonElement withImageUrls(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(withImageUrls(x));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), withImageUrls(entry.getValue()));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() && p.getAsString().startsWith("/img/") ? new JsonPrimitive(baseUrl() + p.getAsString()) : p;
    }

    /**
     * The files the answers name, "!" and what follows (the client's size suffix) left off: pages
     * under /h5/; under /img/ an upload as uploaded, else a file in stubs/backend/img, else the
     * placeholder image for any other image the state names. A Range start gets the rest (206).
     */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String name = path.split("!")[0];
        String type = "text/html; charset=utf-8";
        byte[] body = null;
        if (name.startsWith("/h5/")) {
            String page = GoodsRoutes.page(this, name);
            body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
        } else {
            type = URLConnection.guessContentTypeFromName(name);
            JsonObject uploads = state.getAsJsonObject("mine").getAsJsonObject("uploads");
            Path file = FILES.resolve(name.substring("/img/".length()));
            if (uploads.has(name)) {
                body = Base64.getDecoder().decode(uploads.get(name).getAsString());
            } else if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else if (state.toString().contains(new JsonPrimitive(name).toString())) {
                body = Files.readAllBytes(FILES.resolve("placeholder.png"));
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        boolean partial = range.find();
        int from = partial ? Math.min(Integer.parseInt(range.group(1)), body.length) : 0;
        if (partial) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.sendResponseHeaders(partial ? 206 : 200, from == body.length ? -1 : body.length - from);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body, from, body.length - from);
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/h5/")) {
                sendFile(exchange, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject employee = session(exchange.getRequestHeaders().getFirst("User-Agent"));
            Call call = new Call(params, employee);
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, params, call.files);
            }
            Reply reply = employee == null && !openRoutes.contains(path)
                    ? new Reply(10000, "登录已失效，请重新登录", 0, null)
                    : route.handle(call);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", reply.status);
            envelope.addProperty("message", reply.message);
            envelope.addProperty("total", reply.total);
            envelope.add("data", withImageUrls(reply.data));
            byte[] out = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
