package com.calvalio.base.interceptors;

import com.calvalio.base.GSCBaseConfig;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A 403 usually means the signed timestamp is off the server's clock: the clock offset is taken
 * from the answer's Date header and the request is sent once more (re-signed further down).
 */
public class Retry403Interceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() != 403) return response;
        Date date = response.headers().getDate("Date");
        if (date == null) return response;
        GSCBaseConfig.getInstance().timeOffset = date.getTime() - System.currentTimeMillis();
        response.close();
        return chain.proceed(chain.request());
    }
}
