/*
 * Registers two provider entries, keyed by the AutowiredService and InterceptorService interface
 * names, each mapping to an implementation class name with RouteType.PROVIDER and group "Router".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group router
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$router implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // A supported proxy result skips both registrations.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2788, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both entries use the same group string but distinct keys, so the second put does not
        // replace the first; each path starts with "/Router/service/".
        providers.put("com.base.router.facade.service.AutowiredService", RouteMeta.build(Router$$Providers$$router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/Router/service/autowired", "Router", null, -1, -2147483648));
        providers.put("com.base.router.facade.service.InterceptorService", RouteMeta.build(Router$$Providers$$router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/Router/service/interceptor", "Router", null, -1, -2147483648));
    }
}
