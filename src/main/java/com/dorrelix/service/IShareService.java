package com.dorrelix.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.dorrelix.net.ShareResModel;

public interface IShareService extends IProvider {
    ShareResModel getShareConfig();

    /** Shows the share panel with the configured platforms. */
    void share(Activity activity, BaseShareParam param, ShareLisener listener);

    /** Shares straight to platform. */
    void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener listener);
}
