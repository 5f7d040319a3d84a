/*
 * Opens the announcement screen and keeps the init route waiting until the screen reports back
 * through "cb_announcement", which finishes the step. If navigation throws, the route is
 * interrupted instead.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

/**
 * 公告
 */

public class InitAnnouncementRouteService extends BaseRouteProcessService {

    @Override
    public void process() {
        // Registered before navigating, so a reply that comes quickly is not missed.
        CallbackManager.getInstance().registerCallback("cb_announcement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                notifyFinish();
            }
        });
        try{
            //打开公告的窗口
            Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
        }catch (Exception e){
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/init/announcement";
    }
}
