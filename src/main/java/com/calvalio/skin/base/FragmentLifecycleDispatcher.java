/*
 * Keeps two independent records for platform Fragments: a list of listeners that each lifecycle
 * event is forwarded to, and a per-Activity list of registered fragments. The four on* methods
 * loop over the listeners and relay the same arguments to every non-null one, without touching the
 * fragment map. registerFragment, unregisterFragment and removeActivity maintain that map, finding
 * each fragment's Activity through resolveActivity. The shared instance field gives callers one
 * dispatcher to report events to and register with.
 */
package com.calvalio.skin.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleDispatcher implements FragmentLifecycleCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads. Other instances can still be made, because the
     * constructor is not restricted.
     */
    public static FragmentLifecycleDispatcher instance = new FragmentLifecycleDispatcher();
    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot. A listener added during an
     * event misses that event, and one removed during an event still receives it. Null entries are
     * skipped during dispatch.
     */
    public List<FragmentLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The WeakHashMap holds the Activity keys as weak references. removeActivity drops an entry
     * explicitly.
     */
    public WeakHashMap<Activity, List<Fragment>> fragmentActivities = new WeakHashMap<>();

    public void registerFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 16781, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fragment that is not attached has no Activity and is ignored, so register only after
        // attach.
        Activity activity = resolveActivity(fragment);
        if (activity != null) {
            List<Fragment> fragments = this.fragmentActivities.get(activity);
            if (fragments == null) {
                fragments = new ArrayList<>();
                this.fragmentActivities.put(activity, fragments);
            }
            // There is no duplicate check: registering the same fragment twice stores it twice,
            // and one unregisterFragment removes only the first copy.
            fragments.add(fragment);
        }
    }

    public void unregisterFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 16782, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Activity is looked up again here, so unregister while getActivity still returns it.
        // Once it returns null, the entry stays until removeActivity runs.
        Activity activity = resolveActivity(fragment);
        if (activity != null) {
            List<Fragment> fragments = this.fragmentActivities.get(activity);
            if (fragments != null) {
                // Removes by equals, first occurrence only. A list that becomes empty stays in the
                // map.
                fragments.remove(fragment);
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16779, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops the Activity together with all its fragments, whether or not they were
        // unregistered.
        this.fragmentActivities.remove(activity);
    }

    public Activity resolveActivity(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 16777, new Class[]{Fragment.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // A null fragment throws NullPointerException here.
        return fragment.getActivity();
    }

    @Override // com.calvalio.skin.base.FragmentLifecycleCallback
    public void onFragmentAttached(Fragment fragment, Context context) {
        if (PatchProxy.proxy(new Object[]{fragment, context}, this, changeQuickRedirect, false, 16783, new Class[]{Fragment.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners run in registration order on the caller's thread. An exception thrown by one
        // listener stops delivery to the ones after it.
        for (FragmentLifecycleCallback callback : this.callbacks) {
            if (callback != null) {
                callback.onFragmentAttached(fragment, context);
            }
        }
    }

    @Override // com.calvalio.skin.base.FragmentLifecycleCallback
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fragment, savedInstanceState}, this, changeQuickRedirect, false, 16786, new Class[]{Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        for (FragmentLifecycleCallback callback : this.callbacks) {
            if (callback != null) {
                callback.onFragmentCreated(fragment, savedInstanceState);
            }
        }
    }

    @Override // com.calvalio.skin.base.FragmentLifecycleCallback
    public void onFragmentDetached(Fragment fragment, Context context) {
        if (PatchProxy.proxy(new Object[]{fragment, context}, this, changeQuickRedirect, false, 16785, new Class[]{Fragment.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        for (FragmentLifecycleCallback callback : this.callbacks) {
            if (callback != null) {
                callback.onFragmentDetached(fragment, context);
            }
        }
    }

    @Override // com.calvalio.skin.base.FragmentLifecycleCallback
    public void onFragmentDestroyed(Fragment fragment, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fragment, savedInstanceState}, this, changeQuickRedirect, false, 16787, new Class[]{Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        for (FragmentLifecycleCallback callback : this.callbacks) {
            if (callback != null) {
                callback.onFragmentDestroyed(fragment, savedInstanceState);
            }
        }
    }
}
