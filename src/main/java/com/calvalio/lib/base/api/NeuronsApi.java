/*
 * Forwards analytics tracking and report calls to com.calvalio.lib.neurons.NeuronsWrapper through
 * reflection, keeping its Class and the resolved static Methods in static fields. init must run
 * first: it loads the class into neuronsWrapperClass, and every track and report entry returns
 * silently while that field is null. Each track method resolves its target once and reuses the
 * cached Method afterward, except trackSetup, which looks it up on every call. reportCustom,
 * reportSystem, reportTracker and the five-argument report all funnel into the six-argument
 * report, which alone checks the class and invokes. Every method first asks PatchProxy whether to
 * skip its own body.
 */
package com.calvalio.lib.base.api;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.base.sampler.IFunction0;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Calls into com.calvalio.lib.neurons.NeuronsWrapper only through reflection, so this class compiles
 * and runs without that class present. Until init has loaded it, every track and report call
 * returns without doing anything.
 */
public class NeuronsApi {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until Class.forName in init succeeds. It is assigned before the wrapper's init is
     * invoked, so if that init throws, the field stays set and later calls are still forwarded.
     */
    public static Class neuronsWrapperClass;
    /**
     * This and the next three fields are lazily filled caches, one per forwarded method. No lock
     * guards them, so concurrent first calls may each look the method up and assign it.
     */
    public static Method trackTMethod;
    public static Method trackMethod;
    public static Method trackCustomMethod;
    public static Method trackNetMethod;
    public static Method reportMethod;

    /**
     * Calling init again repeats the load and invokes the wrapper's init again. Only Exception
     * subclasses are caught, so an Error raised while loading or initializing the class propagates
     * to the caller.
     */
    public static void init(Context context, NeuronsConfig neuronsConfig) {
        if (PatchProxy.proxy(new Object[]{context, neuronsConfig}, (Object) null, changeQuickRedirect, true, 14784, new Class[]{Context.class, NeuronsConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            neuronsWrapperClass = Class.forName("com.calvalio.lib.neurons.NeuronsWrapper");
            // The target is static, hence the null receiver. The parameter types must match
            // NeuronsWrapper.init exactly, or getDeclaredMethod throws NoSuchMethodException,
            // which is caught and printed.
            neuronsWrapperClass.getDeclaredMethod("init", new Class[]{Context.class, NeuronsConfig.class}).invoke((Object) null, new Object[]{context, neuronsConfig});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other track methods, this one resolves the Method on every call instead of
     * caching it.
     */
    public static void trackSetup(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, (Object) null, changeQuickRedirect, true, 14785, new Class[]{Map.class}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            neuronsWrapperClass.getDeclaredMethod("trackSetup", new Class[]{Map.class}).invoke((Object) null, new Object[]{map});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackT(String eventId, Map<String, String> map, IFunction0<Boolean> function) {
        if (PatchProxy.proxy(new Object[]{eventId, map, function}, (Object) null, changeQuickRedirect, true, 14786, new Class[]{String.class, Map.class, IFunction0.class}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            if (trackTMethod == null) {
                trackTMethod = neuronsWrapperClass.getDeclaredMethod("trackT", new Class[]{String.class, Map.class, IFunction0.class});
            }
            // invoke wraps anything thrown inside trackT in InvocationTargetException, so wrapper
            // failures are printed here and never reach the caller.
            trackTMethod.invoke((Object) null, new Object[]{eventId, map, function});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void track(boolean flag, String eventId, Map<String, String> map, IFunction0<Boolean> function) {
        // The boolean is boxed as a Byte (1 or 0) for PatchProxy, but passed to invoke as a
        // Boolean, which reflection unboxes for the primitive parameter declared by Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), eventId, map, function}, (Object) null, changeQuickRedirect, true, 14787, new Class[]{Boolean.TYPE, String.class, Map.class, IFunction0.class}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            if (trackMethod == null) {
                trackMethod = neuronsWrapperClass.getDeclaredMethod("track", new Class[]{Boolean.TYPE, String.class, Map.class, IFunction0.class});
            }
            trackMethod.invoke((Object) null, new Object[]{Boolean.valueOf(flag), eventId, map, function});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCustom(boolean flag, String eventId, Map<String, String> map, IFunction0<Boolean> function) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), eventId, map, function}, (Object) null, changeQuickRedirect, true, 14789, new Class[]{Boolean.TYPE, String.class, Map.class, IFunction0.class}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            if (trackCustomMethod == null) {
                trackCustomMethod = neuronsWrapperClass.getDeclaredMethod("trackCustom", new Class[]{Boolean.TYPE, String.class, Map.class, IFunction0.class});
            }
            trackCustomMethod.invoke((Object) null, new Object[]{Boolean.valueOf(flag), eventId, map, function});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNet(Map<String, String> map, IFunction0<Boolean> function) {
        if (PatchProxy.proxy(new Object[]{map, function}, (Object) null, changeQuickRedirect, true, 14788, new Class[]{Map.class, IFunction0.class}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            if (trackNetMethod == null) {
                trackNetMethod = neuronsWrapperClass.getDeclaredMethod("trackNet", new Class[]{Map.class, IFunction0.class});
            }
            trackNetMethod.invoke((Object) null, new Object[]{map, function});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCustom(boolean flag, String eventId, Map<String, String> map, String extra, boolean secondFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), eventId, map, extra, new Byte(secondFlag ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 14794, new Class[]{Boolean.TYPE, String.class, Map.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards with the fixed type code 7; reportSystem and reportTracker differ only in the
        // code they pass, 4 and 5. None of the three checks neuronsWrapperClass itself and leaves
        // that to the six-argument report.
        report(flag, 7, eventId, map, extra, secondFlag);
    }

    public static void reportSystem(boolean flag, String eventId, Map<String, String> map, String extra, boolean secondFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), eventId, map, extra, new Byte(secondFlag ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 14792, new Class[]{Boolean.TYPE, String.class, Map.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        report(flag, 4, eventId, map, extra, secondFlag);
    }

    public static void reportTracker(boolean flag, String eventId, Map<String, String> map, String extra, boolean secondFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), eventId, map, extra, new Byte(secondFlag ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 14793, new Class[]{Boolean.TYPE, String.class, Map.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        report(flag, 5, eventId, map, extra, secondFlag);
    }

    /**
     * Defaults secondFlag to true, so report(false, 4, id, map, null) behaves as report(false, 4,
     * id, map, null, true).
     */
    public static void report(boolean flag, int type, String eventId, Map<String, String> map, String extra) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), new Integer(type), eventId, map, extra}, (Object) null, changeQuickRedirect, true, 14791, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        report(flag, type, eventId, map, extra, true);
    }

    public static void report(boolean flag, int type, String eventId, Map<String, String> map, String extra, boolean secondFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), new Integer(type), eventId, map, extra, new Byte(secondFlag ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 14790, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, Map.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || neuronsWrapperClass == null) {
            return;
        }
        try {
            // Every report variant ends up here, so they all share this one cached Method.
            if (reportMethod == null) {
                reportMethod = neuronsWrapperClass.getDeclaredMethod("report", new Class[]{Boolean.TYPE, Integer.TYPE, String.class, Map.class, String.class, Boolean.TYPE});
            }
            reportMethod.invoke((Object) null, new Object[]{Boolean.valueOf(flag), Integer.valueOf(type), eventId, map, extra, Boolean.valueOf(secondFlag)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
