/*
 * Checks that RxMapBuild builds a JSON RequestBody with the UTF-8 JSON content type. Each put and
 * putAll entry becomes a top-level field: the number stays a number, the list becomes an array,
 * and map entries are merged in flat.
 */
package com.calraren.network.common.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

public class RxMapBuildTest {

    @Test
    public void buildsJsonBody() throws IOException {
        Map<String, Object> query = new HashMap<>();
        query.put("type", "5");
        RequestBody body = RxMapBuild.created()
                .put("current", 2)
                .put("ids", Arrays.asList("12", "13"))
                .putAll(query)
                .buildRequestBody();

        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        // Writes the body into an okio Buffer so its text can be read back and parsed.
        body.writeTo(buffer);
        JsonObject json = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        // Three keys: putAll merged "type" in beside the others instead of nesting the map.
        assertEquals(3, json.size());
        assertEquals(2, json.get("current").getAsInt());
        assertEquals("13", json.getAsJsonArray("ids").get(1).getAsString());
        assertEquals("5", json.get("type").getAsString());
    }
}
