/*
 * Registers the gsc_agreement_library root: one put into the routes map, mapping that key to an
 * UNKNOWN-typed RouteMeta that names the matching Router$$Group$$ class as a string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Root file
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Root$$gsc_agreement_library implements IRouteRoot {
    
    /**
     * Passed as the redirect argument to the proxy; being public, static and not final, code
     * outside this class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2795, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_agreement_library", RouteMeta.build(Router$$Root$$gsc_agreement_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_agreement_library", null, null, null, -1, -2147483648));
    }
}
