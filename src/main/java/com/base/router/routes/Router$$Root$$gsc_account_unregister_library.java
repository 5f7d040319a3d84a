/*
 * Adds the root entry for gsc_account_unregister_library: the key is the group name and the value
 * is a RouteMeta of type UNKNOWN naming the corresponding Router$$Group$$ class by string.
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
public class Router$$Root$$gsc_account_unregister_library implements IRouteRoot {
    
    /**
     * Supplied to the proxy on every loadInto call; as a static field it is shared across
     * instances and null until assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2792, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_account_unregister_library", RouteMeta.build(Router$$Root$$gsc_account_unregister_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_account_unregister_library", null, null, null, -1, -2147483648));
    }
}
