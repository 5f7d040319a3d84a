/*
 * Declares the calls other modules use to drive the live-video panel: set a user and refresh it,
 * close it, register a lifecycle callback, and reopen it from the background.
 */
package com.gs.general.base.service;

import com.base.router.facade.template.IProvider;
import com.gs.general.base.interfaces.LiveVideoActionCallback;

public interface IBLiveService extends IProvider {

    /**
     * 是否可以打开直播面板。
     *
     * @param token：用户token
     * @param nick：用户昵称
     */
    void canOpenLiveVideo(String uid, String nick, String head, String token);

    /**
     * 退出直播间。
     */
    boolean closeLiveVideo();

    /**
     * 注册直播生命周期
     */
    void registerLiveVideoLifecycle(LiveVideoActionCallback callback);

    /**
     * 后台唤起直播
     */
    boolean reopenLiveVideoFromBackground();
}
