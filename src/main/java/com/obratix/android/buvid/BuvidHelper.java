package com.obratix.android.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.obratix.android.utils.BuvidCache;

public class BuvidHelper {
    /** Takes the device's current buvid as the default one and as the one of user mid. */
    public static void refresh(Context context, String mid, String appKey) {
        BuvidCache.Device device = new BuvidCache.Device(UpDataModel.curBuvid());
        BuvidCache.deviceMap.put(BuvidCache.defaultKey, device);
        if (!TextUtils.isEmpty(mid)) {
            BuvidCache.deviceMap.put(mid, device);
        }
    }
}
