// Stands in for the app's REST server: one incoming call as the handlers see it.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final String method, path, body;
    public final byte[] raw;
    public final Map<String, String> query, vars = new HashMap<>();
    public final Store store;
    private final HttpExchange ex;

    Request(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = decode(ex.getRequestURI().getRawQuery());
        raw = ex.getRequestBody().readAllBytes();
        body = new String(raw, StandardCharsets.UTF_8);
    }

    static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public Map<String, String> form() {
        return decode(body);
    }

    public JsonObject json() {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The user of the Bearer token; any other caller gets HTTP 401. */
    public JsonObject user() {
        String auth = header("Authorization");
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? store.tokens.get(auth.substring(7)) : null;
        if (user == null) throw new Reply.Halt(Reply.status(401, "登录已过期，请重新登录"));
        return user;
    }
}
