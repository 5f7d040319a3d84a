// Stand-in for the network probe's config service: it lists this server itself (as the client
// reached it) as the addresses to probe, and answers the HTTP probes.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WebRoutes {
    private WebRoutes() {
    }

    static JsonObject address(int protocol, String host, int port) {
        JsonObject o = new JsonObject();
        o.addProperty("protocol", protocol);
        o.addProperty("host", host);
        o.addProperty("port", port);
        return o;
    }

    public static void register(final GameServer s) {
        // ?game_id&uid&device_id -> {"code":0,"data":{"addresses":[{protocol,host,port}]}}: HTTP (1),
        // TCP (2) and download (6) against this server.
        s.route("/sdk-hot-deploy/probe/config", req -> {
            if (req.param("game_id", "").isEmpty()) return GameServer.error(-400, "game_id is empty");
            String hostPort = req.header("Host");
            int colon = hostPort.lastIndexOf(':');
            JsonArray addresses = new JsonArray();
            addresses.add(address(1, "http://" + hostPort + "/sdk-hot-deploy/probe/echo", 0));
            addresses.add(address(2, hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))));
            addresses.add(address(6, "http://" + hostPort + "/sdk-hot-deploy/probe/echo?size=4096", 0));
            JsonObject data = new JsonObject();
            data.add("addresses", addresses);
            return BaseRoutes.ok(data).toString();
        });
        // The probes' target: echoes the method and path, padded to ?size bytes.
        s.route("/sdk-hot-deploy/probe/echo", req -> {
            StringBuilder sb = new StringBuilder(req.method + " " + req.path);
            int size = Integer.parseInt(req.param("size", "0"));
            while (sb.length() < size) sb.append('.');
            return sb.toString();
        });
    }
}
