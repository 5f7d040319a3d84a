/*
 * Drives a QR login screen through an IQRCodeView. getQRCodeData asks for a new ticket and hands
 * the ticket, redirect URL and game id to the view. encodeQRCode turns these into a QR bitmap.
 * getQRCodeStatus checks a ticket; on code "0" it marks the user as login type "6", may save it to
 * the user database and reports success. Other codes show a waiting or failure state. Network
 * calls go through loginQRShowModel. attachView copies the service and page names into it, and
 * every view update checks isViewAttached because the results arrive asynchronously.
 */
package com.briviza;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRShowModel;
import com.briviza.model.LoginQRUserInfoResp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginQRPresenter extends BasePresenter2<IQRCodeView> {
    /**
     * Created once per presenter and shared by both requests; attachView sets its service and page
     * names.
     */
    public LoginQRShowModel loginQRShowModel = new LoginQRShowModel();
    public LoginQRPresenter() {

    }

    /**
     * True only when the user is non-null and both uid and access_key are non-empty; otherwise the
     * user is not saved.
     */
    private boolean isCanSave(UserInfoModel user) {
        if (user == null || TextUtils.isEmpty(user.uid) || TextUtils.isEmpty(user.access_key)) {
            return false;
        }
        return true;
    }

    public Bitmap encodeQRCode(String ticket, String redirectUrl, String gameId, int widthHeight) {
        String contentStr;
        // With redirect "R", ticket "T" and game "G" the content becomes
        // "R?ticket=T&fromNative=<fixed scheme URI>&id=G". With no redirect it becomes the fixed
        // URI, "?" and then the bare ticket with no key. No value is URL-encoded.
        if (!TextUtils.isEmpty(redirectUrl)) {
            contentStr = redirectUrl +
                    "?ticket=" +
                    ticket +
                    "&fromNative=zallatix://portal/auth/login/qrcode" +
                    "&" + "id=" + gameId;
        } else {
            contentStr = "zallatix://portal/auth/login/qrcode?" + ticket;
        }
        return QrWrapper.encodeQRCode(contentStr, widthHeight, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(QrException error) {
                // A failed encode is only shown as a toast with the error message; the bitmap is
                // still whatever QrWrapper returns.
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    public void getQRCodeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        // Sent as the string "3", the same value the status request uses.
        params.put("version", String.valueOf(3));
        loginQRShowModel.executeQRGenerate(params, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                try {
                    // A body Gson cannot parse throws and lands in the catch below, which shows
                    // the invalid view, the same as a missing ticket.
                    LoginQRResp resp = new Gson().fromJson(data, LoginQRResp.class);
                    // A missing ticket falls back to the invalid view.
                    if (resp != null && resp.getData() != null && resp.getData().getTicket() != null) {
                        String ticket = resp.getData().getTicket();
                        String redirectUrl = resp.getData().getRedirect_url();
                        String gameId = resp.getData().getGame_base_id();
                        if (isViewAttached()) {
                            getView().showQRCodeView(ticket, redirectUrl, gameId);
                        }
                    } else if (isViewAttached()) {
                        getView().showInvalidView();
                    }
                } catch (Throwable e) {
                    if (isViewAttached()) {
                        getView().showInvalidView();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, int errorType) {
                // Any transport failure ends in the invalid view, whatever the error code.
                if (isViewAttached()) {
                    getView().showInvalidView();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getQRCodeStatus(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("version", String.valueOf(3));
        // The context is taken when the request starts, so the success path can still pass it to
        // UserInfoUtils.paid after the view detaches.
        final Context context = getView().getContext();
        loginQRShowModel.executeQRStatus(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    LoginQRUserInfoResp userInfoResp = new Gson().fromJson(data, LoginQRUserInfoResp.class);
                    // Copies the envelope's status fields and timestamp onto the nested user
                    // model, so the model passed on to the view carries the server's code and
                    // messages.
                    if (userInfoResp.data != null) {
                        userInfoResp.data.requestId = userInfoResp.requestId;
                        userInfoResp.data.code = userInfoResp.code;
                        userInfoResp.data.message = userInfoResp.message;
                        userInfoResp.data.server_message = userInfoResp.server_message;
                        userInfoResp.data.custom_message = userInfoResp.custom_message;
                        ((BaseResModel) userInfoResp.data).timestamp = userInfoResp.timestamp;
                    }

                    if (TextUtils.equals("0", userInfoResp.code)) {
                        UserInfoModel userInfoModel = userInfoResp.data;
                        // Tags the user as login type "6"; the database save below uses the same
                        // type.
                        userInfoModel.login_type = "6";

                        CommonParamUtils.addBDInfo = true;
                        // If this returns true, the method returns early, skipping both the
                        // database save and showSuccessData.
                        if (UserInfoUtils.paid(userInfoModel, context)) {
                            return;
                        }
                        if (isCanSave(userInfoModel)) {
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid, "6", userInfoModel.cloneModel());
                        }

                        if (isViewAttached()) {
                            getView().showSuccessData(userInfoResp);
                        }
                    } else if (TextUtils.equals(String.valueOf(710000), userInfoResp.code)) {
                        return;
                    } else if (TextUtils.equals(String.valueOf(710002), userInfoResp.code)) {
                        if (isViewAttached()) {
                            getView().showWaitingView();
                        }
                    } else {
                        // Any other code gets a display message built from the server message,
                        // message and code before the failure view shows it.
                        userInfoResp.custom_message = ErrorCodeMessages.resolveErrorMessage(userInfoResp.server_message, userInfoResp.message, userInfoResp.code);
                        if (isViewAttached()) {
                            getView().showFailureData(userInfoResp);
                        }
                    }
                } catch (Throwable throwable) {
                    // A parse error or any exception in the branches above is logged, then
                    // reported as code -11 with a fixed message.
                    UserInfoUtils.logExData("qrcode_login", throwable);
                    LoginQRUserInfoResp userInfoResp = new LoginQRUserInfoResp();
                    userInfoResp.custom_message = "前方拥堵请稍候";
                    userInfoResp.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showFailureData(userInfoResp);
                    }
                }

            }

            @Override
            public void onFailure(String errorCode, int errorType) {
                LoginQRUserInfoResp userInfoResp = new LoginQRUserInfoResp();
                // The error string becomes the displayed message and the numeric error type
                // becomes the code, so the view gets the same shape as a server failure.
                userInfoResp.custom_message = errorCode;
                userInfoResp.code = String.valueOf(errorType);
                if (isViewAttached()) {
                    getView().showFailureData(userInfoResp);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void attachView(IQRCodeView view) {
        super.attachView(view);
        // Passes the names inherited from BasePresenter2 to the model, so requests made after
        // attaching carry them.
        loginQRShowModel.setServiceName(serviceName);
        loginQRShowModel.setPageName(pageName);
    }
}
