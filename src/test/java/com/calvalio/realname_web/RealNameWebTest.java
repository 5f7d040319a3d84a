package com.calvalio.realname_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.Player;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

/** The login's real-name step: the SDK opens the real-name page, the page's answer ends the step. */
@RunWith(RobolectricTestRunner.class)
public class RealNameWebTest {

    /** What the page's form does: posts the name and id with the uid and token the SDK put in its URL. */
    static String submit(GameServer server, Uri page, String name, String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/realname/submit").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + page.getQueryParameter("uid") + "&user_token=" + page.getQueryParameter("user_token")
                    + "&name=" + URLEncoder.encode(name, "UTF-8") + "&id_card=" + id).getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        return buf.toString("UTF-8");
    }

    @Test
    public void thePageVerifiesThePlayerAndLoginGoesOn() throws Exception {
        GameServer server = GameServer.start();
        server.table("config").put("config_realname", "1");
        try {
            Start.launch();
            Player.login();
            assertTrue(Start.top() instanceof RealNameWebActivity);
            RealNameWebActivity page = (RealNameWebActivity) Start.top();
            Uri url = Uri.parse(shadowOf((WebView) page.webView).getLastLoadedUrl());
            assertTrue(submit(server, url, "", "11010519491231002X").contains("请输入真实姓名"));
            page.onResult(submit(server, url, "张三", "11010519491231002X"));
            Start.pump(1500, 30000);
            assertTrue(page.isFinishing());
            assertTrue(server.table("realname").containsKey(GSCPub.getInstance().getLoginUser().uid));
            // The logged-in player the SDK answers with is verified at once.
            Start.Told verified = new Start.Told();
            GSCPubCommon.getInstance().isRealNameAuth(verified);
            assertTrue(verified.data.get().getBoolean("isRealNameAuth"));
            // The next login renews the saved session of the verified player, without the page.
            Start.Told told = new Start.Told();
            GSCPubCommon.getInstance().login(told);
            for (int i = 0; i < 300 && told.answer.get() == null && !(Start.top() instanceof RealNameWebActivity); i++) Start.pump(100, 100);
            assertEquals("success", told.answer.get());
        } finally {
            server.table("config").remove("config_realname");
        }
    }
}
