/*
 * Sits in front of an activity window's original Window.Callback and forwards each callback to it.
 * Every overridden method first calls PatchProxy.proxy with its arguments, a per-method integer,
 * and its parameter and return types. When the result reports isSupported, that result is returned
 * and the wrapped callback is not called. Otherwise the call passes through unchanged, except that
 * touch events are first handed to MotionEventManager. Building a wrapper also calls
 * ScreenMonitor.init with the activity's Application, so init is invoked every time a wrapper is
 * created.
 */
package com.calvalio.base.screenmonitor;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * Redirect consulted by every PatchProxy.proxy call in this class; because it is static, it is
     * shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The window's previous callback. Every method forwards to it, so it must be non-null before
     * any event arrives or the forwarding call throws.
     */
    public Window.Callback callback;

    /**
     * The activity is used only to reach its Application for ScreenMonitor.init; the activity
     * itself is not stored.
     */
    public WindowCallbackWrapper(Activity activity, Window.Callback callback) {
        this.callback = callback;
        ScreenMonitor.init(activity.getApplication());
    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // For value-returning methods, the proxy result is cast to the declared return type (here
        // Boolean), so a supported result must carry a Boolean or the cast fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {event}, this,
                changeQuickRedirect, false,
                13206,
                new Class[] {MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Generic motion events are not reported to MotionEventManager; only dispatchTouchEvent
        // does that.
        return callback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are forwarded untouched; true from the wrapped callback means the event was
        // consumed.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {event}, this,
                changeQuickRedirect, false,
                13202,
                new Class[] {KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {keyEvent}, this,
                changeQuickRedirect, false,
                13203,
                new Class[] {KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {event}, this,
                changeQuickRedirect, false,
                13207,
                new Class[] {AccessibilityEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {event}, this,
                changeQuickRedirect, false,
                13204,
                new Class[] {MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // MotionEventManager sees each touch before the wrapped callback does, so it observes
        // touches the activity later consumes, while the value returned is still the wrapped
        // callback's. A supported proxy result skips both steps, so the manager then sees nothing.
        MotionEventManager.dispatchMotionEvent(event);
        return callback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {event}, this,
                changeQuickRedirect, false,
                13205,
                new Class[] {MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Trackball events bypass MotionEventManager, as generic motion events do.
        return callback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // For void callbacks, a supported proxy result just returns early and the wrapped callback
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {mode}, this,
                changeQuickRedirect, false,
                13224,
                new Class[] {ActionMode.class}, void.class);
        if (result.isSupported) {
            return;
        }
        callback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Same early-return rule as onActionModeFinished; the wrapped callback is told only when
        // no redirect handled the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {mode}, this,
                changeQuickRedirect, false,
                13223,
                new Class[] {ActionMode.class}, void.class);
        if (result.isSupported) {
            return;
        }
        callback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
                changeQuickRedirect, false,
                13216,
                new Class[] {}, void.class);
        if (result.isSupported) {
            return;
        }
        callback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
                changeQuickRedirect, false,
                13214,
                new Class[] {}, void.class);
        if (result.isSupported) {
            return;
        }
        // Forwarded so the activity still reacts when its content view changes.
        callback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // featureId is autoboxed to Integer in the argument array while its class entry stays
        // int.class; primitive parameters are described to the proxy this way throughout the
        // class.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId, menu}, this,
                changeQuickRedirect, false,
                13209,
                new Class[] {int.class, Menu.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // A supported result is cast to View and may be null, which the framework treats as no
        // custom panel view.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId}, this,
                changeQuickRedirect, false,
                13208,
                new Class[] {int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return callback.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
                changeQuickRedirect, false,
                13217,
                new Class[] {}, void.class);
        if (result.isSupported) {
            return;
        }
        // Forwarded after the redirect check, just like onAttachedToWindow, so attach and detach
        // handling stay symmetric.
        callback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The boolean decides whether the selection is consumed, so a redirect here can stop the
        // activity's own menu handling.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId, item}, this,
                changeQuickRedirect, false,
                13212,
                new Class[] {int.class, MenuItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId, menu}, this,
                changeQuickRedirect, false,
                13211,
                new Class[] {int.class, Menu.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False from the wrapped callback keeps the menu from opening.
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId, menu}, this,
                changeQuickRedirect, false,
                13218,
                new Class[] {int.class, Menu.class}, void.class);
        if (result.isSupported) {
            return;
        }
        callback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // The argument array and the Class array list the parameters in the same order; keep them
        // aligned whenever a parameter is added or reordered.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {featureId, view, menu}, this,
                changeQuickRedirect, false,
                13210,
                new Class[] {int.class, View.class, Menu.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        // This no-argument overload is separate from onSearchRequested(SearchEvent) below, and
        // each has its own proxy identifier.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
                changeQuickRedirect, false,
                13219,
                new Class[] {}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {attrs}, this,
                changeQuickRedirect, false,
                13213,
                new Class[] {WindowManager.LayoutParams.class}, void.class);
        if (result.isSupported) {
            return;
        }
        // Layout attribute changes are forwarded as is; the wrapper neither reads nor alters
        // attrs.
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Unlike the other primitives here, the boolean is boxed by hand as a Byte holding 1 for
        // true and 0 for false, while the Class array still names boolean.class. A redirect
        // receiving this argument must read it as a Byte.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false,
                13215,
                new Class[] {boolean.class}, void.class);
        if (result.isSupported) {
            return;
        }
        callback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {callback}, this,
                changeQuickRedirect, false,
                13221,
                new Class[] {ActionMode.Callback.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        // The parameter named callback shadows the field, so this.callback is needed to reach the
        // wrapped Window.Callback. Without the qualifier, the call would target
        // ActionMode.Callback, which has no such method, and would not compile.
        return this.callback.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {searchEvent}, this,
                changeQuickRedirect, false,
                13220,
                new Class[] {SearchEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return callback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {callback, type}, this,
                changeQuickRedirect, false,
                13222,
                new Class[] {ActionMode.Callback.class, int.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        // Again, this.callback is required because the parameter shadows the field; type is passed
        // through unchanged.
        return this.callback.onWindowStartingActionMode(callback, type);
    }
}
