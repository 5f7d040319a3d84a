/*
 * Implements the scanning side of QR login: it checks a scanned string, sends the extracted ticket
 * to the server for checking, and on success shows a confirm dialog whose confirmation is sent
 * back to the server. init must run first to create the LoginQRScanModel used for both requests,
 * and setCacheActivity must supply the activity whose fragment manager shows the confirm and retry
 * dialogs. Results pass through setCallBackBundle, which either opens the retry dialog for code
 * 710001 or posts the code and message to the callback under "key_qrlogin" and clears the cached
 * activity. confirmQRLogin also reports the numeric result to the caller's In2Callback.
 */
package com.briviza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.BaseDialogFragment;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRScanModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginQRScanServiceImpl implements ILoginQRScanService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by init; checkQRCode and confirmQRLogin use it without a null check.
     */
    public LoginQRScanModel loginQRScanModel;
    /**
     * Set by setCacheActivity and reset to null after each result posted under "key_qrlogin", so
     * it must be set again before the next scan can show a dialog.
     */
    public Activity cacheActivity;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17639, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated init calls keep the existing model.
        if (loginQRScanModel == null) {
            loginQRScanModel = new LoginQRScanModel();
        }
    }

    @Override
    public void setCacheActivity(Activity activity) {
        this.cacheActivity = activity;
    }


    @Override
    public void checkQRCode(String qrCodeInfo) {
        if (PatchProxy.proxy(new Object[]{qrCodeInfo}, this, changeQuickRedirect, false, 17640, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // false: OK, true: error
        boolean errCode = true;
        // ticket starts out empty, so any path that fails to extract one ends in the 710008 report
        // below.
        String ticket = "";
        if (!TextUtils.isEmpty(qrCodeInfo)) {
            // When the text begins with the scheme, everything after the first '?' becomes the
            // ticket, so "<scheme>?abc" yields "abc". Without a '?' the ticket stays empty and is
            // rejected below even though errCode is false.
            if (qrCodeInfo.startsWith(Constant.LOGIN_QRCODE_SCHEME)) {
                String[] split = qrCodeInfo.split("\\?", 2);
                if (split.length > 1) {
                    ticket = split[1];
                }
                errCode = false;
            } else if (qrCodeInfo.contains(Constant.LOGIN_QRCODE_SCHEME)) {
                // parse the query parameters and take the "ticket" value
                Map<String, String> map = new HashMap<>();
                try {
                    // When the text only contains the scheme, the query is split into key=value
                    // pairs, so "x<scheme>y?a=1&ticket=T" gives ticket "T". A missing '?' or a
                    // pair without '=' throws an index error that the catch turns into an error,
                    // and a missing ticket key leaves ticket null, which is rejected below.
                    String[] strparse = qrCodeInfo.split("\\?", 2)[1].split("&");
                    for (int i = 0; i < strparse.length; i++) {
                        String temp[] = strparse[i].split("=");
                        map.put(temp[0], temp[1]);
                    }
                    ticket = map.get("ticket");
                    errCode = false;
                } catch (Throwable r) {
                    errCode = true;
                }
            }
        }
        // Empty or unparseable input, or an empty or null ticket, is reported with code 710008,
        // and no request is sent.
        if (errCode || TextUtils.isEmpty(ticket)) {
            setCallBackBundle(String.valueOf(710008), "该信息无法处理");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("access_key", UpDataModel.getAccess_key());
        params.put("version", "3");
        // Copied into a final local so the callback can pass it to the confirm dialog.
        final String finalTicket = ticket;
        loginQRScanModel.executeQRCheck(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 17645, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LoginQRResp responseData = new Gson().fromJson(res, LoginQRResp.class);
                    // Only code "0" counts as a valid ticket; the confirm fragment is then built
                    // through the router with the ticket as its argument and shown on the cached
                    // activity.
                    if (responseData != null && TextUtils.equals("0", responseData.code)) {
                        BaseDialogFragment qrConfirmFragment = (LoginQRConfirmFragment) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRConfirmFragment").withString("ticket", finalTicket).navigation();
                        if (qrConfirmFragment != null && cacheActivity != null) {
                            qrConfirmFragment.show(cacheActivity.getFragmentManager(),
                                    "LoginQRConfirmFragment");
                        } else {
                            // If routing returns nothing or no activity is cached, code 2001 is
                            // reported instead.
                            setCallBackBundle(String.valueOf(2001), "fragment or getFragmentManager is null");
                        }
                    } else {
                        // For other codes, ErrorCodeMessages builds the text from the server and
                        // plain messages, and that text is reported with the server code, which
                        // opens the retry dialog when the code is 710001. A null parse result also
                        // reaches here, where reading its fields throws into the catch below.
                        String custom_message = ErrorCodeMessages.resolveErrorMessage(responseData.server_message, responseData.message, responseData.code);
                        responseData.custom_message = custom_message;
                        setCallBackBundle(responseData.code, custom_message);
                    }
                } catch (Throwable e) {
                    // Any failure while parsing or showing the dialog is reported as code 2001
                    // with the exception's text.
                    setCallBackBundle(String.valueOf(2001), e.toString());
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 17646, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures pass their own code and message through unchanged.
                setCallBackBundle(String.valueOf(code), message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void confirmQRLogin(String ticket, final In2Callback callback) {
        if (PatchProxy.proxy(new Object[]{ticket, callback}, this, changeQuickRedirect, false, 17641, new Class[]{String.class, In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same request parameters as in checkQRCode, using the ticket that the confirm dialog
        // received.
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("access_key", UpDataModel.getAccess_key());
        params.put("version", "3");
        loginQRScanModel.executeQRConfirm(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 17648, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LoginQRResp responseData = new Gson().fromJson(res, LoginQRResp.class);
                    if (responseData != null) {
                        // A non-numeric code throws here before anything is reported, so the catch
                        // reports 2001 instead. setCallBackBundle runs before the caller is told,
                        // so cacheActivity is already cleared when the callback fires, unless the
                        // code is 710001.
                        int code = Integer.parseInt(responseData.code);
                        setCallBackBundle(responseData.code, responseData.message);
                        call2FinishConfirmAct(callback, code);
                    } else {
                        setCallBackBundle(String.valueOf(2001), "response is null");
                        call2FinishConfirmAct(callback, 2001);
                    }
                } catch (Throwable e) {
                    setCallBackBundle(String.valueOf(2001), e.toString());
                    call2FinishConfirmAct(callback, 2001);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 17649, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                setCallBackBundle(String.valueOf(code), message);
                call2FinishConfirmAct(callback, code);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void setCallBackBundle(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 17643, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 710001 goes to the retry dialog instead of the callback and leaves cacheActivity
        // set; if no fragment or activity is available, nothing is reported at all.
        if (TextUtils.equals(code, String.valueOf(710001))) {
            // 这里二维码过期时显示弹窗
            BaseDialogFragment qrRetryFragment = (LoginQRRetryFragment) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRRetryFragment").navigation();
            if (qrRetryFragment != null && cacheActivity != null) {
                qrRetryFragment.show(cacheActivity.getFragmentManager(), "LoginQRRetryFragment");
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("message", message);
        CallbackManager.getInstance().getCallback().callback("key_qrlogin", bundle);
        // Clearing the activity ends this scan; a later result that needs a dialog finds none
        // until setCacheActivity is called again.
        cacheActivity = null;
    }

    private void call2FinishConfirmAct(In2Callback callback, int resultCode) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(resultCode)}, this, changeQuickRedirect, false, 17642, new Class[]{In2Callback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // Only a result code of 0 maps to onSuccess, and any other value, such as 2001, goes
            // to onFailed, both passed as strings; a null callback is skipped.
            if (TextUtils.equals("0", String.valueOf(resultCode))) {
                callback.onSuccess(String.valueOf(resultCode));
            } else {
                callback.onFailed(String.valueOf(resultCode));
            }
        }
    }
}
