package com.bilibili.lib.blconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private static byte[] zip(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            zos.putNextEntry(new ZipEntry("data.json"));
            zos.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void configValueArrivesWithNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] data = zip("{\"greeting\":\"hello\"}");
        byte[] index = zip("{\"v\":5,\"p\":\"android\",\"version\":{\"default\":{\"m\":\"" + md5(data)
                + "\",\"u\":\"" + base + "/data/c1.zip\",\"v\":\"c1\"}}}");
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/cfg/config/test/testkey_5.zip") ? index : path.equals("/data/c1.zip") ? data
                    : path.equals("/api") ? new byte[0] : null;
            if (path.equals("/api")) exchange.getResponseHeaders().add("x-config-ver", "5");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        try {
            OkHttpClient plain = new OkHttpClient();
            Env env = new Env() {
                @Override
                public File getBaseDir() {
                    return app.getFilesDir();
                }

                @Override
                public String getLabel() {
                    return "test";
                }
            };
            ConfigManager.init(app, 1, "testkey", "test", app.getPackageName() + ":test", () -> env, () -> "device",
                    () -> "wifi", () -> plain, base + "/cfg", null, null, null);
            assertEquals("none", ConfigManager.getConfig("greeting", "none"));

            // The version header of any response passing the interceptor starts the download.
            OkHttpClient client = plain.newBuilder().addInterceptor(ConfigManager.instance().getInterceptor()).build();
            try (Response ignored = client.newCall(new Request.Builder().url(base + "/api").build()).execute()) {
            }
            String value = "none";
            for (int i = 0; i < 100 && value.equals("none"); i++) {
                Thread.sleep(100);
                value = ConfigManager.getConfig("greeting", "none");
            }
            assertEquals("hello", value);
            assertEquals(5L, ConfigManager.config().getVersion());
        } finally {
            server.stop(0);
        }
    }
}
