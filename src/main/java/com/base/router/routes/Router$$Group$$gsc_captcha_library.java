/*
 * Registers the two activity routes of group gsc_captcha_library into the caller's map, after a
 * PatchProxy check that can end the call with no routes added. Each route carries its own
 * parameter-name map, and both declare key_captcha_type.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_captcha_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Passes the map, this instance, the static redirect field and the parameter and return types;
    // an isSupported result skips all registration.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2687, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_captcha_library/CaptchaActivity", RouteMeta.build(Router$$Group$$gsc_captcha_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.captcha.CaptchaActivity", "/gsc_captcha_library/captchaactivity", "gsc_captcha_library", new HashMap<String, Integer>() {
      {
        put("key_captcha_type", 8); 
        put("captcha_code", 8); 
        put("captcha_url", 8); 

      }
    }
   , -1, Integer.MIN_VALUE));
    // The puts run in order, and a key already in the map is replaced by this entry.
    atlas.put("/gsc_captcha_library/ImageCaptchaActivity", RouteMeta.build(Router$$Group$$gsc_captcha_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.captcha.ImageCaptchaActivity", "/gsc_captcha_library/imagecaptchaactivity", "gsc_captcha_library", new HashMap<String, Integer>() {
      {
        put("key_captcha_type", 8); 
        put("captcha_model", 10); 
        put("sourceFromPage", 8); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
