/*
 * inject fills a CompatibleFormerJSBridge target with a RouteProcessService resolved from the
 * "/common/web" route. It also fetches a SerializationService into this object's own field; a
 * target of any other type throws ClassCastException.
 */
package com.base.gsc_agreement_library.base;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.progurad.CompatibleFormerJSBridge;

public class CompatibleFormerJSBridge$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        CompatibleFormerJSBridge bridge = (CompatibleFormerJSBridge) target;
        bridge.routeProcessService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    }
}
