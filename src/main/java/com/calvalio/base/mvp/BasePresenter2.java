/*
 * Holds the view that a presenter drives and sends log records through a log service looked up
 * from the router. attachView and detachView set and clear the shared iView field, which getView
 * and the two attached checks read. detachView nulls the view, so callers should test
 * isViewAttached before using it after an asynchronous step. logData merges caller values with
 * every non-empty entry from a fresh UpDataModel and hands them to the routed ILogService.
 */
package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePresenter2<V extends MvpView> {

    public V iView; //子类可以访问

    //子类可以访问
    public String serviceName;
    public String pageName;

    /**
     * 绑定view
     */
    public void attachView(V mvpView) {
        iView = mvpView;
    }

    /**
     * 把iView置为null
     */
    public void detachView() {
        iView = null;
    }

    /**
     * 获取view
     */
    public V getView() {
        return iView;
    }

    /**
     * 是否已绑定view
     */
    public boolean isViewAttached() {
        return iView != null;
    }

    /**
     * 是否未绑定view
     */
    public boolean isNotViewAttached() {
        return iView == null;
    }


    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    /**
     * Caller keys go in first, so a model entry with the same key replaces the caller's value. The
     * serviceName parameter is used, not the field, and type "3" is always sent. Any exception,
     * including a failed lookup or cast, is caught and dropped, so logging failures do not reach
     * the caller.
     */
    public void logData(String serviceName, String pageName, String result, String uid, String code, String message) {
        try {
            Map<String, String> augments = new HashMap<>();
            augments.put("pageName", pageName);
            augments.put("result", result);
            augments.put("uid", uid);
            augments.put("code", code);
            augments.put("message", message);

            UpDataModel model = new UpDataModel();
            Map<String, Object> infoMap = CommonTools.params2BodyMap(model);
            for (Map.Entry<String, Object> params : infoMap.entrySet()) {
                // Null or empty model values are skipped, so they cannot blank out caller keys. A
                // value that is not a CharSequence throws here, and the catch below then abandons
                // the whole log call.
                if (!TextUtils.isEmpty((CharSequence) params.getValue())) {
                    augments.put(params.getKey(), String.valueOf(params.getValue()));
                }
            }
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(serviceName, pageName, "3", augments);
        } catch (Exception e) {

        }
    }
}
