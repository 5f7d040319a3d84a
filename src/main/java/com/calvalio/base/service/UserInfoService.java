package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

import java.util.Observable;
import java.util.Observer;

/**
 * The logged-in user in memory plus the stored login history.
 */
public interface UserInfoService extends IProvider {
    void setUserInfo(UserInfoModel userInfo);

    UserInfoModel getUserInfo();

    void clearCurrentUserLoginState();

    void clearUserLoginStateById(String uid);

    void insertLoginInfo(String loginType, UserInfoModel userInfo);

    UserInfoModel queryLastLoginInfo();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    Observable getObservable();
}
