package com.base.bgcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;

import com.base.bgcplugin.framework.PluginPackageInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginPackageLoadTest {
    /**
     * Loads a plugin package's manifest the way LoadedPlugin does, using the APK the build packs
     * from this project's manifest and resources.
     */
    @Test
    public void pluginManifestIsParsedIntoComponents() throws Exception {
        File apk = new File("target/res.apk");
        PluginPackageInfo info = new PluginPackageInfo(RuntimeEnvironment.getApplication());
        info.parsePackage(apk);

        assertEquals("com.calvalio.pub", info.getPackageName());
        assertNotNull(info.getActivityInfo(new ComponentName("com.calvalio.pub", "com.bilibili.star.bili.PermissionActivity")));
        assertEquals("com.calvalio.pub.gscprovider", info.getProviderInfo("com.calvalio.pub.gscprovider").authority);
    }
}
