package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.service.IFroceTaTService;

/**
 *强更提示
 */

public class InitForceUpdateRouteService extends BaseRouteProcessService {
    @Override
    public void process() {
        // TaT ad channels skip the forced update check entirely.
        IFroceTaTService forceTaTService = (IFroceTaTService) Router.getInstance().build("/gsc_force_tatupdate_library/ForceTaTUpdateInterface").navigation();
        if(forceTaTService != null && forceTaTService.isTaTAdChannel()){
            notifyFinish();
            return;
        }
        //进行强更检测
        IFroceService forceService = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation();
        // Only onSuccess finishes the step. onFailed and onComplete do nothing here.
        forceService.getForceUpData(new In2Callback() {
            @Override
            public void onSuccess(String r) {
                notifyFinish();
            }
            @Override
            public void onFailed(String i) {}
            @Override
            public void onComplete() {}
        });
    }

    @Override
    public String name() {
        return "/init/force_update";
    }
}
