package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** One request to the stand-in: its query, form or multipart parameters and uploaded files. */
public final class Req {

    public record Upload(String filename, byte[] data) {
    }

    /** Thrown by a route to answer at once with this body. */
    public static final class Reply extends RuntimeException {
        final Object body;

        public Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        } else {
            form(new String(body, UTF_8));
        }
    }

    /** A parameter, or "" when it was not sent. */
    public String p(String name) {
        return params.getOrDefault(name, "");
    }

    public int i(String name, int otherwise) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The user whose token tk is; a missing, unknown or stale token answers s=2 with auth "1" (log in again). */
    public JSONObject user() {
        JSONObject user = StandInServer.find("users", "token", p("tk"));
        if (user == null) {
            throw new Reply(new JSONObject().fluentPut("s", "2").fluentPut("auth", "1").fluentPut("m", "登录已失效，请重新登录"));
        }
        return user;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) { // a client that does not encode (util.HttpPoster)
            return s;
        }
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, ISO_8859_1); // one char per byte: file bytes survive
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            String name = head < 0 ? null : attr(part.substring(0, head), "name");
            if (name == null) {
                continue;
            }
            String value = part.substring(head + 4);
            byte[] data = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(ISO_8859_1);
            String filename = attr(part.substring(0, head), "filename");
            if (filename != null) {
                files.put(name, new Upload(filename, data));
            } else {
                params.put(name, new String(data, UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
