package com.obratix.android;

import android.content.Context;
import android.os.Bundle;

import com.calvalio.base.model.UpDataModel;
import com.obratix.android.buvid.BuvidHelper;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.UserStore;

/**
 * The account SDK inside the public SDK. Its screens open only once it is started; starting
 * takes the game's ids from UpDataModel and fetches the account config.
 */
public class SdkManager {
    private static volatile SdkManager instance;
    /** Called when an account screen ends the game. */
    public ExitCallbackListener exitHandler;

    public static SdkManager getInstance() {
        return instance;
    }

    public static synchronized SdkManager init(Context context, ExitCallbackListener exitHandler) {
        SdkCore.appContext = context.getApplicationContext();
        SdkFlags.appId = UpDataModel.getApp_id();
        SdkFlags.gameId = UpDataModel.getGame_id();
        SdkFlags.merchantId = UpDataModel.getMerchant_id();
        SdkFlags.serverId = UpDataModel.getServer_id();
        SdkFlags.channel = SdkFlags.channelId = UpDataModel.getChannel_id();
        SdkFlags.appKey = UpDataModel.appKey;
        SdkFlags.packageName = context.getPackageName();
        BuvidHelper.refresh(context, UserStore.mMid, SdkFlags.appKey);
        if (instance == null) {
            instance = new SdkManager();
            ObraTixApi.INSTANCE.fetchConfig(new SimpleTaskCallBackListener(context) {
                @Override
                public void onSuccess(Bundle bundle) {
                }

                @Override
                public void onFailed(Bundle bundle) {
                }
            });
        }
        instance.exitHandler = exitHandler;
        return instance;
    }

    public String getVersion() {
        return SdkFlags.sdkVersion;
    }
}
