/*
 * Drives the password-change screen: it requests a one-time SMS code through ModifyPwdSmsModel and
 * submits the new password through ModifyPwdModel, reporting each outcome to the attached
 * ModifyPwdView. sendSmsCode builds its form with buildSmsParams and maps the JSON reply to
 * showSmsSuccess or showSmsError. submitModifyPwd shows a dialog, then encrypts the password on a
 * RealTimeThreadPool worker, builds the form with buildModifyParams and sends it. The worker
 * encrypts through ISecurityService, or on a retry with a public key taken from the server reply.
 * A reply with code -662 and a key restarts the submission with that key, and code 60010 restarts
 * it once with default encryption.
 */
package com.calvalio.pwd_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.Rsa;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ModifyPwdPresenter extends BasePresenter2<ModifyPwdView> {
    /**
     * Static hook read by this class's PatchProxy.proxy calls; each anonymous class below carries
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor; submitModifyPwd's worker reaches it through getModifyPwdModel.
     */
    public ModifyPwdModel modifyPwdModel;
    public ModifyPwdSmsModel modifyPwdSmsModel;

    /**
     * Runs after the BasePresenter2 constructor, so each model receives the serviceName and
     * pageName the base class holds at that moment.
     */
    public ModifyPwdPresenter() {
        this.modifyPwdModel = new ModifyPwdModel();
        this.modifyPwdModel.setServiceName(this.serviceName);
        this.modifyPwdModel.setPageName(this.pageName);
        this.modifyPwdSmsModel = new ModifyPwdSmsModel();
        this.modifyPwdSmsModel.setServiceName(this.serviceName);
        this.modifyPwdSmsModel.setPageName(this.pageName);
    }

    /**
     * Arguments are packed into an array for the patch check before any work. uid is final because
     * the callback logs it on failure.
     */
    public void sendSmsCode(final String uid, String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpChannelCategory) {
        Object[] args = new Object[8];
        args[0] = uid;
        args[1] = imgCode;
        args[2] = challenge;
        args[3] = validate;
        args[4] = seccode;
        args[5] = ctoken;
        args[6] = otpType;
        args[7] = otpChannelCategory;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 16438, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = buildSmsParams(uid, imgCode, challenge, validate, seccode, ctoken, otpType, otpChannelCategory);
        ResultCallback callback = new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16446, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The model only calls onSuccess with a body that passed its JSON-object check, so
                // the cast matches what ModifyPwdSmsModel forwards.
                handleSmsResponse((String) result);
            }

            public void handleSmsResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16443, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SmsResModel model = new Gson().fromJson(result, SmsResModel.class);
                    // "0" is the only success code; a missing code fails the equals check and
                    // takes the error path. A null model, which Gson returns for an empty body,
                    // throws on model.code and lands in the catch.
                    if (TextUtils.equals("0", model.code)) {
                        ModifyPwdPresenter.this.getView().showSmsSuccess(model);
                        return;
                    }
                    model.custom_message = ErrorCodeMessages.resolveErrorMessage(model.server_message, model.message, model.code);
                    ModifyPwdPresenter.this.getView().showSmsError(model);
                    // Only failures are logged, with uid attached; the password-change logs below
                    // pass an empty uid instead.
                    ModifyPwdPresenter.this.logData("getSmsCode", "modify", model.custom_message, uid, model.code, model.message);
                } catch (Exception e) {
                    // Any parse or access error is reported with the fixed fallback text and code
                    // -11, the same pair the submit path uses.
                    SmsResModel model2 = new SmsResModel();
                    model2.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model2.code = String.valueOf(-11);
                    ModifyPwdPresenter.this.getView().showSmsError(model2);
                    ModifyPwdPresenter.this.logData("getSmsCode", "modify", model2.custom_message, uid, model2.code, model2.message);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 16444, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures only show a toast: they do not call showSmsError and are not
                // logged. The dialog is closed by onComplete, which the model calls right after
                // onFailure.
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16445, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on both success and failure, because the model calls onComplete on every
                // path.
                ModifyPwdPresenter.this.getView().hideDialog();
            }
        };
        this.modifyPwdSmsModel.sendSmsCode(params, callback);
    }

    /**
     * Example: with imgCode "ab12" the map holds img_code and leaves out challenge, validate and
     * seccode. With imgCode null or "" it holds all three captcha fields, even when they are null.
     * In both cases ctoken, uid, otp_type, otp_channel_category and version "3" are added.
     */
    public final Map<String, Object> buildSmsParams(String uid, String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpChannelCategory) {
        Map<String, Object> params;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, imgCode, challenge, validate, seccode, ctoken, otpType, otpChannelCategory}, this, changeQuickRedirect, false, 16440, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        params = new HashMap<>();
        // An image code replaces the challenge/validate/seccode captcha triple
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("img_code", imgCode);
        } else {
            params.put("challenge", challenge);
            params.put("validate", validate);
            params.put("seccode", seccode);
        }
        params.put("ctoken", ctoken);
        params.put("uid", uid);
        params.put("otp_type", otpType);
        params.put("otp_channel_category", otpChannelCategory);
        params.put("version", "3");
        return params;
    }

    /**
     * count is the number of retries already made on the 60010 path and caps them at one. A
     * non-null retryCipherRes carries the server-sent public key, which is used instead of
     * mSecurityService. Nothing is shown if no view is attached.
     */
    public void submitModifyPwd(final String uid, final String verifyType, final String captchaKey, final String pwd, final String ctoken, final String otp, final ISecurityService mSecurityService, final CipherBaseResModel retryCipherRes, final int count, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{uid, verifyType, captchaKey, pwd, ctoken, otp, mSecurityService, retryCipherRes, new Integer(count), activity}, this, changeQuickRedirect, false, 16439, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }
        // The dialog is shown on the calling thread before the worker starts. Each exit below ends
        // in hideDialog, either directly or through onComplete.
        getView().showDialog();
        // Encryption runs off the calling thread. Results that go to the view straight from this
        // Runnable are posted through activity.runOnUiThread.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String eP;
                // This branch covers the first attempt and the 60010 retry: the security service
                // encrypts and returns a map rather than a string.
                if (retryCipherRes == null) {
                    HashMap<String, String> pwdMap = mSecurityService.rsaRegEncrypt(pwd);
                    // A null map means the service returned nothing usable; the user sees the
                    // fallback text with code -11.
                    if (pwdMap == null) {
                        final ModifyPwdResModel resModel = new ModifyPwdResModel();
                        resModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                        resModel.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16449, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ModifyPwdPresenter.this.getView().showModifyError(resModel);
                                ModifyPwdPresenter.this.getView().hideDialog();
                            }
                        });
                        return;
                    }
                    eP = pwdMap.get("rsa_cipher_str");
                    // The service reports its own failure inside the map: an empty rsa_cipher_str
                    // comes with rsa_message and rsa_code, which are shown as they are.
                    // String.valueOf turns a missing rsa_code into the text "null".
                    if (TextUtils.isEmpty(eP)) {
                        final ModifyPwdResModel resModel2 = new ModifyPwdResModel();
                        resModel2.custom_message = pwdMap.get("rsa_message");
                        resModel2.code = String.valueOf(pwdMap.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16448, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ModifyPwdPresenter.this.getView().showModifyError(resModel2);
                                ModifyPwdPresenter.this.getView().hideDialog();
                            }
                        });
                        return;
                    }
                } else {
                    // Encrypt with the public key the server sent back
                    eP = Rsa.encrypt(pwd, retryCipherRes.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }
                final Map params;
                try {
                    // The encrypted password is passed as both pwd and confirmPwd, so both fields
                    // carry the same cipher text. buildModifyParams URL-encodes them, so a null eP
                    // makes URLEncoder.encode throw; that and any other Throwable end in the
                    // fallback error below.
                    params = ModifyPwdPresenter.prepareModifyParams(ModifyPwdPresenter.this, uid, verifyType, captchaKey, eP, eP, otp);
                } catch (Throwable throwable) {
                    final ModifyPwdResModel resModel3 = new ModifyPwdResModel();
                    resModel3.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    resModel3.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16450, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            ModifyPwdPresenter.this.getView().showModifyError(resModel3);
                            ModifyPwdPresenter.this.getView().hideDialog();
                        }
                    });
                    return;
                }
                // The request starts from the worker thread. The callbacks below call the view
                // directly, without runOnUiThread, unlike the encryption-failure paths above.
                ModifyPwdPresenter.getModifyPwdModel(ModifyPwdPresenter.this).modifyPwd(params, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleModifyResponse(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16451, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            ModifyPwdResModel modifyPwdRes = new Gson().fromJson(result, ModifyPwdResModel.class);
                            // "0" is success; a null result from Gson throws on modifyPwdRes.code
                            // and is handled by the catch.
                            if (TextUtils.equals("0", modifyPwdRes.code)) {
                                ModifyPwdPresenter.this.getView().showModifySuccess(modifyPwdRes);
                                return;
                            }
                            // The server rejected the key and sent a new one: retry with it
                            if (TextUtils.equals(String.valueOf(-662), modifyPwdRes.code)) {
                                // The same body is parsed again as CipherBaseResModel to read
                                // cipher_key. Example: code -662 with cipher_key "-----BEGIN
                                // PUBLIC KEY-----XYZ-----END PUBLIC KEY-----" restarts
                                // submitModifyPwd with that model and count 0, so the worker
                                // encrypts with "XYZ". Without a key, the reply falls through to
                                // the 60010 check and then to the error display.
                                CipherBaseResModel cipherRes = new Gson().fromJson(result, CipherBaseResModel.class);
                                if (!(cipherRes == null || TextUtils.isEmpty(cipherRes.cipher_key))) {
                                    ModifyPwdPresenter.this.submitModifyPwd(uid, verifyType, captchaKey, pwd, ctoken, otp, mSecurityService, cipherRes, 0, activity);
                                    return;
                                }
                            }
                            // Retry once with the default encryption
                            if (TextUtils.equals(String.valueOf(60010), modifyPwdRes.code) && count < 1) {
                                // Example: a first 60010 reply with count 0 resubmits with count 1
                                // and no cipher model, so the security service encrypts again. A
                                // second 60010 fails count < 1 and is shown as an error.
                                ModifyPwdPresenter.this.submitModifyPwd(uid, verifyType, captchaKey, pwd, ctoken, otp, mSecurityService, null, count + 1, activity);
                                return;
                            }
                            // Every other code gets a display message built from server_message,
                            // message and code, and is logged with an empty uid.
                            modifyPwdRes.custom_message = ErrorCodeMessages.resolveErrorMessage(modifyPwdRes.server_message, modifyPwdRes.message, modifyPwdRes.code);
                            ModifyPwdPresenter.this.getView().showModifyError(modifyPwdRes);
                            ModifyPwdPresenter.this.logData("modifyPwd", "modify", modifyPwdRes.custom_message, "", modifyPwdRes.code, modifyPwdRes.message);
                        } catch (Exception e) {
                            ModifyPwdResModel modifyPwdRes2 = new ModifyPwdResModel();
                            modifyPwdRes2.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                            modifyPwdRes2.code = String.valueOf(-11);
                            ModifyPwdPresenter.this.getView().showModifyError(modifyPwdRes2);
                            ModifyPwdPresenter.this.logData("modifyPwd", "modify", modifyPwdRes2.custom_message, "", modifyPwdRes2.code, modifyPwdRes2.message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16454, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The model forwards only bodies that passed its JSON-object check, so the
                        // cast matches what ModifyPwdModel sends.
                        handleModifyResponse((String) result);
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 16452, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Transport errors and non-JSON bodies (code -10001 from the model) are
                        // shown through showModifyError with the model's text, unlike the SMS
                        // path, which only shows a toast.
                        ModifyPwdResModel modifyPwdRes = new ModifyPwdResModel();
                        modifyPwdRes.custom_message = errorMsg;
                        modifyPwdRes.code = String.valueOf(errorCode);
                        ModifyPwdPresenter.this.getView().showModifyError(modifyPwdRes);
                        ModifyPwdPresenter.this.logData("modifyPwd", "modify", modifyPwdRes.custom_message, "", modifyPwdRes.code, modifyPwdRes.message);
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16453, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The model calls this after onSuccess and after onFailure, so the dialog
                        // closes on every network outcome.
                        ModifyPwdPresenter.this.getView().hideDialog();
                    }
                });
            }
        });
    }

    /**
     * Static forwarder to buildModifyParams with its own patch check; the worker Runnable calls it
     * with the presenter as an explicit argument.
     */
    public static Map prepareModifyParams(ModifyPwdPresenter presenter, String uid, String verifyType, String captchaKey, String pwd, String confirmPwd, String otp) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, uid, verifyType, captchaKey, pwd, confirmPwd, otp}, null, changeQuickRedirect, true, 16442, new Class[]{ModifyPwdPresenter.class, String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return presenter.buildModifyParams(uid, verifyType, captchaKey, pwd, confirmPwd, otp);
    }

    /**
     * Static accessor used from the worker Runnable; unlike the other methods it has no patch
     * check.
     */
    public static ModifyPwdModel getModifyPwdModel(ModifyPwdPresenter presenter) {
        return presenter.modifyPwdModel;
    }

    /**
     * Example: pwd "a+b/c=" is stored as "a%2Bb%2Fc%3D", so '+', '/' and '=' reach the server as
     * percent escapes. uid, verify_type, captcha_key, otp and version "3" are stored unencoded.
     */
    public final Map<String, Object> buildModifyParams(String uid, String verifyType, String captchaKey, String pwd, String confirmPwd, String otp) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, verifyType, captchaKey, pwd, confirmPwd, otp}, this, changeQuickRedirect, false, 16441, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("verify_type", verifyType);
        params.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        params.put("confirm_pwd", URLEncoder.encode(confirmPwd, "UTF-8"));
        params.put("captcha_key", captchaKey);
        params.put("otp", otp);
        params.put("version", "3");
        return params;
    }
}
