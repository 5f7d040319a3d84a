/*
 * Logs each HTTP exchange as two lines through a pluggable Logger. The request line holds the
 * method, URL, protocol, body size and type, and headers, and is written before sending. The
 * response line holds the status, URL, body size and type, elapsed time and headers. The code
 * never reads a body, only its length and type, and it returns the response as received.
 */
package com.bilibili.upos.videoupload.internal.request;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp请求拦截器 打印
 */
public final class HttpLogInterceptor implements Interceptor {

    private final Logger logger;

    public HttpLogInterceptor() {
        this.logger = Logger.DEFAULT;
    }

    /**
     * Supplying a Logger sends both lines elsewhere, as UploadHttpManager does with
     * LogUtils.logInfo.
     */
    public HttpLogInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        //请求
        boolean hasBody = body != null;
        // OkHttp gives a null connection to interceptors added with addInterceptor, as
        // UploadHttpManager adds this one, so the protocol slot is left blank there.
        Connection connection = chain.connection();
        StringBuilder sb = new StringBuilder();
        sb.append("@@HTTP REQUEST-->").append(request.method()).append(" ").append(request.url()).append(" ");
        sb.append(connection != null ? connection.protocol() + "" : "").append(" ");
        if (hasBody) {
            // contentLength() is -1 when the length is unknown, and that -1 is logged as is.
            sb.append("BODY(byte: ").append(body.contentLength()).append(", type: ").append(body.contentType()).append(") ");
        }
        //输出头
        Headers headers = request.headers();
        int headSize = headers.size();
        if (headSize > 0) {
            sb.append("HEADER(");
            for (int i = 0; i < headSize; i++) {
                // Header values are written in full and comma-separated, with no separator after
                // the last one.
                sb.append(headers.name(i)).append(": ").append(headers.value(i));
                if (i != headSize - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
        }
        logger.log(sb.toString());

        // 时间
        long t1 = System.nanoTime();
        Response response = chain.proceed(request);
        // Measures chain.proceed, so the time covers every later interceptor and the network round
        // trip.
        long time = System.nanoTime() - t1;

        //响应
        sb = new StringBuilder();
        sb.append("@@HTTP RESPONSE-->");
        ResponseBody responseBody = response.body();
        sb.append(response.code()).append(" ").append(response.message()).append(" ").append(response.request().url()).append(" ");
        if (responseBody != null) {
            sb.append("BODY(byte: ").append(responseBody.contentLength()).append(", type: ").append(responseBody.contentType()).append(") ");
        }
        sb.append("time: ").append(TimeUnit.NANOSECONDS.toMillis(time)).append("ms ");
        headers = response.headers();
        headSize = headers.size();
        if (headSize > 0) {
            sb.append("HEADER(");
            for (int i = 0; i < headSize; i++) {
                sb.append(headers.name(i)).append(": ").append(headers.value(i));
                if (i != headSize - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")");
        }
        logger.log(sb.toString());
        return response;
    }

    public interface Logger {
        void log(String message);

        /**
         * The default sink writes at info level under the tag "Http".
         */
        Logger DEFAULT = message -> Log.i("Http", message);
    }
}
