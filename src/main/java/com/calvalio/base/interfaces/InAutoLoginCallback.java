package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

public interface InAutoLoginCallback {
    void onSuccess(UserInfoModel model);

    /**
     * offline: the server could not be reached, so the cached login may still be used.
     */
    void onFailed(UserInfoModel model, boolean offline);

    void onComplete();
}
