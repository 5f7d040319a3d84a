// Stand-in for the game server's core endpoints: config, agreement config, static hot config,
// route config, clock, heartbeat, token renewal, notices and the RSA cipher issue. Requests must
// carry the sign the SDK computes with the game's app key (registered with registerApp).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

public final class CoreRoutes {
    public static final String HOST = "https://api.sdk.example";
    static final long DAY = 24L * 3600 * 1000;

    /** Records the app key a game signs with (also read from system property gsc.app_key). */
    public static void registerApp(GameServer s, String appId, String appKey) {
        s.<String>table("apps").put(appId, appKey);
    }

    public static void register(GameServer s) {
        s.route("/api/external/config/v3", r -> signed(s, r, () -> config(s)));
        s.route("/api/agreement/config", r -> signed(s, r, () -> agreement(s)));
        s.route("/gamesdk/sdkHotConfig", r -> hotConfig(s));
        s.route("/sdk-hot-deploy/routerPackage/client/config", r -> signed(s, r, () -> routes(s)));
        s.route("/app/time/conf", r -> signed(s, r, () -> ok(data("now", System.currentTimeMillis()))));
        s.route("/app/v2/time/heartbeat", r -> signed(s, r, () -> heartbeat(s, r)));
        s.route("/api/external/token.renewal/v3", r -> signed(s, r, () -> renew(s, r)));
        s.route("/api/client/notice.list", r -> signed(s, r, () -> notices(s)));
        s.route("/api/external/issue/cipher/v3", r -> signed(s, r, () -> cipher(s)));
    }

    interface Answer {
        String get() throws Exception;
    }

    static String signed(GameServer s, GameServer.Req r, Answer answer) throws Exception {
        String appKey = s.<String>table("apps").getOrDefault(r.param("app_id", ""), System.getProperty("gsc.app_key"));
        if (appKey == null) return GameServer.error(-1, "AppKey不存在或者已封禁");
        String sign = r.param("sign");
        if (sign == null || !sign.equals(sign(params(r), appKey))) return GameServer.error(-3, "无效的API签名");
        return answer.get();
    }

    static Map<String, String> params(GameServer.Req r) {
        Map<String, String> all = new TreeMap<>(r.query);
        all.putAll(r.form);
        return all;
    }

    /** The SDK's sign: values in key order (sign, token, feign_sign, item_name, item_desc left out) then the key, MD5 hex. */
    public static String sign(Map<String, String> params, String appKey) throws Exception {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (k.equalsIgnoreCase("sign") || k.equalsIgnoreCase("token") || k.equalsIgnoreCase("feign_sign") || k.equalsIgnoreCase("item_name") || k.equalsIgnoreCase("item_desc")) continue;
            sb.append(params.get(k));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static JsonObject data(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    static String ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o.toString();
    }

    /** Config values the game registered in table "config", over the server's defaults. */
    static String conf(GameServer s, String key, String def) {
        return s.<String>table("config").getOrDefault(key, def);
    }

    static String config(GameServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        o.addProperty("requestId", UUID.randomUUID().toString());
        String lines = "[\"" + HOST + "\"]";
        for (String k : new String[]{"http_lists", "config_login_https", "config_pay_https", "config_reg_https_list"}) o.addProperty(k, lines);
        for (String k : new String[]{"config_realname", "agreement_mode", "cooperation_mode", "joint_operation_agreement", "config_waterMark"}) o.addProperty(k, conf(s, k, "0"));
        o.addProperty("effective_agreement_version", conf(s, "agreement_version", "1.0.0"));
        o.addProperty("game_name", conf(s, "game_name", ""));
        o.addProperty("config_quick_login", conf(s, "config_quick_login", ""));
        o.addProperty("login_option", conf(s, "login_option", ""));
        return o.toString();
    }

    static String agreement(GameServer s) {
        JsonObject d = new JsonObject();
        d.addProperty("agreement_mode", conf(s, "agreement_mode", "0"));
        for (String k : new String[]{"show_popup", "required", "update_enable", "update_popup", "dialog_enable"}) d.addProperty(k, Integer.parseInt(conf(s, k, "dialog_enable".equals(k) ? "0" : "1")));
        d.addProperty("version", conf(s, "agreement_version", "1.0.0"));
        return ok(d);
    }

    static String hotConfig(GameServer s) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : s.<String>table("hot_config").entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o.toString();
    }

    static String routes(GameServer s) {
        String registered = conf(s, "route_config", null);
        if (registered == null) return GameServer.error(-404, "no route config registered");
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", JsonParser.parseString(registered));
        return o.toString();
    }

    static String uidOf(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        return uid != null && uid.equals(r.param("uid")) ? uid : null;
    }

    /** Adds the beat to the user's play time; answers the next interval and events queued for the user. */
    static String heartbeat(GameServer s, GameServer.Req r) {
        String uid = uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "未登录");
        long interval = Long.parseLong(conf(s, "heart_interval", "60"));
        s.<Long>table("play_seconds").merge(uid, Long.parseLong(r.param("interval", "0")), Long::sum);
        JsonObject d = data("interval", interval);
        String events = s.<String>table("heart_events").remove(uid);
        d.add("events", events == null ? new JsonArray() : JsonParser.parseString(events));
        return ok(d);
    }

    static String renew(GameServer s, GameServer.Req r) {
        String uid = uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "未登录");
        String key = s.newId("ak");
        s.<String>table("tokens").remove(r.param("access_key"));
        s.<String>table("tokens").put(key, uid);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("uid", uid);
        o.addProperty("access_key", key);
        o.addProperty("expires", String.valueOf(System.currentTimeMillis() + 30 * DAY));
        o.addProperty("renewal_expires", String.valueOf(System.currentTimeMillis() + 180 * DAY));
        RealNameRoutes.annotateLogin(s, uid, o);
        return o.toString();
    }

    static String notices(GameServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("open_login", conf(s, "open_login", "1"));
        String notice = conf(s, "notice", null);
        o.addProperty("has_notice", notice == null ? "0" : "1");
        if (notice != null) o.addProperty("content", notice);
        return o.toString();
    }

    static String cipher(GameServer s) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        s.<String>table("ciphers").put(hash, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("hash", hash);
        o.addProperty("cipher_key", "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----");
        return o.toString();
    }

    /** The secret of a cipher text made with an issued key and its hash (hash + secret), or null. */
    public static String decryptSecret(GameServer s, String cipherText) {
        for (Map.Entry<String, String> e : s.<String>table("ciphers").entrySet()) {
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(e.getValue()))));
                String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), "UTF-8");
                if (plain.startsWith(e.getKey())) return plain.substring(e.getKey().length());
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
