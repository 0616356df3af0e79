// Stands in for the app's REST server: login (token, SMS code), current user, logout.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

public class AccountHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Router r) {
        r.add("POST", "/api-toc-uaa/oauth/token", AccountHandlers::token)
                .add("GET", "/api-toc-uaa/validata/smsCode/{mobile}", AccountHandlers::sms)
                .add("GET", "/api-toc-user/app/user/parents/wxa/current", AccountHandlers::current)
                .add("GET", "/api-uaa/oauth/remove/token", AccountHandlers::removeToken);
    }

    static Reply token(Request q) throws Exception {
        JsonObject client = q.store.seed.getAsJsonObject("client");
        String basic = Store.str(client, "id") + ":" + Store.str(client, "secret");
        if (!("Basic " + Base64.getEncoder().encodeToString(basic.getBytes(StandardCharsets.ISO_8859_1))).equals(q.header("Authorization"))) {
            return Reply.status(401, "客户端认证失败");
        }
        Map<String, String> form = q.form();
        String mobile = form.get("mobile"), grant = form.get("grant_type");
        JsonObject user = q.store.userByMobile(mobile);
        if ("mobile_password".equals(grant)) {
            if (user == null || !md5(Store.str(user, "password")).equalsIgnoreCase(form.get("password"))) return Reply.fail("用户名或密码错误");
        } else if ("toc_mobile_sms".equals(grant)) {
            String code = q.store.smsCodes.get(mobile);
            if (user == null || code == null || !code.equals(form.get("sms"))) return Reply.fail("验证码错误");
            q.store.smsCodes.remove(mobile);
        } else {
            return Reply.fail("不支持的登录方式");
        }
        String token = UUID.randomUUID().toString();
        q.store.tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        return Reply.ok(data);
    }

    static Reply sms(Request q) {
        String mobile = q.vars.get("mobile");
        if (q.store.userByMobile(mobile) == null) return Reply.fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        q.store.smsCodes.put(mobile, code);
        Main.log("SMS " + mobile + " " + code);
        return Reply.ok(null);
    }

    static Reply current(Request q) {
        JsonObject data = new JsonObject();
        data.add("studentClassVo", q.user().get("studentClassVo"));
        return Reply.ok(data);
    }

    static Reply removeToken(Request q) {
        return q.store.tokens.remove(q.query.get("access_token")) != null ? Reply.ok(null) : Reply.fail("令牌无效");
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
