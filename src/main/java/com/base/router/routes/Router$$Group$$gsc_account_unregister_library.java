/*
 * Puts the gsc_account_unregister_library group's eight routes, six fragments and two activities,
 * into the given map, unless a hot patch handles loadInto first. Each route's parameter map is
 * built fresh as an anonymous HashMap on every call, or is null. Four fragments declare the same
 * three names, game_role with code 8 and model and account_unregister_init_model with code 10, so
 * a change to that set must be made in each of those entries.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_account_unregister_library implements IRouteGroup {
  /**
   * Static hook read by PatchProxy.proxy; one value is shared by every instance of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Writes into the caller's map; keys already present are overwritten, and a null or read-only
   * map fails at the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2679, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // One of the four fragments sharing the three-name parameter set; the key is mixed case while
    // the path argument is lowercase.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterAgreementFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterAgreementFragment", "/gsc_account_unregister_library/accountunregisteragreementfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    // Declares only game_role, code 8, a subset of the shared set.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterDescFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterDescFragment", "/gsc_account_unregister_library/accountunregisterdescfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("game_role", 8); }}, -1, -2147483648));
    // The group's only route with a null parameter map.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterEmptyActivity", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_unregister.AccountUnregisterEmptyActivity", "/gsc_account_unregister_library/accountunregisteremptyactivity", "gsc_account_unregister_library", null, -1, -2147483648));
    // Declares only account_unregister_apply_model, code 10, a name no other route here uses.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterEndingFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterEndingFragment", "/gsc_account_unregister_library/accountunregisterendingfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("account_unregister_apply_model", 10); }}, -1, -2147483648));
    // Same three parameter names and codes as the agreement fragment above.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterGameRecordFragment", "/gsc_account_unregister_library/accountunregistergamerecordfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_account_unregister_library/AccountUnregisterVerifyFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterVerifyFragment", "/gsc_account_unregister_library/accountunregisterverifyfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_account_unregister_library/AccountUnregisterVerifySubmitFragment", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.account_unregister.AccountUnregisterVerifySubmitFragment", "/gsc_account_unregister_library/accountunregisterverifysubmitfragment", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("game_role", 8); put("model", 10); put("account_unregister_init_model", 10); }}, -1, -2147483648));
    // The second activity declares qrcode with code 0 and model with code 10; it is the only entry
    // in this group with a code other than 8 or 10.
    atlas.put("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity", RouteMeta.build(Router$$Group$$gsc_account_unregister_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_unregister.AccountUnregisterWaitingPeriodActivity", "/gsc_account_unregister_library/accountunregisterwaitingperiodactivity", "gsc_account_unregister_library", new java.util.HashMap<String, Integer>() {{put("qrcode", 0); put("model", 10); }}, -1, -2147483648));
  }
}
