// Stand-in for the game-service servers: cloud archives (accounts registered by token, two slots per
// user, files kept in a temp dir; a download answers the zip itself), push (devices registered by buvid,
// messages queued by /x/push/send until the device pulls them), QR code login (tickets: new ->
// scanned -> confirmed, 3 minutes), the share setup (table "config": share_open, share_channel_seq,
// share_<channel>_app_id) and live rooms (table "live_rooms": card_id -> JSON of a card; follows and
// danmaku kept per user).
package standin.server;

import static standin.server.ApiRoutes.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServiceRoutes {
    static final long QR_TTL = 180_000L;

    public static void register(GameServer s) throws Exception {
        Path dir = Files.createTempDirectory("gs-archives");
        dir.toFile().deleteOnExit();
        s.route("/config/getConfig", r -> csConfig(s));
        s.route("/account/registerAccount", r -> csRegister(s, multipart(r)));
        s.route("/storage/mult/list", r -> csList(s, multipart(r)));
        s.route("/storage/mult/upload", r -> csUpload(s, dir, multipart(r)));
        s.route("/storage/deleteStorage", r -> csDelete(s, dir, multipart(r)));
        Field http = GameServer.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(s)).createContext("/storage/downloadStorage", ex -> {
            byte[] out;
            String type = "application/zip";
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(buf);
                GameServer.Req r = new GameServer.Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), buf.toByteArray());
                Map<String, Object> p = multipart(r);
                String refused = csCheck(s, p);
                Map<String, String> a = refused == null ? archive(s, p, str(p, "archiveId")) : null;
                if (refused == null && a == null) refused = cs("4007", "archive not found", null);
                out = refused == null ? Files.readAllBytes(dir.resolve(a.get("id"))) : refused.getBytes(StandardCharsets.UTF_8);
                if (refused != null) type = "application/json";
            } catch (Exception e) {
                out = cs("5000", String.valueOf(e), null).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            ex.close();
        });
        s.route("/x/push/register", r -> pushRegister(s, r));
        s.route("/x/push/send", r -> pushSend(s, r));
        s.route("/x/push/pull", r -> pushPull(s, r));
        s.route("/api/external/qrcode.login/", r -> CoreRoutes.signed(s, r, () -> qr(s, r)));
        s.route("/api/client/share", r -> CoreRoutes.signed(s, r, () -> share(s)));
        s.route("/api/live/", r -> live(s, r));
    }

    // ---- cloud archives ----

    /** Text and file parts of a multipart/form-data body: String values, byte[] for files. */
    static Map<String, Object> multipart(GameServer.Req r) {
        Map<String, Object> parts = new HashMap<>(r.form);
        String type = r.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4, part.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name, headers.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
        return parts;
    }

    /** An archive server's answer: its code, its message under "msg" and its data. */
    static String cs(String code, String message, JsonObject data) {
        JsonObject o = obj("code", code, "msg", message);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    static String csConfig(GameServer s) {
        JsonArray items = new JsonArray();
        for (String key : new String[]{"domain", "ping"}) {
            String values = CoreRoutes.conf(s, "cs_" + key, null);
            if (values == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            JsonArray list = new JsonArray();
            for (String v : values.split(",")) list.add(v);
            item.add("values", list);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("configItems", items);
        return cs("0000", "success", data);
    }

    static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof String ? (String) v : "";
    }

    /** The account key gameId|userId when the access token belongs to userId, else null. */
    static String csUser(GameServer s, Map<String, Object> p) {
        String uid = s.<String>table("tokens").get(str(p, "accessToken"));
        return uid != null && uid.equals(str(p, "userId")) ? str(p, "gameId") + "|" + uid : null;
    }

    static String csRegister(GameServer s, Map<String, Object> p) {
        String user = csUser(s, p);
        if (user == null) return cs("4001", "invalid access token", null);
        return s.<Boolean>table("cs_accounts").put(user, true) == null ? cs("0000", "success", null) : cs("4103", "account already registered", null);
    }

    static String csCheck(GameServer s, Map<String, Object> p) {
        String user = csUser(s, p);
        if (user == null) return cs("4001", "invalid access token", null);
        return s.<Boolean>table("cs_accounts").containsKey(user) ? null : cs("4002", "account not registered", null);
    }

    static Map<String, String> archive(GameServer s, Map<String, Object> p, String id) {
        Map<String, String> a = s.<Map<String, String>>table("cs_archives").get(id);
        return a != null && a.get("owner").equals(csUser(s, p)) ? a : null;
    }

    static String csList(GameServer s, Map<String, Object> p) {
        String refused = csCheck(s, p);
        if (refused != null) return refused;
        String user = csUser(s, p);
        JsonArray files = new JsonArray();
        for (String slot : new String[]{"0", "1"}) {
            JsonObject f = new JsonObject();
            f.addProperty("archiveId", "");
            f.addProperty("archiveSlot", slot);
            for (Map<String, String> a : s.<Map<String, String>>table("cs_archives").values()) {
                if (a.get("owner").equals(user) && a.get("archiveSlot").equals(slot)) {
                    f.addProperty("archiveId", a.get("id"));
                    for (String k : new String[]{"archiveName", "archiveDesc", "archiveTitle", "gameVersion"}) f.addProperty(k, a.get(k));
                    f.addProperty("archiveSize", Long.parseLong(a.get("archiveSize")));
                    f.addProperty("archiveTime", Long.parseLong(a.get("archiveTime")));
                }
            }
            files.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("files", files);
        return cs("0000", "success", data);
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    static String csUpload(GameServer s, Path dir, Map<String, Object> p) throws Exception {
        String refused = csCheck(s, p);
        if (refused != null) return refused;
        Object file = p.get("multipartFile");
        if (!(file instanceof byte[])) return cs("4004", "no archive file", null);
        byte[] bytes = (byte[]) file;
        if (!md5(bytes).equalsIgnoreCase(str(p, "archiveMd5"))) return cs("4005", "archive md5 mismatch", null);
        String user = csUser(s, p), slot = str(p, "archiveSlot");
        if (!slot.equals("0") && !slot.equals("1")) return cs("4006", "invalid archive slot", null);
        s.<Map<String, String>>table("cs_archives").values().removeIf(a -> a.get("owner").equals(user) && a.get("archiveSlot").equals(slot));
        String id = s.newId("ar");
        Files.write(dir.resolve(id), bytes);
        Map<String, String> a = new ConcurrentHashMap<>();
        a.put("owner", user);
        a.put("id", id);
        a.put("archiveSlot", slot);
        a.put("archiveName", str(p, "archiveName"));
        a.put("archiveDesc", str(p, "archiveDesc"));
        a.put("archiveTitle", str(p, "archiveDesc"));
        a.put("gameVersion", str(p, "gameVersion"));
        a.put("archiveTime", str(p, "archiveTime").isEmpty() ? "0" : str(p, "archiveTime"));
        a.put("archiveSize", String.valueOf(bytes.length));
        a.put("archiveMd5", md5(bytes));
        s.<Map<String, String>>table("cs_archives").put(id, a);
        return cs("0000", "success", null);
    }

    static String csDelete(GameServer s, Path dir, Map<String, Object> p) throws Exception {
        String refused = csCheck(s, p);
        if (refused != null) return refused;
        Map<String, String> a = archive(s, p, str(p, "archiveId"));
        if (a == null) return cs("4007", "archive not found", null);
        s.table("cs_archives").remove(a.get("id"));
        Files.deleteIfExists(dir.resolve(a.get("id")));
        return cs("0000", "success", null);
    }

    // ---- push ----

    static String pushRegister(GameServer s, GameServer.Req r) {
        String buvid = r.param("buvid", "");
        if (buvid.isEmpty()) return GameServer.error(-400, "buvid required");
        String uid = s.<String>table("tokens").get(r.param("access_key", ""));
        Map<String, String> device = new ConcurrentHashMap<>();
        device.put("buvid", buvid);
        device.put("app", r.param("app", ""));
        if (uid != null && uid.equals(r.param("uid"))) device.put("uid", uid);
        String token = s.newId("pt");
        s.<Map<String, String>>table("push_devices").put(token, device);
        return CoreRoutes.ok(CoreRoutes.data("token", token));
    }

    /** Queues a message (title, content, scheme) for the devices of buvid or of uid; answers the task id and how many got it. */
    static String pushSend(GameServer s, GameServer.Req r) {
        String buvid = r.param("buvid"), uid = r.param("uid");
        String task = s.newId("task");
        JsonObject msg = obj("task_id", task, "title", r.param("title", ""), "content", r.param("content", ""), "scheme", r.param("scheme", ""));
        int n = 0;
        for (Map.Entry<String, Map<String, String>> d : s.<Map<String, String>>table("push_devices").entrySet()) {
            if ((buvid != null && buvid.equals(d.getValue().get("buvid"))) || (uid != null && uid.equals(d.getValue().get("uid")))) {
                s.<List<String>>table("push_queue").computeIfAbsent(d.getKey(), k -> new CopyOnWriteArrayList<>()).add(msg.toString());
                n++;
            }
        }
        JsonObject data = obj("task_id", task, "devices", n);
        return CoreRoutes.ok(data);
    }

    static String pushPull(GameServer s, GameServer.Req r) {
        String token = r.param("token", "");
        if (!s.table("push_devices").containsKey(token)) return GameServer.error(-401, "unknown push token");
        List<String> queued = s.<List<String>>table("push_queue").remove(token);
        JsonArray list = new JsonArray();
        if (queued != null) for (String m : queued) list.add(JsonParser.parseString(m));
        JsonObject data = new JsonObject();
        data.add("messages", list);
        return CoreRoutes.ok(data);
    }

    // ---- QR code login ----

    static String qr(GameServer s, GameServer.Req r) {
        Map<String, Map<String, String>> tickets = s.table("qr_tickets");
        String action = r.path.substring("/api/external/qrcode.login/".length()).split("/")[0];
        if (action.equals("generate")) {
            String ticket = s.newId("qr");
            Map<String, String> t = new ConcurrentHashMap<>();
            t.put("state", "new");
            t.put("game_id", r.param("game_id", ""));
            t.put("created", String.valueOf(System.currentTimeMillis()));
            tickets.put(ticket, t);
            JsonObject o = obj("code", 0, "data", obj("ticket", ticket, "redirect_url", "", "game_base_id", t.get("game_id")));
            return o.toString();
        }
        Map<String, String> t = tickets.get(r.param("ticket", ""));
        if (t == null || System.currentTimeMillis() - Long.parseLong(t.get("created")) > QR_TTL) return GameServer.error(710001, "二维码已过期");
        String scanner = s.<String>table("tokens").get(r.param("access_key", ""));
        switch (action) {
            case "status":
                if (t.get("state").equals("new")) return GameServer.error(710000, "二维码未扫描");
                if (t.get("state").equals("scanned")) return GameServer.error(710002, "二维码已扫描，等待确认");
                tickets.remove(r.param("ticket"));
                String uid = t.get("uid"), key = s.newId("ak");
                s.<String>table("tokens").put(key, uid);
                JsonObject user = obj("uid", uid, "access_key", key, "uname", "user" + uid,
                        "expires", String.valueOf(System.currentTimeMillis() + 30 * CoreRoutes.DAY));
                return obj("code", 0, "sdk_type", "1", "data", user).toString();
            case "check":
                if (scanner == null) return GameServer.error(-101, "未登录");
                if (!t.get("state").equals("new")) return GameServer.error(710003, "二维码已被扫描");
                t.put("state", "scanned");
                t.put("uid", scanner);
                return obj("code", 0, "data", obj("ticket", r.param("ticket"))).toString();
            case "confirm":
                if (scanner == null || !scanner.equals(t.get("uid")) || !t.get("state").equals("scanned")) return GameServer.error(710004, "请先扫描二维码");
                t.put("state", "confirmed");
                return obj("code", 0, "message", "授权成功").toString();
            default:
                return GameServer.error(-404, "unknown qrcode action " + action);
        }
    }

    // ---- share setup ----

    static String share(GameServer s) {
        if ("0".equals(CoreRoutes.conf(s, "share_open", "1"))) return GameServer.error(500068, "分享功能已关闭");
        String seq = CoreRoutes.conf(s, "share_channel_seq", "bili");
        JsonObject o = obj("code", 0, "share_title", CoreRoutes.conf(s, "share_title", "分享到"), "share_cancel_content", "取消", "channel_seq", seq);
        for (String ch : seq.split(",")) {
            o.add(ch + "_content", obj("channel_app_id", CoreRoutes.conf(s, "share_" + ch + "_app_id", ""), "channel_name", ch, "channel_icon", ""));
        }
        return o.toString();
    }

    // ---- live ----

    static String live(GameServer s, GameServer.Req r) {
        String uid = s.<String>table("tokens").get(r.param("access_key", r.param("access_token", "")));
        Map<String, String> rooms = s.table("live_rooms");
        Set<String> follows = s.<Set<String>>table("live_follows").computeIfAbsent(uid == null ? "" : uid, k -> ConcurrentHashMap.newKeySet());
        String action = r.path.substring("/api/live/".length());
        String cardId = r.param("card_id", "");
        JsonObject room = rooms.containsKey(cardId) ? JsonParser.parseString(rooms.get(cardId)).getAsJsonObject() : null;
        switch (action) {
            case "init": {
                JsonArray seasons = new JsonArray();
                Set<String> seen = new java.util.TreeSet<>();
                for (String json : rooms.values()) {
                    JsonObject c = JsonParser.parseString(json).getAsJsonObject();
                    if (c.has("season_id") && seen.add(c.get("season_id").getAsString())) {
                        seasons.add(obj("id", c.get("season_id").getAsInt(), "name", c.has("season_name") ? c.get("season_name").getAsString() : ""));
                    }
                }
                JsonArray mine = new JsonArray();
                mine.add(obj("id", 0, "name", "全部"));
                mine.add(obj("id", 1, "name", "我的关注"));
                JsonObject filter = new JsonObject();
                filter.add("season_list", seasons);
                filter.add("my_filter_list", mine);
                JsonArray reports = new JsonArray();
                reports.add(obj("id", 1, "name", "违规内容"));
                JsonObject data = obj("show_entrance", !rooms.isEmpty(), "live_state_time_interval", 30, "live_candidate", false,
                        "live_auth", obj("danmaku_enable", uid != null, "follow_enable", uid != null && s.<String>table("live_auth").containsKey(uid), "reserve_enable", false));
                data.add("live_list_filter", filter);
                data.add("live_report_list", reports);
                return CoreRoutes.ok(data);
            }
            case "card/list": {
                JsonArray list = new JsonArray();
                String season = r.param("season_filter", "0");
                boolean onlyFollowed = "1".equals(r.param("my_filter"));
                for (Map.Entry<String, String> e : rooms.entrySet()) {
                    JsonObject c = JsonParser.parseString(e.getValue()).getAsJsonObject();
                    if (!"0".equals(season) && c.has("season_id") && !season.equals(c.get("season_id").getAsString())) continue;
                    if (onlyFollowed && !follows.contains(e.getKey())) continue;
                    c.addProperty("card_id", e.getKey());
                    c.addProperty("follow_state", follows.contains(e.getKey()) ? "following" : "unfollowed");
                    c.addProperty("index", list.size());
                    list.add(c);
                }
                JsonObject o = obj("code", 0, "message", "", "has_next_page", false);
                o.add("data", list);
                return o.toString();
            }
            default:
                break;
        }
        if (room == null) return GameServer.error(-404, "直播间不存在");
        switch (action) {
            case "card/state":
                boolean living = room.has("living") && room.get("living").getAsBoolean();
                return CoreRoutes.ok(obj("card_id", cardId, "living", living, "live_state", living ? "0" : "1", "in_allowed_living_time", true,
                        "follow_state", follows.contains(cardId) ? "following" : "unfollowed"));
            case "danmaku/send":
            case "card/report":
            case "follow":
            case "auth":
                if (uid == null) return GameServer.error(-101, "未登录");
                if (action.equals("danmaku/send")) s.<List<String>>table("live_danmaku").computeIfAbsent(cardId, k -> new CopyOnWriteArrayList<>()).add(uid + ":" + r.param("content", ""));
                if (action.equals("card/report")) s.<String>table("live_reports").put(cardId + ":" + uid, r.param("report_id", ""));
                if (action.equals("follow")) {
                    if ("follow".equals(r.param("action"))) follows.add(cardId);
                    else follows.remove(cardId);
                    return obj("code", 0, "data", follows.contains(cardId) ? "following" : "unfollowed").toString();
                }
                if (action.equals("auth")) {
                    if (Boolean.parseBoolean(r.param("follow_enable", "false"))) s.<String>table("live_auth").put(uid, cardId);
                    return obj("code", 0, "data", s.<String>table("live_auth").containsKey(uid)).toString();
                }
                return obj("code", 0, "data", true).toString();
            default:
                return GameServer.error(-404, "unknown live action " + action);
        }
    }
}
