/*
 * Fans each plugin lifecycle event out to a list of listeners, so one object can stand in wherever
 * a single PluginEventListener is expected. The constructor seeds the list with a
 * DefaultPluginEventListener and then the caller's listener; addListener appends more while
 * skipping nulls and duplicates. Each event method holds the list's lock while it walks the
 * listeners in insertion order and calls the same method on each. As a result the default listener
 * hears every event before the caller's does.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginListenerGroup
implements PluginEventListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy guard; when a guard reports the call as
     * supported, the event is not relayed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners in insertion order; 8 is only the starting capacity, not a limit. The list object
     * also serves as the lock for every dispatch.
     */
    public final List<PluginEventListener> listeners = new ArrayList<PluginEventListener>(8);

    /**
     * If the given listener is null, only the default one is registered.
     */
    public PluginListenerGroup(PluginEventListener pluginEventListener) {
        this.addListener(new DefaultPluginEventListener());
        this.addListener(pluginEventListener);
    }

    /**
     * contains compares with equals, so an instance equal to one already present is ignored; this
     * keeps any listener from hearing an event twice.
     */
    public void addListener(PluginEventListener pluginEventListener) {
        if (PatchProxy.proxy(new Object[]{pluginEventListener}, this, changeQuickRedirect, false, 814, new Class[]{PluginEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pluginEventListener == null) {
            return;
        }
        if (this.listeners.contains(pluginEventListener)) {
            return;
        }
        this.listeners.add(pluginEventListener);
    }

    /**
     * Under the lock, two dispatches on this group never interleave. A listener that calls
     * addListener from its own callback changes the list during iteration, and the ArrayList
     * iterator then throws ConcurrentModificationException. An exception from any listener ends
     * the loop, so the listeners after it miss that event.
     */
    @Override
    public void loadPluginSuccess(PluginHost pluginSource) {
        if (PatchProxy.proxy(new Object[]{pluginSource}, this, changeQuickRedirect, false, 818, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().loadPluginSuccess(pluginSource);
            }
        }
    }

    /**
     * The same PluginException instance reaches every listener in turn.
     */
    @Override
    public void loadPluginFailed(PluginHost pluginSource, PluginException pluginException) {
        if (PatchProxy.proxy(new Object[]{pluginSource, pluginException}, this, changeQuickRedirect, false, 819, new Class[]{PluginHost.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().loadPluginFailed(pluginSource, pluginException);
            }
        }
    }

    /**
     * Relays the start of a load with the same locking and order as loadPluginSuccess.
     */
    @Override
    public void startLoadPlugin(PluginHost pluginSource) {
        if (PatchProxy.proxy(new Object[]{pluginSource}, this, changeQuickRedirect, false, 817, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().startLoadPlugin(pluginSource);
            }
        }
    }

    /**
     * Every listener receives the same ArrayList object, so a change one listener makes to it is
     * seen by the listeners after it.
     */
    @Override
    public void onPluginsFetched(ArrayList<PluginHost> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 816, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onPluginsFetched(arrayList);
            }
        }
    }

    /**
     * The same Throwable instance is passed to each listener.
     */
    @Override
    public void onError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 815, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onError(th);
            }
        }
    }

    /**
     * Install success is relayed in registration order, the default listener first.
     */
    @Override
    public void installPluginSuccess(PluginHost pluginSource) {
        if (PatchProxy.proxy(new Object[]{pluginSource}, this, changeQuickRedirect, false, 821, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().installPluginSuccess(pluginSource);
            }
        }
    }

    /**
     * Install failure carries the plugin and its exception to each listener unchanged.
     */
    @Override
    public void installPluginFailed(PluginHost pluginSource, PluginException pluginException) {
        if (PatchProxy.proxy(new Object[]{pluginSource, pluginException}, this, changeQuickRedirect, false, 822, new Class[]{PluginHost.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().installPluginFailed(pluginSource, pluginException);
            }
        }
    }

    /**
     * Uninstall also passes an exception, which reaches each listener as given.
     */
    @Override
    public void unInstallPlugin(PluginHost pluginSource, PluginException pluginException) {
        if (PatchProxy.proxy(new Object[]{pluginSource, pluginException}, this, changeQuickRedirect, false, 823, new Class[]{PluginHost.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().unInstallPlugin(pluginSource, pluginException);
            }
        }
    }

    /**
     * Carries no argument; only the signal itself is relayed.
     */
    @Override
    public void onReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onReady();
            }
        }
    }

    /**
     * Start of a download is relayed like the load events.
     */
    @Override
    public void startDownloadPlugin(PluginHost pluginSource) {
        if (PatchProxy.proxy(new Object[]{pluginSource}, this, changeQuickRedirect, false, 825, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().startDownloadPlugin(pluginSource);
            }
        }
    }

    /**
     * Download success follows the same lock-and-iterate pattern.
     */
    @Override
    public void downloadPluginSuccess(PluginHost pluginSource) {
        if (PatchProxy.proxy(new Object[]{pluginSource}, this, changeQuickRedirect, false, 826, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().downloadPluginSuccess(pluginSource);
            }
        }
    }

    /**
     * Unlike the load and install failures, this one carries a plain Exception rather than a
     * PluginException.
     */
    @Override
    public void downloadPluginFailed(PluginHost pluginSource, Exception exception) {
        if (PatchProxy.proxy(new Object[]{pluginSource, exception}, this, changeQuickRedirect, false, 827, new Class[]{PluginHost.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().downloadPluginFailed(pluginSource, exception);
            }
        }
    }

    /**
     * Final signal, relayed like onReady with no argument.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PluginEventListener> list = this.listeners;
        synchronized (list) {
            Iterator<PluginEventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().finish();
            }
        }
    }
}
