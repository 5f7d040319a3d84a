package com.obratix.android;

/** The account SDK's parts under the names the screens use. */
public class InputValidator {
    public static final SdkCore instance = SdkCore.instance, loginChecker = SdkCore.instance, accountManager = SdkCore.instance,
            sessionManager = SdkCore.instance, userManager = SdkCore.instance, userService = SdkCore.instance,
            passwordValidator = SdkCore.instance, SessionHelper = SdkCore.instance, UserInfoStore = SdkCore.instance;
    public static final ObraTixApi loginApi = ObraTixApi.INSTANCE, accountApi = ObraTixApi.INSTANCE, payApi = ObraTixApi.INSTANCE,
            loginService = ObraTixApi.INSTANCE, LoginApi = ObraTixApi.INSTANCE, RealNameRequest = ObraTixApi.INSTANCE;
}
