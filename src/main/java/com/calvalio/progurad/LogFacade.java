/*
 * Static logging entry point that forwards level-specific calls to a replaceable LogDelegate,
 * which defaults to a LogPrinter created at class load. Each call first goes through PatchProxy
 * with a null target, and the integer of a supported result is returned directly. Otherwise the
 * enabled flag is checked, and the delegate's return value is passed back unchanged.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LogFacade {
    // When false, every logging call returns 0 without reaching the delegate.
    public static boolean enabled = true;

    /**
     * Handed to every PatchProxy.proxy call of this class together with a null target, since all
     * the logging methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives each call that gets past both the proxy and the enabled check.
     */
    public static LogDelegate delegate;

    static {
        // Set at class load, so a delegate exists before any setDelegate call.
        delegate = new LogPrinter();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Uses delegate.exception, the same delegate method as the throwable-taking d overload below.
     */
    public static int e(String tag, Throwable tr, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr, format, args}, null, changeQuickRedirect, true, 475, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            // A supported proxy result is returned even when logging is disabled, because enabled
            // is checked only afterwards.
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.exception(tag, tr, format, args);
        }
    }

    public static int i(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 472, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.i(tag, format, args);
        }
    }

    public static int v(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 470, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.v(tag, format, args);
        }
    }

    public static int w(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 473, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.w(tag, format, args);
        }
    }

    /**
     * A null argument is ignored and the current delegate is kept, so this method can never make
     * delegate null.
     */
    public static void setDelegate(LogDelegate value) {
        if (value != null) {
            delegate = value;
        }
    }

    public static int d(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 471, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.d(tag, format, args);
        }
    }

    public static int e(String tag, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 476, new Class[]{String.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.e(tag, format, args);
        }
    }

    /**
     * Without a format string, the throwable goes to reportThrowable rather than exception.
     */
    public static int e(String tag, Throwable tr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 474, new Class[]{String.class, Throwable.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.reportThrowable(tag, tr);
        }
    }

    /**
     * Routed to delegate.exception, like the throwable-and-format e overload.
     */
    public static int d(String tag, Throwable tr, String format, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, tr, format, args}, null, changeQuickRedirect, true, 477, new Class[]{String.class, Throwable.class, String.class, Object[].class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (!enabled) {
            return 0;
        } else {
            return delegate.exception(tag, tr, format, args);
        }
    }
}
