/*
 * Collects the OkHttp logging lines of one exchange into a buffer and passes the whole text to
 * HttpUtils.log when the response end line arrives.
 */
package com.calvalio.progurad;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogCollector implements HttpLoggingInterceptor.Logger {

    public StringBuffer buffer = new StringBuffer();

    @Override
    public void log(String message) {
        // A POST or GET request line starts a new exchange and discards any partial earlier text.
        if (message.startsWith("--> POST")) {
            buffer.setLength(0);
            buffer.append(" ");
            buffer.append("\r\n");
        }
        if (message.startsWith("--> GET")) {
            buffer.setLength(0);
            buffer.append(" ");
            buffer.append("\r\n");
        }
        buffer.append(message.concat("\n"));
        if (message.startsWith("<-- END HTTP")) {
            HttpUtils.log(buffer.toString());
        }
    }
}
