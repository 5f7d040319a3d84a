// Stand-in for the game server's account endpoints used by the login screens: codes sent by SMS or
// e-mail (table "sms": phone or e-mail -> last code, the outbox), phone, password, tourist, one-key,
// Apple and OAuth logins, binds, password reset and change, closed-beta activation, captchas
// (table "captchas": ctoken -> code, drawn as a picture for /x/recaptcha/img) and account closure.
// Accounts live in table "accounts" (uid -> fields); issued tokens go to the shared table "tokens"
// (access_key -> uid).
package standin.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class LoginRoutes {
    static final Random RANDOM = new Random();
    static final long DAY = 24L * 3600 * 1000;

    interface Step {
        String answer(GameServer.Req r) throws Exception;
    }

    static void on(GameServer s, String path, Step step) {
        s.route(path, r -> CoreRoutes.signed(s, r, () -> step.answer(r)));
    }

    public static void register(GameServer s) {
        on(s, "/api/external/otp/send/v3", r -> send(s, r));
        on(s, "/api/external/login/otp/v3", r -> loginOtp(s, r));
        on(s, "/api/external/login/v3", r -> loginPwd(s, r));
        on(s, "/api/external/tourist.login/v3", r -> session(s, create(s, "5"), true));
        on(s, "/api/external/tourist/bind/tel.pwd/v3", r -> bindTel(s, r, user(s, r), r.param("tel")));
        on(s, "/api/external/bind/tel/v3", r -> bindTel(s, r, user(s, r), r.param("mobile")));
        on(s, "/api/external/quick.login/v3", r -> quickLogin(s, r));
        on(s, "/api/external/third.config/v3", r -> ok(obj("apple_web_client_id", CoreRoutes.conf(s, "apple_client_id", "com.example.game.signin"),
                "redirect_url", CoreRoutes.HOST + "/apple/callback")));
        on(s, "/api/external/third/login/v3", r -> appleLogin(s, r));
        on(s, "/api/external/third/login/mobile/bind/v3", r -> appleBind(s, r));
        // Stand-in for Apple's sign-in page (appleid.apple.com, sent here by the host override like every outside host).
        s.route("/auth/authorize", r -> applePage(s, r));
        on(s, "/api/external/token.exchange/v3", r -> exchange(s, r));
        on(s, "/api/external/user/acct/info/v3", r -> acctInfo(s, r));
        on(s, "/api/external/pwd/modify/v3", r -> setPwd(s, r, user(s, r), r.param("verify_type"), "otp"));
        on(s, "/api/external/reset/msg/check/v3", r -> checkReset(s, r) != null ? ok(new JsonObject()) : badCode());
        on(s, "/api/external/reset/pwd/v3", r -> setPwd(s, r, checkReset(s, r), r.param("verify_tkt_type"), "verify_code"));
        on(s, "/api/client/activate", r -> activate(s, r));
        on(s, "/api/client/start_captcha", r -> captcha(s));
        on(s, "/api/external/start_captcha/v3", r -> captcha(s));
        on(s, "/x/recaptcha/img", r -> picture(s.<String>table("captchas").get(r.param("token", ""))));
        on(s, "/api/external/user/close/verify/v3", r -> closeVerify(s, r));
        on(s, "/api/external/user/close/apply/v3", r -> closeApply(s, r));
        on(s, "/api/external/user/close/cancel/v3", r -> closeCancel(s, r));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o;
    }

    static String ok(JsonObject o) {
        o.addProperty("code", "0");
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o.toString();
    }

    static String badCode() {
        return GameServer.error(-105, "验证码错误");
    }

    static Map<String, Map<String, String>> accounts(GameServer s) {
        return s.table("accounts");
    }

    static Map<String, String> create(GameServer s, String type) {
        Map<String, String> a = new ConcurrentHashMap<>();
        String uid = s.newId("");
        a.put("uid", uid);
        a.put("uname", ("5".equals(type) ? "visitor" : "user") + uid);
        a.put("type", type);
        accounts(s).put(uid, a);
        return a;
    }

    /** Registers an account as the game's account service would (a player who signed up earlier). */
    public static Map<String, String> account(GameServer s, String uname, String tel, String pwd) {
        Map<String, String> a = create(s, "1");
        a.put("uname", uname);
        a.put("tel", tel);
        a.put("pwd", pwd);
        return a;
    }

    static Map<String, String> find(GameServer s, String field, String value) {
        for (Map<String, String> a : accounts(s).values()) {
            if (value != null && !value.isEmpty() && value.equals(a.get(field))) return a;
        }
        return null;
    }

    /** The account behind the request's access_key. */
    static Map<String, String> user(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        return uid == null ? null : accounts(s).get(uid);
    }

    /**
     * A new token for the account and its user info. Accounts in their closure period answer
     * 500101, accounts of a game needing activation that were never activated 500001.
     */
    static String session(GameServer s, Map<String, String> a, boolean isNew) {
        String key = s.newId("ak");
        s.<String>table("tokens").put(key, a.get("uid"));
        long now = System.currentTimeMillis();
        JsonObject o = obj("uid", a.get("uid"), "access_key", key, "expires", now + 30 * DAY, "renewal_expires", now + 180 * DAY,
                "uname", a.get("uname"), "username", a.containsKey("tel") ? a.get("tel") : a.get("uname"), "tel_status", a.containsKey("tel") ? "1" : "0",
                "realname_verified", s.table("realname").containsKey(a.get("uid")) ? "1" : "0", "login_time", now / 1000, "is_new", isNew,
                "openId", a.get("open_id"));
        if (a.containsKey("close_time")) {
            o.add("account_close_info", obj("status", "1", "close_time", a.get("close_time")));
            o.addProperty("code", "500101");
            o.addProperty("message", "账号注销中");
            return o.toString();
        }
        if ("1".equals(CoreRoutes.conf(s, "activate", "0")) && !a.containsKey("activated")) {
            o.addProperty("code", "500001");
            return o.toString();
        }
        RealNameRoutes.annotateLogin(s, a.get("uid"), o);
        return o.has("code") ? o.toString() : ok(o);
    }

    static String code() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /** Sends a code to otp_channel_no (or to the caller's bound phone or e-mail when none is named). */
    static String send(GameServer s, GameServer.Req r) {
        String category = r.param("otp_channel_category", "tel"), channel = r.param("otp_channel_no", "");
        Map<String, String> me = user(s, r);
        if (channel.isEmpty() && me != null) channel = me.getOrDefault("email".equals(category) ? "email" : "tel", "");
        if ("tel".equals(category) ? !channel.matches("\\d{5,15}") : !channel.contains("@")) return GameServer.error(500015, "手机号或邮箱不合法");
        String key = s.newId("ck"), code = code();
        s.<String>table("sms").put(channel, code);
        // The player's phone or mailbox.
        System.out.println("[" + ("tel".equals(category) ? "sms" : "e-mail") + "] " + channel + " code " + code);
        s.<String[]>table("otp").put(key, new String[]{channel, code});
        return ok(obj("captcha_key", key));
    }

    /** True when code is the one sent to channel under key; a code works until the next is sent. */
    static boolean codeOk(GameServer s, String key, String channel, String code) {
        String[] sent = key == null ? null : s.<String[]>table("otp").get(key);
        return sent != null && sent[0].equals(channel) && sent[1].equals(code);
    }

    static String loginOtp(GameServer s, GameServer.Req r) {
        String mobile = r.param("mobile", "");
        if (!codeOk(s, r.param("captcha_key"), mobile, r.param("otp"))) return badCode();
        return signIn(s, "tel", mobile, "2");
    }

    /** Signs in the account whose field is value, opening one of type with it when none has it; extras are key, value pairs set on it. */
    static String signIn(GameServer s, String field, String value, String type, String... extras) {
        Map<String, String> a = find(s, field, value);
        boolean isNew = a == null;
        if (isNew) {
            a = create(s, type);
            a.put(field, value);
        }
        for (int i = 0; i < extras.length; i += 2) a.put(extras[i], extras[i + 1]);
        return session(s, a, isNew);
    }

    /** The plain text of an RSA cipher made with an issued key (hash-prefixed or not), or null. */
    static String decrypt(GameServer s, String encoded) throws Exception {
        String cipherText = URLDecoder.decode(encoded == null ? "" : encoded, "UTF-8");
        for (Map.Entry<String, String> e : s.<String>table("ciphers").entrySet()) {
            try {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(e.getValue()))));
                String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), "UTF-8");
                return plain.startsWith(e.getKey()) ? plain.substring(e.getKey().length()) : plain;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** A valid captcha answer (ctoken + captcha) of an earlier captcha is used up by this check. */
    static boolean captchaPassed(GameServer s, GameServer.Req r) {
        String code = s.<String>table("captchas").remove(r.param("ctoken", ""));
        return code != null && code.equalsIgnoreCase(r.param("captcha", ""));
    }

    /** After three failed logins with a name (table "pwd_fails"), or when config login_captcha is "1", a login needs a captcha. */
    static String loginPwd(GameServer s, GameServer.Req r) throws Exception {
        String id = r.param("user_id", "");
        Map<String, Integer> fails = s.table("pwd_fails");
        if (("1".equals(CoreRoutes.conf(s, "login_captcha", "0")) || fails.getOrDefault(id, 0) >= 3) && !captchaPassed(s, r)) return GameServer.error(200000, "请完成验证");
        String pwd = decrypt(s, r.param("pwd"));
        if (pwd == null) {
            JsonObject key = com.google.gson.JsonParser.parseString(CoreRoutes.cipher(s)).getAsJsonObject();
            key.addProperty("code", "-662");
            return key.toString();
        }
        Map<String, String> a = find(s, "uname", id);
        if (a == null) a = find(s, "tel", id);
        if (a == null) a = find(s, "email", id);
        if (a == null || !pwd.equals(a.get("pwd"))) {
            fails.merge(id, 1, Integer::sum);
            return a == null ? GameServer.error(500003, "不存在此用户") : GameServer.error(500002, "密码错误");
        }
        fails.remove(id);
        return session(s, a, false);
    }

    static String bindTel(GameServer s, GameServer.Req r, Map<String, String> a, String tel) {
        if (a == null) return GameServer.error(-101, "未登录");
        if (!codeOk(s, r.param("captcha_key"), tel, r.param("otp"))) return badCode();
        Map<String, String> other = find(s, "tel", tel);
        if (other != null && other != a) return GameServer.error(500016, "手机号已存在");
        a.put("tel", tel);
        a.put("type", "2");
        return ok(obj("uid", a.get("uid"), "tel_status", "1"));
    }

    /** The one-key token names the phone number the operator's sign-in SDK issued it for. */
    @SuppressWarnings("unchecked")
    static String quickLogin(GameServer s, GameServer.Req r) {
        String mobile = null;
        try {
            mobile = ((Map<String, String>) Class.forName("standin.operator.Sim").getField("ISSUED").get(null)).get(r.param("quick_token", ""));
        } catch (Exception ignored) {
        }
        if (mobile == null) return GameServer.error(-400, "一键登录凭证无效");
        return signIn(s, "tel", mobile, "2");
    }

    /** The Apple subject of an identity token ("header.payload.signature", payload JSON with "sub"). */
    static String appleSubject(String idToken) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), "UTF-8");
            return com.google.gson.JsonParser.parseString(payload).getAsJsonObject().get("sub").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Apple's authorize page: links back to redirect_uri with an id token naming this device's Apple id (for client_id), or with the cancel. */
    static String applePage(GameServer s, GameServer.Req r) throws Exception {
        String client = r.param("client_id", ""), back = r.param("redirect_uri", "");
        if (client.isEmpty() || back.isEmpty()) return "<html><body>invalid_request</body></html>";
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\"}".getBytes("UTF-8")) + "." + b64.encodeToString(obj("iss", "https://appleid.apple.com", "aud", client,
                "sub", s.<String>table("apple_ids").computeIfAbsent(client, k -> UUID.randomUUID().toString())).toString().getBytes("UTF-8")) + ".";
        return "<html><body><h3>使用 Apple ID 登录</h3><a href=\"" + back + "#code=" + token + "\">登录</a> <a href=\"" + back + "#error=user_cancelled_authorize\">取消</a></body></html>";
    }

    static String appleLogin(GameServer s, GameServer.Req r) {
        String sub = appleSubject(r.param("id_token", ""));
        if (sub == null) return GameServer.error(-400, "无效的Apple登录凭证");
        Map<String, String> a = find(s, "open_id", sub);
        if (a == null) return obj("code", "500065", "message", "请绑定手机号", "openId", sub).toString();
        return session(s, a, false);
    }

    static String appleBind(GameServer s, GameServer.Req r) {
        String mobile = r.param("mobile", ""), openId = r.param("open_id", "");
        if (openId.isEmpty()) return GameServer.error(-400, "缺少open_id");
        if (!codeOk(s, r.param("captcha_key"), mobile, r.param("otp"))) return badCode();
        return signIn(s, "tel", mobile, "3", "open_id", openId);
    }

    /** A key of the signed-in video app or cloud-game host stands for one account of that host. */
    static String exchange(GameServer s, GameServer.Req r) {
        String key = r.param("access_key", "");
        if (key.isEmpty()) return GameServer.error(-2, "无效的登录Token");
        return signIn(s, "ext", r.param("key_type", "") + ":" + key, "4");
    }

    static String mask(String v) {
        return v == null || v.length() < 7 ? v : v.substring(0, 3) + "****" + v.substring(v.length() - 4);
    }

    static String acctInfo(GameServer s, GameServer.Req r) {
        Map<String, String> a = user(s, r);
        if (a == null) return GameServer.error(-101, "未登录");
        return ok(obj("acct_tel", mask(a.get("tel")), "acct_email", a.get("email"), "acct_pwd", a.containsKey("pwd") ? "1" : null, "uname", a.get("uname")));
    }

    /** The account whose phone or e-mail (verify_tkt) received verify_code under captcha_key. */
    static Map<String, String> checkReset(GameServer s, GameServer.Req r) {
        String channel = r.param("verify_tkt", "");
        if (!codeOk(s, r.param("captcha_key"), channel, r.param("verify_code"))) return null;
        return find(s, "email".equals(r.param("verify_tkt_type")) ? "email" : "tel", channel);
    }

    /** Sets the password of a (the caller's or the reset's) account after its code was checked. */
    static String setPwd(GameServer s, GameServer.Req r, Map<String, String> a, String type, String codeParam) throws Exception {
        if (a == null) return badCode();
        String channel = a.get("email".equals(type) ? "email" : "tel");
        if (!codeOk(s, r.param("captcha_key"), channel, r.param(codeParam))) return badCode();
        String pwd = decrypt(s, r.param("pwd")), confirm = decrypt(s, r.param("confirm_pwd"));
        if (pwd == null || pwd.length() < 6 || !pwd.equals(confirm)) return GameServer.error(500006, "用户名或密码长度不对");
        if (pwd.equals(a.get("pwd"))) return GameServer.error(500023, "重置密码与原密码相同");
        a.put("pwd", pwd);
        return ok(new JsonObject());
    }

    /** Codes a game hands out are the keys of table "activate_codes"; each works once. */
    static String activate(GameServer s, GameServer.Req r) {
        Map<String, String> a = user(s, r);
        if (a == null) return GameServer.error(-101, "未登录");
        if (s.table("activate_codes").remove(r.param("activate_code", "")) == null) return GameServer.error(500010, "无效的激活码");
        a.put("activated", "1");
        return ok(new JsonObject());
    }

    static String captcha(GameServer s) {
        String ctoken = s.newId("ct"), code = Integer.toString(4096 + RANDOM.nextInt(61440), 16);
        s.<String>table("captchas").put(ctoken, code);
        return ok(obj("captcha_type", "img", "ctoken", ctoken, "image_token", ctoken));
    }

    /** The picture of a captcha's code: a PNG, its bytes as ISO-8859-1 text (GameServer sends it as image/png). */
    static String picture(String code) throws Exception {
        if (code == null) return GameServer.error(-404, "验证码不存在");
        System.out.println("[captcha picture] " + code);
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 26, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new String(png.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    static String closeVerify(GameServer s, GameServer.Req r) {
        Map<String, String> a = user(s, r);
        if (a == null) return GameServer.error(-101, "未登录");
        String key = r.param("captcha_key", "");
        String[] sent = s.<String[]>table("otp").get(key);
        if (sent == null || !(sent[0].equals(a.get("tel")) || sent[0].equals(a.get("email"))) || !sent[1].equals(r.param("verify_code"))) return badCode();
        a.put("close_verified", "1");
        return ok(new JsonObject());
    }

    static String closeApply(GameServer s, GameServer.Req r) {
        Map<String, String> a = user(s, r);
        if (a == null) return GameServer.error(-101, "未登录");
        if (a.remove("close_verified") == null) return GameServer.error(-403, "请先完成身份验证");
        a.put("close_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 15 * DAY)));
        String voucher = s.newId("v");
        a.put("voucher_no", voucher);
        s.<String>table("tokens").values().removeIf(a.get("uid")::equals);
        return ok(obj("close_time", a.get("close_time"), "voucher_no", voucher));
    }

    static String closeCancel(GameServer s, GameServer.Req r) {
        Map<String, String> a = user(s, r);
        if (a == null) return GameServer.error(-101, "未登录");
        a.remove("close_time");
        a.remove("voucher_no");
        return ok(new JsonObject());
    }
}
