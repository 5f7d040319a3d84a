package com.calvalio.progurad;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.minilauncher.MPConfigManager;
import com.base.redirect.RedirectModel;

/** Opens a WeChat mini program through WeChat's URL scheme; without an app id, the app's id is asked from the server first. */
public class MiniProgramManager {
    private static final MiniProgramManager INSTANCE = new MiniProgramManager();

    public static MiniProgramManager getInstance() {
        return INSTANCE;
    }

    public void launch(final Context context, MiniProgramConfig config) {
        ConfigProvider.getInstance().setConfig(config);
        MiniProgramContext.getInstance().setLaunchParams(new MiniProgramContext.LaunchParams(config.getUserName()));
        if (!TextUtils.isEmpty(config.getAppId())) {
            open(context, config.getAppId());
            return;
        }
        MPConfigManager.getInstance().fetchAppId(new MPConfigManager.AppIdCallback() {
            @Override
            public void onResult(String appId, String state, String msg) {
                if ("1".equals(state)) open(context, appId);
                else MiniProgramTracker.reportLaunchFailure(msg);
            }
        });
    }

    private void open(Context context, String appId) {
        String url = "weixin://dl/business/?appid=" + Uri.encode(appId) + "&path=" + Uri.encode(MiniProgramContext.getInstance().getLaunchParams().getPath());
        RedirectManager.getInstance().build(1, url, null, "com.tencent.mm").navigation(context, new RedirectCallback() {
            @Override
            public void onSuccess(boolean isSuccessFallback, RedirectModel result) {
                MiniProgramTracker.reportEvent("launch_mini_program", new MiniProgramTracker.EventParams().put("path", result.url).build());
            }

            @Override
            public void redirectFailure(String errCode, String errMsg) {
                MiniProgramTracker.reportLaunchFailure(errMsg);
            }
        });
    }
}
