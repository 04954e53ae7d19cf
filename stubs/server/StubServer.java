/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's HttpServer
 * and Gson, data in memory. Each area's endpoints live in their own class (AccountApi, FlightApi,
 * ...) and register their paths here. Start: see README ("the stand-in server").
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    public static final String SUCCESS = "10000";
    public static final String TOKEN_INVALID = "99012";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: gets the request, returns the object written back as JSON (or a String as is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request: its path, headers, query and form fields, and its body (JSON object if it is one). */
    public static final class Request {
        public final String path;
        public final String raw;
        public final JsonObject body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String path, String raw, JsonObject body) {
            this.path = path;
            this.raw = raw;
            this.body = body;
        }

        /** A body field or, failing that, a query/form field as text; "" when absent. */
        public String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String p = params.get(name);
            return p == null ? "" : p;
        }

        public int integer(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static boolean registered;

    private StubServer() {
    }

    /** Registers a path; a leading slash is ignored, as the app sends paths both ways. */
    public static void route(String path, Handler handler) {
        ROUTES.put(normal(path), handler);
    }

    private static String normal(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** The dalmeren envelope (ResponseBean / BaseResponse) with ret_code 10000. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("biz_result", SUCCESS);
        m.put("ret_code", SUCCESS);
        m.put("ret_msg", "成功");
        m.put("data", data);
        return m;
    }

    /** The same envelope carrying an error code and message, and no data. */
    public static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("biz_result", code);
        m.put("ret_code", code);
        m.put("ret_msg", message);
        m.put("data", null);
        return m;
    }

    private static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        AccountApi.register();
        FlightApi.register();
        FlightStatusApi.register();
        HotelApi.register();
        TrainApi.register();
        ExamineApi.register();
        ShellApi.register();
    }

    /** Starts the server on the given port (0: a free one) and returns it; read the port from its address. */
    public static HttpServer start(int port) throws IOException {
        registerAll();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    /** Requests being answered right now. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String raw = read(exchange.getRequestBody());
        JsonObject body = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(raw);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // form or empty body: read through params
        }
        Request request = new Request(normal(exchange.getRequestURI().getPath()), raw, body);
        fields(exchange.getRequestURI().getRawQuery(), request.params);
        if (!raw.isEmpty() && body.size() == 0) {
            fields(raw, request.params);
        }
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Handler handler = ROUTES.get(request.path);
        int status = 200;
        String out;
        if (handler == null) {
            status = 404;
            out = GSON.toJson(fail("404", "no such endpoint: " + request.path));
        } else {
            try {
                Object result = handler.handle(request);
                out = result instanceof String ? (String) result : GSON.toJson(result);
            } catch (Exception e) {
                status = 500;
                out = GSON.toJson(fail("500", String.valueOf(e)));
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (out.startsWith("<html>") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void fields(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("stand-in server on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
