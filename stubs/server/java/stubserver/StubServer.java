// Stand-in for the app's backend (ad config, policy page, register and login, VIP orders) and the SMS code service: a loopback HTTP server for the start command and the tests.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    private final HttpServer server;
    private final String appSecret;
    /** stub-data.json: "configs" by key, policy "pageUrl"s by channelId. */
    private final JsonObject data;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> vips = new ConcurrentHashMap<>();
    /** Order number to username; no order is ever paid here. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port, String appSecret) throws IOException {
        this.appSecret = appSecret;
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("stub-data.json"), UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/m/api/queryConfigByKey", this::queryConfigByKey);
        route("/m/api/getPolicyInfo", this::getPolicyInfo);
        route("/m/api/doRegister", this::doRegister);
        route("/m/api/dologin", this::dologin);
        route("/m/api/createOrder", this::createOrder);
        server.createContext("/m/order/", this::orderPage);
        route("/sms/sendcode.action", this::sendCode);
        server.start();
    }

    /** Serves on 127.0.0.1:port (0 picks a free port); appSecret signs the SMS requests. */
    public static StubServer start(int port, String appSecret) throws IOException {
        return new StubServer(port, appSecret);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** isVip the user gets from now on (0 until set). */
    public void setVip(String username, int isVip) {
        vips.put(username, isVip);
    }

    /** Arguments: port (default 18080), SMS app secret (default empty). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : "");
        System.out.println("StubServer on http://127.0.0.1:" + server.port());
    }

    private void route(String path, BiFunction<Map<String, String>, Headers, JsonObject> answer) {
        server.createContext(path, (HttpExchange exchange) -> {
            try (exchange) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                    }
                }
                byte[] body = answer.apply(form, exchange.getRequestHeaders()).toString().getBytes(UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        });
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private JsonObject queryConfigByKey(Map<String, String> form, Headers headers) {
        JsonElement config = data.getAsJsonObject("configs").get(form.getOrDefault("key", ""));
        if (config == null) {
            return answer(0, "unknown key");
        }
        JsonObject answer = answer(200, "success");
        config.getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        return answer;
    }

    private JsonObject getPolicyInfo(Map<String, String> form, Headers headers) {
        String channelId = form.getOrDefault("channelId", "");
        JsonElement pageUrl = data.getAsJsonObject("policies").get(channelId);
        if (pageUrl == null) {
            return answer(0, "unknown channel");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("id", Integer.parseInt(channelId));
        obj.addProperty("channelId", channelId);
        obj.addProperty("pageUrl", pageUrl.getAsString());
        JsonObject answer = answer(200, "success");
        answer.add("obj", obj);
        return answer;
    }

    /** Keeps username, pwd (as sent) and nickName; code 1 when the username is taken. */
    private JsonObject doRegister(Map<String, String> form, Headers headers) {
        String username = form.getOrDefault("username", "");
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("pwd", form.get("pwd"));
        user.addProperty("nickName", form.get("nickName"));
        if (users.putIfAbsent(username, user) != null) {
            return answer(1, "用户名已存在");
        }
        return withUser(answer(200, "注册成功"), user);
    }

    private JsonObject dologin(Map<String, String> form, Headers headers) {
        JsonObject user = users.get(form.getOrDefault("username", ""));
        if (user == null || !user.get("pwd").getAsString().equals(form.get("pwd"))) {
            return answer(0, "用户名或密码错误");
        }
        return withUser(answer(200, "登录成功"), user);
    }

    private JsonObject withUser(JsonObject answer, JsonObject user) {
        JsonObject obj = user.deepCopy();
        obj.addProperty("isVip", vips.getOrDefault(user.get("username").getAsString(), 0));
        answer.add("obj", obj);
        return answer;
    }

    /** An order for a registered username; obj is the address of the order's page on this server. */
    private JsonObject createOrder(Map<String, String> form, Headers headers) {
        String username = form.getOrDefault("username", "");
        if (!users.containsKey(username)) {
            return answer(0, "用户不存在");
        }
        String orderNo = System.currentTimeMillis() + String.format("%06d", random.nextInt(1_000_000));
        orders.put(orderNo, username);
        JsonObject answer = answer(200, "success");
        answer.addProperty("obj", "http://127.0.0.1:" + port() + "/m/order/" + orderNo);
        return answer;
    }

    /** The order's page: its number and user, unpaid; 404 for an order this server did not make. */
    private void orderPage(HttpExchange exchange) throws IOException {
        try (exchange) {
            String orderNo = exchange.getRequestURI().getPath().substring("/m/order/".length());
            String username = orders.get(orderNo);
            byte[] body = (username == null ? "no such order" : "<html><body><h3>VIP会员订单 " + orderNo + "</h3><p>用户 "
                    + username + "</p><p>待支付</p></body></html>").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(username == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    /** CheckSum must be the SHA-1 hex of appSecret + Nonce + CurTime; the answer's obj is a new code of codeLen digits. */
    private JsonObject sendCode(Map<String, String> form, Headers headers) {
        String expected = sha1Hex(appSecret + headers.getFirst("Nonce") + headers.getFirst("CurTime"));
        if (!expected.equalsIgnoreCase(String.valueOf(headers.getFirst("CheckSum")))) {
            JsonObject answer = answer(414, "checksum");
            answer.addProperty("desc", "校验失败");
            return answer;
        }
        // No text message is sent and no phone number is read: the code only comes back in obj,
        // whereas a real SMS code service sends it to the phone.
        StringBuilder code = new StringBuilder();
        for (int i = Integer.parseInt(form.getOrDefault("codeLen", "4")); i > 0; i--) {
            code.append(random.nextInt(10));
        }
        JsonObject answer = answer(200, "success");
        answer.addProperty("obj", code.toString());
        return answer;
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
