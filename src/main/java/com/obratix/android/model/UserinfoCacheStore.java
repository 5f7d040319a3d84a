package com.obratix.android.model;

import android.content.Context;

import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.calvalio.base.utils.accountmove.UserinfoCacheModel;

/** Users who logged in on this device, by user name and by uid. */
public class UserinfoCacheStore extends UserinfoCacheModel {
    public UserinfoCacheStore(Context context) {
        super(context);
    }

    public UserinfoCache load() {
        return getUserinfoCache();
    }
}
