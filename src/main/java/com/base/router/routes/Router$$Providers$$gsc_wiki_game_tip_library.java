/*
 * Contributes no provider entries: the only statement after the proxy guard evaluates this class's
 * loader and drops it, so the caller's map stays as passed.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_wiki_game_tip_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_wiki_game_tip_library implements IProviderGroup {
    
    /**
     * Being public and static, one value is shared by all instances of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2786, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_wiki_game_tip_library.class.getClassLoader();
    }
}
