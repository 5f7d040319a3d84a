package com.calvalio.rn.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.template.IProvider;

/**
 * Router-provided service for the React Native container. It covers setup, event registration,
 * bundle update checks, debug pages, business launch and container preload.
 */
public interface IRnService extends IProvider {

    /**
     * 初始化RN上下文
     */
    void initRn(Application application, String reactPackage);

    /**
     * RN注册事件
     */
    void registerEventEmitter(Context context, String eventType, Bundle extra);

    /**
     * Rn检查更新接口
     *
     * @param aBzName      bz的名字
     * @param aBzVersion   bz的版本号
     * @param aDownLoadURL bz zip包下载url
     * @param aZipMd5      bz zip包的md5
     * @param aSaveDir     告诉框架保存zip包的路径
     */
    void checkUpdate(String aUserid, String aBzName, String aBzVersion, String aDownLoadURL, String aZipMd5, String aSaveDir, String aPackageVersion, String aBuildTime);

    /**
     * 进入RN调试页
     */
    void toDebugRnPage(String rnDebugRoute, Bundle routeArgs);

    /**
     * 进入RN设置页
     */
    void toDebugSettingsPage();

    /**
     * 通过RN容器启动业务
     */
    boolean launchBiz(String bzName, Bundle launchOptions);

    /**
     * 预加载容器
     */
    void preloadContainer();
}
