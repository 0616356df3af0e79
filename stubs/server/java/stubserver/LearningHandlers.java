// Stands in for the app's REST server: chapter contents, video play tokens and playlists, exercises, wrong-topic feedback, served files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Seed keys: "chapterContents" (chapter id to {treeNodes, videoInfos, coursewareInfo}), "exercises"
 * (chapterInfoId = tree node id, type 0 同步 / 1 强化, smartUrl, smartAnswerUrl), "exerciseQuestions" (the
 * FeedBackDetailsBean fields), "exerciseRecords" (studentId, chapterInfoId, type, homeworkStatus 0 未完成 / 1 待反馈 /
 * 2 已反馈, wrongQuestionIds, answers: question id to reasons). Files come from stubs/server/files; /html/h5/<name>.html
 * serves a page there for WebActivity (e.g. a scanned link).
 */
public class LearningHandlers {
    static final Path FILES = Path.of(System.getProperty("stub.files", "stubs/server/files"));
    static final String[] QUESTION_KEYS = {"id", "isGroup", "content", "stem", "option", "answer", "analysis", "explain",
            "smartUrl", "baseMapImg", "nodeList", "childList"};
    private static final Map<String, JsonObject> playTokens = new HashMap<>();

    static void register(Router r) {
        r.add("GET", "/api-toc-resource/resource/special/mobile/v2/toc/all/getResourceTeachingChapterList", LearningHandlers::chapterDetails)
                .add("GET", "/api-sysfile/video/issuePlayToken", LearningHandlers::issuePlayToken)
                .add("GET", "/api-sysfile/video/encryptVideo.m3u8", LearningHandlers::playlist)
                .add("POST", "/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getProgrammingExercisesList", LearningHandlers::exercises)
                .add("POST", "/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getDetailsOfTheWrongQuestions", q -> questions(q, false))
                .add("POST", "/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getFeedbackDetails", q -> questions(q, true))
                .add("POST", "/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/submitFeedback", LearningHandlers::submitFeedback)
                .add("GET", "/api-toc-resource/file/{name}", q -> {
                    q.user();
                    return file(q.vars.get("name"));
                })
                .add("GET", "/html/h5/{page}", q -> q.vars.get("page").endsWith(".html") ? file(q.vars.get("page")) : Reply.status(404, "页面不存在"));
    }

    /** Query chapterId: the chapter's contents; isBuy from the student's paid orders. */
    static Reply chapterDetails(Request q) {
        String student = OrderHandlers.studentId(q), chapterId = q.query.get("chapterId");
        if (OrderHandlers.chapter(q.store, chapterId) == null) return Reply.fail("章节不存在");
        JsonObject contents = q.store.seed.has("chapterContents") ? q.store.seed.getAsJsonObject("chapterContents").getAsJsonObject(chapterId) : null;
        JsonObject data = new JsonObject();
        data.addProperty("isBuy", OrderHandlers.isBought(q.store, student, chapterId));
        for (String key : new String[]{"treeNodes", "videoInfos", "coursewareInfo"}) {
            data.add(key, contents != null && contents.has(key) ? contents.get(key) : new JsonArray());
        }
        return Reply.ok(data);
    }

    static Reply issuePlayToken(Request q) {
        String token = UUID.randomUUID().toString().replace("-", "");
        playTokens.put(token, q.user());
        return Reply.ok(token);
    }

    /** Query aliyunVideoId, issueToken, type, access_token (the player sends no header): an HLS playlist, else 403. */
    static Reply playlist(Request q) {
        String videoId = q.query.get("aliyunVideoId");
        JsonObject user = playTokens.get(String.valueOf(q.query.get("issueToken")));
        if (user == null || user != q.store.tokens.get(String.valueOf(q.query.get("access_token"))) || !knownVideo(q.store, videoId)) {
            return Reply.status(403, "无权播放该视频");
        }
        String text = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                + "/api-sysfile/video/" + videoId + "/0.ts\n#EXT-X-ENDLIST\n";
        return Reply.raw("application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
    }

    static boolean knownVideo(Store store, String videoId) {
        if (!store.seed.has("chapterContents")) return false;
        for (Map.Entry<String, JsonElement> chapter : store.seed.getAsJsonObject("chapterContents").entrySet()) {
            JsonObject contents = chapter.getValue().getAsJsonObject();
            if (contents.has("videoInfos") && OrderHandlers.find(contents.getAsJsonArray("videoInfos"), "videoId", videoId) != null) return true;
        }
        return false;
    }

    static JsonObject record(Request q, String chapterInfoId, int type) {
        String student = OrderHandlers.studentId(q);
        for (JsonElement e : q.store.list("exerciseRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (student.equals(Store.str(r, "studentId")) && chapterInfoId.equals(Store.str(r, "chapterInfoId"))
                    && r.get("type").getAsInt() == type) return r;
        }
        return null;
    }

    /** Body {chapterInfoId, studentId, type}: the student's status and the exercise's image paths (comma-separated). */
    static Reply exercises(Request q) {
        JsonObject body = q.json();
        String node = Store.str(body, "chapterInfoId");
        int type = body.get("type").getAsInt();
        JsonObject record = record(q, node, type);
        JsonArray list = new JsonArray();
        for (JsonElement e : q.store.list("exercises")) {
            JsonObject x = e.getAsJsonObject();
            if (node.equals(Store.str(x, "chapterInfoId")) && x.get("type").getAsInt() == type) {
                list.add(OrderHandlers.copy(x, "smartUrl", "smartAnswerUrl"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("homeworkStatus", record == null ? 0 : record.get("homeworkStatus").getAsInt());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Body {chapterInfoId, studentId, type}: the wrong questions of the student's exercise, with the stored reasons if asked. */
    static Reply questions(Request q, boolean withAnswers) {
        JsonObject body = q.json();
        JsonObject record = record(q, Store.str(body, "chapterInfoId"), body.get("type").getAsInt());
        JsonArray out = new JsonArray();
        if (record == null) return Reply.ok(out);
        for (JsonElement id : record.getAsJsonArray("wrongQuestionIds")) {
            JsonObject question = OrderHandlers.find(q.store.list("exerciseQuestions"), "id", id.getAsString());
            if (question == null) continue;
            JsonObject row = OrderHandlers.copy(question, QUESTION_KEYS);
            if (withAnswers && record.has("answers")) row.add("studentAnswer", record.getAsJsonObject("answers").get(id.getAsString()));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** Body [{chapterInfoId, studentId, questionId, type, studentAnswer}]: stores the reasons, the exercise becomes 已反馈. */
    static Reply submitFeedback(Request q) {
        q.user();
        JsonArray items = JsonParser.parseString(q.body).getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject record = record(q, Store.str(item, "chapterInfoId"), item.get("type").getAsInt());
            if (record == null || record.get("homeworkStatus").getAsInt() == 0) return Reply.fail("该练习暂无可反馈的错题");
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject record = record(q, Store.str(item, "chapterInfoId"), item.get("type").getAsInt());
            if (!record.has("answers")) record.add("answers", new JsonObject());
            record.getAsJsonObject("answers").add(Store.str(item, "questionId"), item.get("studentAnswer"));
            record.addProperty("homeworkStatus", 2);
        }
        return Reply.ok(null);
    }

    /** A file of stubs/server/files by its name. */
    static Reply file(String name) throws Exception {
        Path file = FILES.resolve(name).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) return Reply.status(404, "文件不存在");
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
        return Reply.raw(type, Files.readAllBytes(file));
    }
}
