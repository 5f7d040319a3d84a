/*
 * Drives real-name verification and the follow-up auth confirmation for an attached RealNameView.
 * submitRealName validates the name and ID number, then encrypts the ID off the main thread. It
 * uses either the security service or a server-supplied public key, builds the request parameters
 * and posts them through RealNameModel. The reply can trigger a re-submission with a new key, or a
 * single retry. confirmAuth posts an access key through ConfirmRuthModel without encryption or
 * retry. Both flows show a dialog first, report through the view's success or failure callbacks,
 * and hide the dialog when the model signals completion.
 */
package com.calvalio.real_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real_modify.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both models are created in the constructor and receive service and page names in bindView.
     */
    public RealNameModel realNameModel;
    public ConfirmRuthModel confirmRuthModel;

    public RealNamePresenter() {
        realNameModel = new RealNameModel();
        confirmRuthModel = new ConfirmRuthModel();
    }

    /**
     * Static bridge the background Runnable uses to reach buildParams. PatchProxy may intercept
     * the call first; otherwise any exception from buildParams goes up to the caller's catch.
     */
    public static Map invokeBuildParams(RealNamePresenter presenter, String uid, String realName, String idCard) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{presenter, uid, realName, idCard}, null, changeQuickRedirect, true, 16569, new Class[]{RealNamePresenter.class, String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        return presenter.buildParams(uid, realName, idCard);
    }

    @Override
    public void attachView(MvpView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16568, new Class[]{MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast means a view that does not implement RealNameView fails here with
        // ClassCastException.
        bindView((RealNameView) view);
    }

    public final String getResString(String valueKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{valueKey}, this, changeQuickRedirect, false, 16566, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Looks up a string resource by its name through ResourceUtil and resolves it with the
        // view's context, so it needs an attached view.
        return ((RealNameView) getView()).getContext().getString(ResourceUtil.getStringId(((RealNameView) getView()).getContext(), valueKey));
    }

    public void bindView(RealNameView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16562, new Class[]{RealNameView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base presenter takes the view first; both models then receive this presenter's
        // serviceName and pageName.
        super.attachView(view);
        realNameModel.setServiceName(serviceName);
        realNameModel.setPageName(pageName);
        confirmRuthModel.setServiceName(serviceName);
        confirmRuthModel.setPageName(pageName);
    }

    /**
     * retryCount counts retries after code 60010. cipherBaseResModel is null on a first attempt,
     * which encrypts through securityService, and non-null when the server has sent its own key
     * and hash.
     */
    public void submitRealName(final String uid, final String realName, final String idCard, final ISecurityService securityService, final CipherBaseResModel cipherBaseResModel, final int retryCount, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{uid, realName, idCard, securityService, cipherBaseResModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 16563, new Class[]{String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }
        // Validation shows its own toast, so a false result just stops here with no dialog and no
        // request.
        if (!validateInput(realName, idCard)) {
            return;
        }
        ((RealNameView) getView()).showDialog();

        // Encryption and parameter building run on the RealTimeThreadPool. The early failure paths
        // below post back through activity.runOnUiThread before touching the view.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16570, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String rsaCipherStr = "";
                if (cipherBaseResModel == null) {
                    // The security service returns a map. A null map, or one without
                    // rsa_cipher_str, ends the attempt with a failure report and a hidden dialog.
                    HashMap<String, String> map = securityService.rsaGameEncrypt(idCard);
                    if (map == null) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = "前方拥堵请稍候";
                        model.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16572, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The view may have detached while encryption ran, so it is
                                // checked again on the UI thread.
                                if (isViewAttached()) {
                                    ((RealNameView) getView()).onRealNameFailed(model);
                                    ((RealNameView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                    rsaCipherStr = map.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(rsaCipherStr)) {
                        final RealNameResModel model = new RealNameResModel();
                        // The service's own rsa_message and rsa_code are passed through; a missing
                        // rsa_code becomes the string "null" via String.valueOf.
                        model.custom_message = map.get("rsa_message");
                        model.code = String.valueOf(map.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16571, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isViewAttached()) {
                                    ((RealNameView) getView()).onRealNameFailed(model);
                                    ((RealNameView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    // Server-key path: the hash is put before the ID number, and the result is
                    // encrypted with cipher_key after the PEM begin and end markers are removed.
                    // For hash "ab" and ID "123" the plaintext is "ab123".
                    rsaCipherStr = Rsa.encrypt(cipherBaseResModel.hash + idCard, cipherBaseResModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                Map<String, Object> params = null;
                try {
                    // The encrypted string, not the raw ID number, becomes the id_card parameter.
                    params = invokeBuildParams(RealNamePresenter.this, uid, realName, rsaCipherStr);
                } catch (Throwable e) {
                    final RealNameResModel model = new RealNameResModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16573, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (isViewAttached()) {
                                ((RealNameView) getView()).onRealNameFailed(model);
                                ((RealNameView) getView()).hideDialog();
                            }
                        }
                    });
                    return;
                }
                // From here this callback handles the reply: onSuccess parses it, onFailure
                // reports it, and onComplete hides the dialog unless a retry was started.
                getRealNameModel(RealNamePresenter.this).execute(params, new ResultCallback<String>() {
                    // Set when handleResponse starts a new submitRealName, so onComplete leaves
                    // the dialog open for that attempt.
                    private boolean retried;

                    @Override
                    public void onSuccess(String presenter) {
                        if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 16577, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse(presenter);
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 16575, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Transport and non-JSON failures are wrapped in a RealNameResModel
                        // holding the message, with the numeric code as a string.
                        RealNameResModel model = new RealNameResModel();
                        model.custom_message = message;
                        model.code = String.valueOf(errorCode);
                        if (isViewAttached()) {
                            ((RealNameView) getView()).onRealNameFailed(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16576, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // In the model, onComplete comes after onSuccess has run handleResponse,
                        // so retried is already decided when it is read here.
                        if (!retried && isViewAttached()) {
                            ((RealNameView) getView()).hideDialog();
                        }
                    }

                    private void handleResponse(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16574, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            RealNameResModel result = new Gson().fromJson(response, RealNameResModel.class);
                            CipherBaseResModel rsaBaseResModel;
                            // Code "0" means verified: the uid is recorded in UserDbManager before
                            // the view is told.
                            if (TextUtils.equals("0", result.code)) {
                                UserDbManager.getInstance().setRealnameVerified(uid);
                                if (isViewAttached()) {
                                    ((RealNameView) getView()).onRealNameSuccess(result);
                                }
                            } else if (TextUtils.equals(String.valueOf(-662), result.code) && (rsaBaseResModel = new Gson().fromJson(response, CipherBaseResModel.class)) != null && !TextUtils.isEmpty(rsaBaseResModel.cipher_key) && !TextUtils.isEmpty(rsaBaseResModel.hash)) {
                                // Code -662 re-parses the reply as CipherBaseResModel. With a
                                // non-empty cipher_key and hash it resubmits using that key, with
                                // retryCount reset to 0. If either is empty, the reply ends in the
                                // general failure branch.
                                retried = true;
                                submitRealName(uid, realName, idCard, securityService, rsaBaseResModel, 0, activity);
                            } else if (TextUtils.equals(String.valueOf(60010), result.code) && retryCount < 1) {
                                // Code 60010 retries once through the security service. With
                                // retryCount 0 it calls again with 1; a second 60010 at 1 fails
                                // the 1 < 1 test and is reported. A -662 resubmission resets the
                                // count, so a later 60010 can retry again.
                                retried = true;
                                submitRealName(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                            } else {
                                // Any other code, a -662 without usable key data, or a repeated
                                // 60010 gets its message resolved from server_message, message and
                                // code.
                                result.custom_message = ErrorCodeMessages.resolveErrorMessage(result.server_message, result.message, result.code);
                                if (isViewAttached()) {
                                    ((RealNameView) getView()).onRealNameFailed(result);
                                }
                            }
                        } catch (Throwable e) {
                            // Gson errors and failed field access land here. The exception is
                            // logged under "real_name" and the generic -11 failure is shown.
                            UserInfoUtils.logExData("real_name", e);
                            RealNameResModel model = new RealNameResModel();
                            model.custom_message = "前方拥堵请稍候";
                            model.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                ((RealNameView) getView()).onRealNameFailed(model);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Confirms authorization with a single access_key parameter. Unlike submitRealName, it starts
     * the request directly, with no thread pool, validation, encryption or retry.
     */
    public void confirmAuth(String accessKey) {
        if (PatchProxy.proxy(new Object[]{accessKey}, this, changeQuickRedirect, false, 16564, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }
        ((RealNameView) getView()).showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        confirmRuthModel.execute(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String presenter) {
                if (PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 16581, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(presenter);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 16579, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                RealNameResModel model = new RealNameResModel();
                model.custom_message = message;
                model.code = String.valueOf(errorCode);
                // Failures go to onAuthFailed, which keeps the auth outcomes apart from the
                // real-name callbacks.
                if (isViewAttached()) {
                    ((RealNameView) getView()).onAuthFailed(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16580, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // There is no retry flag here, so the dialog is hidden after each completion while
                // a view is attached.
                if (isViewAttached()) {
                    ((RealNameView) getView()).hideDialog();
                }

            }

            private void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16578, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RealNameResModel result = new Gson().fromJson(response, RealNameResModel.class);
                    // Only code "0" counts as success; unlike the real-name flow, nothing is
                    // stored in UserDbManager.
                    if (TextUtils.equals("0", result.code)) {
                        if (isViewAttached()) {
                            ((RealNameView) getView()).onAuthSuccess(result);
                        }
                    } else {
                        // Error text is resolved the same way as for real-name failures.
                        result.custom_message = ErrorCodeMessages.resolveErrorMessage(result.server_message, result.message, result.code);
                        if (isViewAttached()) {
                            ((RealNameView) getView()).onAuthFailed(result);
                        }
                    }
                } catch (Throwable e) {
                    // Parse failures use the same logging tag and -11 fallback as the real-name
                    // flow.
                    UserInfoUtils.logExData("real_name", e);
                    RealNameResModel model = new RealNameResModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((RealNameView) getView()).onAuthFailed(model);
                    }
                }
            }
        });
    }

    /**
     * Checks the name before the ID number and stops at the first empty one, showing that field's
     * prompt string from resources; TextUtils.isEmpty treats null as empty.
     */
    public final boolean validateInput(String realName, String idCard) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{realName, idCard}, this, changeQuickRedirect, false, 16565, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResString("gsc_string_real_name_input"));
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getResString("gsc_string_card_num_input"));
            return false;
        }
        return true;
    }

    public final Map<String, Object> buildParams(String uid, String realName, String idCard) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid, realName, idCard}, this, changeQuickRedirect, false, 16567, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The name is sent as Base64 of its UTF-8 bytes without line breaks, so "Li" becomes
        // "TGk=". The ID value is URL-encoded, which turns characters such as '+' and '/' into %2B
        // and %2F.
        params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), Base64.NO_WRAP));
        params.put("id_card", URLEncoder.encode(idCard, "UTF-8"));
        // The fixed version "3" goes with the v3 endpoint path that RealNameModel uses.
        params.put("version", "3");
        return params;
    }

    /**
     * Static accessor the Runnable in submitRealName uses to reach the realNameModel field.
     */
    public static RealNameModel getRealNameModel(RealNamePresenter presenter) {
        return presenter.realNameModel;
    }
}
