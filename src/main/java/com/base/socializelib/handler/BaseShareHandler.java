package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

/**
 * One platform's share: checks its config, then shares by the kind of param. Every result is also
 * tracked through SocializeData.
 */
public abstract class BaseShareHandler {
    protected final Activity mContext;
    protected final SocializeConfig socializeConfig;
    private ShareLisener shareListener;

    public BaseShareHandler(Activity context, SocializeConfig socializeConfig) {
        this.mContext = context;
        this.socializeConfig = socializeConfig;
    }

    public Context getContext() {
        return mContext;
    }

    public ShareLisener getShareListener() {
        return shareListener;
    }

    public abstract void checkConfig() throws Exception;

    public abstract void init() throws Exception;

    public abstract String getMedia();

    protected abstract void shareText(ShareParamText shareParam);

    protected abstract void shareImage(ShareParamImage shareParam);

    protected abstract void shareWebPage(ShareParamWebPage shareParam);

    public void share(BaseShareParam param, final ShareLisener listener) {
        shareListener = new ShareLisener() {
            @Override
            public void onSuccess(String shareType, int requestCode) {
                SocializeData.trackMediaData(getMedia(), "1");
                if (listener != null) listener.onSuccess(shareType, requestCode);
            }

            @Override
            public void onFailure(String shareType, int requestCode, String error) {
                SocializeData.trackMediaData(getMedia(), "0");
                if (listener != null) listener.onFailure(shareType, requestCode, error);
            }

            @Override
            public void onCancel(String shareType, int requestCode) {
                SocializeData.trackMediaData(getMedia(), "2");
                if (listener != null) listener.onCancel(shareType, requestCode);
            }
        };
        try {
            checkConfig();
            init();
        } catch (Exception e) {
            shareListener.onFailure(getMedia(), 202, String.valueOf(e.getMessage()));
            return;
        }
        if (param instanceof ShareParamText) shareText((ShareParamText) param);
        else if (param instanceof ShareParamImage) shareImage((ShareParamImage) param);
        else if (param instanceof ShareParamWebPage) shareWebPage((ShareParamWebPage) param);
        else shareListener.onFailure(getMedia(), 202, "unsupported share param");
    }
}
