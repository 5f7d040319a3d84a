// Stand-in for the game server's real-name and anti-addiction service, the notice (announcement)
// lists, the forced update check, the float ball config and the real-name web page. Real names are
// kept in table "realname" (uid -> [name, id card, age]); limits follow table "config": minors may
// play on minor_play_days (ISO weekdays) within minor_play_hours ("H[:mm[:ss]]-H[:mm[:ss]]"), players without a real name for
// guest_play_seconds. Notices are the entries of table "announcements" (id -> notice JSON).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

public final class RealNameRoutes {
    static final int MINOR_BAN = 500051, BAD_ID = 500060, BAD_NAME = 500061;

    public static void register(GameServer s) {
        s.route("/api/external/real.name/v3", r -> CoreRoutes.signed(s, r, () -> realName(s, r)));
        s.route("/api/client/confirm_auth", r -> CoreRoutes.signed(s, r, () -> confirm(s, r)));
        s.route("/game-marketing/notice/game/list", r -> CoreRoutes.signed(s, r, () -> notices(s, "init")));
        s.route("/game-marketing/ac/notice/game/list", r -> CoreRoutes.signed(s, r, () -> notices(s, "login")));
        s.route("/api/package/force_update", r -> CoreRoutes.signed(s, r, () -> forceUpdate(s, r)));
        s.route("/game/api/config/init", r -> CoreRoutes.signed(s, r, () -> floatBall(s)));
        s.route("/realname/index.html", r -> PAGE);
        s.route("/realname/submit", r -> webSubmit(s, r));
        // Replaces the core heartbeat: queues the limit event of a player who reached a limit, then answers as the core does.
        s.route("/app/v2/time/heartbeat", r -> CoreRoutes.signed(s, r, () -> {
            String uid = CoreRoutes.uidOf(s, r);
            if (uid != null && s.<Boolean>table("anti_notified").putIfAbsent(uid, true) == null) {
                String limit = limit(s, uid, played(s, uid) + Long.parseLong(r.param("interval", "0")));
                if (limit == null) s.table("anti_notified").remove(uid);
                else s.<String>table("heart_events").put(uid, "[{\"action\":2,\"view\":" + GameServer.json(limit) + "}]");
            }
            return CoreRoutes.heartbeat(s, r);
        }));
    }

    static long played(GameServer s, String uid) {
        return s.<Long>table("play_seconds").getOrDefault(uid, 0L);
    }

    /** The limit the player has reached now, as the message to show, or null. */
    static String limit(GameServer s, String uid, long playedSeconds) {
        Object[] rec = s.<Object[]>table("realname").get(uid);
        if (rec == null) {
            return playedSeconds >= Long.parseLong(CoreRoutes.conf(s, "guest_play_seconds", "3600")) ? "您的游客体验时长已用完，完成实名认证后可继续游戏。" : null;
        }
        return (Integer) rec[2] < 18 && !minorMayPlay(s) ? CoreRoutes.conf(s, "minor_ban_message", "根据国家规定，未成年人仅可在规定时段进行游戏，当前时段无法游戏。") : null;
    }

    static boolean minorMayPlay(GameServer s) {
        LocalDateTime now = LocalDateTime.now();
        String[] hours = CoreRoutes.conf(s, "minor_play_hours", "20-21").split("-");
        int t = now.toLocalTime().toSecondOfDay();
        return Arrays.asList(CoreRoutes.conf(s, "minor_play_days", "5,6,7").split(",")).contains(String.valueOf(now.getDayOfWeek().getValue()))
                && t >= secs(hours[0]) && t < secs(hours[1]);
    }

    /** Seconds into the day of a play-hours bound. */
    static long secs(String bound) {
        String[] p = (bound.trim() + ":0:0").split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    static String reminder(GameServer s, String uid) {
        Object[] rec = s.<Object[]>table("realname").get(uid);
        return rec != null && (Integer) rec[2] < 18 ? "您已被认定为未成年人，仅可在规定日期的" + CoreRoutes.conf(s, "minor_play_hours", "20-21") + "时进行游戏。" : "";
    }

    /** The age of the player's real name, or null when the player has none. */
    static Integer age(GameServer s, String uid) {
        Object[] rec = s.<Object[]>table("realname").get(uid);
        return rec == null ? null : (Integer) rec[2];
    }

    /** Age of a valid 18-character id card number (area, birth date, sequence, check digit), or -1. */
    static int age(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return -1;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return -1;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("message", message);
        if (code != 0) o.addProperty("server_message", message);
        return o;
    }

    /** Checks and records a real name; a minor outside the play hours is refused with 500051 after it is recorded. */
    static JsonObject verify(GameServer s, String uid, String name, String id) {
        int age = age(id);
        if (name == null || name.trim().isEmpty()) return answer(BAD_NAME, "请输入真实姓名");
        if (age < 0) return answer(BAD_ID, "身份证号码格式不正确");
        s.<Object[]>table("realname").put(uid, new Object[] {name.trim(), id, age});
        s.table("anti_notified").remove(uid);
        if (age < 18 && !minorMayPlay(s)) return answer(MINOR_BAN, limit(s, uid, 0));
        JsonObject o = answer(0, "实名认证成功");
        o.addProperty("friendly_reminder", reminder(s, uid));
        return o;
    }

    static String realName(GameServer s, GameServer.Req r) throws Exception {
        String uid = CoreRoutes.uidOf(s, r);
        if (uid == null) return GameServer.error(-101, "未登录");
        String name = new String(Base64.getDecoder().decode(r.param("real_name", "")), StandardCharsets.UTF_8);
        String id = CoreRoutes.decryptSecret(s, URLDecoder.decode(r.param("id_card", ""), "UTF-8"));
        if (id == null) {
            JsonObject key = JsonParser.parseString(CoreRoutes.cipher(s)).getAsJsonObject();
            key.addProperty("code", "-662");
            return key.toString();
        }
        return verify(s, uid, name, id).toString();
    }

    static String confirm(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        if (uid == null) return GameServer.error(-101, "未登录");
        JsonObject o = answer(0, "");
        o.addProperty("friendly_reminder", reminder(s, uid));
        return o.toString();
    }

    /** The real-name page's form: answers the result the page hands to the SDK ("type" 0 done, 2 refused). */
    static String webSubmit(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("user_token", ""));
        if (uid == null || !uid.equals(r.param("uid"))) return answer(-101, "未登录").toString();
        JsonObject o = verify(s, uid, r.param("name"), r.param("id_card"));
        int code = o.get("code").getAsInt();
        o.addProperty("type", code == 0 ? "0" : code == MINOR_BAN ? "2" : "");
        return o.toString();
    }

    /** For the login and token-renewal answers: adds the player's real-name state and anti-addiction limits. */
    public static void annotateLogin(GameServer s, String uid, JsonObject answer) {
        answer.addProperty("realname_verified", s.table("realname").containsKey(uid) ? "1" : "0");
        String limit = limit(s, uid, played(s, uid));
        if (limit != null) {
            answer.addProperty("code", MINOR_BAN);
            answer.addProperty("message", limit);
        } else {
            String reminder = reminder(s, uid);
            answer.addProperty("friendly_reminder", reminder);
            // A minor may play until today's window ends (epoch ms).
            if (!reminder.isEmpty()) answer.add("anti_addiction_info", LoginRoutes.obj("trigger_time", LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                    .plusSeconds(secs(CoreRoutes.conf(s, "minor_play_hours", "20-21").split("-")[1])).toInstant().toEpochMilli()));
        }
    }

    /** Notices of the scope ("init" at start, "login" after login, or "all"), in id order. */
    static String notices(GameServer s, String scope) {
        JsonArray list = new JsonArray();
        s.<String>table("announcements").entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> {
            JsonObject n = JsonParser.parseString(e.getValue()).getAsJsonObject();
            String sc = n.has("scope") ? n.get("scope").getAsString() : "all";
            if (sc.equals("all") || sc.equals(scope)) {
                n.addProperty("notice_id", e.getKey());
                list.add(n);
            }
        });
        JsonObject d = new JsonObject();
        d.addProperty("show_limit_num", Integer.parseInt(CoreRoutes.conf(s, "notice_show_limit", "3")));
        d.add("notices", list);
        JsonObject o = answer(0, "");
        o.addProperty("request_id", s.newId("notice"));
        o.add("data", d);
        return o.toString();
    }

    /** A client below force_update_version must update. */
    static String forceUpdate(GameServer s, GameServer.Req r) {
        String latest = CoreRoutes.conf(s, "force_update_version", null);
        JsonObject o = answer(0, "");
        if (latest != null && Long.parseLong(r.param("version_code", "0")) < Long.parseLong(latest)) {
            JsonObject d = new JsonObject();
            d.addProperty("android_game_version", latest);
            d.addProperty("android_pkg_size", CoreRoutes.conf(s, "force_update_size", "1.0GB"));
            d.addProperty("version_description", CoreRoutes.conf(s, "force_update_description", "新版本已发布，请更新后继续游戏。"));
            d.addProperty("native_link", "market://details?id=" + r.param("app_id", ""));
            d.addProperty("h5_link", CoreRoutes.HOST + "/download?version=" + latest);
            o.add("data", d);
        }
        return o.toString();
    }

    static String floatBall(GameServer s) {
        JsonObject d = new JsonObject();
        d.addProperty("float_ball", Integer.parseInt(CoreRoutes.conf(s, "float_ball", "1")));
        JsonArray menus = new JsonArray();
        for (String m : CoreRoutes.conf(s, "float_ball_menus", "customer_service:客服,friends_auth:好友授权,hide:隐藏").split(",")) {
            JsonObject item = new JsonObject();
            item.addProperty("type", m.split(":")[0]);
            item.addProperty("title", m.split(":")[1]);
            menus.add(item);
        }
        d.add("menus", menus);
        JsonObject contact = new JsonObject();
        contact.addProperty("title", "客服热线");
        contact.addProperty("content", CoreRoutes.conf(s, "customer_service_hours", "每日 9:00-21:00"));
        contact.addProperty("number", CoreRoutes.conf(s, "customer_service_phone", "400-000-0000"));
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        d.add("customer_service", contacts);
        return CoreRoutes.ok(d);
    }

    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body>"
            + "<input id=\"n\" placeholder=\"真实姓名\"><input id=\"c\" placeholder=\"身份证号码\"><button onclick=\"go()\">提交</button><p id=\"m\"></p><script>"
            + "function go(){var q=new URLSearchParams(location.search);var b=new URLSearchParams({uid:q.get('uid'),user_token:q.get('user_token'),"
            + "name:document.getElementById('n').value,id_card:document.getElementById('c').value});"
            + "fetch('/realname/submit',{method:'POST',body:b}).then(function(r){return r.json()}).then(function(a){"
            + "if(a.type){BiliJsObject.finishWithResult(JSON.stringify(a))}else{document.getElementById('m').textContent=a.message}})}"
            + "</script></body></html>";
}
