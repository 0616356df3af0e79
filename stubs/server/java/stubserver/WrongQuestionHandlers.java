// Stands in for the app's REST server: the student's wrong questions (the main screen's second tab), their chapter filter, export and H5 pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Seed keys: "wrongQuestions" (the StudentWrongListBean fields plus studentId, wrongQuestionReason 1-4 and monthsAgo/day
 * for the date), "teachingCovers" (teachingInfoId, teachingName, subjectId, stageId), "teachingChapters" (cover id to
 * its tree of {id, name, parentId, childList}). A question's bookNodeId is its path: cover id, chapter, section.
 */
public class WrongQuestionHandlers {
    static final String[] REASONS = {"", "概念混淆", "未掌握", "知识遗漏", "思路不对"};
    static final Map<String, byte[]> EXPORTS = new HashMap<>();

    static void register(Router r) {
        String base = "/api-analysis/analysis/business/test/wrong/question/mobile/";
        r.add("POST", base + "getStudentWrongQuestionList", WrongQuestionHandlers::list)
                .add("POST", base + "updateStudentWrongQuestionIsMaster", WrongQuestionHandlers::master)
                .add("POST", base + "export", WrongQuestionHandlers::export)
                .add("GET", "/api-sysfile/export/{name}", WrongQuestionHandlers::exported)
                .add("POST", "/api-toc-resource/resource/teachingAid/getTeachingCoverList", WrongQuestionHandlers::covers)
                .add("GET", "/api-toc-resource/resource/special/mobile/v2/findResourceSpecialByTeacherInfoId/{teacherInfoId}", WrongQuestionHandlers::chapters)
                .add("GET", "/html/eduH5/wrong/video", q -> page(q, false))
                .add("GET", "/html/eduH5/wrong/practice", q -> page(q, true));
    }

    static String studentId(Request q) {
        return Store.str(q.user().getAsJsonObject("studentClassVo"), "studentId");
    }

    /** The student's questions that pass the list filters of the query map, newest first. */
    static List<JsonObject> filtered(Request q, String studentId, JsonObject query) {
        String node = Store.str(query, "bookNodeId"), reason = Store.str(query, "wrongQuestionReason");
        String from = Store.str(query, "searchStartTime"), to = Store.str(query, "searchEndTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : q.store.list("wrongQuestions")) {
            JsonObject w = e.getAsJsonObject();
            String day = createTime(w).substring(0, 10);
            if (!studentId.equals(Store.str(w, "studentId"))) continue;
            if (node != null && !node.isEmpty() && !List.of(Store.str(w, "bookNodeId").split(",")).contains(node)) continue;
            if (reason != null && !reason.isEmpty() && !reason.equals(Store.str(w, "wrongQuestionReason"))) continue;
            if (from != null && from.length() >= 10 && day.compareTo(from.substring(0, 10)) < 0) continue;
            if (to != null && to.length() >= 10 && day.compareTo(to.substring(0, 10)) > 0) continue;
            out.add(w);
        }
        out.sort((a, b) -> createTime(b).compareTo(createTime(a)));
        return out;
    }

    /** Seed questions carry monthsAgo/day instead of a date, so "this month" always has some. */
    static String createTime(JsonObject w) {
        if (!w.has("createTime")) {
            LocalDate today = LocalDate.now(), month = today.minusMonths(w.get("monthsAgo").getAsInt()).withDayOfMonth(1);
            int day = Math.min(w.get("day").getAsInt(), month.equals(today.withDayOfMonth(1)) ? today.getDayOfMonth() : month.lengthOfMonth());
            w.addProperty("createTime", month.withDayOfMonth(day) + " 09:" + String.format("%02d", w.get("day").getAsInt()) + ":00");
        }
        return Store.str(w, "createTime");
    }

    /** The question as the app reads it: reason name and parsed options added. */
    static JsonObject row(JsonObject w) {
        createTime(w);
        JsonObject o = w.deepCopy();
        o.addProperty("studentAnswerName", REASONS[Integer.parseInt(Store.str(w, "wrongQuestionReason"))]);
        if (w.has("option")) {
            JsonArray options = new JsonArray();
            for (Map.Entry<String, JsonElement> e : com.google.gson.JsonParser.parseString(Store.str(w, "option")).getAsJsonObject().entrySet()) {
                JsonObject opt = new JsonObject();
                opt.addProperty("xh", e.getKey());
                opt.add("content", e.getValue());
                options.add(opt);
            }
            o.add("optionList", options);
        }
        return o;
    }

    /** Body {query, current, size}; the query filters by bookNodeId, wrongQuestionReason and the search time range. */
    static Reply list(Request q) {
        String studentId = studentId(q);
        JsonObject body = q.json();
        int current = Math.max(1, body.get("current").getAsInt()), size = Math.max(1, body.get("size").getAsInt());
        List<JsonObject> mine = filtered(q, studentId, body.has("query") ? body.getAsJsonObject("query") : new JsonObject());
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) page.add(row(mine.get(i)));
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("totalCount", mine.size());
        data.addProperty("pageNum", current);
        data.addProperty("pages", (mine.size() + size - 1) / size);
        return Reply.ok(data);
    }

    static JsonObject own(Request q, String id) {
        String studentId = studentId(q);
        for (JsonElement e : q.store.list("wrongQuestions")) {
            JsonObject w = e.getAsJsonObject();
            if (studentId.equals(Store.str(w, "studentId")) && String.valueOf(id).equals(Store.str(w, "id"))) return w;
        }
        return null;
    }

    static Reply master(Request q) {
        JsonObject w = own(q, q.query.get("id"));
        if (w == null) return Reply.fail("错题不存在");
        String isMaster = q.query.get("isMaster");
        if (!"0".equals(isMaster) && !"1".equals(isMaster)) return Reply.fail("掌握状态有误");
        w.addProperty("isMaster", Integer.parseInt(isMaster));
        return Reply.ok(null);
    }

    /** Way 2 puts the answers at the end of the document, any other way after each question. */
    static Reply export(Request q) {
        String studentId = studentId(q);
        JsonObject body = q.json();
        List<JsonObject> chosen = new ArrayList<>();
        if (body.has("ids")) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject w = own(q, id.getAsString());
                if (w != null) chosen.add(w);
            }
        } else {
            chosen = filtered(q, studentId, body);
        }
        if (chosen.isEmpty()) return Reply.fail("请选择需要下载的错题");
        boolean separate = body.has("way") && body.get("way").getAsInt() == 2;
        StringBuilder doc = new StringBuilder("错题本\n学生：" + Store.str(q.user().getAsJsonObject("studentClassVo"), "studentName")
                + "  导出时间：" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + "  共" + chosen.size() + "题\n\n");
        StringBuilder answers = new StringBuilder("\n参考答案\n");
        for (int i = 0; i < chosen.size(); i++) {
            JsonObject w = row(chosen.get(i));
            doc.append(i + 1).append(". ").append(text(Store.str(w, Store.str(w, "content") != null ? "content" : "stem"))).append('\n');
            StringBuilder answer = new StringBuilder();
            if (w.has("optionList")) {
                for (JsonElement o : w.getAsJsonArray("optionList")) {
                    doc.append("   ").append(Store.str(o.getAsJsonObject(), "xh")).append(". ").append(text(Store.str(o.getAsJsonObject(), "content"))).append('\n');
                }
                answer.append(Store.str(w, "answer"));
            }
            if (w.has("childList")) {
                int n = 1;
                for (JsonElement c : w.getAsJsonArray("childList")) {
                    JsonObject child = c.getAsJsonObject();
                    doc.append("  (").append(n).append(") ").append(text(Store.str(child, "content"))).append('\n');
                    for (Map.Entry<String, JsonElement> o : com.google.gson.JsonParser.parseString(Store.str(child, "option")).getAsJsonObject().entrySet()) {
                        doc.append("      ").append(o.getKey()).append(". ").append(text(o.getValue().getAsString())).append('\n');
                    }
                    answer.append(n == 1 ? "" : " ").append('(').append(n++).append(')').append(Store.str(child, "answer"));
                }
            }
            String solution = "   我的答案：" + Store.str(w, "myAnswer") + "\n   正确答案：" + answer + "\n   解析：" + text(Store.str(w, "analysis")) + "\n";
            if (separate) answers.append(i + 1).append(".\n").append(solution);
            else doc.append(solution);
            doc.append('\n');
        }
        if (separate) doc.append(answers);
        String file = "wrong-" + (EXPORTS.size() + 1) + ".txt";
        EXPORTS.put(file, doc.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("name", "错题本" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "-" + EXPORTS.size() + ".txt");
        data.addProperty("path", "/api-sysfile/export/" + file);
        return Reply.ok(data);
    }

    static Reply exported(Request q) {
        q.user();
        byte[] file = EXPORTS.get(q.vars.get("name"));
        return file == null ? Reply.status(404, "文件不存在") : Reply.raw("text/plain;charset=UTF-8", file);
    }

    /** HTML to plain text: images become [图]. */
    static String text(String html) {
        if (html == null) return "";
        return html.replaceAll("<img[^>]*>", "[图]").replaceAll("<[^>]+>", "").replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** Body {pageIndex, pageSize, subjectId, stageId}: the covers of that subject and stage. */
    static Reply covers(Request q) {
        q.user();
        JsonObject body = q.json();
        int index = Math.max(1, body.get("pageIndex").getAsInt()), size = Math.max(1, body.get("pageSize").getAsInt());
        JsonArray all = new JsonArray(), page = new JsonArray();
        for (JsonElement e : q.store.list("teachingCovers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("subjectId").equals(body.get("subjectId")) && c.get("stageId").equals(body.get("stageId"))) all.add(c);
        }
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", page);
        return Reply.ok(data);
    }

    /** The chapter tree of one cover: id, name, parentId, childList. */
    static Reply chapters(Request q) {
        q.user();
        JsonObject trees = q.store.seed.getAsJsonObject("teachingChapters");
        String id = q.vars.get("teacherInfoId");
        if (trees == null || !trees.has(id)) return Reply.fail("教材不存在");
        JsonObject data = new JsonObject();
        data.add("list", trees.get(id));
        return Reply.ok(data);
    }

    static String chapterName(Request q, String teachingInfoId, String chapterId) {
        JsonObject trees = q.store.seed.getAsJsonObject("teachingChapters");
        List<JsonElement> todo = new ArrayList<>();
        if (trees != null && trees.has(teachingInfoId)) trees.getAsJsonArray(teachingInfoId).forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject c = todo.remove(0).getAsJsonObject();
            if (chapterId.equals(Store.str(c, "id"))) return Store.str(c, "name");
            if (c.has("childList")) c.getAsJsonArray("childList").forEach(todo::add);
        }
        return "";
    }

    /** The H5 pages: learning method (the question's knowledge point) and similar practice (other questions of the chapter). */
    static Reply page(Request q, boolean practice) {
        if (q.store.tokens.get(q.query.get("token")) == null) return Reply.status(401, "登录已过期，请重新登录");
        String questionId = q.query.get("id"), chapter = q.query.getOrDefault("chapterInfoSecondId", "");
        String title = practice ? "类似题练习" : "学习方法";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>");
        html.append("<p>章节：").append(chapterName(q, q.query.getOrDefault("teachingInfoId", ""), chapter)).append("</p>");
        Set<String> seen = new HashSet<>();
        for (JsonElement e : q.store.list("wrongQuestions")) {
            JsonObject w = e.getAsJsonObject();
            boolean same = questionId != null && questionId.equals(Store.str(w, "questionId"));
            if (!practice && same && seen.add(questionId)) {
                html.append("<h2>").append(Store.str(w, "knowledgeName")).append("</h2><div>").append(Store.str(w, "explain")).append("</div>");
            } else if (practice && !same && List.of(Store.str(w, "bookNodeId").split(",")).contains(chapter) && seen.add(Store.str(w, "questionId"))) {
                html.append("<section>").append(seen.size()).append(". ").append(Store.str(w, Store.str(w, "content") != null ? "content" : "stem")).append("</section>");
            }
        }
        if (seen.isEmpty()) html.append("<p>").append(practice ? "暂无类似题" : "暂无学习方法").append("</p>");
        return Reply.raw("text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
