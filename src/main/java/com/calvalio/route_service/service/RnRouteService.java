/*
 * Launches the rn business named by the bizName parameter through the service at the rn route. It
 * interrupts the flow when the name is empty or the service does not resolve.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.rn.service.IRnService;

/**
 * rn服务路由
 *
 */
public class RnRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String name() {
        return "/route_service/GscRnRouteService";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16699, new Class[0], void.class).isSupported) {
            return;
        }
        // params is read without a null check, so it must be set before process runs.
        String bizName = params.getString("bizName");
        boolean result = false;
        if (!TextUtils.isEmpty(bizName)) {
            IRnService service = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
            if(service != null){
                service.launchBiz(bizName, null);
                result = true;
            }
        }
        // After a successful launch neither notify call is made here.
        if (!result) {
            //无法启动时中断流程
            notifyInterrupt();
        }
    }
}
