package com.http.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    HttpServer server;

    static class Answer {
        @SerializedName("code")
        String code;
        @SerializedName("greeting")
        String greeting;
        @SerializedName("agent")
        String userAgent;
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("gsc.server");
    }

    /** Starts the server on loopback, where the example hosts now lead. */
    void start() {
        server.start();
        System.setProperty("gsc.server", "http://localhost:" + server.getAddress().getPort());
        HttpClientUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** What the request hands its callback: the answer's body, or the HttpException. */
    static Object call(com.http.lib.request.Request request) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                result.set(body);
            }

            @Override
            public void onError(Request request, HttpException e) {
                result.set(e);
            }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void postReachesTheServerThroughTheExampleHostAndItsAnswerIsParsed() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/hello", exchange -> {
            String name = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                name = pair.startsWith("name=") ? pair.substring(5) : name;
            }
            byte[] body = ("{\"code\":\"0000\",\"greeting\":\"" + exchange.getRequestMethod() + " hello " + name + "\",\"agent\":\""
                    + exchange.getRequestHeaders().getFirst("User-Agent") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        start();

        Answer answer = new Gson().fromJson((String) call(HttpClientUtils.doPost("https://api.example").setRequestPath("/api/hello")
                .setParams("name", "ann").removeHeader("User-Agent").setHeaders("User-Agent", "test-agent")), Answer.class);
        assertEquals("0000", answer.code);
        assertEquals("POST hello ann", answer.greeting);
        assertEquals("test-agent", answer.userAgent);
    }

    @Test
    public void aCallThatOutrunsItsTimeoutFailsAsATimeout() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/slow", exchange -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        start();

        Object result = call(HttpClientUtils.doPost("https://api.example").setRequestPath("/api/slow").setParams("name", "ann").setTimeout(1));
        assertEquals(-10002, ((HttpException) result).getErrorCode());
    }
}
