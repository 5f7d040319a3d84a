/*
 * Returns the licence, privacy and service URLs held by the BaseConfigHolder singleton, reading
 * each one at call time so callers see the current values.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.BaseConfigHolder;

@GscModule(name = NetAddressModule.NAME)
public class NetAddressModule extends BaseBridgeHandler {
    public static final String NAME="GscNetAddressModule";

    public String getLicenceUrl() {
        return BaseConfigHolder.getInstance().getLicenceUrl();
    }

    public String getPrivacyUrl() {
        return BaseConfigHolder.getInstance().getPrivacyUrl();
    }

    public String getServiceUrl() {
        return BaseConfigHolder.getInstance().getServiceUrl();
    }
}
