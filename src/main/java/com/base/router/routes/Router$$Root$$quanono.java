package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$quanono implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       // The key and the group class end in quanono_library, not this class's own suffix
       // quanono. Keep those two strings matching each other when renaming either one.
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2828, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    routes.put("quanono_library", RouteMeta.build(Router$$Root$$quanono.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$quanono_library", null, null, null, -1, -2147483648));
  }
}
