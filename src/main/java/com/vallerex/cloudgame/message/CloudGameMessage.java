package com.vallerex.cloudgame.message;

import android.content.Context;

import com.vallerex.cloudgame.message.handler.AlyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.WeyCloudGameMessageHandler;

/** Entry of the cloud game messages: picks the handler of the cloud the game runs in. */
public class CloudGameMessage {
    public static final int PLATFORM_NONE = 0;
    public static final int PLATFORM_ALY = 1;
    public static final int PLATFORM_WEY = 2;
    private static volatile CloudGameMessage instance;
    public BaseCloudGameMessageHandler handler;

    public static CloudGameMessage getInstance() {
        if (instance == null) {
            synchronized (CloudGameMessage.class) {
                if (instance == null) {
                    instance = new CloudGameMessage();
                }
            }
        }
        return instance;
    }

    public static int getCloudGamePlatform(Context context) {
        if (AlyCloudGameMessageHandler.isRunningAlCloud(context)) {
            return PLATFORM_ALY;
        }
        if (WeyCloudGameMessageHandler.isRunningWeCloud(context)) {
            return PLATFORM_WEY;
        }
        return PLATFORM_NONE;
    }

    public void init(Context context, CloudGameMessageListener listener) {
        int platform = getCloudGamePlatform(context);
        if (platform == PLATFORM_NONE) {
            if (listener != null) {
                listener.sdkInit(BaseCloudGameMessageHandler.CODE_FAILURE, "not running in a cloud game");
            }
            return;
        }
        if (handler != null) {
            handler.appDestroy();
        }
        Context app = context.getApplicationContext();
        handler = platform == PLATFORM_ALY ? new AlyCloudGameMessageHandler(app) : new WeyCloudGameMessageHandler(app);
        handler.init(listener);
    }

    public void pay(String payInfo, String product, CloudGamePayMessageListener listener) {
        if (handler == null) {
            if (listener != null) {
                listener.messagePayStart(BaseCloudGameMessageHandler.CODE_FAILURE, "cloud game message not initialized", null);
            }
            return;
        }
        handler.pay(payInfo, product, listener);
    }

    public void appDestroy() {
        if (handler != null) {
            handler.appDestroy();
            handler = null;
        }
    }
}
