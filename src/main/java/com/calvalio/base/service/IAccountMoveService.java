package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

public interface IAccountMoveService extends IProvider {
    void clearTourist(Context context);

    void deleteOld(UserInfoModel userInfoModel, Context context);

    void synchronousOld(UserInfoModel lastLoginInfo, Context context);
}
