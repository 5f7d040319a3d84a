/*
 * Bridges page requests to the routing framework. Most methods decode a JSON request into a path
 * and string params, build a Postcard for that path and act on whatever navigation returns:
 * starting a process service, overlaying a fragment, opening a page, calling a provider method by
 * reflection, or forwarding finish, interrupt and cancel signals. buildBundle is the shared step
 * that turns the params map into a Bundle. Callback ids go through the shared CallbackManager,
 * where registerCbId stores a forwarder to the RN event emitter and executeCbId hands a key and
 * bundle to the manager. OAuth login launches an external authorize activity and turns its result
 * into a bridge reply.
 */
package com.calvalio.pub.modules;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler.BridgeCallback;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.NativeBridgeManager;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.HookActivityResult;
import com.calvalio.base.utils.HookActivityResultUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.model.DynamicParameters;
import com.calvalio.pub.modules.util.LoginLogUtil;
import com.calvalio.rn.service.IRnService;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@GscModule(name = RouterModule.NAME)
public class RouterModule extends BaseBridgeHandler {
    public static final String NAME = "GscRouterModule";

    /**
     * Gson target for request bodies: path is the route, and params maps names to raw strings that
     * buildBundle types later; a missing params field stays null.
     */
    public static class RouteParams {
        @SerializedName("path")
        public String path;
        @SerializedName("params")
        public Map<String, String> params;
    }

    /**
     * Each value is wrapped in DynamicParameters, and its reported type picks the storage.
     * Boolean, INT, DOUBLE and String values go in as their toString text, Object as a Parcelable,
     * Map as Gson JSON text, and Null as a null string entry. A type outside these cases adds
     * nothing, and a null params map yields an empty Bundle.
     */
    public static Bundle buildBundle(RouteParams routeParams) {
        Bundle bundle = new Bundle();

        if (routeParams.params != null) {
            for (Map.Entry<String, String> entry : routeParams.params.entrySet()) {
                DynamicParameters dynamicParameters = new DynamicParameters(entry.getValue());
                switch (dynamicParameters.getType()) {
                    case Boolean:
                    case INT:
                    case DOUBLE:
                    case String:
                        bundle.putString(entry.getKey(), dynamicParameters.toString());
                        break;
                    case Object:
                        Parcelable parcelable = dynamicParameters.asT();
                        bundle.putParcelable(entry.getKey(), parcelable);
                        break;
                    case Map:
                        bundle.putString(entry.getKey(), new Gson().toJson(dynamicParameters.asMap()));
                        break;
                    case Null:
                        bundle.putString(entry.getKey(), null);
                }
            }
        }

        return bundle;
    }

    /**
     * 路由服务，跳转内部服务/fragment，如果是fragment，则在当前页面上覆盖
     */
    public void routeService(Context context, String content) {
        // Here navigation is expected to return a service instance or a fragment rather than open
        // a page; the same Bundle is attached to the Postcard and also passed to the service's
        // withParams.
        RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        Bundle params = buildBundle(routeParams);
        postcard.with(params);
        Object object = postcard.navigation();
        if (object instanceof RouteProcessService) {
            RouteProcessService routeProcessService = (RouteProcessService) object;
            routeProcessService.withParams(params).subscribe(null);
        } else if (object instanceof Fragment) {
            try {
                // The fragment is added without a container, tagged with its class name, to
                // whichever activity is current. commitAllowingStateLoss lets the commit go ahead
                // even after that activity has saved its state. Any failure is rethrown unchecked
                // to the bridge caller, and results that are neither a service nor a fragment are
                // ignored.
                FragmentTransaction fragmentTransaction = CommonUtils.getCurrentActivity().getFragmentManager().beginTransaction();
                fragmentTransaction.add((Fragment) object, object.getClass().getName());
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * 使用路由框架调用组件service中的指定方法
     */
    public void routeGscProvider(Context context, String content, BridgeCallback callback) {
        try {
            // Expected content looks like
            // {"path":"/x/provider","params":{"method":"getFoo"},"args":[...]}: params must carry
            // a non-empty "method" name, and the same string is later read again for its "args"
            // array.
            RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
            Postcard postcard = Router.getInstance().build(routeParams.path);

            Map<String, String> params = routeParams.params;

            Object object = postcard.navigation();
            if (object != null && params != null && !params.isEmpty()) {
                String methodName = params.get("method");
                if (!TextUtils.isEmpty(methodName)) {
                    Method targetMethod = null;
                    // getMethods sees only public methods, inherited ones included, and the first
                    // one whose name matches wins regardless of its parameters, so overloads are
                    // not told apart.
                    Method[] methods = object.getClass().getMethods();
                    for (Method method : methods) {
                        if (methodName.equals(method.getName())) {
                            targetMethod = method;
                            break;
                        }
                    }

                    if (targetMethod != null) {
                        invokeProvider(context, object, targetMethod, content, callback);
                        // Once a method is found, any reply is left to invokeProvider.
                        return;
                    }
                }
            }
        } catch (Throwable e) {

        }

        // Reached when the route yields nothing, params or the method name are missing, no public
        // method matches, or any step threw; every such case becomes -1 "fail".
        callback.onResult(new InvocationResultBean(-1, "fail").toString());
    }

    /**
     * 路由框架跳转到指定界面
     */
    public void routePage(Context context, String content) {
        RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        Bundle params = buildBundle(routeParams);
        postcard.with(params);

        // The passed context only decides whether to navigate; the Postcard itself is launched
        // from the current activity that CommonUtils returns.
        if (context != null) {
            Activity activity = CommonUtils.getCurrentActivity();
            postcard.navigation(activity);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void clearAllActivity() {
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 执行key对应的回调，传入params中的数据
     */
    public void executeCbId(Context context, String content) {
        try {
            // Request shape is {"key":...,"params":{...}}; a missing key becomes an empty string
            // through optString, and every param value is flattened to its string form.
            JSONObject jsonObject = new JSONObject(content);
            String key = jsonObject.optString("key");
            JSONObject params = jsonObject.optJSONObject("params");
            Bundle bundle = new Bundle();
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String curKey = keys.next();
                    bundle.putString(curKey, params.optString(curKey));
                }
            }
            // Parse and dispatch errors are swallowed, so the page gets no signal either way.
            CallbackManager.getInstance().getCallback().callback(key, bundle);
        } catch (Throwable e) {

        }
    }

    /**
     * 注册key对应的回调，回调时向RN发送事件
     */
    public void registerCbId(final Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            final String key = jsonObject.optString("key");
            JSONObject params = jsonObject.optJSONObject("params");
            Bundle bundle = new Bundle();
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String curKey = keys.next();
                    bundle.putString(curKey, params.optString(curKey));
                }
            }
            // The callback's own bundle argument is what gets emitted. The RN service is looked up
            // each time the callback fires, and if that route resolves to nothing the event is
            // dropped.
            CallbackManager.getInstance().registerCallback(key, new CallbackManager.DataCallback() {
                @Override
                public void callback(Bundle bundle) {
                    IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
                    if (rnService != null) {
                        rnService.registerEventEmitter(context, key, bundle);
                    }
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * 反射调用组件服务中的方法
     *
     * @param content  参数列表
     * @param callback 回调方法
     */
    public final boolean invokeProvider(final Context context, Object object, final Method method, String content, final BridgeCallback callback) {
        // Goes on only if this handler itself implements IProvider; otherwise it returns false
        // without invoking anything or replying.
        if (!(this instanceof IProvider)) {
            return false;
        }

        try {
            Class[] methodParams = method.getParameterTypes();
            Object[] invokeParams = new Object[methodParams.length];

            // With empty content nothing is invoked and no reply is sent; otherwise args come from
            // the top-level "args" array of the same request.
            if (!TextUtils.isEmpty(content)) {
                JSONObject paramsObject = new JSONObject(content);
                JSONArray params = paramsObject.optJSONArray("args");

                int paramIndex = 0;
                for (int i = 0; i < invokeParams.length; i++) {
                    Class methodParam = methodParams[i];
                    // isAssignableFrom(Context.class) is also true for supertypes of Context such
                    // as Object, so such parameters receive the context instead of an arg.
                    if (methodParam.isAssignableFrom(Context.class)) {
                        invokeParams[i] = context;
                    } else if (params != null) {
                        // An index past the end of args makes JSONArray.get throw; that is caught
                        // below and replied as code 1 "fail". When args is absent, non-Context
                        // parameters stay null.
                        Object param = params.get(paramIndex);
                        if (param == null) {
                            invokeParams[i] = null;
                        } else {
                            if (methodParam.isAssignableFrom(int.class)) {
                                // Numbers pass through Double first so JSON values like 3.0
                                // convert: "2.9" becomes 2.9 and then 2, since intValue truncates.
                                invokeParams[i] = Double.valueOf(param.toString()).intValue();
                            } else if (methodParam.isAssignableFrom(double.class)) {
                                invokeParams[i] = Double.valueOf(param.toString());
                            } else if (methodParam.isAssignableFrom(float.class)) {
                                invokeParams[i] = Float.valueOf(param.toString());
                            } else if (methodParam.isAssignableFrom(String.class)) {
                                invokeParams[i] = String.valueOf(param);
                            } else if (methodParam.isAssignableFrom(boolean.class)) {
                                invokeParams[i] = Boolean.valueOf(param.toString());
                            } else if (methodParam.isAssignableFrom(JSONObject.class)) {
                                invokeParams[i] = new JSONObject(param.toString());
                            } else if (methodParam.isAssignableFrom(JSONArray.class)) {
                                invokeParams[i] = new JSONArray(param.toString());
                            } else {
                                // Any other parameter type is deserialized from the arg's JSON
                                // text with the bridge's shared Gson.
                                invokeParams[i] = NativeBridgeManager.getJson().fromJson(param.toString(), methodParam);
                            }
                        }
                    }

                    // The args position moves on for every parameter, including those filled with
                    // the context, so parameter i always reads args[i].
                    paramIndex++;
                }

                invokeAndReply(method, object, callback, invokeParams);
            }

        } catch (Throwable e) {
            // Errors here use code 1, while other replies in this class use -1.
            callback.onResult(new InvocationResultBean(1, "fail").toString());
        }

        return true;
    }

    public final void invokeAndReply(Method method, Object object, BridgeCallback callback, Object... values) {
        // A void method replies with code 0 "success"; any other method replies with its return
        // value as the result. Any exception from invoke, including one thrown inside the target,
        // replies with code 1 "fail".
        if (method.getReturnType().isAssignableFrom(void.class)) {
            try {
                method.invoke(object, values);
                callback.onResult(new InvocationResultBean(0, "success").toString());
            } catch (Exception e) {
                callback.onResult(new InvocationResultBean(1, "fail").toString());
                e.printStackTrace();
            }
        } else {
            try {
                callback.onResult(new InvocationResultBean(method.invoke(object, values)).toString());
            } catch (Exception e) {
                callback.onResult(new InvocationResultBean(1, "fail").toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 调起SSO授权登录
     */
    public void gotoOAuth(Context context, final BridgeCallback callback) {
        // Logs the oauth attempt before anything is launched.
        LoginLogUtil.reportLoginResult("oauth", true, "5", "");

        // Shared by both launch modes. A result code of 0, Activity.RESULT_CANCELED, replies -1
        // with the localized oauth tip and logs nothing further.
        HookActivityResult.Callback backCallback = new HookActivityResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                super.onActivityResult(resultCode, data);
                String message = CommonUtils.getApplication().getString(ResourceUtil.getStringId(CommonUtils.getApplication(), "gsc_string_oauth_tip"));
                if (resultCode == 0) {
                    callback.onResult(new InvocationResultBean(-1, message).toString());
                } else {
                    if (data != null && data.getExtras() != null) {
                        String code;
                        // The mode decides which extra carries the credential: "code" in authorize
                        // mode, "access_key" otherwise. Either way it is returned under
                        // "access_key", and acct_exchange_type "11" or "10" tells the two modes
                        // apart.
                        if (BaseConfigHolder.getInstance().isSsoAuthorizeMode()) {
                            code = data.getExtras().getString("code");
                        } else {
                            code = data.getExtras().getString("access_key");
                        }
                        if (code != null) {
                            LoginLogUtil.reportLoginData("oauth", "bl_oauth_login", "1", null, "", "");
                            try {
                                Map<String, String> result = new HashMap<>();
                                result.put("access_key", code);
                                result.put("acct_exchange_type", BaseConfigHolder.getInstance().isSsoAuthorizeMode() ? "11" : "10");
                                callback.onResult(new InvocationResultBean(result).toString());
                            } catch (Throwable e) {
                                callback.onResult(new InvocationResultBean(-1, e.getMessage()).toString());
                            }
                        } else {
                            // A result without the expected extra is logged as a failed login and
                            // replied as -1 with the tip.
                            LoginLogUtil.reportLoginResult("oauth", false, "5", "2");
                            LoginLogUtil.reportLoginData("oauth", "bl_oauth_login", "0", null, "", "");
                            callback.onResult(new InvocationResultBean(-1, message).toString());
                        }
                    } else {
                        LoginLogUtil.reportLoginResult("oauth", false, "5", "2");
                        LoginLogUtil.reportLoginData("oauth", "bl_oauth_login", "0", null, "", "");
                        callback.onResult(new InvocationResultBean(-1, message).toString());
                    }
                }
            }
        };

        // Authorize mode sends an implicit action carrying the app id, while the other mode
        // targets a fixed external activity by component and passes this app's package name. If
        // the launch throws, for example with ActivityNotFoundException, the message is replied as
        // -1.
        if (BaseConfigHolder.getInstance().isSsoAuthorizeMode()) {
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            intent.putExtra("target_subid", UpDataModel.getApp_id());
            intent.putExtra("target_appkey","YOUR_TARGET_APPKEY");
            try {
                HookActivityResultUtils.startActivityForResult(CommonUtils.getCurrentActivity(), intent, backCallback);
            } catch (Throwable e) {
                callback.onResult(new InvocationResultBean(-1, e.getMessage()).toString());
            }
        } else {
            Intent i = new Intent();
            i.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
            i.putExtra("package_name", CommonUtils.getApplication().getPackageName());
            i.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                HookActivityResultUtils.startActivityForResult(CommonUtils.getCurrentActivity(), i, backCallback);
            } catch (Throwable e) {
                callback.onResult(new InvocationResultBean(-1, e.getMessage()).toString());
            }
        }
    }

    /**
     *
     * 通知完成回调
     *
     */
    public void notifyFinish(Context context, String content) {
        RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        // The service is looked up with the given context and acted on only when it is a
        // BaseRouteProcessService; any other result is ignored without a reply.
        Object object = postcard.navigation(context);
        if (object instanceof BaseRouteProcessService) {
            BaseRouteProcessService service = (BaseRouteProcessService) object;
            // Only finish carries the params bundle; interrupt and cancel below send no params.
            service.notifyFinish(buildBundle(routeParams));
        }
    }

    /**
     * 通知用户中断回调
     */
    public void notifyInterrupt(Context context, String content) {
        RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        Object object = postcard.navigation(context);
        if (object instanceof BaseRouteProcessService) {
            BaseRouteProcessService service = (BaseRouteProcessService) object;
            service.notifyInterrupt();
        }
    }

    /**
     * 通知用户取消回调
     */
    public void notifyCancel(Context context, String content) {
        RouteParams routeParams = new Gson().fromJson(content, RouteParams.class);
        Postcard postcard = Router.getInstance().build(routeParams.path);
        Object object = postcard.navigation(context);
        if (object instanceof BaseRouteProcessService) {
            BaseRouteProcessService service = (BaseRouteProcessService) object;
            service.notifyCancel();
        }
    }
}
