/*
 * Singleton entry point that configures skinning for the app and hooks it into activity creation.
 * attachContext registers INSTANCE for activity lifecycle callbacks, after which onActivityCreated
 * installs a SkinLayoutInflaterFactory on the inflater of each activity whose class or one of its
 * superclasses is listed in skinActivityNames. start runs at most once successfully: it warms up
 * WebView, wraps the supplied loader in MainThreadDrawableLoader, merges the levelled JSON config
 * strings from params, registers colour and drawable entries, preloads drawable urls and installs
 * itself as the view-creation listener. Because parseConfigs returns the registry's static by-name
 * map, skinItems and getSkinItemByName read the same entries.
 */
package com.calvalio.skin.base;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SkinManager implements Application.ActivityLifecycleCallbacks,FragmentLifecycleCallback,ViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so INSTANCE is never null.
     */
    public static SkinManager INSTANCE = new SkinManager();
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static Context appContext;
    public SkinRegistry registry = new SkinRegistry();
    public DrawableLoader loader;
    public ViewFactory listener;
    public Map<String, SkinValue> skinItems = new HashMap<>();
    /**
     * Holds fully qualified class names that isSkinnable compares with each class in an activity's
     * hierarchy.
     */
    public static final List<String> skinActivityNames = new ArrayList<>();

    static {
        skinActivityNames.add("com.calvalio.base.BaseActivity");
    }
    public static LayoutInflater getLayoutInflater(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16861, new Class[]{Activity.class}, LayoutInflater.class);
        // The wrapper's inflater both carries SkinLayoutInflaterFactory and resolves resources
        // through SkinResources.
        return proxy.isSupported ? (LayoutInflater) proxy.result : (LayoutInflater)SkinContextWrapper.wrap(activity).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public DrawableLoader getLoader() {
        return loader;
    }

    public Drawable getDrawable(String drawableValue){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawableValue}, this, changeQuickRedirect, false, 16868, new Class[]{String.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        // loader is assigned only in start, so start must have run first; the
        // MainThreadDrawableLoader returns null for values drawableIsHttp rejects and starts a
        // load on a miss.
        Drawable drawable = loader.getDrawable(drawableValue);
        if(drawable != null){
            return drawable;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 16874, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // LayoutInflater allows only one factory per inflater and throws once one is set, so the
        // failure is caught and printed and the activity keeps its unskinned inflater.
        if(isSkinnable(activity)){
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            try {
                layoutInflater.setFactory2(new SkinLayoutInflaterFactory());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16876, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentLifecycleDispatcher.instance.removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16875, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

   public SkinValue getSkinItemByName(String name){
       PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16872, new Class[]{String.class}, SkinValue.class);
       if (proxy.isSupported) {
           return (SkinValue) proxy.result;
       }
       // Reads the registry's static map directly rather than this instance's skinItems field.
       return SkinRegistry.byName.get(name);
   }

    public ViewFactory getListener() {
        return listener;
    }

    public final boolean isSkinnable(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16873, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (activity == null) return false;
        Class<?> clazz = activity.getClass();
        // Walks up the hierarchy: an activity extending com.calvalio.base.BaseActivity matches on
        // the second step, and the loop ends when getSuperclass of Object returns null.
        while(clazz != null) {
            String className = clazz.getName();
            if(!TextUtils.isEmpty(className) && skinActivityNames.contains(className)) {
                return true;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    public void setListener(ViewFactory listener) {
        this.listener = listener;
    }

    public static void attachContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16862, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast below requires the application context to be an Application instance;
        // registration must happen before the activities to be skinned are created.
        if(context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(INSTANCE);
    }

    // merges the JSON stored under prefix + level with the ones of all following levels
    public static JSONObject mergeJsonLevels(String prefix, Map<String, String> params,int level){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{prefix, params, new Integer(level)}, null, changeQuickRedirect, true, 16863, new Class[]{String.class, Map.class, Integer.TYPE}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Recursion reads prefix+1, prefix+2 and so on until a level is missing, empty or
        // unparsable, and deeper levels override shallower ones. For example p1 = {"a":"1"} and p2
        // = {"a":"2","b":"3"} with no p3 gives {"a":"2","b":"3"}.
        JSONObject json = new JSONObject();
        try {
            String jsonStr = params.get(prefix + level);
            // A missing level ends the chain, so if level 2 is absent, level 3 is never read.
            if(TextUtils.isEmpty(jsonStr)) return json;
            json = new JSONObject(jsonStr);
        } catch (Throwable throwable) {
           return json;
        }
        try {
            JSONObject nextLevelJson = mergeJsonLevels(prefix,params,level + 1);
            if(nextLevelJson != null && nextLevelJson.length() > 0){
                Iterator<String> nextLevelKeys = nextLevelJson.keys();
                String currentKey = null;
                while(nextLevelKeys.hasNext()){
                    currentKey = nextLevelKeys.next();
                    // put replaces an existing key, which is what gives deeper levels precedence;
                    // values are copied through getString, so they are stored as strings.
                    json.put(currentKey,nextLevelJson.getString(currentKey));
                }
            }
        } catch (Throwable throwable) {

        }
        return json;
    }



    public static void start(Context context, Map<String, String> params, DrawableLoader loader) {
        if (PatchProxy.proxy(new Object[]{context, params, loader}, null, changeQuickRedirect, true, 16864, new Class[]{Context.class, Map.class, DrawableLoader.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call after a successful start returns immediately.
        if(initialized.get()) return;
        WebViewWarmup.initWebView(context);
        // The wrapper is installed even for a null loader; it then loads nothing and getDrawable
        // returns null.
        INSTANCE.loader = new MainThreadDrawableLoader(loader);
        JSONObject mainConfigJson = mergeJsonLevels("android_skin_json_",params,1);
        JSONObject drawableConfigJson = mergeJsonLevels("android_drawable_json_",params,1);
        // loader must already be set here, because loadConfigs preloads drawable urls only when it
        // is non-null.
        INSTANCE.loadConfigs(mainConfigJson.toString(),drawableConfigJson.toString());
        // Both view-creation hooks of this class return null, so the inflater factory falls back
        // to reflective creation.
        INSTANCE.setListener(INSTANCE);
        // Set only at the end, so an exception thrown earlier leaves the flag false and a later
        // call runs start again.
        initialized.set(true);
    }

    public final void loadConfigs(String configJson, String backgroundConfigJson){
        if (PatchProxy.proxy(new Object[]{configJson, backgroundConfigJson}, this, changeQuickRedirect, false, 16866, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The returned map is the registry's static by-name map, so entries registered earlier are
        // kept alongside the new ones.
        this.skinItems = this.registry.parseConfigs(configJson, backgroundConfigJson);
        if (this.loader != null) {
            List<SkinValue> bgs = getItemsByType(SkinType.Drawable);
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < bgs.size(); i++) {
                SkinValue item = bgs.get(i);
                // Null entries and values that drawableIsHttp rejects are skipped; the batch load
                // runs with a null callback purely to preload.
                if (item != null && SkinType.drawableIsHttp(item.value)) {
                    urls.add(item.value);
                }
            }
            loader.loadDrawables(urls, null);
        }
    }
    public SkinValue getSkinItem(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16867, new Class[]{String.class}, SkinValue.class);
        return proxy.isSupported ? (SkinValue) proxy.result : this.skinItems.get(key);
    }

    public List<SkinValue> getItemsByType(SkinType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16870, new Class[]{SkinType.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The values are copied into a list first and compared with the enum by identity,
        // returning an empty list when nothing matches.
        List<SkinValue> items = new ArrayList<>(this.skinItems.values());
        List<SkinValue> filteredItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SkinValue item = items.get(i);
            if (item.type == type) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    @Override
    public View createView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View createCustomView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void onFragmentAttached(Fragment fragment, Context context) {

    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onFragmentDetached(Fragment fragment, Context context) {

    }

    @Override
    public void onFragmentDestroyed(Fragment fragment, Bundle savedInstanceState) {

    }

}
