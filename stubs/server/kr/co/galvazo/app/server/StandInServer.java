/*
 * Stand-in for the company's server (stubs/server): a small working replacement written from the
 * app's callers. HTTP on the JDK's com.sun.net.httpserver (each Retrofit path is a POST of a request
 * packet), the live connection of Live, pages for the app's WebViews, state in memory in Store,
 * seeded from stubs/server/seed.json. Start it alone with the README's command.
 */
package kr.co.galvazo.app.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.packet.Packet;

public class StandInServer {
    public static final int HTTP_PORT = 18080;
    public static final int LIVE_PORT = 18081;
    public static final String SEED = "stubs/server/seed.json";

    /** One call: the request packet as JSON and the session its token names (null for none). */
    public interface Handler {
        Object handle(Call call);
    }

    /** A refusal: the code and message go back in the response header. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Call {
        public final JsonObject packet;
        public final Store.Session session;
        /** Set by a handler that hands out a new token (login). */
        public String token;

        Call(JsonObject packet, Store.Session session) {
            this.packet = packet;
            this.session = session;
        }

        public JsonObject form() {
            JsonElement body = packet.get("body");
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public Store.Session session() {
            if (session == null) {
                throw new Fail(401, "로그인이 필요합니다.");
            }
            return session;
        }
    }

    public final Gson gson = ServiceUtils.getGson();
    public final Store store;
    public final Live live;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private HttpServer http;

    public StandInServer() throws IOException {
        store = new Store(gson, seed());
        live = new Live(this);
        Api.register(this);
    }

    private static String seed() throws IOException {
        return new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
    }

    /** Back to the seed: every table reloaded, every session and live connection dropped. */
    public void reset() throws IOException {
        synchronized (store) {
            store.load(seed());
        }
        live.dropAll();
    }

    /** A path that needs a session. */
    public void post(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that needs no session (version, login). */
    public void postOpen(String path, Handler handler) {
        routes.put(path, handler);
        open.put(path, true);
    }

    public StandInServer start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/", this::serve);
        http.start();
        live.start(new InetSocketAddress(loopback, LIVE_PORT));
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        live.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("page/")) {
                reply(exchange, 200, "text/html; charset=utf-8", Pages.page(path.substring(5)));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "text/plain; charset=utf-8", "not found: " + path);
                return;
            }
            JsonObject packet = new JsonParser().parse(read(exchange.getRequestBody())).getAsJsonObject();
            reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer(path, handler, packet)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    JsonObject answer(String path, Handler handler, JsonObject packet) {
        JsonObject header = new JsonObject();
        JsonObject response = new JsonObject();
        response.add("header", header);
        synchronized (store) {
            try {
                JsonObject requestHeader = packet.has("header") ? packet.getAsJsonObject("header") : new JsonObject();
                String token = requestHeader.has("token") && !requestHeader.get("token").isJsonNull()
                        ? requestHeader.get("token").getAsString() : null;
                Store.Session session = token != null ? store.sessions.get(token) : null;
                if (session == null && !open.containsKey(path)) {
                    throw new Fail(401, "세션이 만료되었습니다. 다시 로그인해 주세요.");
                }
                Call call = new Call(packet, session);
                Object body = handler.handle(call);
                header.addProperty("code", Packet.SUCCESS);
                if (call.token != null) {
                    header.addProperty("token", call.token);
                }
                if (body != null) {
                    response.add("body", gson.toJsonTree(body));
                }
            } catch (Fail fail) {
                header.addProperty("code", fail.code);
                header.addProperty("message", fail.getMessage());
            }
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new StandInServer().start();
        System.out.println("stand-in server: http://127.0.0.1:" + HTTP_PORT + "/ live 127.0.0.1:" + LIVE_PORT);
    }
}
