package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.e6.hdcdes.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (the service, upload, position and lottery hosts): a small HTTP server
 * whose state lives in memory, seeded from seed.json. Each group of routes is one class, registered in
 * {@link #routes()}; requests are served one at a time, so routes need no locking. Uploaded files are
 * served back from /files/; any other image path (under /img/, or *.png, *.jpg, *.gif) is a blank PNG.
 *
 * One server per JVM: Robolectric may load these classes in several class loaders, each with its own
 * statics. The loader that starts first binds the port and keeps the state; it records the base URL in
 * the system property {@value #RUNNING}, which every loader sees, and later start() calls just return it.
 * Tests reach the state (reset, side channels) over HTTP under /_standin/, which works from any loader.
 */
public final class StandInServer {

    public interface Route {
        /** The reply: a String or byte[] is sent as is, null answers 404, anything else goes out as JSON. */
        Object handle(Req r) throws Exception;
    }

    private static final String RUNNING = "ttsl.standin";
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static JSONObject db;
    private static volatile long lastRequest;
    private static String base;

    private static void routes() {
        route("/_standin/reset", r -> { load(); return "ok"; });
        route("/_standin/sms", r -> db().getJSONObject("sms").getOrDefault(r.p("p"), ""));
        route("/_standin/quiet", r -> String.valueOf(System.currentTimeMillis() - lastRequest));
        CoreRoutes.register();
        AccountRoutes.register();
        ActiveRoutes.register();
        MainRoutes.register();
        OrderRoutes.register();
        EtmsRoutes.register();
        CommunityRoutes.register();
        PersonRoutes.register();
        WalletRoutes.register();
        UpgradeRoutes.register();
    }

    /** Starts the stand-in in this JVM on a free port (once), points the app at it, returns its base URL. */
    public static String start() {
        synchronized (System.getProperties()) { // one lock for every class loader
            String url = System.getProperty(RUNNING);
            if (url == null) {
                url = serve(0);
                System.setProperty(RUNNING, url);
            }
            System.setProperty("ttsl.server", url);
            return url;
        }
    }

    /** Puts the state back as seed.json has it (and forgets uploads and sent codes). */
    public static void reset() {
        control("reset", "");
    }

    /** Milliseconds since the app's last request reached the stand-in (its own controls aside). */
    public static long quietFor() {
        return Long.parseLong(control("quiet", ""));
    }

    /** The last code GetVerifyCode sent to this phone, as the SMS gateway's log shows it; null if none. */
    public static String lastSmsCode(String phone) {
        String code = control("sms", phone);
        return code.isEmpty() ? null : code;
    }

    /** Calls the side channel /_standin/{name}?p={arg} of the running stand-in and gives its reply text. */
    public static String control(String name, String arg) {
        try (InputStream in = new URL(start() + "/_standin/" + name + "?p=" + URLEncoder.encode(arg, UTF_8)).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the stand-in by hand: java server.StandInServer [port] (default 18080). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in serving at " + serve(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
        Thread.currentThread().join();
    }

    private static String serve(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            base = "http://127.0.0.1:" + http.getAddress().getPort();
            load();
            routes();
            http.createContext("/", StandInServer::dispatch);
            http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(http::start); // its dispatcher thread inherits daemon, so no JVM waits for it
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), UTF_8).replace("{base}", base));
        }
        db.put("sms", new JSONObject());
        clock("lotteries", "st", 1000, "start");
        clock("grabOrders", "cdown", 1000, "ends");
        clock("redBags", "dc", 1000, "starts");
        clock("personWaybills", "ltm", 1, "payBy");
        FILES.clear();
    }

    /** Keeps the time (ms) that each row's field, a time left in units of unit ms when the state loads, comes at, as field at. */
    private static void clock(String key, String field, long unit, String at) {
        long now = System.currentTimeMillis();
        for (Object row : rows(key)) {
            ((JSONObject) row).put(at, now + ((JSONObject) row).getLongValue(field) * unit);
        }
    }

    /** Whole seconds from now until the time ms (0 once it has come). */
    public static long secondsUntil(long ms) {
        return Math.max(0, (ms - System.currentTimeMillis() + 999) / 1000);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            answer(ex, path);
        } finally {
            if (!path.startsWith("/_standin/")) { // quiet counts from the end of the app's last request
                lastRequest = System.currentTimeMillis();
            }
        }
    }

    private static void answer(HttpExchange ex, String path) throws IOException {
        Object out;
        try {
            Route route = ROUTES.get(path.toLowerCase());
            out = route != null ? route.handle(new Req(ex)) : FILES.containsKey(path) ? FILES.get(path)
                    : path.startsWith("/img/") || path.matches("(?i).*\\.(png|jpe?g|gif)") ? BLANK_PNG : null;
        } catch (Req.Reply e) {
            out = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            return;
        }
        if (out == null) {
            System.err.println("stand-in: no route for " + ex.getRequestMethod() + " " + path);
            send(ex, 404, "text/plain", ("no route " + path).getBytes(UTF_8));
        } else if (out instanceof byte[]) {
            String type = out == BLANK_PNG ? "image/png" : URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type != null ? type : "application/octet-stream", (byte[]) out);
        } else if (out instanceof String) {
            send(ex, 200, "text/plain; charset=utf-8", ((String) out).getBytes(UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(out).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- helpers for the route classes

    /** Registers a route; paths match without regard to case, as the real backend's do. */
    public static void route(String path, Route route) {
        ROUTES.put(path.toLowerCase(), route);
    }

    /** The whole state: the top-level keys of seed.json. */
    public static JSONObject db() {
        return db;
    }

    public static JSONArray rows(String key) {
        return db.getJSONArray(key);
    }

    /** The first row of rows(key) whose field equals value (compared as text), or null. */
    public static JSONObject find(String key, String field, Object value) {
        for (Object row : rows(key)) {
            if (value != null && String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    public static JSONObject ok() {
        return new JSONObject().fluentPut("s", "1");
    }

    public static JSONObject fail(String message) {
        return new JSONObject().fluentPut("s", "0").fluentPut("m", message);
    }

    /** A reply DES-encrypted as the app's *ASCII callbacks read it. */
    public static String des(Object reply) {
        return DesUtil.encrypt(JSON.toJSONString(reply));
    }

    /** The absolute URL of a path on this server. */
    public static String url(String path) {
        return base + path;
    }

    /** Keeps an uploaded file and returns the URL that serves it back. */
    public static String store(String name, byte[] data) {
        String path = "/files/" + (FILES.size() + 1) + "_" + name.replaceAll("[^\\w.-]", "_");
        FILES.put(path, data);
        return url(path);
    }

    /** Page pg (from 1) of size rows. */
    public static <T> List<T> page(List<T> rows, int pg, int size) {
        int from = Math.min(rows.size(), Math.max(0, (pg - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
