// Stands in for the app's REST server: its in-memory state, loaded from the seed file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Every request runs while holding this object's lock, so handlers need no further locking. */
public class Store {
    public final JsonObject seed;
    public final Map<String, JsonObject> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();

    Store(Path file) throws IOException {
        seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    public JsonArray list(String key) {
        if (!seed.has(key)) seed.add(key, new JsonArray());
        return seed.getAsJsonArray(key);
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
