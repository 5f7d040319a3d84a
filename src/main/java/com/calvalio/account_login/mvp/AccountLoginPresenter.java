/*
 * Runs account and password login. Input is checked on the calling thread and a dialog is shown; a
 * pool thread then encrypts the password, builds the request parameters and calls
 * AccountLoginModel.execute. The RequestCallback tracks the outcome and either saves the user and
 * reports success or shows an error on the view. Two server codes restart login: -662 with a
 * server key and hash, and 60010 once with default encryption. The retrying flag keeps the dialog
 * open across a restart. A view must be attached first, because login returns early without one
 * and attach passes the service and page names to the model.
 */
package com.calvalio.account_login.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.ConfigDb;
import com.calvalio.base.db.UserDb;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.Tracker;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends BasePresenter {

    public AccountLoginModel model = new AccountLoginModel();

    public AccountLoginPresenter() {
    }

    @Override
    public void attachView(MvpView view) {
        // The cast throws ClassCastException for a view that does not implement AccountLoginView.
        bindView((AccountLoginView) view);
    }

    public void bindView(AccountLoginView view) {
        super.attachView(view);
        // The model receives the presenter's names on every attach, so requests carry the current
        // page context.
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }


    /**
     * With cipherModel null the security service encrypts the password; otherwise the server key
     * and hash are used. retry_count counts retries after code 60010.
     */
    public void login(final String username, final String password, final ISecurityService securityService,
                      final CipherBaseResModel cipherModel, final int retry_count, final Activity activity) {
        if (isNotViewAttached()) {
            return;
        }
        // A failed check shows a toast and returns before the dialog appears.
        if (!checkInput(username, password)) {
            return;
        }
        ((AccountLoginView) getView()).showDialog();
        // Encryption and parameter building run off the UI thread. Every early failure path posts
        // to the activity's UI thread and checks that the view is still attached, since it may
        // detach while work runs.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String passwordCipher;
                if (cipherModel == null) {
                    // A null result from the security service ends the attempt with the fixed
                    // message and code -11.
                    HashMap<String, String> keyMap = securityService.rsaLoginEncrypt(password);
                    if (keyMap == null) {
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = "前方拥堵请稍候";
                        model.code = String.valueOf(-11);
                        logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AccountLoginPresenter.this.isViewAttached()) {
                                    ((AccountLoginView) getView()).showError(model);
                                    ((AccountLoginView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                    passwordCipher = keyMap.get("rsa_cipher_str");

                    // An empty cipher uses the service's own message and code. A missing rsa_code
                    // becomes the text "null" through String.valueOf.
                    if (TextUtils.isEmpty(passwordCipher)) {
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = keyMap.get("rsa_message");
                        model.code = String.valueOf(keyMap.get("rsa_code"));
                        logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AccountLoginPresenter.this.isViewAttached()) {
                                    ((AccountLoginView) getView()).showError(model);
                                    ((AccountLoginView) getView()).hideDialog();
                                }
                            }
                        });
                        return;
                    }
                } else {
                    String key = cipherModel.cipher_key;
                    // The PEM header and footer are stripped so only the key body reaches
                    // Rsa.encrypt. The hash is prepended to the password, so hash "h1" with
                    // password "pw" encrypts "h1pw".
                    key = key.replace("-----BEGIN PUBLIC KEY-----", "");
                    key = key.replace("-----END PUBLIC KEY-----", "");
                    String text = cipherModel.hash + password;
                    passwordCipher = Rsa.encrypt(text, key);
                }

                Map map;
                // Any throwable from building parameters, including the URL-encoding exception, is
                // shown as the -11 error.
                try {
                    map = buildLoginParams(username, passwordCipher);
                } catch (Throwable e) {
                    final UserInfoModel model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    logData("rsa", "account_login", "0", "", model.code, model.custom_message);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AccountLoginPresenter.this.isViewAttached()) {
                                ((AccountLoginView) getView()).showError(model);
                                ((AccountLoginView) getView()).hideDialog();
                            }
                        }
                    });
                    return;
                }

                // The model calls onSuccess or onFailure, then onComplete, for each request.
                model.execute(map, new RequestCallback<String>() {
                    // Set when a retry has started; the retry owns the dialog from then on.
                    private boolean retrying;

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // This local model shadows the presenter's model field for the rest of
                            // the block. A null result from Gson fails on the next line and lands
                            // in the catch.
                            UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                            model.login_type = "1";
                            // Only code "0" counts as success.
                            if (TextUtils.equals("0", model.code)) {
                                Tracker.track("account_login", "finish", EventType.API,
                                        new TrackParams()
                                                .put("result", "1")
                                                .build());
                                // The flag is set before the paid check, so it is set even when
                                // that check ends the flow.
                                CommonParamUtils.addBDInfo = true;
                                // When paid returns true, nothing is saved and showLoginSuccess is
                                // not called. onComplete still hides the dialog.
                                if (UserInfoUtils.paid(model, ((AccountLoginView) getView()).getContext())) {
                                    return;
                                }
                                // The user is stored only when both uid and access_key are
                                // non-empty.
                                if (isCanSave(model)) {
                                    UserDb.getInstance().saveUser(model.uid, "1", username, model.copy());
                                }
                                ((AccountLoginView) getView()).showLoginSuccess(model);
                            } else {
                                Tracker.track("account_login", "finish", EventType.API,
                                        new TrackParams()
                                                .put("message", ErrorMessages.fromResult(model.server_message, model.message, model.code))
                                                .put("result", "0")
                                                .build());
                                // The server sent a new public key: retry with it
                                if (TextUtils.equals(String.valueOf(-662), model.code)) {
                                    // The same response is parsed again as a cipher model. A
                                    // restart needs both cipher_key and hash, and it resets
                                    // retry_count to 0.
                                    CipherBaseResModel cipherBaseResModel = new Gson().fromJson(response, CipherBaseResModel.class);
                                    if (cipherBaseResModel != null && !TextUtils.isEmpty(cipherBaseResModel.cipher_key)
                                            && !TextUtils.isEmpty(cipherBaseResModel.hash)) {
                                        retrying = true;
                                        // The new login shows the dialog again and owns it.
                                        // Returning with retrying set stops this callback's
                                        // onComplete from hiding it.
                                        login(username, password, securityService, cipherBaseResModel, 0, activity);
                                        return;
                                    }
                                }
                                // Retry once with the default encryption
                                if (TextUtils.equals(String.valueOf(60010), model.code) && retry_count < 1) {
                                    retrying = true;
                                    login(username, password, securityService, null, retry_count + 1, activity);
                                    return;
                                }
                                model.custom_message = ErrorMessages.fromResult(model.server_message, model.message, model.code);
                                ((AccountLoginView) getView()).showError(model);
                            }
                        } catch (Throwable e) {
                            UserInfoUtils.logExData("account_login", e);
                            final UserInfoModel model = new UserInfoModel();
                            model.custom_message = "前方拥堵请稍候";
                            model.code = String.valueOf(-11);
                            if (AccountLoginPresenter.this.isViewAttached()) {
                                ((AccountLoginView) getView()).showError(model);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // Transport and non-JSON failures are tracked as result "0" with the
                        // model's error text.
                        Tracker.track("account_login", "finish", EventType.API,
                                new TrackParams()
                                        .put("message", errorMsg)
                                        .put("result", "0")
                                        .build());
                        UserInfoModel model = new UserInfoModel();
                        model.custom_message = errorMsg;
                        model.code = String.valueOf(errorCode);
                        if (isViewAttached()) {
                            ((AccountLoginView) getView()).showError(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is hidden unless a restarted login has taken it over.
                        if (!retrying && isViewAttached()) {
                            ((AccountLoginView) getView()).hideDialog();
                        }
                    }

                });
            }
        });
    }

    public final boolean isCanSave(UserInfoModel model) {
        // A null model, or an empty uid or access_key, blocks saving.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }


    public final Map<String, Object> buildLoginParams(String usn, String psd) throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", usn);
        // The cipher text is URL-encoded as UTF-8, so characters such as '+' and '/' survive the
        // request.
        psd = URLEncoder.encode(psd, "UTF-8");
        param.put("pwd", psd);
        param.put("version", 3);

        // Extra common parameters are added only when the "activate" config flag is enabled.
        if (ConfigDb.getInstance().isEnabled("activate")) {
            CommonParamUtils.paramAddBDInfo(param);
        }
        return param;
    }


    public final boolean checkInput(String username, String password) {
        // The username is checked first, so at most one toast is shown per call.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getResString("gsc_string_tip_account_input"));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getResString("gsc_string_pwd_input"));
            return false;
        }
        return true;
    }

    /**
     * The string id is looked up by name through the view's context, so a view must be attached.
     */
    public final String getResString(String keyName) {
        return ((AccountLoginView) getView()).getContext().getString(
                ResourceUtil.getStringId(((AccountLoginView) getView()).getContext(), keyName));
    }
}
