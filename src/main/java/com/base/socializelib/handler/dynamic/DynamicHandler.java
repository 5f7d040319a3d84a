package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.utils.ResourceUtil;

/**
 * Shares to the video app's dynamic feed through its following-share intent.
 */
public class DynamicHandler {
    public static final String PACKAGE = "tv.danmaku.bili";
    public static final String ACTION = "tv.danmaku.bili.intent.action.FOLLOWING_SHARE";
    public DynamicHandler(Activity activity, SocializeConfig config) {
    }

    public void shareDynamic(Activity context, BaseShareParam param, ShareLisener listener) {
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            SocializeData.trackMediaData(SocializeMedia.DYNAMIC, "0");
            listener.onFailure(SocializeMedia.DYNAMIC, 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_not_install")));
            return;
        }
        intent.putExtra("share_title", param.getTitle()).putExtra("share_content", param.getContent()).putExtra("share_url", param.getTargetUrl());
        if (param instanceof ShareParamImage && ((ShareParamImage) param).getImage() != null && ((ShareParamImage) param).getImage().isLocalImage()) {
            intent.putExtra("share_images", new String[]{((ShareParamImage) param).getImage().getLocalPath()});
        }
        context.startActivity(intent);
        SocializeData.trackMediaData(SocializeMedia.DYNAMIC, "1");
        listener.onSuccess(SocializeMedia.DYNAMIC, 200);
    }
}
