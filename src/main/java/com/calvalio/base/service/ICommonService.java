package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;

public interface ICommonService extends IProvider {
    /**
     * Renews the stored login of userInfo with the server.
     */
    void doAutoLogin(UserInfoModel userInfo, Context context, InAutoLoginCallback callback);

    /**
     * Fetches the notice list; the raw answer goes to callback, "" when it could not be had.
     */
    void getNoticeList(InCallback callback);
}
