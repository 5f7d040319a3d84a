/*
 * Asks the push-auth service to check whether its permission dialog should appear, and keeps the
 * route waiting until "cb_push_authdialog" finishes the step. The callback is registered before
 * the check so that a reply is caught.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IPushAuthService;

/**
 * 授权提示
 */

public class InitPushAuthDialogRouteService extends BaseRouteProcessService {
    @Override
    public void process() {
        CallbackManager.getInstance().registerCallback("cb_push_authdialog", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                notifyFinish();
            }
        });
        try{
            // A failed lookup, a wrong type or a null service throws inside the try, and the route
            // is interrupted.
            IPushAuthService pushAuthService = (IPushAuthService) Router.getInstance().build("/quanono_library/PushAuthServiceImpl").navigation();
            pushAuthService.checkPopAuthDialog();
        }catch (Exception e){
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/init/push_authdialog";
    }
}
