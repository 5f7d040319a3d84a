/*
 * Provider interface for one-key login: check whether it can be shown, set it up, open its page
 * and register that page's tracking, passing a Context where one is needed.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

public interface IOneKeyLoginService extends IProvider {

    /**
     * 是否支持XXX使用M卡登陆功能
     */
    boolean validShowOneKeyLogin(Context activity);

    /**
     * XXX使用M卡登陆
     */
    void toOneKeyActivity(Context activity);

    /**
     * 初始化一键登陆
     */
    boolean initOneKeyLogin(Context activity);

    /**
     * 注册xxx使用M卡登陆页面埋点
     */
    void registerTrack();
}
