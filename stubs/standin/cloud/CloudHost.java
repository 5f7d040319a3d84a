// Stand-in for the cloud-game host the game runs in (-Dcloudgame.host: "aly" over RemoteData, "wey" over the lpmessage
// SDK): its end of the message channel answers what the game sends. "init" gets the channel's key (this host gives
// none), "initLogin" the access key of the player signed in to the host (one per run), "pay" the payment's start and,
// once the player's payment on the host has ended, its finish with the pay type; the game then asks its server
// whether the order was paid.
package standin.cloud;

import com.alibaba.cloudgame.RemoteData;
import com.cloudgame.lpmessage.LPMessageSDK;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class CloudHost {
    static final String KEY = UUID.randomUUID().toString().replace("-", ""), DEVICE = UUID.randomUUID().toString();
    static Thread thread;

    /** Starts answering the game's messages on both hosts' channels (once). */
    public static synchronized void start() {
        if (thread != null) return;
        thread = new Thread(() -> {
            try {
                while (true) {
                    byte[] aly = RemoteData.hostReceive(100);
                    if (aly != null) answer(new String(aly, StandardCharsets.UTF_8), m -> RemoteData.hostSend(m.getBytes(StandardCharsets.UTF_8)));
                    String wey = LPMessageSDK.hostReceive(100);
                    if (wey != null) answer(wey, LPMessageSDK::hostSend);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "cloud host");
        thread.setDaemon(true);
        thread.start();
    }

    static void answer(String sent, Consumer<String> reply) {
        try {
            JSONObject m = new JSONObject(sent);
            switch (m.optString("type")) {
                case "init":
                    reply.accept(new JSONObject().put("type", "rsa_key").put("data", "").toString());
                    break;
                case "initLogin":
                    System.out.println("[cloud host] login: the host's player hands over access key " + KEY);
                    reply.accept(new JSONObject().put("type", "login").put("bilibili_gamecenter_yyx_access_key", KEY).put("buvid", DEVICE)
                            .put("bilibili_gamecenter_yyx_enable_pay", "1").toString());
                    break;
                case "pay":
                    System.out.println("[cloud host] pay: pay type " + m.optString("pay_type") + ", the player's payment on the host ended");
                    reply.accept(new JSONObject().put("type", "pay").put("data", m.optString("data")).toString());
                    reply.accept(new JSONObject().put("type", "pay_finish").put("pay_type", m.optString("pay_type")).toString());
                    break;
                default:
            }
        } catch (Exception e) {
            System.out.println("[cloud host] cannot read " + sent);
        }
    }
}
