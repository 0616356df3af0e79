// Stands in for the app's REST server: delivery addresses, chapter orders and their payment state (never paid here).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Seed keys: "addresses" (studentId, id, name, mobile, areaName, areaCode, detailAddress, defaultFlag) and
 * "orders" (orderSerial, studentId, chapterId, price, status 1 待付款 / 2 已完成 / 3 已取消, subjectId, isBuyPen,
 * payPlatform, createTime, payTime, userAddress, courierNumber, mailTime). Orders made here stay at status 1.
 */
public class OrderHandlers {
    static final String[] ADDRESS_KEYS = {"id", "name", "mobile", "areaName", "areaCode", "detailAddress", "defaultFlag"};
    private static int serialCount;

    static void register(Router r) {
        r.add("POST", "/api-toc-user/user/address/mobile/pageList", OrderHandlers::addressList)
                .add("POST", "/api-toc-user/user/address/mobile/addUserAddress", OrderHandlers::addAddress)
                .add("PUT", "/api-toc-user/user/address/mobile/updateUserAddress", OrderHandlers::updateAddress)
                .add("DELETE", "/api-toc-user/user/address/mobile/deleteUserAddressById/{id}", OrderHandlers::deleteAddress)
                .add("GET", "/api-toc-user/user/address/mobile/findUserAddressById/{id}", OrderHandlers::findAddress)
                .add("POST", "/api-toc-order/order/info/mobile/myChapterOrder", OrderHandlers::orderList)
                .add("GET", "/api-toc-order/order/toc/chapter/student/toc/getOrderDetails/{orderSerial}", OrderHandlers::orderDetails)
                .add("POST", "/api-toc-order/order/toc/chapter/student/toc/judge/isBuyPen/{studentId}", OrderHandlers::isBuyPen)
                .add("POST", "/api-toc-order/order/info/mobile/toc/createChapterOrder", OrderHandlers::createOrder)
                .add("POST", "/api-pay/pay/transactions", OrderHandlers::transactions);
    }

    static String studentId(Request q) {
        return Store.str(q.user().getAsJsonObject("studentClassVo"), "studentId");
    }

    /** The caller's addresses, the default first. */
    static List<JsonObject> addresses(Request q) {
        String student = studentId(q);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : q.store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!student.equals(Store.str(a, "studentId"))) continue;
            if (a.get("defaultFlag").getAsInt() == 1) mine.add(0, a);
            else mine.add(a);
        }
        return mine;
    }

    static JsonObject address(Request q, String id) {
        for (JsonObject a : addresses(q)) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) out.add(key, from.has(key) ? from.get(key) : JsonNull.INSTANCE);
        return out;
    }

    /** Body {current, size}: one page of ListBean. */
    static Reply addressList(Request q) {
        List<JsonObject> mine = addresses(q);
        JsonObject body = q.json();
        int current = Math.max(1, body.get("current").getAsInt()), size = Math.max(1, body.get("size").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) page.add(copy(mine.get(i), ADDRESS_KEYS));
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("totalCount", mine.size());
        data.addProperty("pageNum", current);
        data.addProperty("pages", (mine.size() + size - 1) / size);
        return Reply.ok(data);
    }

    /** Copies the given fields; a default flag of 1 clears the user's other defaults. */
    static void apply(Request q, JsonObject address, JsonObject body) {
        for (String key : ADDRESS_KEYS) {
            if (!key.equals("id") && body.has(key) && !body.get(key).isJsonNull()) address.add(key, body.get(key));
        }
        if (address.get("defaultFlag").getAsInt() != 1) return;
        for (JsonObject other : addresses(q)) {
            if (other != address) other.addProperty("defaultFlag", 0);
        }
    }

    static Reply addAddress(Request q) {
        JsonObject body = q.json(), address = new JsonObject();
        int n = q.store.list("addresses").size() + 1;
        while (find(q.store.list("addresses"), "id", "a" + n) != null) n++;
        address.addProperty("id", "a" + n);
        address.addProperty("studentId", studentId(q));
        address.addProperty("defaultFlag", 0);
        q.store.list("addresses").add(address);
        apply(q, address, body);
        return Reply.ok(null);
    }

    static Reply updateAddress(Request q) {
        JsonObject body = q.json();
        JsonObject address = address(q, Store.str(body, "id"));
        if (address == null) return Reply.fail("地址不存在");
        apply(q, address, body);
        return Reply.ok(null);
    }

    static Reply deleteAddress(Request q) {
        JsonObject address = address(q, q.vars.get("id"));
        if (address == null) return Reply.fail("地址不存在");
        q.store.list("addresses").remove(address);
        return Reply.ok(null);
    }

    static Reply findAddress(Request q) {
        JsonObject address = address(q, q.vars.get("id"));
        return address == null ? Reply.fail("地址不存在") : Reply.ok(copy(address, ADDRESS_KEYS));
    }

    /** The caller's orders, newest first. */
    static List<JsonObject> orders(Request q) {
        String student = studentId(q);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : q.store.list("orders")) {
            if (student.equals(Store.str(e.getAsJsonObject(), "studentId"))) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return mine;
    }

    static JsonObject order(Request q, String serial) {
        for (JsonObject o : orders(q)) {
            if (o.get("orderSerial").getAsString().equals(serial)) return o;
        }
        return null;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject chapter(Store store, String id) {
        return find(store.list("chapters"), "id", id);
    }

    static String statusName(int status) {
        return status == 1 ? "待付款" : status == 2 ? "已完成" : "已取消";
    }

    /** True when the student holds a paid (status 2) order of the chapter. */
    static boolean isBought(Store store, String studentId, String chapterId) {
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (studentId.equals(Store.str(o, "studentId")) && chapterId.equals(Store.str(o, "chapterId"))
                    && o.get("status").getAsInt() == 2) return true;
        }
        return false;
    }

    /** Body {current, size, query: {status}}: {records}. */
    static Reply orderList(Request q) {
        JsonObject body = q.json();
        int current = Math.max(1, body.get("current").getAsInt()), size = Math.max(1, body.get("size").getAsInt());
        String status = body.has("query") ? Store.str(body.getAsJsonObject("query"), "status") : null;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders(q)) {
            if (status == null || status.isEmpty() || status.equals(o.get("status").getAsString())) mine.add(o);
        }
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) {
            JsonObject o = mine.get(i), row = copy(o, "orderSerial", "price", "status", "subjectId");
            row.addProperty("chapterName", Store.str(chapter(q.store, o.get("chapterId").getAsString()), "chapterName"));
            records.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return Reply.ok(data);
    }

    static Reply orderDetails(Request q) {
        JsonObject o = order(q, q.vars.get("orderSerial"));
        if (o == null) return Reply.fail("订单不存在");
        JsonObject chapterInfo = new JsonObject(), orderInfo = copy(o, "orderSerial", "createTime", "payTime");
        chapterInfo.addProperty("chapterName", Store.str(chapter(q.store, o.get("chapterId").getAsString()), "chapterName"));
        chapterInfo.add("price", o.get("price"));
        orderInfo.addProperty("statusName", statusName(o.get("status").getAsInt()));
        orderInfo.addProperty("payPlatformName", "sys0080201".equals(Store.str(o, "payPlatform")) ? "微信支付" : null);
        JsonObject data = new JsonObject();
        data.add("chapterInfo", chapterInfo);
        data.add("userAddress", o.get("userAddress"));
        data.add("orderInfo", orderInfo);
        data.add("penInfo", copy(o, "courierNumber", "mailTime"));
        return Reply.ok(data);
    }

    /** Whether the student has a paid order that included a pen. */
    static Reply isBuyPen(Request q) {
        q.user();
        boolean bought = false;
        for (JsonElement e : q.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            bought |= q.vars.get("studentId").equals(Store.str(o, "studentId")) && o.get("status").getAsInt() == 2
                    && o.has("isBuyPen") && o.get("isBuyPen").getAsInt() == 1;
        }
        return Reply.ok(bought);
    }

    /** Creates an unpaid order and answers its QR code URL (no app payment fields: no WeChat app here). */
    static Reply createOrder(Request q) {
        String student = studentId(q);
        JsonObject body = q.json();
        JsonObject chapter = chapter(q.store, Store.str(body, "chapterInfoId"));
        if (chapter == null) return Reply.fail("章节不存在");
        if (isBought(q.store, student, chapter.get("id").getAsString())) return Reply.fail("该专题已购买");
        if (!body.has("userAddress")) return Reply.fail("请选择收货地址");
        Date now = new Date();
        String serial;
        do {
            serial = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", ++serialCount);
        } while (find(q.store.list("orders"), "orderSerial", serial) != null);
        JsonObject o = new JsonObject();
        o.addProperty("orderSerial", serial);
        o.addProperty("studentId", student);
        o.add("chapterId", chapter.get("id"));
        o.add("price", chapter.get("price"));
        o.addProperty("status", 1);
        o.addProperty("subjectId", body.get("subjectId").getAsInt());
        o.addProperty("isBuyPen", body.get("isBuyPen").getAsInt());
        o.add("payPlatform", body.get("payPlatform"));
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        o.add("payTime", JsonNull.INSTANCE);
        o.add("userAddress", copy(body.getAsJsonObject("userAddress"), "name", "areaName", "detailAddress", "mobile"));
        q.store.list("orders").add(o);
        JsonObject data = new JsonObject();
        data.addProperty("orderSerial", serial);
        data.addProperty("codeUrl", "weixin://wxpay/bizpayurl?pr=" + serial);
        return Reply.ok(data);
    }

    /** Body {businessPlatform, businessType, orderSerial}: the order's trade state. */
    static Reply transactions(Request q) {
        JsonObject o = order(q, Store.str(q.json(), "orderSerial"));
        if (o == null) return Reply.fail("订单不存在");
        boolean paid = o.get("status").getAsInt() == 2;
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", "SUCCESS");
        result.addProperty("resultCode", "SUCCESS");
        result.addProperty("tradeState", paid ? "SUCCESS" : "NOTPAY");
        result.addProperty("tradeStateDesc", paid ? "支付成功" : "订单未支付");
        result.add("outTradeNo", o.get("orderSerial"));
        result.add("totalFee", o.get("price"));
        JsonObject data = new JsonObject();
        data.addProperty("tradeType", "NATIVE");
        data.add("wxPayOrderQueryResult", result);
        return Reply.ok(data);
    }
}
