package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers one activity route for group "gsc_agreement_library".
 */
public class Router$$Group$$gsc_agreement_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2682, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The class lives under com.base.gsc_agreement_library, outside the com.calvalio packages; its one
    // declared parameter, url, has code 8.
    atlas.put("/gsc_agreement_library/AgreementWebActivity", RouteMeta.build(Router$$Group$$gsc_agreement_library.class.getClassLoader(), RouteType.ACTIVITY, "com.base.gsc_agreement_library.AgreementWebActivity", "/gsc_agreement_library/agreementwebactivity", "gsc_agreement_library", new java.util.HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
  }
}
