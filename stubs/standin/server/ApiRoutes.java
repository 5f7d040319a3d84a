// Stand-in for the game server's endpoints that the public API calls itself (role and zone reports,
// friends authority, free flow, purchase resume, patch config) and for the account server of the
// account SDK (/api/account/...): accounts, codes sent, sessions and orders kept in memory.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

public final class ApiRoutes {
    static final String ACCOUNT_HOST = "https://account.sdk.example";
    private static final Random RANDOM = new Random();

    public static void register(GameServer s) {
        s.route("/api/client/createrole", r -> CoreRoutes.signed(s, r, () -> record(s, r, "roles", "role_id")));
        s.route("/api/client/notify.zone", r -> CoreRoutes.signed(s, r, () -> record(s, r, "zones", "role_id")));
        s.route("/game/sr/authority/query", r -> CoreRoutes.signed(s, r, () -> friends(s, r, null)));
        s.route("/game/sr/authority/grant", r -> CoreRoutes.signed(s, r, () -> friends(s, r, true)));
        s.route("/game/sr/authority/revoke", r -> CoreRoutes.signed(s, r, () -> friends(s, r, false)));
        s.route("/api/free_flow/unicom/product/get_free_url", r -> CoreRoutes.signed(s, r, () -> freeUrl(r)));
        s.route("/api/client/v2/purchase/resume", r -> CoreRoutes.signed(s, r, () -> resume(s, r)));
        s.route("/sdk-hot-deploy/patchPackage/client/config", r -> patches(s));
        s.route("/api/account/", r -> account(s, r));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof JsonObject || v instanceof JsonArray) o.add((String) kv[i], (com.google.gson.JsonElement) v);
            else if (v != null) o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** A report of the logged-in user, kept by uid and key; unknown sessions are refused. */
    static String record(GameServer s, GameServer.Req r, String table, String key) {
        String uid = CoreRoutes.uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "账号未登录");
        s.<Map<String, String>>table(table).put(uid + ":" + r.param("server_id", "") + ":" + r.param(key, ""), new java.util.HashMap<>(r.form));
        return CoreRoutes.ok(new JsonObject());
    }

    static String friends(GameServer s, GameServer.Req r, Boolean grant) {
        String uid = CoreRoutes.uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "账号未登录");
        Map<String, Boolean> auth = s.table("friends_auth");
        if (grant != null) auth.put(uid, grant);
        return CoreRoutes.ok(obj("auth", auth.getOrDefault(uid, false)));
    }

    static String freeUrl(GameServer.Req r) {
        String server = r.param("server_id", ""), role = r.param("role_id", "");
        if (server.isEmpty() || role.isEmpty()) return CoreRoutes.ok(obj("flag", "0", "target_url", ""));
        return CoreRoutes.ok(obj("flag", "1", "target_url", ACCOUNT_HOST + "/free?server_id=" + server + "&role_id=" + role));
    }

    /** Orders are those the pay stand-in created (table "orders", keyed by out_trade_no). */
    static String resume(GameServer s, GameServer.Req r) {
        Object order = s.table("orders").get(r.param("out_trade_no", ""));
        if (order == null) return GameServer.error(800001, "订单不存在");
        return CoreRoutes.ok(obj("out_trade_no", r.param("out_trade_no"), "order", GameServer.json(order)));
    }

    /** Hot patches registered in table "patches" (packageId -> JSON of the patch). */
    static String patches(GameServer s) {
        JsonArray list = new JsonArray();
        for (Object patch : s.table("patches").values()) list.add(com.google.gson.JsonParser.parseString(String.valueOf(patch)));
        return obj("code", "0000", "data", list).toString();
    }

    // ---------------- account SDK ----------------

    static String ok(JsonObject data) {
        return obj("code", 0, "message", "success", "data", data).toString();
    }

    /** A new session for the account. */
    static String session(GameServer s, Map<String, String> account) {
        String key = s.newId("ak");
        s.<String>table("tokens").put(key, account.get("uid"));
        long now = System.currentTimeMillis() / 1000;
        return ok(obj("uid", account.get("uid"), "access_key", key, "uname", account.get("uname"), "expires", now + 30 * 86400,
                "long_expires", now + 90 * 86400, "realname_verified", account.getOrDefault("realname", "0"),
                "activate", !"0".equals(account.get("activated"))));
    }

    static Map<String, String> byUid(GameServer s, String uid) {
        return uid == null ? null : s.<Map<String, String>>table("ox_accounts").get(uid);
    }

    static Map<String, String> byName(GameServer s, String name) {
        for (Map<String, String> a : s.<Map<String, String>>table("ox_accounts").values()) {
            if (name != null && (name.equals(a.get("user_id")) || name.equals(a.get("tel")))) return a;
        }
        return null;
    }

    static Map<String, String> create(GameServer s, String userId, String tel, String pwd) {
        Map<String, String> a = new java.util.concurrent.ConcurrentHashMap<>();
        String uid = s.newId("");
        a.put("uid", uid);
        a.put("uname", userId != null ? userId : "user" + uid);
        if (userId != null) a.put("user_id", userId);
        if (tel != null) a.put("tel", tel);
        if (pwd != null) a.put("pwd", pwd);
        s.<Map<String, String>>table("ox_accounts").put(uid, a);
        return a;
    }

    /** The code last sent to tel must match (and the key it went out with, when given). */
    static boolean codeOk(GameServer s, GameServer.Req r, String tel) {
        String[] sent = s.<String[]>table("ox_codes").get(tel == null ? "" : tel);
        String key = r.param("captcha_key", "");
        return sent != null && sent[0].equals(r.param("code")) && (key.isEmpty() || key.equals(sent[1]));
    }

    static String account(GameServer s, GameServer.Req r) throws Exception {
        String op = r.path.substring("/api/account/".length());
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        if (uid != null && !r.param("uid", uid).equals(uid)) uid = null;
        // Binding a phone and the real-name check name the account by uid; the code or id number vouches.
        Map<String, String> me = byUid(s, uid != null || !(op.equals("bind.tel") || op.equals("real.name")) ? uid : r.param("uid"));
        switch (op) {
            case "config":
                return ok(obj("license_required", false, "realname", false, "agreement_checked", true,
                        "realname_url", ACCOUNT_HOST + "/realname", "license_url", ACCOUNT_HOST + "/license"));
            case "country.list": {
                JsonArray list = new JsonArray();
                Map<String, Integer> areas = s.table("areas");
                if (areas.isEmpty()) areas.put("中国大陆", 86);
                for (Map.Entry<String, Integer> e : areas.entrySet()) list.add(obj("name", e.getKey(), "code", e.getValue()));
                return ok(obj("list", list));
            }
            case "sms.send": {
                String tel = r.param("tel", "");
                if (!tel.matches("\\d{6,15}")) return GameServer.error(500003, "手机号格式不正确");
                String code = String.format("%06d", RANDOM.nextInt(1000000)), key = s.newId("ck");
                s.<String[]>table("ox_codes").put(tel, new String[]{code, key});
                return ok(obj("captcha_key", key));
            }
            case "login": {
                Map<String, String> a = byName(s, r.param("user_id"));
                if (a == null || !r.param("pwd", "").equals(a.get("pwd"))) return GameServer.error(500002, "账号或密码错误");
                return session(s, a);
            }
            case "login.sms":
            case "reg": {
                String tel = r.param("tel");
                if (!codeOk(s, r, tel)) return GameServer.error(500005, "验证码错误");
                Map<String, String> a = byName(s, tel);
                if (a == null) a = create(s, r.param("uname"), tel, r.param("pwd"));
                return session(s, a);
            }
            case "login.key": {
                for (Map.Entry<String, String[]> e : s.<String[]>table("ox_codes").entrySet()) {
                    if (e.getValue()[1].equals(r.param("key")) && byName(s, e.getKey()) != null) return session(s, byName(s, e.getKey()));
                }
                return GameServer.error(-105, "需要验证码");
            }
            case "reg.account": {
                if (byName(s, r.param("user_id")) != null) return GameServer.error(500007, "用户名已存在");
                return session(s, create(s, r.param("user_id"), r.param("tel"), r.param("pwd")));
            }
            case "password.reset": {
                Map<String, String> a = byName(s, r.param("user_id"));
                if (a == null || !codeOk(s, r, a.get("tel"))) return GameServer.error(500005, "验证码错误");
                a.put("pwd", r.param("pwd", ""));
                return ok(obj("result", true));
            }
            case "third.login":
            case "token.exchange": {
                String id = r.param("third_type", "third") + ":" + r.param("code", "");
                Map<String, String> a = byName(s, id);
                return session(s, a != null ? a : create(s, id, null, null));
            }
            case "third.config":
                return ok(obj("redirect_url", ACCOUNT_HOST + "/apple/back", "apple_web_client_id", "com.example.game.signin"));
            case "rsa": {
                KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
                String hash = s.newId("h");
                s.<String>table("ox_rsa").put(hash, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
                return ok(obj("rsa", obj("hash", hash, "key", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()))));
            }
            case "start_captcha":
                return ok(obj("type", "1".equals(r.param("type")) ? "geetest" : "img", "content", ACCOUNT_HOST + "/captcha?id=" + s.newId("c")));
            case "confirm_auth":
                return ok(obj("result", true));
            default:
                break;
        }
        if (me == null) return GameServer.error(-101, "登录已过期，请重新登录");
        switch (op) {
            case "user.info":
            case "session.check":
            case "login.token":
                return ok(obj("uid", me.get("uid"), "access_key", r.param("access_key"), "uname", me.get("uname"),
                        "realname_verified", me.getOrDefault("realname", "0")));
            case "token.renewal":
                s.<String>table("tokens").remove(r.param("access_key"));
                return session(s, me);
            case "activate":
                if (s.<String>table("activate_codes").remove(r.param("activate_code", "")) == null) return GameServer.error(500010, "激活码无效");
                me.put("activated", "1");
                return session(s, me);
            case "bind.tel":
            case "third.bind":
                if ("bind.tel".equals(op) && !codeOk(s, r, r.param("tel"))) return GameServer.error(500005, "验证码错误");
                me.put("tel", r.param("tel", ""));
                return session(s, me);
            case "real.name":
                if (!r.param("identify_card", "").matches("\\d{17}[\\dXx]|\\d{15}")) return GameServer.error(500020, "身份证号码不正确");
                me.put("realname", "1");
                return session(s, me);
            case "pay.order": {
                String orderNo = s.newId("ox");
                s.<Map<String, String>>table("ox_orders").put(orderNo, new java.util.HashMap<>(r.form));
                return ok(obj("url", ACCOUNT_HOST + "/cashier?order_no=" + orderNo, "order_no", orderNo, "wechat_app_id", "", "pay_extra", ""));
            }
            default:
                return GameServer.error(-404, "unknown account call " + op);
        }
    }
}
