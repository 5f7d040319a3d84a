package com.calvalio.sdk.operatorlogin.callback;

/**
 * When called through OperatorManager, every callback arrives on the main thread through
 * OperatorLoginListenerWrapper.
 */
public interface IOperatorLoginListener {

    /**
     * 获取token成功
     *
     * @param fakeMobile fakeMobile
     * @param token      token
     * @param authCode   authCode
     */
    void onGetAccessToken(String fakeMobile, String token, String authCode);


    /**
     * 预取号
     *
     * @param mobile mobile
     */
    void onPreGetPhoneNumber(final String mobile);

    /**
     * 获取token失败
     *
     * @param code   code
     * @param errMsg errMsg
     */
    void onFailed(int code, String errMsg);
}
