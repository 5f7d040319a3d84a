/*
 * Wraps a base Instrumentation so plugin activities can be started and created as if they were
 * host activities, and hands all other work to mBase. Outgoing intents pass through injectIntent,
 * where the plugin manager transforms and marks them. When the given loader cannot load the
 * requested class, newActivity reads the real component from the intent and builds it with the
 * plugin's class loader and resources. callActivityOnCreate then swaps the activity's resources,
 * application, base context, intent and theme by reflection before the base runs it. As a
 * Handler.Callback it patches launch messages before forwarding them to originCallback, and
 * activities built through newActivity are tracked weakly in mActivities.
 */
package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.ContextThemeWrapper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.delegate.StubActivity;
import com.base.bgcplugin.utils.Reflector;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.PluginIntentUtils;
import com.calvalio.progurad.LogFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * instrumentation hook
 */
public class HookInstrumentation extends Instrumentation implements Handler.Callback {
    public static final String TAG = "HookInstrument";
    /**
     * Message code that handleMessage inspects; messages with any other what value go straight to
     * originCallback untouched.
     */
    public static final int LAUNCH_ACTIVITY = 100;
    /**
     * Redirect consulted by every PatchProxy.proxy call below; when the call reports isSupported,
     * the method returns the redirect's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instrumentation that receives every call after the plugin adjustments; it still does the
     * real instantiation and lifecycle dispatch.
     */
    public final Instrumentation mBase;
    public final InstalledPluginManager mPluginManager;

    /**
     * Weak references let tracked activities be garbage collected; cleared entries are pruned only
     * when a new activity is added, and all access synchronizes on the list itself.
     */
    public final ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();
    /**
     * Callback that handleMessage forwards every message to; when it is null, handleMessage
     * returns false so the handler processes the message normally.
     */
    public Handler.Callback originCallback;

    public HookInstrumentation(InstalledPluginManager manager, Instrumentation base) {
        this.mPluginManager = manager;
        this.mBase = base;
    }

    /**
     * Chooses the loader for unparcelling extras: a category such as com.bgc:pkg:foo is stripped
     * to foo and, if plugin foo is loaded, its loader is returned. The first matching loaded
     * plugin wins; with no categories, no match or no loaded plugin, the host context's loader is
     * used.
     */
    private ClassLoader getExtraClassLoader(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 551,
                new Class[]{Intent.class}, ClassLoader.class);
        if (result.isSupported) {
            return (ClassLoader) result.result;
        }
        ClassLoader classLoader = mPluginManager.getHostContext().getClassLoader();
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                if (category != null && category.startsWith("com.bgc:pkg:")) {
                    String pkg = category.substring("com.bgc:pkg:".length());
                    LoadedPlugin plugin = mPluginManager.getLoadedPlugin(pkg);
                    if (plugin != null) {
                        return plugin.getClassLoader();
                    }
                }
            }
        }
        return classLoader;
    }

    /**
     * Plugin injection runs before the base call because the base dispatches the activity's
     * onCreate, which must already see the plugin resources and context.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (PatchProxy.proxy(new Object[]{activity, icicle}, this, changeQuickRedirect, false, 542,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        injectActivity(activity);
        mBase.callActivityOnCreate(activity, icicle);
    }

    /**
     * Same injection order as the two-argument form, for the variant carrying persistable state.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{activity, icicle, persistentState}, this, changeQuickRedirect, false, 543,
                new Class[]{Activity.class, Bundle.class, PersistableBundle.class}, void.class).isSupported) {
            return;
        }
        injectActivity(activity);
        mBase.callActivityOnCreate(activity, icicle, persistentState);
    }

    /**
     * Each execStartActivity variant rewrites the intent in place through injectIntent before
     * delegating, so the base starts whatever component the plugin manager substituted.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent,
                new Integer(requestCode), options}, this, changeQuickRedirect, false, 536,
                new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class,
                Bundle.class}, Instrumentation.ActivityResult.class);
        if (result.isSupported) {
            return (Instrumentation.ActivityResult) result.result;
        }
        injectIntent(intent);
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * This Fragment-target variant has no override marker and reaches the base's matching method
     * through reflection instead of a direct call.
     */
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Fragment target,
            Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent,
                new Integer(requestCode), options}, this, changeQuickRedirect, false, 537,
                new Class[]{Context.class, IBinder.class, IBinder.class, Fragment.class, Intent.class, int.class,
                Bundle.class}, Instrumentation.ActivityResult.class);
        if (result.isSupported) {
            return (Instrumentation.ActivityResult) result.result;
        }
        injectIntent(intent);
        return Reflector.QuietReflector.with(mBase).method("execStartActivity", Context.class, IBinder.class, IBinder.class, Fragment.class, Intent.class, int.class, Bundle.class).call(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Variant without options; like the Fragment form, it reaches the base method through
     * reflection.
     */
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent,
                new Integer(requestCode)}, this, changeQuickRedirect, false, 535,
                new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class},
                Instrumentation.ActivityResult.class);
        if (result.isSupported) {
            return (Instrumentation.ActivityResult) result.result;
        }
        injectIntent(intent);
        return Reflector.QuietReflector.with(mBase).method("execStartActivity", Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class).call(who, contextThread, token, target, intent, requestCode);
    }

    /**
     * String-target variant, delegated directly after the intent is rewritten.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{who, contextThread, token, target, intent,
                new Integer(requestCode), options}, this, changeQuickRedirect, false, 538,
                new Class[]{Context.class, IBinder.class, IBinder.class, String.class, Intent.class, int.class,
                Bundle.class}, Instrumentation.ActivityResult.class);
        if (result.isSupported) {
            return (Instrumentation.ActivityResult) result.result;
        }
        injectIntent(intent);
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * The transform always runs. Logging and marking happen only if the intent then names an
     * explicit component, so implicit intents change only as far as transformIntent changes them.
     */
    public void injectIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 539, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        mPluginManager.transformIntent(intent);
        final ComponentName component = intent.getComponent();
        if (component != null) {
            LogFacade.i(TAG,
                    String.format("execStartActivity[%s : %s]", component.getPackageName(),
                            component.getClassName()));
            mPluginManager.markIntentIfNeeded(intent);
        }
    }

    public void injectActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 544, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Intents not recognized as plugin intents leave the activity exactly as the base created
        // it.
        final Intent intent = activity.getIntent();
        if (PluginIntentUtils.isPluginIntent(intent)) {
            Context baseContext = activity.getBaseContext();
            // Any exception stops the remaining swaps but is only logged, so onCreate still runs
            // with whatever was replaced up to that point.
            try {
                LoadedPlugin plugin = mPluginManager.getLoadedPlugin(intent);
                Resources resources = plugin.getResources();
                // The plugin resources take on the activity's current configuration, so the plugin
                // sees the same locale, orientation and density as the window it runs in.
                resources.getConfiguration().setTo(activity.getResources().getConfiguration());
                Reflector.with(baseContext).field("mResources").set(resources);
                Reflector.with(activity).field("mApplication").set(plugin.getApplication());
                PluginContext pluginContext = plugin.createPluginContext(activity.getBaseContext());
                // Both ContextWrapper.mBase and ContextThemeWrapper.mBase point at the plugin
                // context, so lookups through either superclass field reach plugin code and
                // resources.
                Reflector.on(ContextWrapper.class).field("mBase").set(activity, pluginContext);
                Reflector.QuietReflector.on(ContextThemeWrapper.class).field("mBase").set(activity, pluginContext);

                ComponentName component = PluginIntentUtils.getComponent(intent);
                ActivityInfo info = plugin.getActivityInfo(component);
                // An unspecified orientation in the plugin's activity info leaves the activity's
                // current requested orientation unchanged.
                if (info.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    activity.setRequestedOrientation(info.screenOrientation);
                }
                // A copy of the intent is retargeted at the real plugin class and given the plugin
                // loader for extras, so getIntent inside the plugin reports its own component.
                Intent pluginIntent = new Intent(intent);
                pluginIntent.setClassName(component.getPackageName(), component.getClassName());
                pluginIntent.setExtrasClassLoader(plugin.getClassLoader());
                activity.setIntent(pluginIntent);

                // On P and later the theme is rebuilt from the plugin's activity info. The cached
                // theme is cleared first, through setTheme(null) on Q and later or by nulling
                // mTheme otherwise, so the following setTheme applies the plugin theme instead of
                // keeping an earlier one.
                if (VersionUtil.isPorHigher()) {
                    ActivityInfo activityInfo = (ActivityInfo) Reflector.QuietReflector
                            .with(activity)
                            .field("mActivityInfo")
                            .get();
                    if (activityInfo != null) {
                        activityInfo.theme = plugin.getActivityInfo(component).getThemeResource();
                        if (VersionUtil.isQorHigher()) {
                            activity.setTheme(null);
                        } else {
                            Reflector.with(activity).field("mTheme").set(null);
                        }
                        activity.setTheme(activityInfo.theme);
                    }
                }
            } catch (Exception e) {
                LogFacade.e(TAG, e);
            }
        }
    }

    /**
     * A successful loadClass means the class is visible to cl and takes the normal path.
     * ClassNotFoundException sends it to plugin resolution, where the real component comes from
     * the intent.
     */
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cl, className, intent}, this, changeQuickRedirect,
                false, 540, new Class[]{ClassLoader.class, String.class, Intent.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        try {
            cl.loadClass(className);
            LogFacade.i(TAG, String.format("newActivity[%s]", className));
        } catch (ClassNotFoundException e) {
            // Extras get a loader from getExtraClassLoader unless their loader is already a
            // PluginClassLoader.
            if (intent.getExtras() != null && !(intent.getExtras().getClassLoader() instanceof PluginClassLoader)) {
                intent.setExtrasClassLoader(getExtraClassLoader(intent));
            }

            ComponentName component = PluginIntentUtils.getComponent(intent);
            // Without a component in the intent, the base is asked again for the original class
            // name.
            if (component == null) {
                return newActivity(mBase.newActivity(cl, className, intent));
            }

            String targetClassName = component.getClassName();
            LogFacade.i(TAG, String.format("newActivity[%s : %s/%s]", className, component.getPackageName(), targetClassName));
            LoadedPlugin plugin = mPluginManager.getLoadedPlugin(component);
            if (plugin == null) {
                // a debuggable host fails loudly instead of falling back to the stub
                boolean debuggable = false;
                try {
                    // If reading the flag throws, debuggable stays false and the stub path is
                    // taken.
                    Context pluginContext = mPluginManager.getHostContext();
                    debuggable = (0 != (pluginContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                if (debuggable) {
                    throw new ActivityNotFoundException("error intent: " + intent.toURI());
                }
                LogFacade.i(TAG, "Not found. starting the stub activity: " + StubActivity.class);
                return newActivity(mBase.newActivity(cl, StubActivity.class.getName(), intent));
            }
            // Extras, the class and the activity's mResources all use the plugin's loader and
            // resources; the intent is set on the instance so it keeps the plugin extras loader.
            intent.setExtrasClassLoader(plugin.getClassLoader());
            final Activity activity = mBase.newActivity(plugin.getClassLoader(), targetClassName, intent);
            activity.setIntent(intent);
            Reflector.QuietReflector.with(activity).field("mResources").set(plugin.getResources());
            // Every path out of this method that does not go through the redirect ends in
            // newActivity(Activity), so each instance built here is tracked.
            return newActivity(activity);
        }
        return newActivity(mBase.newActivity(cl, className, intent));
    }

    /**
     * Plain delegation; applications are not adjusted for plugins here.
     */
    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cl, className, context}, this, changeQuickRedirect,
                false, 541, new Class[]{ClassLoader.class, String.class, Context.class}, Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        return mBase.newApplication(cl, className, context);
    }

    public void setOriginCallback(Handler.Callback originCallback) {
        this.originCallback = originCallback;
    }

    /**
     * For LAUNCH_ACTIVITY, reads the intent and activityInfo fields of msg.obj by reflection and
     * sets the extras loader. For plugin intents it also overwrites the declared theme with the
     * one the intent carries. Failures are only logged, and the message is always forwarded, so
     * this callback never consumes a message by itself.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 545,
                new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msg.what == LAUNCH_ACTIVITY) {
            final Object r = msg.obj;
            try {
                final Reflector reflector = Reflector.with(r);
                Intent intent = (Intent) reflector.field("intent").get();

                intent.setExtrasClassLoader(getExtraClassLoader(intent));

                // 根据intent取theme并覆盖
                ActivityInfo activityInfo = (ActivityInfo) reflector.field("activityInfo").get();
                    if (PluginIntentUtils.isPluginIntent(intent)) {
                        int newTheme = PluginIntentUtils.getTheme(intent);
                        // A theme id of 0 is not a valid resource, so the declared theme is kept.
                        if (newTheme != 0) {
                            LogFacade.i(TAG, "resolve theme, current theme:" + activityInfo.theme + "  after :0x" + Integer.toHexString(newTheme));
                            activityInfo.theme = newTheme;
                        }
                    }

            } catch (Exception e) {
                LogFacade.e(TAG, e);
            }
        }
        return originCallback != null && originCallback.handleMessage(msg);
    }

    /**
     * Plain delegation to mBase, as are getContext and getTargetContext.
     */
    @Override
    public ComponentName getComponentName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548, new Class[0],
                ComponentName.class);
        if (result.isSupported) {
            return (ComponentName) result.result;
        }
        return mBase.getComponentName();
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return mBase.getContext();
    }

    @Override
    public Context getTargetContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return mBase.getTargetContext();
    }

    /**
     * Returns a snapshot taken under the list lock, so callers can iterate without holding it;
     * some references in it may already be cleared.
     */
    public List<WeakReference<Activity>> getActivities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        synchronized (mActivities) {
            return new ArrayList<>(mActivities);
        }
    }

    /**
     * Walks backward so removing a cleared entry does not shift indices not yet visited, then
     * appends the activity. Passing the same activity twice adds two entries, and the activity is
     * returned unchanged.
     */
    public Activity newActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 549,
                new Class[]{Activity.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        synchronized (mActivities) {
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> wrf = mActivities.get(i);
                if (null == wrf.get()) {
                    mActivities.remove(i);
                }
            }
            mActivities.add(new WeakReference<>(activity));
        }
        return activity;
    }

}
