// Stands in for the app's REST server: latest app version and its package download.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateHandlers {
    static void register(Router r) {
        r.add("GET", "/api-system/sys/app/version/mobile/getLastAppVersion", q ->
                Reply.ok(q.store.seed.getAsJsonObject("appVersions").get(q.query.get("platformType"))))
                .add("GET", "/api-sysfile/app/{file}", UpdateHandlers::download);
    }

    /** Serves a small zip for any version whose setUpPackage is this path. */
    static Reply download(Request q) throws Exception {
        for (String platform : q.store.seed.getAsJsonObject("appVersions").keySet()) {
            JsonObject v = q.store.seed.getAsJsonObject("appVersions").getAsJsonObject(platform);
            if (!q.path.equals(Store.str(v, "setUpPackage"))) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(Store.str(v, "versionName").getBytes(StandardCharsets.UTF_8));
            }
            return Reply.raw("application/vnd.android.package-archive", out.toByteArray());
        }
        return Reply.status(404, "文件不存在");
    }
}
