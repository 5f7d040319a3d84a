/*
 * Fills the router-injected fields of an AnnouncementActivity: inject looks up the serialization
 * service, then resolves "/auth/announcement" through the router and stores the result as the
 * activity's processService.
 */
package com.calvalio.announcement;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

public class AnnouncementActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not an AnnouncementActivity.
        AnnouncementActivity substitute = (AnnouncementActivity) target;
        substitute.processService = (RouteProcessService) Router.getInstance().build("/auth/announcement").navigation();
    }
}
