// Stands in for the app's REST server: the smart pen's binding, homework on paper, notebooks, voice uploads and their page images.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Seed keys: "penHomeworkPages" (pumaPage, homeworkId, resourceTeachingChapterId, type, pageUrl), "penPoints" (saved ink:
 * studentId, pageId and the PointDataBean fields), "penHomeworkSubmits", "noteBooks" (products: id, name, pages, pageUrl),
 * "userNoteBooks" (id, userId, noteBookId, noteBookName, defaultFlag, createTime), "userNoteBookPages" (userNoteBookId,
 * pumaPageId, submitted, updateTime, voice, tapeStartTime, tapeEndTime, markSpendDataList).
 */
public class PenHandlers {
    static final String HOST = "https://resource-host.example:4443";
    static final Path FILES = Path.of(System.getProperty("stub.files", "stubs/server/files"));
    /** Page images are drawn for an A4 sheet: points are in millimetres. */
    static final double PAGE_MM = 210;
    static final Map<String, byte[]> VOICES = new HashMap<>();

    static void register(Router r) {
        String pen = "/api-toc-bbb/bbb/pen/data/processing/mobile/", book = "/api-bbb/bbb/user/note/book/info/mobile/",
                page = "/api-bbb/bbb/user/note/book/page/info/mobile/";
        r.add("PUT", "/api-toc-user/user/student/mobile/updateStudentMAC/{mac}", PenHandlers::bind)
                .add("PUT", "/api-toc-user/user/student/mobile/unbindStudentMAC", PenHandlers::unbind)
                .add("POST", pen + "getHomeworkStudentPumaPageTrack", PenHandlers::homework)
                .add("POST", pen + "getBbbCodeStudentAnswerTrack", PenHandlers::points)
                .add("POST", pen + "clearStudentAnswerPageInfo", PenHandlers::clear)
                .add("POST", "/api-toc-exercise/exercise/toc/student/info/mobile/smart/pen/commit", PenHandlers::submit)
                .add("POST", book + "list", PenHandlers::books)
                .add("POST", book + "notarizeUserNewNoteBook", PenHandlers::notarize)
                .add("PUT", book + "updateUserNoteBookDefault", PenHandlers::makeDefault)
                .add("PUT", book + "updateUserNoteBookName", PenHandlers::rename)
                .add("GET", book + "deleteUserNoteBook", PenHandlers::delete)
                .add("POST", page + "pageList", PenHandlers::pages)
                .add("GET", page + "getUserNoteBookAnswerInfo", PenHandlers::answerInfo)
                .add("POST", page + "updateUserNoteBookPageInfo", PenHandlers::pageInfo)
                .add("POST", page + "submitUserNoteBookAnswerPage", PenHandlers::submitPage)
                .add("POST", "/api-sysfile/sys/file/uploadVoiceToMp3", PenHandlers::upload)
                .add("GET", "/api-sysfile/voice/{name}", PenHandlers::voice)
                .add("GET", "/api-sysfile/notebook/{userNoteBookId}/{page}", PenHandlers::answerImage)
                .add("GET", "/api-sysfile/static/{name}", PenHandlers::file);
    }

    static JsonObject student(Request q) {
        return q.user().getAsJsonObject("studentClassVo");
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String absolute(String url) {
        return url.startsWith("http") ? url : HOST + url;
    }

    // ---- pen binding: the deviceIdentifier that LOGIN_USER_INFO reports

    static Reply bind(Request q) {
        String mac = q.vars.get("mac");
        if (!mac.matches("[0-9A-Fa-f]{12}")) return Reply.fail("智能笔MAC地址有误");
        JsonObject me = student(q);
        for (JsonElement e : q.store.list("users")) {
            JsonObject other = e.getAsJsonObject().getAsJsonObject("studentClassVo");
            if (other != me && mac.equalsIgnoreCase(Store.str(other, "deviceIdentifier"))) return Reply.fail("该智能笔已被其他学生绑定");
        }
        me.addProperty("deviceIdentifier", mac);
        return Reply.ok(null);
    }

    static Reply unbind(Request q) {
        String mac = Store.str(student(q), "deviceIdentifier");
        if (mac == null || mac.isEmpty()) return Reply.fail("当前未绑定智能笔");
        student(q).addProperty("deviceIdentifier", "");
        return Reply.ok(null);
    }

    // ---- homework on paper: pages of seed "penHomeworkPages", ink in "penPoints", submissions in "penHomeworkSubmits"

    static JsonObject homeworkPage(Request q, long pageId) {
        for (JsonElement e : q.store.list("penHomeworkPages")) {
            if (e.getAsJsonObject().get("pumaPage").getAsLong() == pageId) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean sameHomework(JsonObject a, JsonObject b) {
        return Store.str(a, "resourceTeachingChapterId").equals(Store.str(b, "resourceTeachingChapterId")) && a.get("type").getAsInt() == b.get("type").getAsInt();
    }

    static boolean submitted(Request q, String studentId, JsonObject hw) {
        for (JsonElement e : q.store.list("penHomeworkSubmits")) {
            if (studentId.equals(Store.str(e.getAsJsonObject(), "studentId")) && sameHomework(e.getAsJsonObject(), hw)) return true;
        }
        return false;
    }

    static JsonArray ink(Request q, String studentId, long pageId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : q.store.list("penPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (studentId.equals(Store.str(p, "studentId")) && p.get("pageId").getAsLong() == pageId) out.add(p);
        }
        return out;
    }

    /** Body {pageId, studentId}: every page of the homework that holds the page, with its saved ink. */
    static Reply homework(Request q) {
        String studentId = Store.str(student(q), "studentId");
        JsonObject hw = homeworkPage(q, q.json().get("pageId").getAsLong());
        if (hw == null) return Reply.fail("该页不是作业页");
        boolean done = submitted(q, studentId, hw);
        JsonArray out = new JsonArray();
        for (JsonElement e : q.store.list("penHomeworkPages")) {
            JsonObject p = e.getAsJsonObject();
            if (!sameHomework(p, hw)) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("pageUrl", absolute(Store.str(p, "pageUrl")));
            JsonArray marks = ink(q, studentId, p.get("pumaPage").getAsLong());
            row.add("markSpendDataList", marks);
            row.addProperty("isSubmit", done);
            row.addProperty("isFeedbackCal", false);
            row.addProperty("isAnswer", marks.size() > 0);
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** Body {deviceIdentifier, pageId, studentId}: the saved ink of one page, as MyPointData. */
    static Reply points(Request q) {
        JsonArray out = new JsonArray();
        long pageId = q.json().get("pageId").getAsLong();
        int seq = 0;
        for (JsonElement e : ink(q, Store.str(student(q), "studentId"), pageId)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("studentId");
            p.addProperty("pageNumber", pageId);
            p.addProperty("seqNum", seq++);
            out.add(p);
        }
        return Reply.ok(out);
    }

    static Reply clear(Request q) {
        String studentId = Store.str(student(q), "studentId");
        long pageId = Long.parseLong(q.query.get("pageId"));
        q.store.list("penPoints").asList().removeAll(ink(q, studentId, pageId).asList());
        return Reply.ok(null);
    }

    /** Body {resourceTeachingChapterId, studentId, type}. */
    static Reply submit(Request q) {
        String studentId = Store.str(student(q), "studentId");
        JsonObject body = q.json();
        for (JsonElement e : q.store.list("penHomeworkPages")) {
            if (!sameHomework(e.getAsJsonObject(), body)) continue;
            if (submitted(q, studentId, body)) return Reply.fail("作业已提交，请勿重复提交");
            JsonObject s = new JsonObject();
            s.addProperty("studentId", studentId);
            s.add("resourceTeachingChapterId", body.get("resourceTeachingChapterId"));
            s.add("type", body.get("type"));
            s.addProperty("submitTime", now());
            q.store.list("penHomeworkSubmits").add(s);
            return Reply.ok(null);
        }
        return Reply.fail("作业不存在");
    }

    // ---- notebooks: products in "noteBooks", the student's in "userNoteBooks", written pages in "userNoteBookPages"

    static List<JsonObject> myBooks(Store store, String studentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("userNoteBooks")) {
            if (studentId.equals(Store.str(e.getAsJsonObject(), "userId"))) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return out;
    }

    static JsonObject myBook(Request q, String id) {
        for (JsonObject b : myBooks(q.store, Store.str(student(q), "studentId"))) {
            if (Store.str(b, "id").equals(id)) return b;
        }
        return null;
    }

    static JsonObject product(Store store, JsonObject book) {
        for (JsonElement e : store.list("noteBooks")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(book, "noteBookId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean hasPage(Store store, JsonObject book, long pageId) {
        JsonObject product = product(store, book);
        if (product != null) for (JsonElement p : product.getAsJsonArray("pages")) if (p.getAsLong() == pageId) return true;
        return false;
    }

    /** The student's notebook that takes ink on this page: the default one if it has the page. */
    static JsonObject bookForPage(Store store, String studentId, long pageId) {
        JsonObject found = null;
        for (JsonObject b : myBooks(store, studentId)) {
            if (hasPage(store, b, pageId) && (found == null || b.get("defaultFlag").getAsInt() == 1)) found = b;
        }
        return found;
    }

    static JsonObject bookPage(Store store, String bookId, long pageId, boolean create) {
        for (JsonElement e : store.list("userNoteBookPages")) {
            JsonObject p = e.getAsJsonObject();
            if (bookId.equals(Store.str(p, "userNoteBookId")) && p.get("pumaPageId").getAsLong() == pageId) return p;
        }
        if (!create) return null;
        JsonObject p = new JsonObject();
        p.addProperty("userNoteBookId", bookId);
        p.addProperty("pumaPageId", pageId);
        p.addProperty("submitted", false);
        p.add("markSpendDataList", new JsonArray());
        store.list("userNoteBookPages").add(p);
        return p;
    }

    static String pageImage(Store store, JsonObject book) {
        return Store.str(product(store, book), "pageUrl");
    }

    static Reply books(Request q) {
        JsonArray out = new JsonArray();
        for (JsonObject b : myBooks(q.store, Store.str(student(q), "studentId"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "noteBookName", "defaultFlag", "createTime"}) row.add(key, b.get(key));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** Body {noteBookId, type, userId, userName}: a new notebook of that product; type 1 makes it the default. */
    static Reply notarize(Request q) {
        String studentId = Store.str(student(q), "studentId");
        JsonObject body = q.json(), product = null;
        for (JsonElement e : q.store.list("noteBooks")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(body, "noteBookId"))) product = e.getAsJsonObject();
        }
        if (product == null) return Reply.fail("笔记本不存在");
        List<JsonObject> mine = myBooks(q.store, studentId);
        boolean makeDefault = mine.isEmpty() || body.has("type") && body.get("type").getAsInt() == 1;
        long id = 500;
        for (JsonElement e : q.store.list("userNoteBooks")) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        if (makeDefault) for (JsonObject b : mine) b.addProperty("defaultFlag", 0);
        JsonObject book = new JsonObject();
        book.addProperty("id", String.valueOf(id + 1));
        book.addProperty("userId", studentId);
        book.add("noteBookId", product.get("id"));
        book.add("noteBookName", product.get("name"));
        book.addProperty("defaultFlag", makeDefault ? 1 : 0);
        book.addProperty("createTime", now());
        q.store.list("userNoteBooks").add(book);
        return Reply.ok(null);
    }

    static Reply makeDefault(Request q) {
        JsonObject book = myBook(q, Store.str(q.json(), "id"));
        if (book == null) return Reply.fail("笔记本不存在");
        for (JsonObject b : myBooks(q.store, Store.str(student(q), "studentId"))) b.addProperty("defaultFlag", b == book ? 1 : 0);
        return Reply.ok(null);
    }

    static Reply rename(Request q) {
        JsonObject body = q.json(), book = myBook(q, Store.str(body, "id"));
        if (book == null) return Reply.fail("笔记本不存在");
        String name = Store.str(body, "noteBookName");
        if (name == null || name.trim().isEmpty()) return Reply.fail("笔记本名称不能为空!");
        book.addProperty("noteBookName", name);
        return Reply.ok(null);
    }

    /** Deletes the notebook and its pages; when it was the default, the newest one left becomes the default. */
    static Reply delete(Request q) {
        JsonObject book = myBook(q, q.query.get("id"));
        if (book == null) return Reply.fail("笔记本不存在");
        q.store.list("userNoteBooks").remove(book);
        q.store.list("userNoteBookPages").asList().removeIf(p -> Store.str(book, "id").equals(Store.str(p.getAsJsonObject(), "userNoteBookId")));
        List<JsonObject> left = myBooks(q.store, Store.str(student(q), "studentId"));
        if (book.get("defaultFlag").getAsInt() == 1 && !left.isEmpty()) left.get(0).addProperty("defaultFlag", 1);
        return Reply.ok(null);
    }

    /** Body {query:{userNoteBookId, userId}, current, size}: the submitted pages, latest first. */
    static Reply pages(Request q) {
        JsonObject body = q.json();
        JsonObject book = myBook(q, Store.str(body.getAsJsonObject("query"), "userNoteBookId"));
        if (book == null) return Reply.fail("笔记本不存在");
        int current = Math.max(1, body.get("current").getAsInt()), size = Math.max(1, body.get("size").getAsInt());
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : q.store.list("userNoteBookPages")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.str(book, "id").equals(Store.str(p, "userNoteBookId")) && p.get("submitted").getAsBoolean()) done.add(p);
        }
        done.sort((a, b) -> Store.str(b, "updateTime").compareTo(Store.str(a, "updateTime")));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(done.size(), current * size); i++) {
            JsonObject p = done.get(i), row = new JsonObject();
            row.add("updateTime", p.get("updateTime"));
            row.add("pumaPageId", p.get("pumaPageId"));
            row.addProperty("titleUrl", "/api-sysfile/notebook/" + Store.str(book, "id") + "/" + p.get("pumaPageId").getAsLong() + ".png");
            row.addProperty("pageUrl", absolute(pageImage(q.store, book)));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCount", done.size());
        data.addProperty("pageNum", current);
        data.addProperty("pages", (done.size() + size - 1) / size);
        return Reply.ok(data);
    }

    /** The notebook is userNoteBookId, or without it the student's notebook for the page. */
    static JsonObject bookOf(Request q, String bookId, long pageId) {
        return bookId == null ? bookForPage(q.store, Store.str(student(q), "studentId"), pageId) : myBook(q, bookId);
    }

    static Reply answerInfo(Request q) {
        long pageId = Long.parseLong(q.query.get("pageId"));
        JsonObject book = bookOf(q, q.query.get("userNoteBookId"), pageId);
        if (book == null) return Reply.fail("请先扫描笔记本二维码创建笔记本");
        if (!hasPage(q.store, book, pageId)) return Reply.fail("该页不属于此笔记本");
        JsonObject p = bookPage(q.store, Store.str(book, "id"), pageId, false), data = new JsonObject();
        data.addProperty("pumaPageId", pageId);
        data.addProperty("userNoteBookId", book.get("id").getAsLong());
        data.addProperty("pageUrl", absolute(pageImage(q.store, book)));
        data.addProperty("answerPageUrl", HOST + "/api-sysfile/notebook/" + Store.str(book, "id") + "/" + pageId + ".png");
        data.add("markSpendDataList", p == null ? new JsonArray() : p.get("markSpendDataList"));
        for (String key : new String[]{"voice", "tapeStartTime", "tapeEndTime"}) {
            if (p != null && p.has(key)) data.add(key, p.get(key));
        }
        return Reply.ok(data);
    }

    /** Body {pageId, tapeEndTime, tapeStartTime, voice, userNoteBookId, userId}. */
    static Reply pageInfo(Request q) {
        JsonObject body = q.json();
        long pageId = body.get("pageId").getAsLong();
        JsonObject book = bookOf(q, Store.str(body, "userNoteBookId"), pageId);
        if (book == null || !hasPage(q.store, book, pageId)) return Reply.fail("笔记本不存在");
        JsonObject p = bookPage(q.store, Store.str(book, "id"), pageId, true);
        for (String key : new String[]{"voice", "tapeStartTime", "tapeEndTime"}) p.add(key, body.get(key));
        return Reply.ok(null);
    }

    /** Body {pageId, userNoteBookId, userId}. */
    static Reply submitPage(Request q) {
        JsonObject body = q.json();
        long pageId = body.get("pageId").getAsLong();
        JsonObject book = bookOf(q, Store.str(body, "userNoteBookId"), pageId);
        if (book == null || !hasPage(q.store, book, pageId)) return Reply.fail("笔记本不存在");
        JsonObject p = bookPage(q.store, Store.str(book, "id"), pageId, true);
        p.addProperty("submitted", true);
        p.addProperty("updateTime", now());
        return Reply.ok(null);
    }

    /** The page image with the notebook page's ink drawn on it. */
    static Reply answerImage(Request q) throws Exception {
        String bookId = q.vars.get("userNoteBookId"), page = q.vars.get("page");
        if (!page.matches("\\d+\\.png")) return Reply.status(404, "文件不存在");
        JsonObject p = bookPage(q.store, bookId, Long.parseLong(page.substring(0, page.length() - 4)), false), book = null;
        for (JsonElement e : q.store.list("userNoteBooks")) if (bookId.equals(Store.str(e.getAsJsonObject(), "id"))) book = e.getAsJsonObject();
        if (p == null || book == null) return Reply.status(404, "文件不存在");
        BufferedImage img = ImageIO.read(FILES.resolve(Path.of(pageImage(q.store, book)).getFileName()).toFile());
        Graphics2D g = img.createGraphics();
        double scale = img.getWidth() / PAGE_MM;
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(1.5f));
        JsonObject last = null;
        for (JsonElement e : p.getAsJsonArray("markSpendDataList")) {
            JsonObject pt = e.getAsJsonObject();
            if (pt.get("strokeEnd").getAsBoolean()) {
                last = null;
                continue;
            }
            if (last != null && !pt.get("strokeStart").getAsBoolean()) {
                g.draw(new Line2D.Double(last.get("x").getAsDouble() * scale, last.get("y").getAsDouble() * scale,
                        pt.get("x").getAsDouble() * scale, pt.get("y").getAsDouble() * scale));
            }
            last = pt;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.raw("image/png", out.toByteArray());
    }

    // ---- files

    /** Multipart part "file"; duration (s) in the query. Stored as sent: nothing here converts audio. */
    static Reply upload(Request q) {
        q.user();
        String type = q.header("Content-Type"), body = new String(q.raw, StandardCharsets.ISO_8859_1);
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return Reply.fail("请上传文件");
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = (VOICES.size() + 1) + ".mp3";
            VOICES.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject out = new JsonObject();
            out.addProperty("path", "/api-sysfile/voice/" + name);
            return Reply.ok(out);
        }
        return Reply.fail("请上传文件");
    }

    static Reply voice(Request q) {
        q.user();
        byte[] data = VOICES.get(q.vars.get("name"));
        return data == null ? Reply.status(404, "文件不存在") : Reply.raw("audio/mpeg", data);
    }

    /** The tiny files under stubs/server/files: page images, the seeded voice, figures. */
    static Reply file(Request q) throws Exception {
        String name = q.vars.get("name");
        Path f = FILES.resolve(name);
        if (name.startsWith(".") || !Files.isRegularFile(f)) return Reply.status(404, "文件不存在");
        return Reply.raw(name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream", Files.readAllBytes(f));
    }

    // ---- ink from the classroom server

    /** One JSON line from PenService: {trackOperatorId, macAddr, trackType, dotData:[PointDataSocket]}. Caller holds the store's lock. */
    static void ingest(Store store, JsonObject line) {
        String studentId = Store.str(line, "trackOperatorId");
        if (studentId == null || !line.has("dotData")) return;
        for (JsonElement e : line.getAsJsonArray("dotData")) {
            JsonObject d = e.getAsJsonObject(), p = new JsonObject();
            long pageId = d.get("page_id").getAsLong();
            int paperType = d.get("paper_type").getAsInt();
            p.addProperty("pageId", pageId);
            p.add("x", d.get("x"));
            p.add("y", d.get("y"));
            p.add("width", d.get("linewidth"));
            p.add("strokeStart", d.get("stroke_start"));
            p.add("strokeEnd", d.get("stroke_end"));
            p.addProperty("paperType", paperType);
            p.add("timestamp", d.get("time_millis"));
            if (paperType == 2) {
                JsonObject book = bookForPage(store, studentId, pageId);
                if (book != null) bookPage(store, Store.str(book, "id"), pageId, true).getAsJsonArray("markSpendDataList").add(p);
            } else {
                p.addProperty("studentId", studentId);
                store.list("penPoints").add(p);
            }
        }
    }
}
