/*
 * Announcement step for "/auth/announcement". process only opens the announcement activity and
 * calls neither notifyFinish nor notifyInterrupt itself.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AnnouncementRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
    }

    @Override
    public String name() {
        return "/auth/announcement";
    }
}
