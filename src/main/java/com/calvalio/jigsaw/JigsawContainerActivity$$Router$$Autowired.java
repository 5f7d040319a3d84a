/*
 * Fills a JigsawContainerActivity's routed fields when inject is called with that activity.
 * pageName and rollbackPath come from the launching intent's extras under "page_name" and
 * "rollback_path". routeService is resolved through the Router path "/common/jigsawService".
 */
package com.calvalio.jigsaw;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class JigsawContainerActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    /**
     * target is cast to JigsawContainerActivity without a check, so any other object causes a
     * ClassCastException.
     */
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14772, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A field keeps its current value when the intent has no extras bundle, or when its key is
        // missing, because getString receives that value as its default. The route result is cast
        // straight to RouteProcessService.
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        ((JigsawContainerActivity) target).pageName = ((JigsawContainerActivity) target).getIntent().getExtras() == null ? ((JigsawContainerActivity) target).pageName : ((JigsawContainerActivity) target).getIntent().getExtras().getString("page_name", ((JigsawContainerActivity) target).pageName);
        ((JigsawContainerActivity) target).rollbackPath = ((JigsawContainerActivity) target).getIntent().getExtras() == null ? ((JigsawContainerActivity) target).rollbackPath : ((JigsawContainerActivity) target).getIntent().getExtras().getString("rollback_path", ((JigsawContainerActivity) target).rollbackPath);
        ((JigsawContainerActivity) target).routeService = (RouteProcessService) Router.getInstance().build("/common/jigsawService").navigation();
    }
}
