/*
 * Loads one installed plugin APK into the host process, then answers component and intent queries
 * from its parsed manifest. The constructor runs a fixed pipeline. It checks the APK's MD5 against
 * the installation record, parses the package and checks its signature against the manager's, and
 * refuses a second load of the same package name. It then builds the context, class loader and
 * resources, runs the verification checks, injects the router and creates the plugin Application.
 * Later lookups read the shared PluginPackageInfo and use match() to compare component names. Most
 * methods first ask PatchProxy and return its result instead of running their body when it reports
 * isSupported.
 */
package com.base.bgcplugin.framework;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.PluginComponent;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.exception.PluginSignatureException;
import com.base.bgcplugin.exception.VerifyException;
import com.base.bgcplugin.framework.res.PluginAssetManager;
import com.base.bgcplugin.framework.res.PluginResources;
import com.base.bgcplugin.utils.Reflector;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.utils.StringUtil;
import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.PluginInstallation;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoadedPlugin {

    public static final String TAG = "LoadedPlugin";

    /**
     * Patch hook that each PatchProxy.proxy call in this class passes in; the anonymous
     * FilenameFilter and Runnable declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final File mApkFile;
    public final File mNativeLibDir;            // Where native libraries will be or has been copied
    public final PluginPackageInfo mPackageInfo;
    /**
     * Package name of the host app, kept so match() can accept a ComponentName addressed to the
     * host package as naming a plugin component.
     */
    public final String hostPackageName;

    public ClassLoader mPluginClassLoader;      // Used to load plugin's classes.
    public Resources mPluginResources;          // Used to access plugin's resources.
    public Resources.Theme pluginTheme;         // Used to access plugin's theme.

    public Context mPluginContext;              // Context for plugin.
    public Application mApplication;

    /**
     * Supplies the host context and the expected signature digest, and is asked whether a plugin
     * with the same package name is already loaded.
     */
    public InstalledPluginManager mPluginManager;

    /**
     * Each step depends on state set by an earlier one, so the order matters. Signature checking
     * needs the parsed package, the receivers and router need the class loader, and the resource
     * check needs mPluginResources. If any step throws, no LoadedPlugin is returned.
     */
    public LoadedPlugin(InstalledPluginManager pluginManager, PluginInstallation installation) throws PluginException {
        try {
            Context hostContext = pluginManager.getHostContext();
            this.hostPackageName = hostContext.getPackageName();
            this.mPluginManager = pluginManager;

            mApkFile = installation.getApkFile();

            // Runs before any parsing, so an APK whose bytes differ from the recorded digest is
            // rejected without being parsed.
            checkMD5(installation.getMd5());

            mPackageInfo = new PluginPackageInfo(hostContext);
            mPackageInfo.parsePackage(mApkFile);
            mPackageInfo.resolvePackage(mApkFile);

            // Must follow parsePackage/resolvePackage because it reads the signatures from
            // mPackageInfo.
            checkSignature();

            // Duplicate check is by package name, so two different APK files declaring the same
            // package cannot both be loaded.
            if (pluginManager.getLoadedPlugin(mPackageInfo.getPackageName()) != null) {
                throw new LoadException("plugin has already been loaded : " + mPackageInfo.getPackageName());
            }

            // Created before the native and data directories are set on mPackageInfo; the query
            // methods later take their ContentResolver from this context.
            mPluginContext = createPluginContext(null);

            mNativeLibDir = installation.getNativeLibDir();

            mPackageInfo.setNativeLibraryDir(mNativeLibDir.getAbsolutePath());
            // The data directory is the native library directory's parent, e.g. a lib dir of
            // /p/demo/lib gives a data dir of /p/demo.
            mPackageInfo.setDataDir(mNativeLibDir.getParentFile().getAbsolutePath());

            //创建classLoader
            mPluginClassLoader = new PluginClassLoader(mApkFile.getAbsolutePath(),
                    installation.getOptimizedDir(), mNativeLibDir.getPath(), hostContext.getClassLoader());
            // Needs the plugin class loader, so it cannot move above the loader's construction.
            mPackageInfo.resolveReceivers(mPluginClassLoader);

            // Create the resources object of the plugin,
            // which wrapped the host app resources.
            mPluginResources = createResources(hostContext, this.mApkFile);

            verifyPluginClass();

            // Verify if plugin resources are available.
            verifyPluginResource(installation.getResTimestamp(), installation.getPluginName());

            // Verify if plugin native library is available.
            verifyPluginNative(mNativeLibDir);

            // Inject router to plugin
            injectRouter();

            // Create the application for the plugin.
            invokeApplication();
        } catch (Throwable e) {
            // Every Throwable, Errors included, reaches the caller as a PluginException built by
            // PluginException.convert.
            throw PluginException.convert(e);
        }
    }

    /**
     * Digests the whole APK file and compares the hex text case-insensitively, so upper- and
     * lower-case digests both pass. A read or digest failure is also reported as
     * PluginMd5Exception, with the cause attached.
     */
    private void checkMD5(String md5) throws PluginMd5Exception {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 583, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String realMD5;

        try {
            realMD5 = MD5.digest(mApkFile).asHex();
        } catch (Exception e) {
            throw new PluginMd5Exception(e);
        }

        if (!StringUtil.equalsIgnoreCase(md5, realMD5)) {
            throw new PluginMd5Exception();
        }
    }

    /**
     * Accepts the plugin when any one of its signing certificates has an MD5 hex digest equal,
     * ignoring case, to the manager's expected value. A null or empty signature array is rejected
     * before any digest is computed.
     */
    private void checkSignature() throws PluginSignatureException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Signature[] signatures = mPackageInfo.getSignature();
        if (signatures == null || signatures.length == 0) {
            throw new PluginSignatureException("get signature failed with empty");
        }
        String signatureHex = mPluginManager.getSignature();
        boolean isGood = false;
        for (Signature signature : signatures) {
            String pluginSigHex = null;
            try {
                pluginSigHex = MD5.digest(signature.toByteArray()).asHex();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first matching certificate ends the loop; the remaining certificates are not
            // digested.
            if (StringUtil.equalsIgnoreCase(signatureHex, pluginSigHex)) {
                isGood = true;
                break;
            }
        }

        if (!isGood) {
            throw new PluginSignatureException("signature not match");
        }
    }

    private void verifyPluginClass() throws VerifyException {
    }

    /**
     * Loads the class named "<plugin package>.RouterInject" through the plugin loader, e.g.
     * package com.demo gives com.demo.RouterInject. It builds it with its no-argument constructor
     * and calls inject(). A missing class, a failing constructor or a class that is not a
     * PluginComponent all become VerifyException and abort the load.
     */
    private void injectRouter() throws VerifyException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Class<?> clientClass = mPluginClassLoader.loadClass(getPackageName() + ".RouterInject");
            PluginComponent pluginComponent = (PluginComponent)clientClass.newInstance();
            pluginComponent.inject();
            return;
        } catch (Exception e) {
            throw new VerifyException(e);
        }
    }

    /**
     * Two stages. The JNI check runs only when the native directory holds a file named
     * libcheck-only.so. When it runs, the plugin's JNIChecker must return one fixed string from
     * its native method.
     */
    private void verifyPluginNative(final File mNativeLibDir) throws VerifyException {
        if (PatchProxy.proxy(new Object[]{mNativeLibDir}, this, changeQuickRedirect, false, 586, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            File[] driver = mNativeLibDir.listFiles(new FilenameFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File dir, String name) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir, name}, this, changeQuickRedirect, false, 610, new Class[]{File.class, String.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    return name.equals("libcheck-only.so");
                }
            });
            // A null result (directory missing or unreadable) or no matching file skips the JNI
            // check and returns normally.
            if ((driver == null) || (driver.length == 0)) {
                return;
            }
        } catch (Throwable ignore) {
        }
        // Reached when the marker library is present, or when listing threw and the catch above
        // swallowed it.
        try {
            // Loaded through the plugin class loader, whose library search path is mNativeLibDir,
            // so the native method resolves against the plugin's own libraries.
            Class<?> clientClass = mPluginClassLoader.loadClass("com.bgc.plugin.checkjni.JNIChecker");
            String result = (String) Reflector.with(clientClass.newInstance()).method("stringFromJNI", new Class[0]).call(new Object[0]);
            if (!TextUtils.equals("3220bee8c5b5a1f057b235b379b9bbf3", result)) {
                throw new VerifyException("not match jni str :" + result);
            }
        } catch (Throwable e) {
            // A mismatch is rethrown as-is to keep its message; every other failure, such as a
            // missing class or unlinked native method, is wrapped.
            if (e instanceof VerifyException) {
                throw (VerifyException) e;
            }
            throw new VerifyException(e);
        }
    }

    /**
     * Requires the plugin's assets to contain an entry named check_assets. The stream is opened
     * and closed at once, so only its presence matters, and a missing entry becomes
     * VerifyException.
     */
    private void verifyPluginResource(String resTimesStamp, String pluginName) throws VerifyException {
        if (PatchProxy.proxy(new Object[]{resTimesStamp, pluginName}, this, changeQuickRedirect, false, 587, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String flag = resTimesStamp + "-" + pluginName;

        try {
            getResources().getAssets().open("check_assets").close();
        } catch (IOException e) {
            throw new VerifyException(e);
        }

        final String apiFormat = "resource check err,need '%s' but find '%s'";
        if (!TextUtils.equals(flag, flag)) {
            throw new VerifyException(String.format(apiFormat, flag, flag));
        }
    }

    /**
     * This and the next three lookups pass the ComponentName straight to PluginPackageInfo.
     */
    public ActivityInfo getReceiverInfo(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 599, new Class[]{ComponentName.class}, ActivityInfo.class);
        return proxy.isSupported ? (ActivityInfo) proxy.result : mPackageInfo.getReceiverInfo(component);
    }

    public ServiceInfo getServiceInfo(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 598, new Class[]{ComponentName.class}, ServiceInfo.class);
        return proxy.isSupported ? (ServiceInfo) proxy.result : mPackageInfo.getServiceInfo(component);
    }

    public ActivityInfo getActivityInfo(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 597, new Class[]{ComponentName.class}, ActivityInfo.class);
        return proxy.isSupported ? (ActivityInfo) proxy.result : mPackageInfo.getActivityInfo(component);
    }

    public ProviderInfo getProviderInfo(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 600, new Class[]{ComponentName.class}, ProviderInfo.class);
        return proxy.isSupported ? (ProviderInfo) proxy.result : mPackageInfo.getProviderInfo(component);
    }

    /**
     * Builds an AssetManager over the APK with the plugin's ApplicationInfo and wraps it in
     * PluginResources together with the host's resources. As a side effect it sets pluginTheme, so
     * getTheme() returns null until this has run.
     */
    public Resources createResources(Context hostContext, File apk) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostContext, apk}, this, changeQuickRedirect, false, 580, new Class[]{Context.class, File.class}, Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        AssetManager assetManager = PluginAssetManager.createAssetManager(hostContext, mPackageInfo.getApplicationInfo(), apk.getPath());
        Resources hostResources = hostContext.getResources();
        Resources pluginResources = new PluginResources(assetManager, hostContext, hostResources);
        pluginTheme = pluginResources.newTheme();
        // Seeds the plugin theme with the attributes of the host context's current theme.
        pluginTheme.setTo(hostContext.getTheme());
        return pluginResources;
    }

    public ClassLoader getClassLoader() {
        return mPluginClassLoader;
    }

    public String getLocation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : mApkFile.getAbsolutePath();
    }

    public String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : mPackageInfo.getPackageName();
    }

    public AssetManager getAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 590, new Class[0], AssetManager.class);
        // Goes through getResources(), so it only works once the constructor has assigned
        // mPluginResources.
        return proxy.isSupported ? (AssetManager) proxy.result : getResources().getAssets();
    }

    public Resources getResources() {
        return mPluginResources;
    }

    public Resources.Theme getTheme() {
        return pluginTheme;
    }

    public InstalledPluginManager getPluginManager() {
        return mPluginManager;
    }

    public Context getHostContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 591, new Class[0], Context.class);
        return proxy.isSupported ? (Context) proxy.result : mPluginManager.getHostContext();
    }

    public PackageInfo getPackageInfo() {
        // Reads the field directly, with no patch hook.
        return mPackageInfo.packageInfo;
    }

    /**
     * Builds the plugin Application inside a Runnable handed to ThreadUtil.runOnUiThread. A
     * failure caught there is rethrown here, wrapped in Exception.
     */
    public void invokeApplication() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One-slot array so the anonymous Runnable can hand a caught failure back to the enclosing
        // method. It is read only after runOnUiThread returns.
        final Throwable[] throwable = new Throwable[1];
        ThreadUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 611, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Skips creation when an Application already exists, so repeated calls build at
                // most one.
                if (mApplication != null) {
                    return;
                }
                try {
                    // Uses the host's Instrumentation from PluginFramework, so the Application is
                    // created and started the same way the platform starts the host's own.
                    mApplication = makeApplication(PluginFramework.getHostInstrumentation());
                } catch (Throwable e) {
                    throwable[0] = e;
                }
            }
        }, true);

        if (throwable[0] != null) {
            throw new Exception(throwable[0]);
        }
    }

    public Context getPluginContext() {
        return mPluginContext;
    }

    /**
     * With a null base it builds a context tied only to this plugin, as the constructor does.
     * Otherwise it builds one around the given context.
     */
    public PluginContext createPluginContext(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 581, new Class[]{Context.class}, PluginContext.class);
        if (proxy.isSupported) {
            return (PluginContext) proxy.result;
        }
        if (context == null) {
            return new PluginContext(this);
        } else {
            return new PluginContext(this, context);
        }
    }

    public ApplicationInfo getApplicationInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], ApplicationInfo.class);
        return proxy.isSupported ? (ApplicationInfo) proxy.result : mPackageInfo.getApplicationInfo();
    }

    public String getCodePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0], String.class);
        // Uses sourceDir from the plugin's ApplicationInfo, the path set during package parsing.
        return proxy.isSupported ? (String) proxy.result : getApplicationInfo().sourceDir;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Returns sourceDir when the ApplicationInfo's uid equals this process's uid, otherwise
     * publicSourceDir.
     */
    public String getPackageResourcePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final int myUid = android.os.Process.myUid();
        ApplicationInfo aInfo = mPackageInfo.getApplicationInfo();
        return aInfo.uid == myUid ? aInfo.sourceDir : aInfo.publicSourceDir;
    }

    /**
     * Treats two names as the same component when the class names are equal and the package is
     * either the plugin's own or the host's. For example, plugin component com.demo/com.demo.A
     * matches a ComponentName of host package com.host with class com.demo.A.
     */
    public boolean match(PackageParser.Component component, ComponentName componentName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component, componentName}, this, changeQuickRedirect, false, 608, new Class[]{PackageParser.Component.class, ComponentName.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ComponentName pluginComponentName = component.getComponentName();

        // Reference equality covers the case where both are null, which counts as a match.
        if (pluginComponentName == componentName) {
            return true;
        }
        if (pluginComponentName == null || componentName == null) {
            return false;
        }

        if (pluginComponentName.getClassName().equals(componentName.getClassName()) &&
                (pluginComponentName.getPackageName().equals(componentName.getPackageName()) || TextUtils.equals(hostPackageName, componentName.getPackageName()))
        ) {
            return true;
        }

        return false;
    }

    public InstrumentationInfo getInstrumentationInfo(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 609, new Class[]{ComponentName.class}, InstrumentationInfo.class);
        return proxy.isSupported ? (InstrumentationInfo) proxy.result : mPackageInfo.getInstrumentationInfo(component);
    }

    /**
     * Queries services first and returns null when nothing matches. Otherwise chooseBestActivity
     * picks from the list, which currently means the first entry.
     */
    public ResolveInfo resolveService(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 604, new Class[]{Intent.class, Integer.TYPE}, ResolveInfo.class);
        if (proxy.isSupported) {
            return (ResolveInfo) proxy.result;
        }
        List<ResolveInfo> query = queryIntentServices(intent, flags);
        if (query == null || query.isEmpty()) {
            return null;
        }
        // The MIME type is resolved through the plugin context's ContentResolver, though
        // chooseBestActivity does not use it.
        ResolveInfo resolveInfo = chooseBestActivity(intent, intent.resolveTypeIfNeeded(mPluginContext.getContentResolver()), flags, query);
        return resolveInfo;
    }

    public ProviderInfo resolveContentProvider(String name, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, new Integer(flags)}, this, changeQuickRedirect, false, 607, new Class[]{String.class, Integer.TYPE}, ProviderInfo.class);
        // Looked up by the given name string; flags are not used.
        return proxy.isSupported ? (ProviderInfo) proxy.result : mPackageInfo.getProviderInfo(name);
    }

    /**
     * Collects receivers whose ComponentName equals the intent's exactly. When the intent has no
     * component, it instead collects receivers with an intent filter that matches. Unlike the
     * activity and service queries, this uses equals rather than match(), so a host-package
     * ComponentName does not match here.
     */
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 606, new Class[]{Intent.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ComponentName componentName = intent.getComponent();
        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();

        ContentResolver resolver = mPluginContext.getContentResolver();
        List<PackageParser.Activity> receivers = mPackageInfo.getReceivers();
        for (PackageParser.Activity receiver : receivers) {
            if (receiver.getComponentName().equals(componentName)) {
                ResolveInfo resolveInfo = new ResolveInfo();
                resolveInfo.activityInfo = receiver.info;
                resolveInfos.add(resolveInfo);
                // A receiver matched by name skips filter matching, so each receiver is added at
                // most once.
                continue;
            }
            // Filters are consulted only for implicit intents; an explicit intent that names
            // another component yields nothing for this receiver.
            if (componentName == null) {
                for (PackageParser.ActivityIntentInfo aii : receiver.intents) {
                    // A negative result from IntentFilter.match means no match; resolving the type
                    // through the ContentResolver lets data-type filters match content URIs.
                    int match = aii.match(resolver, intent, true, TAG);
                    if (match >= 0) {
                        ResolveInfo resolveInfo = new ResolveInfo();

                        // ActivityInfo is not a good way, but ...
                        resolveInfo.activityInfo = receiver.info;
                        resolveInfos.add(resolveInfo);
                        break;
                    }
                }
            }
        }

        return resolveInfos;
    }

    /**
     * Same two-phase scan as the receiver query, but uses match() so host-package names resolve.
     * Results follow the manifest's activity order, and flags are not taken.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 603, new Class[]{Intent.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ComponentName componentName = intent.getComponent();
        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();

        ContentResolver resolver = mPluginContext.getContentResolver();
        List<PackageParser.Activity> activities = mPackageInfo.getActivities();

        // 1. match ComponentName first
        // 2. match IntentFilter after
        for (PackageParser.Activity activity : activities) {
            if (match(activity, componentName)) {
                ResolveInfo resolveInfo = new ResolveInfo();
                resolveInfo.activityInfo = activity.info;
                resolveInfos.add(resolveInfo);
                continue;
            }
            if (componentName == null) {
                for (PackageParser.ActivityIntentInfo aii : activity.intents) {
                    int match = aii.match(resolver, intent, true, TAG);
                    if (match >= 0) {
                        ResolveInfo resolveInfo = new ResolveInfo();

                        // ActivityInfo is not a good way, but ...
                        resolveInfo.activityInfo = activity.info;
                        resolveInfos.add(resolveInfo);
                        break;
                    }
                }
            }
        }
        return resolveInfos;
    }

    /**
     * Service counterpart of queryIntentActivities; results carry serviceInfo instead of
     * activityInfo, and flags are ignored.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 605, new Class[]{Intent.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ComponentName componentName = intent.getComponent();
        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();

        ContentResolver resolver = mPluginContext.getContentResolver();
        List<PackageParser.Service> services = mPackageInfo.getServices();

        // 1. match ComponentName first
        // 2. match IntentFilter after
        for (PackageParser.Service service : services) {
            if (match(service, componentName)) {
                ResolveInfo resolveInfo = new ResolveInfo();
                resolveInfo.serviceInfo = service.info;
                resolveInfos.add(resolveInfo);
                continue;
            }
            if (componentName == null) {
                for (PackageParser.ServiceIntentInfo aii : service.intents) {
                    int match = aii.match(resolver, intent, true, TAG);
                    if (match >= 0) {
                        ResolveInfo resolveInfo = new ResolveInfo();
                        resolveInfo.serviceInfo = service.info;
                        resolveInfos.add(resolveInfo);
                        break;
                    }
                }
            }
        }
        return resolveInfos;
    }

    /**
     * Returns the first entry from queryIntentActivities, i.e. the first activity in manifest
     * order that matched by name or by filter, or null when none did.
     */
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 602, new Class[]{Intent.class, Integer.TYPE}, ResolveInfo.class);
        if (proxy.isSupported) {
            return (ResolveInfo) proxy.result;
        }
        List<ResolveInfo> resolveInfos = queryIntentActivities(intent);

        if (resolveInfos == null || resolveInfos.isEmpty()) {
            return null;
        }

        return resolveInfos.get(0);
    }

    /**
     * Returns the cached Application when one exists. Otherwise it instantiates the manifest's
     * application class through the plugin class loader, falling back to android.app.Application
     * when no class is declared, and runs its onCreate.
     */
    public Application makeApplication(Instrumentation instrumentation) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{instrumentation}, this, changeQuickRedirect, false, 601, new Class[]{Instrumentation.class}, Application.class);
        if (proxy.isSupported) {
            return (Application) proxy.result;
        }
        if (mApplication != null) {
            return mApplication;
        }

        String appClass = getApplicationInfo().className;
        if (appClass == null) {
            appClass = "android.app.Application";
        }

        mApplication = instrumentation.newApplication(mPluginClassLoader, appClass, mPluginContext);
        // Registered before callApplicationOnCreate, so the proxy is in place before the plugin's
        // onCreate runs.
        mApplication.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksProxy());

        instrumentation.callApplicationOnCreate(mApplication);

        return mApplication;
    }

    /**
     * Returns an intent for the first activity, in manifest order, whose filter accepts MAIN with
     * the leanback launcher category, or null when no activity does.
     */
    public Intent getLeanbackLaunchIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        final ContentResolver resolver = mPluginContext.getContentResolver();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        final List<PackageParser.Activity> activities = mPackageInfo.getActivities();

        for (PackageParser.Activity activity : activities) {
            for (PackageParser.ActivityIntentInfo aii : activity.intents) {
                int match = aii.match(resolver, intent, false, TAG);
                // IntentFilter.match returns a positive value only on a match, so zero or negative
                // results are skipped.
                if (match <= 0) {
                    continue;
                }

                final Intent res = new Intent(Intent.ACTION_MAIN);
                res.setComponent(activity.getComponentName());
                res.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
                return res;
            }
        }

        return null;
    }

    /**
     * Ignores the intent, type and flags and returns the first candidate. Callers must pass a
     * non-empty list, as resolveService ensures.
     */
    public ResolveInfo chooseBestActivity(Intent intent, String type,
                                          int flags, List<ResolveInfo> query) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, type, new Integer(flags), query}, this, changeQuickRedirect, false, 582, new Class[]{Intent.class, String.class, Integer.TYPE, List.class}, ResolveInfo.class);
        if (proxy.isSupported) {
            return (ResolveInfo) proxy.result;
        }
        return query.get(0);
    }
}
