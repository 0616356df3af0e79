// Stands in for the app's REST server: a reply, mostly the app's {"resp_code","resp_msg","data"} envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return envelope(200, "0", "操作成功", data);
    }

    /** A refusal the app shows: HTTP 200 with a non-zero code and the message. */
    public static Reply fail(String msg) {
        return envelope(200, "1", msg, null);
    }

    public static Reply status(int status, String msg) {
        return envelope(status, String.valueOf(status), msg, null);
    }

    public static Reply raw(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    static Reply envelope(int status, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", code);
        o.addProperty("resp_msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Thrown by a handler to answer at once, e.g. 401 for a missing or unknown token. */
    public static class Halt extends RuntimeException {
        final Reply reply;

        Halt(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
