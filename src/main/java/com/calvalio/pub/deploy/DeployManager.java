package com.calvalio.pub.deploy;

import android.app.Application;

import com.base.bgcplugin.exception.InitializationException;
import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.pub.task.CobblerInitTask;

/**
 * Hot deploy at application start: loads the patches with Cobbler, unless the "cobblerPriority"
 * flag leaves that to CobblerInitTask during init.
 */
public class DeployManager {
    private static final DeployManager INSTANCE = new DeployManager();
    private boolean started;

    public static DeployManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) throws InitializationException {
        if (started || !"0".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("cobblerPriority", "0"))) {
            return;
        }
        started = true;
        Cobbler.getInstance().init(new CobblerConfig(application, new CobblerInitTask.HighPriorityPatchCallback(null, System.currentTimeMillis())));
    }
}
