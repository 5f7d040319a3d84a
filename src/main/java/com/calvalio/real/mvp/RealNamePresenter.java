/*
 * Drives the real-name verification screen: it checks the name and ID input, encrypts the ID
 * number off the UI thread, sends it through RealNameModel and reports the outcome to a
 * RealNameView. attachView has to run before submit, because submit returns at once when no view
 * is attached. The ID number is encrypted either by ISecurityService or, after a reply carrying a
 * public key and hash, with that key through Rsa. Some reply codes make submit call itself again,
 * and a retried flag keeps the progress dialog open for the new request.
 */
package com.calvalio.real.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.real.model.RealNameResModel;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and reused for every submit, so the service and page names
     * set in bindView apply to all later requests.
     */
    public RealNameModel realNameModel;

    public RealNamePresenter() {
        realNameModel = new RealNameModel();
    }

    @Override
    public RealNameView getView() {
        return (RealNameView) super.getView();
    }

    @Override
    public void attachView(MvpView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 16501, new Class[] {MvpView.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The cast means attaching a view that is not a RealNameView throws ClassCastException
        // here.
        bindView((RealNameView) view);
    }

    public void bindView(RealNameView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 16496, new Class[] {RealNameView.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.attachView(view);
        // The model gets the presenter's serviceName and pageName each time a view is bound.
        realNameModel.setServiceName(serviceName);
        realNameModel.setPageName(pageName);
    }

    /**
     * cipherModel is null on a first attempt and carries cipher_key and hash after a -662 reply.
     * retryCount counts resubmissions after a 60010 reply and is set back to 0 on the key path.
     */
    public void submit(final String uid, final String realName, final String idCard, final ISecurityService securityService, final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { uid, realName, idCard, securityService, cipherModel, new Integer(retryCount), activity}, this, changeQuickRedirect, false, 16497, new Class[] {String.class, String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Nothing runs without a view, because the input prompts and the dialog both go through
        // getView().
        if (isNotViewAttached()) {
            return;
        }
        if (!checkInput(realName, idCard)) {
            return;
        }
        // The dialog is shown before the work moves to RealTimeThreadPool. Each local failure
        // below hides it on the UI thread, and onComplete hides it unless a resubmission took
        // over.
        getView().showDialog();
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16503, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                Map params = null;
                String cert_no = null;
                // With no server-supplied key, the security service encrypts the ID number. A null
                // map or an empty rsa_cipher_str ends the attempt with a failure shown on the UI
                // thread.
                if (cipherModel == null) {

                    HashMap<String, String> m = securityService.rsaGameEncrypt(idCard);
                    if (m == null) {
                        final RealNameResModel rnrm = new RealNameResModel();
                        rnrm.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                        // Code -11 with a fixed message is the shared local-failure reply, also
                        // used when building params fails or the reply cannot be parsed.
                        rnrm.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16505, new Class[0], Void.TYPE);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                                // The view may have been detached while the pool thread worked, so
                                // it is checked again before use.
                                if (isViewAttached()) {
                                    getView().showFailure(rnrm);
                                    getView().hideDialog();
                                }
                            }
                        });
                        return;
                    } else {
                        cert_no = m.get("rsa_cipher_str");
                        if (TextUtils.isEmpty(cert_no)) {
                            final RealNameResModel rnrm = new RealNameResModel();
                            rnrm.custom_message = m.get("rsa_message");
                            // String.valueOf turns a missing rsa_code into the text "null" rather
                            // than leaving code null.
                            rnrm.code = String.valueOf(m.get("rsa_code"));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16504, new Class[0], Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    if (isViewAttached()) {
                                        getView().showFailure(rnrm);
                                        getView().hideDialog();
                                    }
                                }
                            });
                            return;
                        }
                    }
                } else {
                    // Strips the PEM header and footer text from the key and passes the rest to
                    // Rsa.encrypt. The plaintext is the server hash followed by the ID number, so
                    // hash "ab" with ID "123" encrypts "ab123".
                    String remoteKey = cipherModel.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
                    cert_no = Rsa.encrypt(cipherModel.hash + idCard, remoteKey);
                }

                // buildParams can throw while encoding. Any Throwable here is shown as the local
                // -11 failure and no request is sent.
                try {
                    params = buildParamsFor(RealNamePresenter.this, uid, realName, cert_no);
                } catch (Throwable e) {
                    final RealNameResModel rnrm = new RealNameResModel();
                    rnrm.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    rnrm.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16506, new Class[0], Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            if (isViewAttached()) {
                                getView().showFailure(rnrm);
                                getView().hideDialog();
                            }
                        }
                    });
                    return;
                }
                // onSuccess hands the body to handleResponse. RealNameModel calls onComplete after
                // either onSuccess or onFailure.
                getRealNameModel(RealNamePresenter.this).execute(params, new ResultCallback() {
                    // Set when this reply started a new submit, so that onComplete leaves the
                    // dialog to the new request instead of hiding it.
                    private boolean retried;

                    public void handleResponse(String s) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { s}, this, changeQuickRedirect, false, 16507, new Class[] {String.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        try {
                            Gson json = new Gson();
                            RealNameResModel m = json.fromJson(s, RealNameResModel.class);
                            // Code "0" is success: the user is marked verified in the local
                            // database before the view gets the parsed model.
                            if (TextUtils.equals("0", m.code)) {
                                // 修改本地数据库的用户身份认证状态
                                UserDbManager.getInstance().setRealnameVerified(uid);

                                if (isViewAttached()) {
                                    getView().showSuccess(m);
                                }
                                return;
                            } else if (TextUtils.equals(String.valueOf(-662), m.code)) {
                                // 使用返回的公钥重新加密并提交
                                CipherBaseResModel cipherModel = json.fromJson(s, CipherBaseResModel.class);
                                if (cipherModel != null && !TextUtils.isEmpty(cipherModel.cipher_key) && !TextUtils.isEmpty(cipherModel.hash)) {
                                    retried = true;
                                    submit(uid, realName, idCard, securityService, cipherModel, 0, activity);
                                    return;
                                }
                            } else if (TextUtils.equals(String.valueOf(60010), m.code) && retryCount < 1) {

                                retried = true;
                                submit(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                                return;
                            }
                            // Any other code, or a -662 reply without key and hash, is shown with
                            // a message resolved from server_message, message and code.
                            m.custom_message = ErrorCodeMessages.resolveErrorMessage(m.server_message, m.message, m.code);
                            if (isViewAttached()) {
                                getView().showFailure(m);
                            }
                        } catch (Throwable e) {
                            UserInfoUtils.logExData("real_name", e);
                            RealNameResModel m = new RealNameResModel();
                            m.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                            m.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().showFailure(m);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16509, new Class[0], Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // retried is only set on the resubmit branches, so success and ordinary
                        // failures hide the dialog here.
                        if (!retried && isViewAttached()) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { message, new Integer(errorCode)}, this, changeQuickRedirect, false, 16508, new Class[] {String.class, Integer.TYPE}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // Failures from RealNameModel, such as a non-JSON body or an HTTP error,
                        // reach the view as a model holding the given message and the error code
                        // as text.
                        RealNameResModel m = new RealNameResModel();
                        m.custom_message = message;
                        m.code = String.valueOf(errorCode);
                        if (isViewAttached()) {
                            getView().showFailure(m);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 16510, new Class[] {Object.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        handleResponse((String) o);
                    }
                });

            }
        });

    }

    /**
     * Static accessor that the pool-thread Runnable uses to reach this presenter's model.
     */
    public static RealNameModel getRealNameModel(RealNamePresenter presenter) {
        return presenter.realNameModel;
    }

    /**
     * Static wrapper with its own PatchProxy check before it delegates to buildParams.
     */
    public static Map buildParamsFor(RealNamePresenter presenter, String uid, String real_name, String id_card) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { presenter, uid, real_name, id_card}, null, changeQuickRedirect, true, 16502, new Class[] {RealNamePresenter.class, String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        return presenter.buildParams(uid, real_name, id_card);
    }

    /**
     * 检查输入内容
     */
    public final boolean checkInput(String realName, String idCard) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { realName, idCard}, this, changeQuickRedirect, false, 16498, new Class[] {String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The name is checked first, so when both fields are empty only the name prompt is shown.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getResourceString("gsc_string_real_name_input"));
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getResourceString("gsc_string_card_num_input"));
            return false;
        }

        return true;
    }

    /**
     * 获取资源文件内对应的字符串
     */
    public final String getResourceString(String resName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { resName}, this, changeQuickRedirect, false, 16499, new Class[] {String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Looks the string resource up by name at runtime through ResourceUtil and the attached
        // view's Context, so a view must be attached.
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), resName));
    }


    /**
     * 构造实名认证请求参数
     */
    public final Map<String, Object> buildParams(String uid, String real_name, String id_card) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { uid, real_name, id_card}, this, changeQuickRedirect, false, 16500, new Class[] {String.class, String.class, String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        }
        // real_name is sent as Base64 of its UTF-8 bytes with no line breaks, so "Al" becomes
        // "QWw=". id_card, which holds the encrypted cert_no, is URL-encoded. version is fixed at
        // "3", to match the v3 path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("real_name", Base64.encodeToString(real_name.getBytes("UTF-8"), Base64.NO_WRAP));
        params.put("id_card", URLEncoder.encode(id_card, "UTF-8"));
        params.put("version", "3");
        return params;
    }


}
