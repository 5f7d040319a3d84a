package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.InCallback;

public interface IConfigService extends IProvider {
    /**
     * The route chains config (JSON list of {name, subRouters}); the stored copy, refreshed from
     * the server in the background (at once when refresh is true).
     */
    String doGetRouteConfig(boolean refresh);

    /**
     * Loads the static hot config from the CDN into BaseConfigHolder.
     */
    void doGetCDN(boolean refresh, InCallback callback);
}
