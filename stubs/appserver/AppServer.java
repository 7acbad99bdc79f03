/*
 * Stand-in for the app's own server, which can't be had: a small HTTP+JSON server on loopback that
 * answers every path the app posts to, doing the work on in-memory state (Store, Routes,
 * Families). Each answer is {success, code (1200 = OK), msg, data[]}. HttpUtil reaches it through
 * the system property zalvavia.server. Run by itself: java appserver.AppServer [port].
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.IMPeers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppServer {
    static final int OK = 1200, REFUSED = 1500, LOGIN_INVALID = 1401;
    static final String SESSION = "SESSION";
    private static final Map<String, Routes.Handler> ROUTES = Routes.all();
    private static final Gson GSON = new GsonBuilder().setDateFormat(Routes.DATE_FORMAT).create();
    private static HttpServer server;
    private static Store store;
    private static final List<String> asked = new ArrayList<>();

    /** Starts on a loopback port (0 = any free one) with a fresh store; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(base);
        server.createContext("/", AppServer::handle);
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Back to the store of a fresh start. */
    public static synchronized void reset() {
        IMPeers.reset();
        store = new Store(store.base);
        asked.clear();
    }

    /** The paths the app has asked for since the fresh start, in order. */
    public static synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    /** The last code sent "by SMS" to a phone number (/user/validCode), as its owner would read it. */
    public static synchronized String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** A user's diamonds as the server holds them. */
    public static synchronized long diamonds(int userId) {
        return store.users.get(userId).diamonds;
    }

    /** Diamonds bought on the recharge web page, which this stand-in doesn't serve. */
    public static synchronized void recharge(int userId, long diamonds) {
        store.users.get(userId).diamonds += diamonds;
    }

    /** The gifts handed over, oldest first, as "from>to goodsId*num". */
    public static synchronized List<String> gifts() {
        List<String> gifts = new ArrayList<>();
        for (Store.Gift g : store.gifts) gifts.add(g.from + ">" + g.to + " " + g.goodsId + "*" + g.num);
        return gifts;
    }

    /** The global messages put so far, oldest first: their msg. */
    public static synchronized List<String> globalMessages() {
        List<String> messages = new ArrayList<>();
        for (Map<String, Object> m : store.globalMessages) messages.add((String) m.get("msg"));
        return messages;
    }

    /** Another person's client posts to a path: the route runs as that user; returns the answer's JSON. */
    public static synchronized String post(int userId, String path, String json) {
        Routes.Call c = new Routes.Call();
        c.st = store;
        c.me = store.users.get(userId);
        JsonElement body = parse(json);
        c.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        try {
            return new String(answer(true, OK, c.msg, ROUTES.get(path).handle(c)), StandardCharsets.UTF_8);
        } catch (Routes.Fail e) {
            return new String(answer(false, REFUSED, e.getMessage(), null), StandardCharsets.UTF_8);
        }
    }

    /** Publishes a new version of the app, a record as /sys/queryNewVersion answers it (versionCode, versionName, ...). */
    public static synchronized void publishVersion(Map<String, Object> version) {
        store.versions.add(version);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("app server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8", cookie = null;
        byte[] out;
        synchronized (AppServer.class) {
            Routes.Handler handler = ROUTES.get(path);
            asked.add(path);
            if (path.startsWith("/oss/file/") && store.files.containsKey(path.substring(10))) {
                out = store.files.get(path.substring(10));
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            } else if (handler == null) {
                status = 404;
                out = answer(false, 404, "no such path: " + path, null);
            } else {
                Routes.Call c = new Routes.Call();
                c.st = store;
                c.host = exchange.getRequestHeaders().getFirst("Host");
                c.me = user(exchange.getRequestHeaders().getFirst("Cookie"));
                JsonElement body = parse(read(exchange.getRequestBody()));
                c.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                if (c.me == null && !Routes.OPEN.contains(path)) {
                    out = answer(false, LOGIN_INVALID, "登录失效,请重新登录", null);
                } else {
                    try {
                        Object data = handler.handle(c);
                        out = answer(true, OK, c.msg, data);
                    } catch (Routes.Fail e) {
                        out = answer(false, REFUSED, e.getMessage(), null);
                    }
                    cookie = c.cookie;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + cookie + "; Path=/");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] answer(boolean success, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** the user whose session the Cookie header carries */
    private static Store.User user(String cookies) {
        if (cookies == null) return null;
        for (String part : cookies.split("[;,]")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION) && !kv[1].isEmpty()) {
                for (Store.User u : store.users.values()) if (kv[1].equals(u.session)) return u;
            }
        }
        return null;
    }

    private static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
