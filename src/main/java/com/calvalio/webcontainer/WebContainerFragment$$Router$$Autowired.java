/*
 * Fills a WebContainerFragment's public fields from its arguments Bundle when the router injects
 * it. Each string argument is copied by key into a field, and the "/common/web" route is resolved
 * and stored as the fragment's webContainerService.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerFragment$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the proxy reports the call as supported, the whole injection is skipped and no
        // field is set.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 17195, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The target must be a WebContainerFragment with non-null arguments, or the cast or
        // getArguments() call throws. Bundle.getString returns null for an absent key, so a
        // missing argument replaces field defaults such as windowSize "3" with null.
        WebContainerFragment webContainerFragment = (WebContainerFragment) target;
        webContainerFragment.url = webContainerFragment.getArguments().getString("url");
        webContainerFragment.route = webContainerFragment.getArguments().getString("route");
        webContainerFragment.showCloseBtn = webContainerFragment.getArguments().getString("enable_close");
        webContainerFragment.showToolbar = webContainerFragment.getArguments().getString("toolbar");

        // The navigation result is cast to RouteProcessService; the close paths in the fragment
        // call notifyFinish or notifyInterrupt on it.
        webContainerFragment.webContainerService = (RouteProcessService) Router.getInstance().
                build("/common/web").navigation();

        webContainerFragment.windowSize = webContainerFragment.getArguments().getString("web_size");

        webContainerFragment.auto_params = webContainerFragment.getArguments().getString("auto_params");
        webContainerFragment.container_width = webContainerFragment.getArguments().getString("container_width");
        webContainerFragment.container_height = webContainerFragment.getArguments().getString("container_height");
        webContainerFragment.matchingWhiteUrl = webContainerFragment.getArguments().getString("container_matching_url");
        webContainerFragment.urlWithExtraParams = webContainerFragment.getArguments().getString("container_url_extra_object");
        webContainerFragment.inputMethodBugFix = webContainerFragment.getArguments().getString("container_input_method_ifx");

    }
}
