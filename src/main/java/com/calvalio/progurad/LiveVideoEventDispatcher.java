/*
 * Fans live video events out to listeners. For each LiveDialogListener method, the event first
 * goes to the constructor's callback if that object also implements LiveDialogListener. It then
 * goes to every entry of BLivePanel.getInstance().actionCallbacks that implements it, and finally
 * its name is written through logLifecycleEvent. onLiveVideoStateCallback uses the same order but
 * needs no type check, because every LiveVideoActionCallback has that method. Delivery is
 * synchronous; a listener that throws stops later listeners and the log for that event, since only
 * logLifecycleEvent catches exceptions. If one object is both the constructor callback and a panel
 * entry, it receives each event twice.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.interfaces.LiveVideoActionCallback;
import com.gs.general.base.model.LiveAction;
import com.gs.general.live.BLivePanel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/* Forwards live video lifecycle events to the given callback and to the panel's registered callbacks, logging each event. */
public class LiveVideoEventDispatcher implements LiveDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null: the instanceof checks in the listener methods are false for null, and
     * onLiveVideoStateCallback tests null explicitly.
     */
    public final LiveVideoActionCallback callback;

    public LiveVideoEventDispatcher(LiveVideoActionCallback liveVideoActionCallback) {
        this.callback = liveVideoActionCallback;
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLiveVideoListViewOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE);
        // When the patch proxy handles the call, nothing is forwarded and nothing is logged.
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // instanceof doubles as the null check and skips callbacks that only implement
        // LiveVideoActionCallback.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLiveVideoListViewOpen();
        }
        // The panel's list is read at dispatch time, so callbacks registered after this dispatcher
        // was built still receive the event.
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLiveVideoListViewOpen();
            }
        }
        // Logging comes after all deliveries, so the entry records that dispatch finished without
        // a listener throwing.
        logLifecycleEvent("onLiveVideoListViewOpen");
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLiveVideoListViewClosed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // Same filtering as onLiveVideoListViewOpen: own callback first, panel callbacks second.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLiveVideoListViewClosed();
        }
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLiveVideoListViewClosed();
            }
        }
        // The logged message is exactly the method name, which is how the lifecycle log tells
        // events apart.
        logLifecycleEvent("onLiveVideoListViewClosed");
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLivePlayerViewOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // Player-view events follow the same order and filtering as the list-view events above.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLivePlayerViewOpen();
        }
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLivePlayerViewOpen();
            }
        }
        logLifecycleEvent("onLivePlayerViewOpen");
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLivePlayerViewClosed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11371, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // The own callback is told about the close before any panel callback.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLivePlayerViewClosed();
        }
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLivePlayerViewClosed();
            }
        }
        logLifecycleEvent("onLivePlayerViewClosed");
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLivePlayerViewEnterBackground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11372, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // Backgrounding is forwarded the same way as open and close.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLivePlayerViewEnterBackground();
        }
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLivePlayerViewEnterBackground();
            }
        }
        // Logged like the other lifecycle events, under the method name.
        logLifecycleEvent("onLivePlayerViewEnterBackground");
    }

    @Override // com.calvalio.progurad.LiveDialogListener
    public void onLiveViewClosed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11373, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // onLiveViewClosed follows the same pattern as the other events.
        if (liveVideoActionCallback instanceof LiveDialogListener) {
            ((LiveDialogListener) liveVideoActionCallback).onLiveViewClosed();
        }
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            if (liveVideoActionCallback2 instanceof LiveDialogListener) {
                ((LiveDialogListener) liveVideoActionCallback2).onLiveViewClosed();
            }
        }
        logLifecycleEvent("onLiveViewClosed");
    }

    @Override // com.gs.general.base.interfaces.LiveVideoActionCallback
    public void onLiveVideoStateCallback(LiveAction liveAction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveAction}, this, changeQuickRedirect, false, 11374, new Class[]{LiveAction.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LiveVideoActionCallback liveVideoActionCallback = this.callback;
        // Here the null check is explicit, because no instanceof test guards the call.
        if (liveVideoActionCallback != null) {
            liveVideoActionCallback.onLiveVideoStateCallback(liveAction);
        }
        // No type filter: each panel callback receives the state change, whatever other interfaces
        // it implements.
        for (LiveVideoActionCallback liveVideoActionCallback2 : BLivePanel.getInstance().actionCallbacks) {
            liveVideoActionCallback2.onLiveVideoStateCallback(liveAction);
        }
        // The logged message is "onLiveVideoStatusCallback", not the method name, so searches of
        // the log must use this string.
        logLifecycleEvent("onLiveVideoStatusCallback");
    }

    /**
     * Builds a fresh EventLoggerImpl on every call and logs under "live_video_lifecycle" with the
     * fixed arguments "" and "2". Any Throwable is swallowed, so a logging failure never reaches
     * the dispatch methods.
     */
    public final void logLifecycleEvent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11375, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            EventLogger eventLoggerImpl = new EventLoggerImpl();
            HashMap<String, String> hashMap = new HashMap<>();
            // TextUtils.isEmpty is true for both null and "", in which case the map is sent with
            // no entries.
            if (!TextUtils.isEmpty(str)) {
                hashMap.put("message", str);
            }
            eventLoggerImpl.logData("live_video_lifecycle", "", "2", hashMap);
        } catch (Throwable unused) {
        }
    }
}
