/*
 * Drives password login for an AccountLoginView. login validates the input and shows the dialog,
 * then on a RealTimeThreadPool thread encrypts the password and posts it through
 * AccountLoginModel. The password is RSA-encrypted either with a server-supplied key and hash or,
 * when none is given, by the ISecurityService; encryption and parameter failures are logged and
 * shown through activity.runOnUiThread. The result callback parses the reply into a UserInfoModel
 * and then stores and reports the user, calls login again for codes -662 and 60010, or shows an
 * error. Replies are checked against isViewAttached before the view is touched.
 */
package com.calvalio.login_failure.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.Rsa;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends BasePresenter2<AccountLoginView> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A single model instance is reused for every attempt, including the retries started from the
	 * result callback.
	 */
	public AccountLoginModel loginModel;

	/**
	 * Gives the model this presenter's serviceName and pageName, which are inherited from
	 * BasePresenter2.
	 */
	public AccountLoginPresenter() {
		loginModel = new AccountLoginModel();
		loginModel.setServiceName(serviceName);
		loginModel.setPageName(pageName);
	}

	/**
	 * Shows a toast for the first empty field, account before password, and returns false.
	 * TextUtils.isEmpty also treats null as empty.
	 */
	public final boolean checkInput(String account, String pwd) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, pwd}, this, changeQuickRedirect, false, 14876, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(getString("gsc_string_tip_account_input"));
			return false;
		}
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast(getString("gsc_string_pwd_input"));
			return false;
		}
		return true;
	}

	/**
	 * Builds the request body: the password value is URL-encoded as UTF-8 and version is fixed at
	 * 3. login passes the already encrypted password here and turns any exception into error -11.
	 */
	public final Map<String, Object> buildParams(String account, String pwd) throws Exception {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, pwd}, this, changeQuickRedirect, false, 14879, new Class[]{String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
		Map map = new HashMap();
		map.put("user_id", account);
		map.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
		map.put("version", 3);
		return map;
	}

	/**
	 * A user is stored only when the reply has both a uid and an access_key.
	 */
	public final boolean isCanSave(UserInfoModel user) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 14877, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
		return user != null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key);
	}

	/**
	 * Looks up a string resource by name through ResourceUtil using the view's context, so the
	 * view must be attached. login checks this before checkInput reaches here.
	 */
	public final String getString(String key) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14878,new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
            return (String) proxy.result;
        }
		return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), key));
	}

	/**
	 * retry_time counts retries made for code 60010. When cipherModel is not null, it supplies a
	 * server key and hash that are used instead of the security service.
	 */
	public void login(final String account, final String pwd, final ISecurityService securityService, final CipherBaseResModel cipherModel, final int retry_time, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{account, pwd, securityService, cipherModel, Integer.valueOf(retry_time), activity}, this, changeQuickRedirect,
                        false, 14875, new Class[]{String.class, String.class, ISecurityService.class, CipherBaseResModel.class, Integer.TYPE, Activity.class},
                        Void.TYPE).isSupported) {
            return;
        }
		if (isNotViewAttached()) {
			return;
		}
		if (!checkInput(account, pwd)) {
			return;
		}
		getView().showDialog();
		// Encryption runs on a pool thread. The early error paths below post their view updates
		// back through activity.runOnUiThread.
		RealTimeThreadPool.getInstance().execute(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14882, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				final String password;
				if (cipherModel != null) {
					String cipher_key = cipherModel.cipher_key;
					String hash = cipherModel.hash;
					// The PEM header and footer lines are stripped from the key before
					// Rsa.encrypt. The hash is put in front of the plain password, so the value
					// encrypted is hash followed by pwd.
					cipher_key = cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
					password = Rsa.encrypt(hash + pwd, cipher_key);
				} else {
					// With no server key, the security service does the encryption. A null map
					// means it failed outright, and that maps to the fixed -11 error.
					HashMap<String, String> result = securityService.rsaLoginEncrypt(pwd);
					if (result == null) {
						final UserInfoModel user = new UserInfoModel();
						user.custom_message = "前方拥堵请稍候";
						user.code = String.valueOf(-11);
						AccountLoginPresenter.this.logData("again_rsa", "account_login", "0", "", user.code, user.custom_message);
						activity.runOnUiThread(new Runnable() {

							public static ChangeQuickRedirect changeQuickRedirect;
							@Override
							public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14884, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
								if (isViewAttached()) {
									getView().showError(user);
									getView().hideDialog();
								}
							}
						});
						return;
					}
					// An empty rsa_cipher_str means encryption failed. In that case the service's
					// own rsa_code and rsa_message are shown instead of -11.
					password = result.get("rsa_cipher_str");
					if (TextUtils.isEmpty(password)) {
						final UserInfoModel user = new UserInfoModel();
						user.custom_message = result.get("rsa_message");
						user.code = String.valueOf(result.get("rsa_code"));
						AccountLoginPresenter.this.logData("again_rsa", "account_login", "0", "", user.code, user.custom_message);
						activity.runOnUiThread(new Runnable() {

							public static ChangeQuickRedirect changeQuickRedirect;
							@Override
							public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14883, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
								if (isViewAttached()) {
									getView().showError(user);
									getView().hideDialog();
								}
							}
						});
						return;
					}
				}
				Map params = null;
				try {
					// password holds the encrypted value here, not the user's input.
					params = buildParams(account, password);
				} catch (final Throwable ex) {
					final UserInfoModel user = new UserInfoModel();
					user.custom_message = "前方拥堵请稍候";
					user.code = String.valueOf(-11);
					AccountLoginPresenter.this.logData("again_rsa", "account_login", "0", "", user.code, user.custom_message);
					activity.runOnUiThread(new Runnable() {

						public static ChangeQuickRedirect changeQuickRedirect;
						@Override
						public void run() {
                            if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 14885, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
							if (isViewAttached()) {
								getView().showError(user);
								getView().hideDialog();
							}
						}
					});
					return;
				}
				getLoginModel().execute(params, new ResultCallback<String>() {

					public static ChangeQuickRedirect changeQuickRedirect;
					// Set when a retry has started; the retry owns the dialog from then on.
					boolean retrying;

					void handleResponse(String data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14886, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
						try {
							if (!isViewAttached()) {
								return;
							}

							// Marks the parsed user with login_type 1 before it is saved or passed
							// to the view.
							final UserInfoModel user = new Gson().fromJson(data, UserInfoModel.class);
							user.login_type = "1";
							if (TextUtils.equals("0", user.code)) {
								// When UserInfoUtils.paid returns true, handling stops here. The
								// user is neither saved nor reported, but onComplete still hides
								// the dialog.
								if (UserInfoUtils.paid(user, getView().getContext())) {
									return;
								}
								if (isCanSave(user)) {
									// Saved with the account as the user typed it and login type
									// 1.
									UserDbManager.getInstance().saveUserWithNameAndType(user.uid, "1", account, user.copy());
								}
								if (isViewAttached()) {
									getView().onLoginSuccess(user);
								}
							} else if (TextUtils.equals(String.valueOf(-662), user.code)) {
									// -662: the response carries a new public key and hash; log in again with them
									CipherBaseResModel aCipherModel = new Gson().fromJson(data, CipherBaseResModel.class);
									// Without both a key and a hash, no retry is made. retrying
									// stays false, so onComplete hides the dialog and no error is
									// shown.
									if (aCipherModel == null || TextUtils.isEmpty(aCipherModel.cipher_key) || TextUtils.isEmpty(aCipherModel.hash)) {
										return;
									}
									retrying = true;
									// retry_time is reset to 0 for this retry, so a later 60010
									// reply can still get its one security-service retry.
									login(account, pwd, securityService, aCipherModel, 0, activity);
							}else if (TextUtils.equals(String.valueOf(60010), user.code) && retry_time < 1) {
								// 60010: retry once with the security service's encryption
								retrying = true;
								// This runs only when retry_time is 0: the first 60010 retries
								// with retry_time 1, and a second 60010 falls through to the error
								// branch.
								login(account, pwd, securityService, null, retry_time + 1, activity);
							}
							else {
								// ErrorCodeMessages chooses the error text from the server
								// message, the client message and the code.
								user.custom_message = ErrorCodeMessages.resolveErrorMessage(user.server_message, user.message, user.code);
								if (isViewAttached()) {
									getView().showError(user);
								}
							}
						} catch (Throwable ex) {
							// Any failure in parsing or handling is logged and shown as the fixed
							// -11 error. This includes the null that Gson returns for an empty
							// reply.
							UserInfoUtils.logExData("account_login", ex);
							UserInfoModel user = new UserInfoModel();
							user.custom_message = "前方拥堵请稍候";
							user.code = String.valueOf(-11);
							if (isViewAttached()) {
								getView().showError(user);
							}
						}
					}

					@Override
					public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14888, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
						// The model calls onComplete after onSuccess or onFailure, so this is
						// where the dialog closes for a finished attempt.
						if (!retrying && isViewAttached()) {
							getView().hideDialog();
						}
					}

					@Override
					public void onSuccess(String data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14889, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
						handleResponse(data);
					}

					@Override
					public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(code)}, this, changeQuickRedirect, false, 14887,
                                        new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
						// Transport errors and non-JSON replies arrive here with the model's
						// message and code, for example -10001 for a non-JSON body.
						if (!isViewAttached()) {
							return;
						}
						UserInfoModel user = new UserInfoModel();
						user.custom_message = message;
						user.code = String.valueOf(code);
						if (isViewAttached()) {
							getView().showError(user);
						}
					}
				});
			}
		});
	}

	private AccountLoginModel getLoginModel() {
		return loginModel;
	}

}
