/*
 * Loads account protection data for the view. loadAccountInfo shows a loading dialog and sends the
 * uid with version "3" through AccountProtectModel. On success it parses the JSON with Gson and
 * calls showAccountInfo when code is "0", otherwise showAccountInfoError plus an error log. Each
 * callback first checks that the view is still attached, because the response can arrive after the
 * screen is gone.
 */
package com.calvalio.account_protect.mvp;

import android.text.TextUtils;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AccountProtectPresenter extends BasePresenter2 {

    /**
     * Created in the constructor; it receives the service and page names only when a view is
     * attached.
     */
    public AccountProtectModel model;

    public AccountProtectPresenter() {
        model = new AccountProtectModel();
    }

    /**
     * The names are copied onto the model here, so setServiceName and setPageName must be called
     * before attaching.
     */
    public void attachAccountView(AccountProtectView mvpView) {
        super.attachView(mvpView);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    @Override
    public void attachView(MvpView mvpView) {
        // Routes the generic attach through the typed one; a view that is not an
        // AccountProtectView fails the cast.
        attachAccountView((AccountProtectView) mvpView);
    }

    public void loadAccountInfo(final String uid) {

        // With no view attached, no dialog is shown and no request is sent.
        if (isNotViewAttached()) {
            return;
        }

        ((AccountProtectView) getView()).showDialog();
        Map<String, Object> requestParams = buildRequestParams(uid);
        model.execute(requestParams, new ResultCallback<String>() {
            @Override
            public void onComplete() {
                if (!isViewAttached()) {
                    return;
                }
                ((AccountProtectView) getView()).hideDialog();
            }

            @Override
            public void onFailure(String customMsg, int errorCode) {
                if (!isViewAttached()) {
                    return;
                }
                // The failure model carries only custom_message; code and message are not set by
                // this code before logging.
                AccountProtectResModle modle = new AccountProtectResModle();
                modle.custom_message = customMsg;
                ((AccountProtectView) getView()).showAccountInfoError(modle);
                //上报接口错误日志
                logData("getUserInfo", "accountProtect",
                        modle.custom_message, uid, modle.code, modle.message);
            }

            @Override
            public void onSuccess(String s) {
                if (!isViewAttached()) {
                    return;
                }

                AccountProtectResModle modle = new Gson().fromJson(s, AccountProtectResModle.class);
                // The code is compared as the string "0", so a missing code goes to the error
                // branch.
                if (TextUtils.equals("0", modle.code)) {
                    ((AccountProtectView) getView()).showAccountInfo(modle);
                } else {
                    // The shown message comes from server_message, message and code.
                    modle.custom_message = ErrorCodeMessages.resolveErrorMessage(modle.server_message, modle.message, modle.code);
                    ((AccountProtectView) getView()).showAccountInfoError(modle);
                    //上报接口错误日志
                    logData("getUserInfo", "accountProtect",
                            modle.custom_message, uid, modle.code, modle.message);
                }
            }
        });
    }

    public final Map<String, Object> buildRequestParams(String uid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("version", "3");
        return paramsMap;
    }

}
