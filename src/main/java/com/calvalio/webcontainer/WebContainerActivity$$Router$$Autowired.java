/*
 * Copies launch Intent extras into a WebContainerActivity's public fields and fills its two
 * service references through Router lookups. Every extra is read with getString(key,
 * currentValue), so an absent extras Bundle or a missing key leaves the field at its initializer;
 * for example, an Intent without "web_size" keeps windowSize at "3". The keys match the ones
 * WebContainerEntrance and WebContainerActivity pass with withString.
 */
package com.calvalio.webcontainer;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.floatball.api.IFloatingService;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
  /**
   * Fetched by type at the start of each inject call and kept on this object rather than on the
   * target.
   */
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // target must be a WebContainerActivity; any other type makes this cast throw
    // ClassCastException.
    WebContainerActivity substitute = (WebContainerActivity)target;
    // getExtras() is called again for each field, and every read is guarded because an Intent
    // started without extras returns null here.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route);
    substitute.showCloseBtn = substitute.getIntent().getExtras() == null ? substitute.showCloseBtn : substitute.getIntent().getExtras().getString("enable_close", substitute.showCloseBtn);
    substitute.showToolbar = substitute.getIntent().getExtras() == null ? substitute.showToolbar : substitute.getIntent().getExtras().getString("toolbar", substitute.showToolbar);
    // Unlike the string fields, this one ignores extras and is always replaced by the
    // "/common/web" route result, cast to RouteProcessService.
    substitute.webContainerService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    substitute.windowSize = substitute.getIntent().getExtras() == null ? substitute.windowSize : substitute.getIntent().getExtras().getString("web_size", substitute.windowSize);
    substitute.auto_params = substitute.getIntent().getExtras() == null ? substitute.auto_params : substitute.getIntent().getExtras().getString("auto_params", substitute.auto_params);
    substitute.container_width = substitute.getIntent().getExtras() == null ? substitute.container_width : substitute.getIntent().getExtras().getString("container_width", substitute.container_width);
    substitute.container_height = substitute.getIntent().getExtras() == null ? substitute.container_height : substitute.getIntent().getExtras().getString("container_height", substitute.container_height);
    substitute.matchingWhiteUrl = substitute.getIntent().getExtras() == null ? substitute.matchingWhiteUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingWhiteUrl);
    substitute.urlWithExtraParams = substitute.getIntent().getExtras() == null ? substitute.urlWithExtraParams : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlWithExtraParams);
    // Looked up by interface type, as serializationService is above.
    substitute.floatingService = Router.getInstance().navigation(IFloatingService.class);
  }
}
