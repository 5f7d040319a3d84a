// Stand-in for the servers the base libraries call: the event log collector (report and config),
// the feature flag config, the request attribute config, the third-party parameter config and the ad
// conversion strategy.
// Uploaded events are kept in table "track_logs"; configs are read from tables a test can fill.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public final class BaseRoutes {
    private BaseRoutes() {
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    public static void register(final GameServer s) {
        // Event upload: a signed batch {"app_id","topic","data_target","logs":[...]}.
        s.route("/collector/api/report", req -> {
            String body = req.body();
            String appId = req.header("L-App-Id");
            if (appId == null || !md5(body + appId).equals(req.header("L-Sign"))) return GameServer.error(-401, "bad sign");
            JsonArray logs = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("logs");
            if (logs == null || logs.size() == 0) return GameServer.error(-400, "no logs");
            Map<String, String> table = s.table("track_logs");
            for (JsonElement log : logs) {
                JsonObject l = log.getAsJsonObject();
                l.addProperty("topic", req.header("L-Topic-Id"));
                table.put(s.newId("log"), l.toString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", logs.size());
            return ok(data).toString();
        });
        // Collector config for the caller's game: the settings stored in table "track_config".
        s.route("/collector/admin/config", req -> {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, String> e : s.<String>table("track_config").entrySet()) data.addProperty(e.getKey(), e.getValue());
            data.addProperty("game_id", req.param("game_id", ""));
            return ok(data).toString();
        });
        // Ad conversion strategy: each event is reported (status 1), a pay once, with its own order number and amount.
        s.route("/cb/sdk_api/callback_strategy", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.addProperty("order_no", req.param("order_no", ""));
            JsonArray vals = new JsonArray();
            if (req.param("event_val") != null) vals.add(req.param("event_val"));
            data.add("event_vals", vals);
            return ok(data).toString();
        });
        // Feature flags: table "feature_flags" (key -> value).
        s.route("/sdk-hot-deploy/featureFlag/client/config", req -> {
            JsonObject map = new JsonObject();
            for (Map.Entry<String, String> e : s.<String>table("feature_flags").entrySet()) map.addProperty(e.getKey(), e.getValue());
            JsonObject data = new JsonObject();
            data.add("dataMap", map);
            data.addProperty("requestId", req.param("requestId", ""));
            return ok(data).toString();
        });
        // Device attribute codes per request path: table "attri_config" (path -> "1,2,3").
        s.route("/sdk/attri/config", req -> {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, String> e : s.<String>table("attri_config").entrySet()) {
                JsonArray codes = new JsonArray();
                for (String c : e.getValue().split(",")) if (!c.trim().isEmpty()) codes.add(Integer.parseInt(c.trim()));
                data.add(e.getKey(), codes);
            }
            return ok(data).toString();
        });
        // Third-party parameters by game and type: table "third_party_param" ("<game_id>/<param_type>" -> app id).
        s.route("/api/config/third_party_param", req -> {
            String appId = s.<String>table("third_party_param").get(req.param("game_id", "") + "/" + req.param("param_type", ""));
            JsonObject o = new JsonObject();
            o.addProperty("request_id", req.param("request_id", ""));
            if (appId == null) {
                o.addProperty("code", "1");
                o.addProperty("message", "no " + req.param("param_type", "") + " for game " + req.param("game_id", ""));
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("app_id", appId);
                o.addProperty("code", "0");
                o.add("data", data);
            }
            return o.toString();
        });
    }
}
