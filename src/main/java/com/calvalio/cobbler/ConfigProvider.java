package com.calvalio.cobbler;

import android.app.Application;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.data.ICobblerData;

/** What the host hands to Cobbler.init: the app, its versions, the patch server access and the callbacks. */
public interface ConfigProvider {
    Application getApplication();

    String gameId();

    String appVer();

    String sdkVer();

    @Deprecated
    String configUrl();

    boolean debuggable();

    PatchApi patchRequest();

    ICobblerData reporter();

    CobblerCallback getCallback();
}
