package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.ErrorMessages;
import com.obratix.android.InputValidator;
import com.obratix.android.SdkManager;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginCallback;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LoginRecordStore;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.AsyncTaskHelper;
import com.obratix.android.utils.InputTransformationMethod;
import com.obratix.android.utils.ListenerUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.APScrollView;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_RegActivity extends BaseActivity {
	public static int licenseRequestCode = 9001;
	public View antiFirstLayout;
	public Button registerButton;
	public View appleTouristLayout;
	public Button loginButton2;
	public View appleBindLayout;
	public TextView antiRemindText;
	public Button backupButton;
	public View appleBindSuccessLayout;
	public EditText authNameEdit;
	public TextView codeButton;
	public View antiIndulgenceRemindLayout;
	public ImageButton backButton;
	public TextView titleText;
	public ImageButton closeButton;
	public TextView titleText2;
	public TextView errorView;
	public Animation inAnimation;
	public Animation outAnimation;
	public ImageButton clearButton;
	public ImageButton clearButton2;
	public ImageButton buttonMore;
	public EditText editAccount;
	public ImageView successIcon;
	public String account;
	public EditText passwordInput2;
	public ImageView arrowView;
	public String password;
	public CheckBoxAgreeLayout agreementLayout;
	public TextView accountText;
	public TextView codeLabel;
	public EditText editCaptcha;
	public View codePanel;
	public View couponPanel;
	public Context context;
	public int loginMode;
	public AccountModel accountModel;
	public int pageState;
	public UserParcelable userInfo;
	public TouristUserParceable touristUser;
	public int callingPid;
	public ImageButton backButton2;
	public TextView authTxt;
	public APScrollView scrollView;
	public ObraTixAuth auth;
	public View extraPanel;
	public EditText accountEdit;
	public Button confirmButton;
	public Button agreeButton;
	public View loadingView2;
	public Button buttonPasswordLogin;
	public View loginPanel;
	public LoginCallback apiHelper;
	public int loginStep;
	public Map<String, String> requestParams;
	public View registerPanel;
	public ImageView logoView;
	public View couponLayout;
	public PopupWindow popupWindow;
	public View captchaPanel;
	public RelativeLayout rootLayout;
	public View accountPanel;
	public String phoneText;
	public View codePanel2;
	public String phoneCodeText;
	public AsyncTaskHelper taskHelper;
	public EditText passwordEdit;
	public View bindStepPanel;
	public TextView agreementView2;
	public EditText phoneInput;
	public View captchaImageView;
	public LoginRecordStore licenseStore;
	public EditText smsCodeInput;
	public View captchaInput;
	public UserParcelable authenticatedUser;
	public EditText passwordEdit2;
	public View agreementPanel;
	public View agreementCheck;
	public Button buttonEnter;
	public View captchaPanel2;
	public Button submitButton2;
	public View bottomPanel;
	public View accountPanel3;
	public View antiIndulgenceLayout;
	public boolean agreeChecked = false;
	public boolean isFirstLaunch = true;
	public boolean active = true;
	public Map<String, String> needCaptchaMap = new HashMap<>();
	public int resultType = 0;

	/**
	 * Order of checks: real-name verification first, then the remind page, then the limit alert,
	 * then the license agreement; each branch that shows a page returns so only one path reaches
	 * sendLoginResult.
	 */
	public final void afterAutoLogin() {
		// Must be set before any path can reach sendLoginResult, which fills the user fields only
		// for 2001.
		resultType = 2001;
		final UserParcelable user = new AccountModel(this.context).getUser();
		authenticatedUser = user;
		// remember the account so the license agreement state can be tracked per uid
		if (!(licenseStore = new LoginRecordStore(this.context)).hasRecord("" + user.uid_long)) {
			licenseStore.saveRecord("" + user.uid_long, false);
		}
		if (SdkConfig.getInstance().isRealNameRequired() && user.realname_verified == 0) {
			// Posted on the main looper with a one second delay; the page state is switched to 2
			// only when the runnable fires, not immediately.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					setPageState(Login_RegActivity.this, 2);
					Activity activity = Login_RegActivity.this;
					RealNameWebActivity.goWebActivity(activity, activity.getIntent().getExtras(), 11001,
							"type_login_reg", "" + user.uid_long, user.access_token);
				}
			}, 1000L);
		} else {
			ObraTixAuth currentAuth = auth;
			if (currentAuth != null) {
				// The remind page is shown only for remind status "1" or "2" with a non-empty auth
				// name; an empty name falls through to the limit check.
				if ((TextUtils.equals("1", currentAuth.remind_status) || TextUtils.equals("2", auth.remind_status))
						&& !TextUtils.isEmpty(auth.auth_name)) {
					showRemindPage(2);
					return;
				}
				if (TextUtils.equals("1", auth.user_limit_status) && !TextUtils.isEmpty(auth.limit_alert_message)) {
					showAlert(auth.limit_alert_message, new ListenerUtils.ClickListener() {
						@Override
						public void click(View view) {
							// The license check is repeated inside the alert callback because the
							// user may still need to accept the license after dismissing the
							// alert.
							if (SdkConfig.getInstance().isLicenseRequired()
									&& !Login_RegActivity.this.licenseStore.isAgreed("" + user.uid_long)) {
								getInputPanel(Login_RegActivity.this).setVisibility(4);
								Intent licenseIntent = new Intent(getContext(Login_RegActivity.this),
										LicenseAgreementActivity.class);
								licenseIntent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
								licenseIntent.putExtra("UID", "" + user.uid_long);
								Login_RegActivity.this.startActivityForResult(licenseIntent, getLicenseRequestCode());
							} else {
								callSendLoginResult(Login_RegActivity.this);
							}
						}
					});
					return;
				}
			}
			// Reached when auth is null or neither remind nor limit applies.
			if (SdkConfig.getInstance().isLicenseRequired() && !licenseStore.isAgreed("" + user.uid_long)) {
				loadingView2.setVisibility(4);
				Intent intent = new Intent(this.context, LicenseAgreementActivity.class);
				intent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
				intent.putExtra("UID", "" + user.uid_long);
				startActivityForResult(intent, licenseRequestCode);
			} else {
				sendLoginResult();
			}
		}
	}

	public final void sendSuccessResult() {
		JSONObject result = new JSONObject();
		try {
			result.put("result", "1");
		} catch (JSONException exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
		returnJsonResult(result);
	}

	/**
	 * Cleared first so the activity counts as inactive for the rest of the exit sequence.
	 */
	public final void exitApp() {
		active = false;
		// Reported before any exit path, because System.exit below ends the process and nothing
		// after it runs.
		reportCustomEvent2("sdk_offline");
		// When the config asks for process exit, the code after this block never executes.
		if (SdkConfig.getInstance().isExitProcess()) {
			finish();
			System.exit(0);
		}
		// Without a registered exit handler the process is ended the same way as with the exit
		// flag.
		if (SdkManager.getInstance() != null && SdkManager.getInstance().exitHandler != null) {
			SdkManager.getInstance().exitHandler.onExit();
			finish();
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Every panel field listed here must already be assigned, or this throws a
	 * NullPointerException.
	 */
	public final void hideAllPanels() {
		loginPanel.setVisibility(View.GONE);
		registerPanel.setVisibility(View.GONE);
		couponLayout.setVisibility(View.GONE);
		captchaPanel.setVisibility(View.GONE);
		accountPanel.setVisibility(View.GONE);
		codePanel2.setVisibility(View.GONE);
		bindStepPanel.setVisibility(View.GONE);
		captchaImageView.setVisibility(View.GONE);
		captchaInput.setVisibility(View.GONE);
		agreementPanel.setVisibility(View.GONE);
		agreementCheck.setVisibility(View.GONE);
		captchaPanel2.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.GONE);
		antiIndulgenceLayout.setVisibility(View.GONE);
		antiFirstLayout.setVisibility(View.GONE);
		appleTouristLayout.setVisibility(View.GONE);
		appleBindLayout.setVisibility(View.GONE);
		appleBindSuccessLayout.setVisibility(View.GONE);
		antiIndulgenceRemindLayout.setVisibility(View.GONE);
	}

	public final void loadSavedAccount() {
		// Created lazily so a model set earlier is reused.
		if (accountModel == null) {
			accountModel = new AccountModel(context);
		}
		// Any failure while reading the saved user is only logged; fields set before the failure
		// keep their values.
		try {
			UserParcelable userParcelable = accountModel.getUser();
			account = userParcelable.username;
			if (!TextUtils.isEmpty(account)) {
				accountEdit.setText(account);
			}
			// Set before the text so a saved password is masked from the first frame.
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			if (!TextUtils.isEmpty(userParcelable.original_password)) {
				password = userParcelable.original_password;
				passwordEdit.setText(password);
			}
		} catch (Exception exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
	}

	/**
	 * backButton is not looked up here, so it must be assigned before this method runs.
	 */
	public final void initViews() {
		loginMode = 0;
		pageState = 0;
		accountEdit = (EditText) findViewById(ResIds.ViewIds.accountInput);
		passwordEdit = (EditText) findViewById(ResIds.ViewIds.passwordInput);
		CheckBox checkbox = (CheckBox) findViewById(ResIds.ViewIds.checkBox);
		buttonEnter = (Button) findViewById(ResIds.ViewIds.loginButton);
		submitButton2 = (Button) findViewById(ResIds.ViewIds.registerButton);
		accountPanel3 = findViewById(ResourceUtils.getId(context, "obratix_space"));
		clearButton = (ImageButton) findViewById(ResIds.ViewIds.clearButton);
		APScrollView scrollContainer = (APScrollView) findViewById(ResIds.ViewIds.scrollView);
		accountText = (TextView) findViewById(ResIds.ViewIds.accountText);
		codeLabel = (TextView) findViewById(ResIds.ViewIds.forgetPasswordText);
		logoView = (ImageView) findViewById(ResIds.ViewIds.arrowImage);
		errorView = (TextView) findViewById(ResIds.ViewIds.registerText);
		logoView.setOnClickListener(new ListenerUtils.ClickListener() {
			@Override
			public void click(View view) {
				getImageBackground(Login_RegActivity.this).setImageResource(
						ResourceUtils.getDrawable(getContext(Login_RegActivity.this), "obratix_arrow_up"));
				showAccountDropdown(Login_RegActivity.this, getPhoneNumberInput(Login_RegActivity.this),
						getPasswordInput(Login_RegActivity.this), getImageBackground(Login_RegActivity.this));
			}
		});

		accountEdit.addTextChangedListener(new ListenerUtils.TextChangeListener(clearButton));
		accountEdit.setOnTouchListener(new ListenerUtils.TouchListener(accountEdit, clearButton));
		accountEdit.setOnFocusChangeListener(new ListenerUtils.FocusChangeListener(clearButton));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "Login_RegActivity", "close_login", "", "1",
						null);
				JSONObject loginResult = new JSONObject();
				try {
					loginResult.put("result", -1);
					loginResult.put("error_msg", ErrorMessages.getMessage(6002));
					loginResult.put("error_code", 6002);
				} catch (Exception exception) {
					LogUtils.printExceptionStackTrace(exception);
				}
				returnJsonResult(loginResult);
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				getPhoneNumberInput(Login_RegActivity.this).setText("");
			}
		});

		InputTransformationMethod transformation = new InputTransformationMethod();
		accountEdit.setTransformationMethod(transformation);
		// This is overridden for passwordEdit by loadSavedAccount, which runs later and sets a
		// PasswordTransformationMethod, so only accountEdit keeps this transformation.
		passwordEdit.setTransformationMethod(transformation);
		buttonEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "Login_RegActivity", "login_btn", "", "1",
						null);
				// Newlines are removed before trimming, so pasted multi-line input collapses to
				// one line.
				setUsernameText(Login_RegActivity.this,
						getPhoneNumberInput(Login_RegActivity.this).getText().toString().replace("\n", "").trim());
				setPasswordText(Login_RegActivity.this,
						getPasswordInput(Login_RegActivity.this).getText().toString().replace("\n", "").trim());
				if (validateCredentials(Login_RegActivity.this, getPendingPhone(Login_RegActivity.this),
						getPendingCode(Login_RegActivity.this))) {
					// accounts marked with "1" must pass a captcha first
					if (TextUtils.equals("1",
							Login_RegActivity.this.needCaptchaMap.get(getPhoneNumberInput(Login_RegActivity.this)
									.getText().toString().replace("\n", "").trim()))) {
						Login_RegActivity.this.startCaptcha(false, 5555);
					} else {
						oneKeyLogin(Login_RegActivity.this, (CaptchModel) null);
					}
				}
			}
		});
		// 注册功能
		submitButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "", "reg_btn", "", "1", null);
				showRealNameDialog(Login_RegActivity.this);
			}
		});
		// isFirstLaunch starts true, so this link is shown unless cleared before initViews runs.
		if (isFirstLaunch) {
			accountText.setVisibility(View.VISIBLE);
			accountText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					loginWithPhone(Login_RegActivity.this, "", (CaptchModel) null);
				}
			});
		} else {
			accountText.setVisibility(View.GONE);
		}
		// 忘记密码
		codeLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				getInputPanel(Login_RegActivity.this).setVisibility(4);
				WebActivity.goWebActivity(Login_RegActivity.this, SdkConfig.getInstance().getForgetPasswordUrl(),
						"忘记密码", 0, 3001);
			}
		});
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				showRealNameDialog(Login_RegActivity.this);
			}
		});

		// Checked after the first-launch branch so phone-only mode always hides the account text,
		// whatever that branch set.
		if (SdkFlags.phoneLoginOnly) {
			accountPanel3.setVisibility(View.GONE);
			submitButton2.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			accountText.setVisibility(View.GONE);
		}

		// Must run after the transformation is set above and after accountEdit and passwordEdit
		// are found, since it writes into both fields.
		loadSavedAccount();

		agreeButton = (Button) findViewById(ResIds.ViewIds.agreeButton);
		buttonPasswordLogin = (Button) findViewById(ResIds.ViewIds.passwordLoginButton);

		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hidePanelById(Login_RegActivity.this, 1);
			}
		});

		buttonPasswordLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hidePanelById(Login_RegActivity.this, 2);
			}
		});
	}

	/**
	 * Switches the back button to report error 6001, whereas the login page reports 6002.
	 */
	public final void switchToRegisterMode() {
		this.loginMode = 1;
		this.pageState = 1;

		this.registerPanel.setVisibility(View.VISIBLE);
		this.bindStepPanel.setVisibility(View.GONE);
		this.couponPanel.setVisibility(View.VISIBLE);
		this.codePanel.setVisibility(View.GONE);
		this.titleText2.setText("手机号注册");
		this.arrowView.setVisibility(View.GONE);
		this.successIcon.setVisibility(View.VISIBLE);

		// Replaces the listener set in initViews; the last assignment wins.
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "login", "close_login", "", "1", null);
				JSONObject loginResult = new JSONObject();
				try {
					loginResult.put("result", -1);
					loginResult.put("error_msg", ErrorMessages.getMessage(6001));
					loginResult.put("error_code", 6001);
				} catch (Exception exception) {
					LogUtils.printExceptionStackTrace(exception);
				}
				returnJsonResult(loginResult);
			}
		});
	}

	public final void finishWithResult() {
		active = false;
		new LoginResultHelper((Activity) context).sendResult(callingPid);
		finish();
	}

	/**
	 * Returns false only when the logined status is 1001; every other value, 1002 and 1003
	 * included, counts as valid.
	 */
	public final boolean isLoginStateValid() {
		return getLoginedStatus() == 1002 || getLoginedStatus() == 1003 || getLoginedStatus() != 1001;
	}

	/**
	 * The result is also kept in userInfo for later use.
	 */
	public final void sendUserInfoResult() {
		JSONObject result = new JSONObject();
		userInfo = new AccountModel(context).getUser();
		String uidStr = String.valueOf(userInfo.uid_long);
		// An empty nickname falls back to the uid, so uid 12345 with nickname "" sends "12345" as
		// both username and nickname.
		String usernameStr = TextUtils.isEmpty(userInfo.nickname) ? uidStr : userInfo.nickname;
		try {
			result.put("result", "1");
			result.put("uid", uidStr);
			result.put("username", usernameStr);
			result.put("nickname", usernameStr);
			result.put("access_token", userInfo.access_token);
			result.put("expire_times", userInfo.expire_in);
			result.put("refresh_token", userInfo.refresh_token);

		} catch (Exception exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
		returnJsonResult(result);
	}

	public final void focusPasswordInput() {
		accountEdit.clearFocus();
		passwordEdit.requestFocus();
		showSoftInput();
	}

	public final void focusRegisterPassword() {
		editAccount.clearFocus();
		passwordInput2.requestFocus();
		showSoftInput();
	}

	public final void sendLoginResult() {
		JSONObject result = new JSONObject();
		// Fields are filled only for result type 2001, which afterAutoLogin sets before calling
		// here; any other type returns an empty JSON object.
		if (resultType == 2001) {
			UserParcelable userInfo = new AccountModel(context).getUser();
			String uidStr = String.valueOf(userInfo.uid_long);
			String usernameStr = TextUtils.isEmpty(userInfo.nickname) ? uidStr : userInfo.nickname;
			try {
				result.put("result", "1");
				result.put("uid", uidStr);
				result.put("username", usernameStr);
				result.put("nickname", usernameStr);
				result.put("access_token", userInfo.access_token);
				result.put("expire_times", userInfo.expire_in);
				result.put("refresh_token", userInfo.refresh_token);

			} catch (Exception exception) {
				LogUtils.printExceptionStackTrace(exception);
			}
		}
		returnJsonResult(result);
	}

	/**
	 * hideAllPanels runs first so only the panels this method turns on are visible afterwards.
	 */
	public final void showLoginAnimation() {
		hideAllPanels();
		if (loadingView2.getVisibility() == View.GONE || loadingView2.getVisibility() == View.INVISIBLE) {
			loadingView2.setVisibility(View.VISIBLE);
		}
		couponLayout.setVisibility(View.VISIBLE);
		inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.inAnimation);
		outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.outAnimation);
		// pageState is read here before being set to 3 at the end; each state picks the tourist
		// mode code passed on register click.
		if (this.pageState == 0) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2001);
					}
				}
			});
		} else if (this.pageState == 8) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2002);
					}
				}
			});
		} else if (this.pageState == 9) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2003);
					}
				}
			});
		} else {
			captchaPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2001);
					}
				}
			});
		}
		couponLayout.setAnimation(outAnimation);
		inAnimation.start();
		outAnimation.start();
		titleText2.setText("激活");
		// The in-animation is attached above, but the panels are then hidden again, leaving
		// couponLayout as the visible page.
		loginPanel.setVisibility(View.GONE);
		captchaPanel.setVisibility(View.GONE);
		bindStepPanel.setVisibility(View.GONE);
		codePanel2.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		successIcon.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.GONE);
		pageState = 3;
	}

	public static void callSubmitAccount(Login_RegActivity activity, String first, String second) {
		activity.submitAccount(first, second);
	}

	public static void callSwitchPage(Login_RegActivity activity, int page) {
		activity.switchPage(page);
	}

	public static void callShowMessage(Login_RegActivity activity, String message) {
		activity.showMessage(message);
	}

	/**
	 * Returns the stored value so the assignment can be used inside an expression.
	 */
	public static String setPhoneText(Login_RegActivity activity, String phoneText) {
		activity.phoneText = phoneText;
		return phoneText;
	}

	public static String setPhoneCodeText(Login_RegActivity activity, String phoneCodeText) {
		activity.phoneCodeText = phoneCodeText;
		return phoneCodeText;
	}

	public static void callHandleResult(Login_RegActivity activity, String text) {
		activity.handleResult(text);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, focusing the field that failed;
	 * account and password are overwritten even when validation fails.
	 */
	public boolean validateRegisterInput() {
		account = editAccount.getText().toString().replace("\n", "").trim();
		password = passwordInput2.getText().toString().replace("\n", "").trim();
		if (account.length() == 0) {
			ToastUtils.show(context, "请输入用户名");
			focusRegisterAccount();
			return false;
		}
		if (!InputValidator.instance.checkAccount4Bili(account)) {
			ToastUtils.show(context, "用户名格式不正确，请输入正确的用户名");
			focusRegisterAccount();
			return false;
		}
		// Usernames that look like a 9 to 11 digit pure number are rejected, per the message
		// shown.
		if (InputValidator.instance.checkAccountQQ(account)) {
			ToastUtils.show(context, "请不要使用9-11位纯数字用户名");
			focusRegisterAccount();
			return false;
		}
		if (InputValidator.instance.checkPhone(account)) {
			ToastUtils.show(context, "请不要使用电话作为用户名");
			focusRegisterAccount();
			return false;
		}
		if (password.length() == 0) {
			ToastUtils.show(context, "请输入密码");
			focusRegisterPassword();
			return false;
		}
		if (!InputValidator.instance.checkPassword(password)) {
			ToastUtils.show(context, "密码格式不正确，请输入正确的密码");
			focusRegisterPassword();
			return false;
		}
		// agreeChecked is updated as a side effect of this check, so it reflects the checkbox at
		// the last validation.
		if (!(agreeChecked = agreementLayout.isChecked())) {
			ToastUtils.show(context, "您没有同意我们的服务条款");
			highlightAgreement();
			return false;
		}
		return true;
	}
}
