/*
 * Router pretreatment hook that can swap a native page for a React Native page. It applies only
 * when React Native is enabled and the caller has not asked for native. It takes the last segment
 * of the route path, looks up the feature flag "use_react_<segment>", loads the native library and
 * launches the flagged RN business. Returning false tells the router the page is handled.
 * Returning true lets normal navigation go on, which also happens on a missing flag, a failure or
 * an exception.
 */
package com.calvalio.route_service.service;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.Postcard;
import com.base.router.facade.service.PretreatmentService;
import com.base.router.launcher.Router;
import com.base.router.utils.TextUtils;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.rn.RnLibLoader;
import com.calvalio.rn.service.IRnService;
import com.calvalio.rn.service.callback.FuncRegister;
import com.calvalio.rn.service.callback.IReactDowngradeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 预处理服务
 */
public class GscPretreatmentService implements PretreatmentService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 写入日志
     *
     * @param eventId 事件
     * @param result  结果
     * @param msg     异常信息
     */
    private void log(String eventId, boolean result, String msg) {
        if (PatchProxy.proxy(new Object[]{eventId, new Byte(result ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 16658, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is logged as "true" or "false". msg can be null, for example for an exception
        // without a message.
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        Map<String, String> logParams = new HashMap<String, String>();
        logParams.put("result", String.valueOf(result));
        logParams.put("msg", msg);
        logService.logData(eventId, "", "3", logParams);
    }

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, postcard}, this, changeQuickRedirect, false, 16657, new Class[]{Context.class, Postcard.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        //RN组件是否开启
        if (!RnLibLoader.getInstance().isReactEnabled()) return true;
        if (postcard != null) {
            try {
                String path = postcard.getPath();
                //将Path进行截取 避免 /rn/key/...
                if (!TextUtils.isEmpty(path) && path.contains("/")) {
                    int lastIndex = path.lastIndexOf("/");
                    path = path.substring(lastIndex + 1);
                }
                //若提供了useNative=true，优先处理该参数内容并直接跳转Native
                boolean isNative = Boolean.parseBoolean(postcard.getExtras().getString("useNative"));
                if (!isNative && !TextUtils.isEmpty(path)) {
                    //判断是否是RN页面
                    String rnKey = FeatureFlagWrapper.getString("use_react_" + path, null);
                    if (!TextUtils.isEmpty(rnKey)) {
                        //如果是rn页面则需要进行加载so库
                        if (!RnLibLoader.getInstance().loadNativeLib()) {
                            return true;
                        }
                        //跳转RN
                        IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
                        if (rnService != null) {
                            rnService.initRn(CommonUtils.getApplication(), null);
                            Bundle bundle = postcard.getExtras();
                            if (bundle == null) bundle = new Bundle();
                            //注册降级回调，一旦RN加载失败需要降级为Native页面
                            bundle.putInt("__CB__ID__", FuncRegister.INSTANCE.registerFunc(new IReactDowngradeCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void downgrade(String message, Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{message, throwable}, this, changeQuickRedirect, false, 16659, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    //标识为Native页面
                                    postcard.withString("useNative", "true").navigation();
                                }
                            }));
                            // Logged as true once launchBiz is reached, whatever it returned, with
                            // the RN key as the message.
                            boolean success = rnService.launchBiz(rnKey, bundle);
                            //记录拦截日志
                            log("gsc_pretreatment", true, rnKey);
                            //如果跳转成功，则认为页面已跳转，否则需要执行router导航
                            return !success;
                        }
                    }
                }
            } catch (Throwable throwable) {
                // Any error in the block is logged as false with its message, and the router then
                // navigates normally.
                log("gsc_pretreatment", false, throwable.getMessage());
            }
        }
        return true;
    }

    @Override
    public void init(Context context) {
    }


}
