package com.calvalio.base.interceptors;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * When the server config turns the watermark on, every request carries the game, channel and
 * user it comes from, so leaked traffic can be traced.
 */
public class WaterInterceptors implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!"1".equals(GSCBaseConfig.getInstance().config.config_waterMark)) {
            return chain.proceed(chain.request());
        }
        String mark = UpDataModel.getGame_id() + "_" + UpDataModel.getChannel_id() + "_" + UpDataModel.getUid();
        return chain.proceed(chain.request().newBuilder().header("x-water-mark", mark).build());
    }
}
