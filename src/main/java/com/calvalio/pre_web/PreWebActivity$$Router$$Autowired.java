/*
 * Fills a PreWebActivity's url from its launch extras and its route service from the router; the
 * target passed in must be that activity, or the cast throws.
 */
package com.calvalio.pre_web;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

public class PreWebActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    /**
     * @param target 需要注入的对象
     */
    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        PreWebActivity substitute = (PreWebActivity)target;
        // With no extras, or no "url" key among them, the field keeps whatever value it already
        // had.
        substitute.url = (substitute.getIntent().getExtras() == null ? substitute.url :
        substitute.getIntent().getExtras().getString("url", substitute.url));

        // The cast assumes that whatever the router returns for this path implements
        // RouteProcessService.
        substitute.routeService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    }
}
