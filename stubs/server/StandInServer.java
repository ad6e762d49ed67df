// Stand-in for the app's backend (https://app.mall.example/api/*.rm), which can't be had here.
// A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, answering the app's
// endpoints on its own in-memory store (Store, loaded from seed.json). Replies use the app's envelope
// {"msg","msgcode","success","object"}: msgcode "100" on success, other codes where the app branches on them.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: reads the call, changes or reads the store, returns the whole reply. */
    public interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    /** A request as the handlers see it: form fields, uploaded files and the signed-in user. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String token;
        public JsonObject user;
        /** What stands before the endpoint's name in a path such as "12/order_application_get.rm". */
        public String prefix = "";

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Thrown by a handler to answer with an error code and message. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    public final Store store;
    /** Endpoints that answer as when the network is down: the connection closes with no reply. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();

    private StandInServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/", this::serveFile);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Account.register(this);
        Home.register(this);
        Mall.register(this);
        Checkout.register(this);
        Orders.register(this);
        Codes.register(this);
        Dealers.register(this);
        Notices.register(this);
        Resources.register(this);
        http.start();
    }

    /** Starts the server once for this JVM (port 0: any free port) and points the app's HttpIp at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(Integer.getInteger("lantingji.port", 0));
            String base = "http://127.0.0.1:" + running.port() + "/";
            System.setProperty("lantingji.imgpath", base);
            System.setProperty("lantingji.baseip", base + "api/");
        }
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // Registers an endpoint that needs a signed-in user (a valid "token" header); a path "*/name" matches "anything/name".
    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    /** Registers an endpoint that the app calls without a token. */
    public void onOpen(String path, Handler h) {
        handlers.put(path, h);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        if (down.contains(path)) {
            ex.close();
            return;
        }
        JsonObject reply;
        try {
            Call call = read(ex);
            Handler h = handlers.get(path);
            int slash = path.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = handlers.get("*/" + path.substring(slash + 1));
                call.prefix = path.substring(0, slash);
            }
            if (h == null) {
                reply = fail("404", "接口不存在：" + path);
            } else {
                synchronized (store) {
                    if (!open.contains(path)) {
                        call.user = store.userByToken(call.token);
                        if (call.user == null) {
                            throw new Refusal("102", "登录已失效，请重新登录");
                        }
                    }
                    reply = h.handle(call);
                }
            }
        } catch (Refusal r) {
            reply = fail(r.code, r.getMessage());
        } catch (Exception e) {
            reply = fail("500", "服务器错误：" + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves the files the app uploaded (pictures, videos) under their stored path. */
    private void serveFile(HttpExchange ex) throws IOException {
        byte[] data = store.upload(ex.getRequestURI().getPath().substring(1));
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.token = ex.getRequestHeaders().getFirst("token");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, call.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Call call) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                call.files.put(name, content);
                call.fileNames.put(name, file);
            } else if (name != null) {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- replies in the app's envelope ----

    public static JsonObject ok(String msg, JsonElement object) {
        JsonObject r = new JsonObject();
        r.addProperty("msg", msg);
        r.addProperty("msgcode", "100");
        r.addProperty("success", "true");
        if (object != null) r.add("object", object);
        return r;
    }

    public static JsonObject ok(String msg, String object) {
        JsonObject r = ok(msg, (JsonElement) null);
        r.addProperty("object", object);
        return r;
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("msg", msg);
        r.addProperty("msgcode", code);
        r.addProperty("success", "false");
        return r;
    }

    /** Checks a required field the way the backend would. */
    public static String need(Call call, String name, String msg) {
        String v = call.p(name);
        if (v.isEmpty()) throw new Refusal("103", msg);
        return v;
    }
}
