package com.base.socializelib.interfcace;

import android.app.Activity;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

public interface ISocialize {
    void share(Activity context, SharePanel sharePanel, BaseShareParam baseShareParam, ShareLisener shareLisener);

    void share(Activity context, SharePanel sharePanel, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener);

    void login(Activity context, BaseLoginParam params, ILoginListener listener);
}
