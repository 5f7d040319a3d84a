package com.calvalio.sdk.operatorlogin;

import android.content.Context;

import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

/**
 * This is the one-key operator login contract. OperatorManager implements it and delegates to an
 * implementation loaded by class name.
 */
public interface IOperatorLogin {

    /**
     * 初始化
     *
     * @return boolean
     */
    boolean init(Context context, OperatorModel operatorModel);


    /**
     * 预取号
     *
     * @param context         context
     * @param operatorLogInfo operatorLogInfo
     */
    void preLogin(Context context, IOperatorLoginListener operatorLogInfo);

    /**
     * 一键获取token
     *
     * @param context         context
     * @param operatorLogInfo operatorLogInfo
     */
    void login(Context context, IOperatorLoginListener operatorLogInfo);

    /**
     * 获取服务协议连接
     *
     * @return String
     */
    String agreementLinkUrl();

    /**
     * 获取当前运营商
     *
     * @return OperatorType
     */
    OperatorType currentOperatorType();
}
