// Stand-in for the report and upload servers: neuron event batches (recordio records of protobuf
// events), laser feedback/task reports, and UpOS uploads (pre-upload, init, chunks, merge, or one PUT).
package standin.server;

import com.bilibili.infoc.protobuf.InfocProto;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ReportRoutes {
    static final String BUCKET = "upos-bucket";

    public static void register(GameServer s) {
        s.route("/log/pbmobile/", r -> neuron(s, r));
        s.route("/x/resource/laser", r -> laser(s, r, "fawkes"));
        s.route("/x/resource/laser2", r -> laser(s, r, "feedback"));
        s.route("/x/resource/laser/cmd/report", r -> laser(s, r, "cmd"));
        s.route("/preupload", r -> preupload(s, r));
        s.route("/" + BUCKET + "/", r -> upos(s, r));
    }

    /** Each record: "RDIO", flag+size int, crc byte, metas (name len, name, flag+len int, value), payload. */
    static String neuron(GameServer s, GameServer.Req r) throws Exception {
        ByteBuffer buf = ByteBuffer.wrap(r.raw);
        Map<String, Map<String, Object>> events = s.table("neuron_events");
        int count = 0;
        while (buf.remaining() >= 9) {
            byte[] magic = new byte[4];
            buf.get(magic);
            if (!"RDIO".equals(new String(magic, StandardCharsets.US_ASCII))) {
                return GameServer.error(-400, "bad record magic");
            }
            int head = buf.getInt();
            buf.get();
            int end = buf.position() + (head & 0x7fffffff);
            boolean more = head < 0;
            Map<String, Object> event = new TreeMap<>();
            while (more) {
                byte[] name = new byte[buf.get()];
                buf.get(name);
                int len = buf.getInt();
                more = len < 0;
                byte[] value = new byte[len & 0x7fffffff];
                buf.get(value);
                event.put(new String(name, StandardCharsets.UTF_8), new String(value, StandardCharsets.UTF_8));
            }
            byte[] payload = new byte[end - buf.position()];
            buf.get(payload);
            InfocProto.AppEvent e = InfocProto.AppEvent.parseFrom(payload);
            event.put("sn", e.getSn());
            event.put("ctime", e.getCtime());
            event.put("extended", new HashMap<>(e.getExtendedFieldsMap()));
            event.put("realtime", r.path.contains("/realtime"));
            events.put(s.newId("ev"), event);
            count++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("count", count);
        return o.toString();
    }

    /** Records the report; a feedback report without a task id gets a new one. */
    static String laser(GameServer s, GameServer.Req r, String kind) {
        Map<String, Object> report = new TreeMap<>(r.form);
        report.put("kind", kind);
        String taskId = r.param("task_id", "0");
        if ("feedback".equals(kind) && "0".equals(taskId)) {
            taskId = s.newId("");
        }
        report.put("task_id", taskId);
        s.<Map<String, Object>>table("laser_reports").put(s.newId("lr"), report);
        JsonObject data = new JsonObject();
        data.addProperty("task_id", Long.parseLong(taskId));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o.toString();
    }

    static String preupload(GameServer s, GameServer.Req r) {
        String name = r.param("name", "file");
        long size = Long.parseLong(r.param("size", "0"));
        String id = s.newId("u");
        int dot = name.lastIndexOf('.');
        String key = "/" + id + (dot >= 0 ? name.substring(dot) : "");
        Upload u = new Upload(s.newId("auth"), size, r.param("profile", ""));
        s.<Upload>table("upos_uploads").put(key, u);
        JsonObject o = new JsonObject();
        o.addProperty("OK", 1);
        o.addProperty("auth", u.auth);
        o.addProperty("upos_uri", "upos://" + BUCKET + key);
        o.addProperty("endpoint", "//upos.example");
        o.addProperty("biz_id", id.substring(1));
        o.addProperty("chunk_size", 1024 * 1024);
        o.addProperty("threads", 2);
        o.addProperty("timeout", 600);
        o.addProperty("put_query", "os=upos&profile=" + u.profile);
        return o.toString();
    }

    static String upos(GameServer s, GameServer.Req r) {
        String key = r.path.substring(BUCKET.length() + 1);
        Upload u = s.<Upload>table("upos_uploads").get(key);
        if (u == null || !u.auth.equals(r.header("X-Upos-Auth"))) {
            return GameServer.error(-401, "unknown upload or bad auth");
        }
        JsonObject o = new JsonObject();
        o.addProperty("OK", 1);
        o.addProperty("bucket", BUCKET);
        o.addProperty("key", key);
        synchronized (u) {
            if ("POST".equals(r.method) && r.query.containsKey("uploads")) {
                u.uploadId = s.newId("up");
                o.addProperty("upload_id", u.uploadId);
            } else if ("PUT".equals(r.method) && r.query.containsKey("partNumber")) {
                if (!r.query.get("uploadId").equals(u.uploadId)) {
                    return GameServer.error(-400, "bad upload id");
                }
                u.parts.put(Integer.parseInt(r.query.get("partNumber")), r.raw);
            } else if ("POST".equals(r.method) && r.query.containsKey("uploadId")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte[] part : u.parts.values()) {
                    out.write(part, 0, part.length);
                }
                u.data = out.toByteArray();
                if (u.data.length != u.size) {
                    return GameServer.error(-400, "merged " + u.data.length + " of " + u.size + " bytes");
                }
            } else if ("PUT".equals(r.method)) {
                u.data = r.raw;
            } else {
                return GameServer.error(-400, "unknown upload call");
            }
        }
        return o.toString();
    }

    /** One upload: its auth, announced size, chunks by part number and the merged (or put) bytes. */
    public static final class Upload {
        public final String auth;
        public final long size;
        public final String profile;
        public final Map<Integer, byte[]> parts = new TreeMap<>();
        public String uploadId;
        public byte[] data;

        Upload(String auth, long size, String profile) {
            this.auth = auth;
            this.size = size;
            this.profile = profile;
        }

        @Override
        public String toString() {
            return "{auth=" + auth + ", size=" + size + ", profile=" + profile + ", uploadId=" + uploadId + ", parts=" + parts.size()
                    + ", data=" + (data == null ? "none" : data.length + " bytes") + "}";
        }
    }
}
