// Stands in for the app's REST server: the chapters of the home grid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ChapterHandlers {
    static void register(Router r) {
        r.add("GET", "/api-toc-resource/resource/special/mobile/v2/toc/parent/getResourceTeachingChapterList", ChapterHandlers::list);
    }

    static Reply list(Request q) {
        q.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : q.store.list("chapters")) {
            JsonObject c = e.getAsJsonObject(), row = new JsonObject();
            for (String key : new String[]{"id", "chapterName", "price"}) row.add(key, c.get(key));
            out.add(row);
        }
        return Reply.ok(out);
    }
}
