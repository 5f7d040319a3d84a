// Stand-in for the game's servers: a small HTTP server on loopback that answers the SDK's calls from
// their own input and its in-memory state. Each part adds its endpoints in <Part>Routes.register(GameServer).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public final class GameServer {
    public interface Handler {
        String handle(Req req) throws Exception;
    }

    public static final class Req {
        public final String method, path;
        public final Map<String, String> query, form;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] raw;

        Req(String method, String path, String rawQuery, Map<String, List<String>> hs, byte[] raw) {
            this.method = method;
            this.path = path;
            this.raw = raw;
            for (Map.Entry<String, List<String>> e : hs.entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
            }
            query = parseForm(rawQuery);
            String type = header("Content-Type");
            String b = body().trim();
            if ((type != null && type.contains("json")) || b.startsWith("{")) {
                form = new HashMap<>();
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        form.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                    }
                } catch (RuntimeException ignored) {
                }
            } else {
                form = type == null || type.contains("urlencoded") ? parseForm(b) : new HashMap<String, String>();
            }
        }

        public String body() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name);
        }

        /** A body parameter, else a query parameter. */
        public String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }
    }

    private static final Gson GSON = new Gson();
    private static final String[] PARTS = {"Core", "Base", "Api", "Login", "Pay", "RealName", "GameService", "Report", "Shell", "Web"};
    private static GameServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, ?>> tables = new ConcurrentHashMap<>();
    // -Dgsc.server.ids=N: ids count up from N (else from the clock), so an operator's setting can name a uid before it is handed out.
    private final AtomicLong ids = new AtomicLong(Long.getLong("gsc.server.ids", System.currentTimeMillis() / 1000));

    private GameServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server (or returns the one already running), registers every part's routes, sets gsc.server. */
    public static synchronized GameServer start() {
        if (running != null) return running;
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("gsc.server.port", 0)), 0);
            GameServer s = new GameServer(h);
            h.createContext("/", s::serve);
            h.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            }));
            for (String part : PARTS) {
                try {
                    Class.forName("standin.server." + part + "Routes").getMethod("register", GameServer.class).invoke(null, s);
                } catch (ClassNotFoundException ignored) {
                }
            }
            // The operator's data given at start: -Dgsc.TABLE.KEY=VALUE fills table TABLE (a row's key and its value).
            for (String name : System.getProperties().stringPropertyNames()) {
                for (String table : new String[]{"config", "announcements", "feature_flags", "third_party_param", "live_rooms", "activate_codes", "hot_config"}) {
                    if (name.startsWith("gsc." + table + ".")) s.<String>table(table).put(name.substring(table.length() + 5), System.getProperty(name));
                }
            }
            h.start();
            System.setProperty("gsc.server", s.baseUrl());
            return running = s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        synchronized (GameServer.class) {
            if (running == this) running = null;
        }
        http.stop(0);
        System.clearProperty("gsc.server");
    }

    /** Requests whose path starts with pathPrefix go to h (the longest matching prefix wins); answers the handler it replaces. */
    public Handler route(String pathPrefix, Handler h) {
        return routes.put(pathPrefix, h);
    }

    /** A named in-memory table (accounts, tokens, orders ...) shared by all routes. */
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> table(String name) {
        return (Map<String, V>) tables.computeIfAbsent(name, k -> new ConcurrentHashMap<String, V>());
    }

    /** A new unique id, e.g. for an account, a token or an order. */
    public String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }

    public static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o.toString();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        String out;
        try {
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), buf.toByteArray());
            String best = null;
            for (String p : routes.keySet()) {
                if (req.path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            if (best == null) {
                System.err.println("[GameServer] no route: " + req.method + " " + req.path);
                status = 404;
                out = error(-404, "no stand-in route for " + req.path);
            } else {
                out = routes.get(best).handle(req);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            out = error(-500, String.valueOf(e));
        }
        try {
            // A PNG picture comes as its bytes in ISO-8859-1 text.
            boolean png = out != null && out.startsWith("\u0089PNG");
            byte[] bytes = (out == null ? "" : out).getBytes(png ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            String t = out != null && (out.startsWith("{") || out.startsWith("[")) ? "application/json" : "text/plain";
            ex.getResponseHeaders().set("Content-Type", png ? "image/png" : t + "; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
