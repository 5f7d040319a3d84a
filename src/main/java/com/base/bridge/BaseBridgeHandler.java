/*
 * Dispatches a named bridge call from JavaScript to a public method declared on the concrete
 * subclass, building arguments from the parameter types of that method. The declared methods are
 * captured once at construction, and hasMethod and invokeMethod both search that array by name.
 * invokeMethod first hands IProvider implementors to handleGscService, which fills arguments from
 * a JSON "args" array. Otherwise it accepts a Context first, the data string, and a BridgeCallback
 * last, at most three parameters, and passes the call to invokeMethodWithoutCallback, which
 * reports the outcome itself, or to invokeMethodWithCallback, which leaves reporting to the target
 * unless invoking fails.
 */
package com.base.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProvider;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseBridgeHandler extends JSBridgeHandler implements IBridgeHandler {

    /**
     * Shared by every PatchProxy.proxy call below; when the proxy reports the call as supported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getDeclaredMethods returns only methods declared on the concrete subclass, of any visibility
     * and not inherited ones, in an order the JDK leaves unspecified, so among overloads the first
     * name match wins.
     */
    public Method[] methods;


    public BaseBridgeHandler() {
        methods = getClass().getDeclaredMethods();
    }

    /**
     * Final and empty, so subclasses cannot route calls through handler; every call goes through
     * invokeMethod.
     */
    @Override
    public final void handler(Context context, String data, JSCallBackFunction function) {
        //do nothing
    }

    public boolean hasMethod(String methodName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 998,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty name never matches.
        if (methods == null || TextUtils.isEmpty(methodName)) {
            return false;
        }
        // Matches any declared method, not only public ones, so true here can still end in "not
        // found target method" from invokeMethod.
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invokeMethod(Context context, String methodName, String data, BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, methodName, data, callback}, this, changeQuickRedirect, false, 999,
                new Class[]{Context.class, String.class, String.class, BridgeCallback.class}, void.class).isSupported) {
            return;
        }
        if (methods == null) {
            return;
        }

        Method target = null;
        // Overloads are not told apart: only the first method with the name is considered.
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                target = method;
                break;
            }
        }
        // Missing or non-public targets get result code 1 through the callback.
        if (target == null || (target.getModifiers() & Modifier.PUBLIC) == 0) {
            callback.onResult(new InvocationResultBean(1, "not found target method").toString());
            return;
        }
        // For an IProvider this returns true, so the shape checks below apply only to other
        // handlers.
        if (handleGscService(context, target, data, callback)) {
            return;
        }
        Class<?>[] types = target.getParameterTypes();
        if (types == null || types.length == 0) {
            invokeMethodWithoutCallback(target, callback);
            return;
        }
        if (types.length > 3) {
            callback.onResult(new InvocationResultBean(1, "not found suitable method: please check native method params").toString());
            return;
        }
        // The middle parameter type is not checked here; dealParamType later converts the data
        // string to it with Gson.
        if (types.length == 3 && (!types[0].isAssignableFrom(Context.class) || !types[types.length - 1].isAssignableFrom(BridgeCallback.class))) {
            callback.onResult(new InvocationResultBean(1, "not found suitable method: please check native method params").toString());
            return;
        }
        // isAssignableFrom(Context.class) also holds for an Object parameter, so an Object first
        // parameter receives the Context. Example: (Context, BridgeCallback) becomes
        // invokeMethodWithCallback(target, context, callback).
        if (types[0].isAssignableFrom(Context.class)) {
            switch (types.length) {
                case 1:
                    invokeMethodWithoutCallback(target, callback, context);
                    break;
                case 2:
                    if (types[1].isAssignableFrom(BridgeCallback.class)) {
                        invokeMethodWithCallback(target, context, callback);
                    } else {
                        invokeMethodWithoutCallback(target, callback, context, data);
                    }
                    break;
                case 3:
                    invokeMethodWithCallback(target, context, data, callback);
                    break;
                default:
                    break;
            }
        } else {
            // Without a Context: (BridgeCallback) gets the callback only, and (String,
            // BridgeCallback) gets data then callback.
            if (types[types.length - 1].isAssignableFrom(BridgeCallback.class)) {
                if (types.length == 1) {
                    invokeMethodWithCallback(target, callback);
                } else {
                    invokeMethodWithCallback(target, data, callback);
                }
            } else {
                // A single non-callback parameter receives the data string, converted by
                // dealParamType if it is not a String type.
                invokeMethodWithoutCallback(target, callback, data);
            }
        }
    }

    public boolean handleGscService(Context context, Method target, String data, BridgeCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, target, data, callback}, this,
                changeQuickRedirect, false, 1002,
                new Class[]{Context.class, Method.class, String.class, BridgeCallback.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only IProvider handlers take this path, and it returns true for them even when nothing
        // is invoked.
        boolean flag = this instanceof IProvider;
        if (flag) {
            try {
                Class<?>[] types = target.getParameterTypes();
                Object[] params = new Object[types.length];
                // nothing is invoked when there is no data
                if (!TextUtils.isEmpty(data)) {
                    JSONObject dataObj = new JSONObject(data);
                    JSONArray args = dataObj.optJSONArray("args");
                    // k indexes args in step with the parameter position. Example: data
                    // {"args":[0,3.0,"x"]} for (Context, int, String) skips element 0, then takes
                    // 3 and "x".
                    int k = 0;
                    for (int i = 0; i < types.length; i++) {
                        Class<?> type = types[i];
                        if (type.isAssignableFrom(Context.class)) {
                            params[i] = context;
                        } else {
                            // With no "args" array, every non-Context parameter stays null.
                            if (args != null) {
                                Object arg = args.get(k);
                                if (arg == null) {
                                    params[i] = null;
                                } else {
                                    if (type.isAssignableFrom(int.class)) {
                                        // Parsed through Double so both "3" and "3.0" are
                                        // accepted; a fraction is truncated, so 3.7 becomes 3.
                                        params[i] = Double.valueOf(arg.toString()).intValue();
                                    } else if (type.isAssignableFrom(double.class)) {
                                        params[i] = Double.valueOf(arg.toString());
                                    } else if (type.isAssignableFrom(float.class)) {
                                        params[i] = Float.valueOf(arg.toString());
                                    } else if (type.isAssignableFrom(String.class)) {
                                        params[i] = String.valueOf(arg);
                                    } else if (type.isAssignableFrom(boolean.class)) {
                                        params[i] = Boolean.valueOf(arg.toString());
                                    } else if (type.isAssignableFrom(JSONObject.class)) {
                                        // A JSONObject parameter is built from the whole data
                                        // string; a JSONArray parameter from the args element.
                                        params[i] = new JSONObject(data);
                                    } else if (type.isAssignableFrom(JSONArray.class)) {
                                        params[i] = new JSONArray(arg.toString());
                                    } else {
                                        // Any other type is deserialized from the element's text
                                        // with the shared Gson instance.
                                        params[i] = NativeBridgeManager.getJson().fromJson(arg.toString(), type);
                                    }
                                }
                            }
                        }
                        // the args index advances for every parameter, Context included
                        k++;
                    }
                    // The outcome is reported by invokeMethodWithoutCallback, as a return value or
                    // success/fail.
                    invokeMethodWithoutCallback(target, callback, params);
                }
            } catch (Throwable throwable) {
                // Any parse or conversion error, including an out-of-range args index, reports
                // code 1 "fail".
                callback.onResult(new InvocationResultBean(1, "fail").toString());
            }
            return true;
        }

        return false;
    }

    /**
     * Used for targets without a BridgeCallback parameter; this method reports to the caller's
     * callback itself.
     */
    private void invokeMethodWithoutCallback(Method target, BridgeCallback callback, Object... params) {
        if (PatchProxy.proxy(new Object[]{target, callback, params}, this, changeQuickRedirect, false, 1000,
                new Class[]{Method.class, BridgeCallback.class, Object[].class}, void.class).isSupported) {
            return;
        }
        Class<?> returnType = target.getReturnType();
        dealParamType(target, params);
        // A void target reports code 0 "success"; any other return value is wrapped in the result
        // bean. Any exception from invoke, including one thrown by the target, reports code 1
        // "fail".
        if (returnType.isAssignableFrom(Void.TYPE)) {
            try {
                target.invoke(this, params);
                callback.onResult(new InvocationResultBean(0, "success").toString());
            } catch (Exception e) {
                callback.onResult(new InvocationResultBean(1, "fail").toString());
                e.printStackTrace();
            }
        } else {
            try {
                callback.onResult(new InvocationResultBean(target.invoke(this, params)).toString());
            } catch (Exception e) {
                callback.onResult(new InvocationResultBean(1, "fail").toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The target reports through the BridgeCallback, which every call site passes as the last
     * element of params; only on failure is that element cast and given "fail".
     */
    private void invokeMethodWithCallback(Method target, Object... params) {
        if (PatchProxy.proxy(new Object[]{target, params}, this, changeQuickRedirect, false, 1001,
                new Class[]{Method.class, Object[].class}, void.class).isSupported) {
            return;
        }
        dealParamType(target, params);
        try {
            target.invoke(this, params);
        } catch (Exception e) {
            ((BridgeCallback) params[params.length - 1]).onResult(new InvocationResultBean(1, "fail").toString());
            e.printStackTrace();
        }
    }

    /**
     * Converts the first String argument with Gson when the matching parameter cannot accept a
     * String. Example: data "{\"id\":1}" for a bean parameter is deserialized into that bean type.
     */
    private void dealParamType(Method target, Object[] params) {
        if (PatchProxy.proxy(new Object[]{target, params}, this, changeQuickRedirect, false, 1003,
                new Class[]{Method.class, Object[].class}, void.class).isSupported) {
            return;
        }
        if (params == null || params.length <= 0) {
            return;
        }
        int stringIndex = -1;
        for (int i = 0; i < params.length; i++) {
            // Only the first String argument is examined; later ones are left as they are.
            if (params[i] instanceof String) {
                stringIndex = i;
                break;
            }
        }
        if (stringIndex < 0) {
            return;
        }
        Class<?>[] types = target.getParameterTypes();
        // A String, CharSequence or Object parameter keeps the raw string.
        if (types[stringIndex].isAssignableFrom(String.class)) {
            return;
        }
        params[stringIndex] = NativeBridgeManager.getJson().fromJson(params[stringIndex].toString(), types[stringIndex]);
    }
}
