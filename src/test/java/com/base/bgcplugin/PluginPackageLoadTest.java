package com.base.bgcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningDetails;
import android.content.pm.parsing.result.ParseInput;
import android.content.pm.parsing.result.ParseResult;
import android.util.apk.ApkSignatureVerifier;

import com.base.bgcplugin.framework.InstallPluginWorker;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.framework.PluginPackageInfo;
import com.calvalio.progurad.PluginApk;
import com.calvalio.pub.RouterInject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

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

    private static final Signature CERT = new Signature(new byte[]{1, 2, 3});

    /** The platform's APK signature check, answering that the APK is signed with CERT (no signer here). */
    @Implements(value = ApkSignatureVerifier.class, isInAndroidSdk = false)
    public static class SignedApk {
        @Implementation
        protected static ParseResult<SigningDetails> verify(ParseInput input, String apk, int minScheme) {
            return input.success(new SigningDetails(new Signature[]{CERT}, minScheme, null, null));
        }
    }

    @After
    public void unhook() throws Exception {
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mInstrumentation", PluginFramework.getHostInstrumentation());
    }

    /** The host installs a plugin APK signed like itself, loads it and routes its activities to the stub. */
    @Test
    @Config(shadows = SignedApk.class)
    public void installedPluginIsLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{CERT};
        InstalledPluginManager manager = new InstalledPluginManager(app);
        PluginApk apk = new PluginApk("res", 1, true);
        apk.apkFile = new File("target/res.apk");
        InstallPluginWorker worker = new InstallPluginWorker(manager);
        worker.run(apk);
        LoadedPlugin plugin = worker.installedPlugin().loadPlugin(app);

        Intent intent = new Intent().setClassName("com.calvalio.pub", "com.bilibili.star.bili.PermissionActivity");
        manager.markIntentIfNeeded(intent);
        assertEquals(InstalledPluginManager.STUB_ACTIVITY, intent.getComponent().getClassName());
        assertEquals(1, RouterInject.injected);
        assertNotNull(plugin.getApplication());
    }
}
