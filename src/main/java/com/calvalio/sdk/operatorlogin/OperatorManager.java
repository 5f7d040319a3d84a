/*
 * Singleton facade over a login implementation that is loaded by reflection from a fixed class
 * name, so it can run with or without that implementation present. init creates the holder once
 * and delegates to it. preLogin and login wrap the caller's listener for tracking and main-thread
 * delivery, and report failure code -1 when no holder exists. A config provider, either the
 * default or a registered one, is shared with that wrapper for tracking.
 */
package com.calvalio.sdk.operatorlogin;

import android.content.Context;

import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.callback.OperatorLoginListenerWrapper;
import com.calvalio.sdk.operatorlogin.config.DefaultConfigProvider;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

/**
 * 运营商总管理
 */
public class OperatorManager implements IOperatorLogin {

    public static final OperatorManager instance = new OperatorManager();

    public static OperatorManager getInstance() {
        return instance;
    }

    public static final String HOLDER_CLASS_NAME = "com.calvalio.sdk.operatorloginimpl.OperatorHolder";

    public IOperatorLogin currentOperatorLogin;

    public IOneKeyConfigProvider configProvider;

    /**
     * The provider is created lazily, so tracking works even if registerConfigProvider was never
     * called.
     */
    public synchronized IOneKeyConfigProvider getConfigProvider() {
        if (configProvider == null) {
            configProvider = new DefaultConfigProvider();
        }
        return configProvider;
    }

    public void registerConfigProvider(IOneKeyConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public boolean init(Context context, OperatorModel operatorModel) {
        try {
            if (currentOperatorLogin == null) {
                // If the class is missing or cannot be instantiated, the Throwable is caught, the
                // field stays null and init returns false.
                currentOperatorLogin = (IOperatorLogin) Class.forName(OperatorManager.HOLDER_CLASS_NAME).newInstance();
            }
            return currentOperatorLogin.init(context, operatorModel);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * This check is stricter than assertOperator: the holder must also report a non-null operator
     * type.
     */
    public boolean isAvailable() {
        return currentOperatorLogin != null && currentOperatorLogin.currentOperatorType() != null;
    }

    @Override
    public void preLogin(Context context, IOperatorLoginListener operatorLoginListener) {
        IOperatorLoginListener operatorLogInfoWrapper = new OperatorLoginListenerWrapper("oneKey_preLogin", operatorLoginListener);
        // This only checks that a holder exists, so a holder whose init returned false still
        // receives the call.
        if (assertOperator()) {
            currentOperatorLogin.preLogin(context, operatorLogInfoWrapper);
        } else {
            operatorLogInfoWrapper.onFailed(-1, "请先初始化");
        }
    }

    @Override
    public void login(Context context, IOperatorLoginListener operatorLogInfo) {
        IOperatorLoginListener operatorLogInfoWrapper = new OperatorLoginListenerWrapper("oneKey_login", operatorLogInfo);
        if (assertOperator()) {
            currentOperatorLogin.login(context, operatorLogInfoWrapper);
        } else {
            operatorLogInfoWrapper.onFailed(-1, "请先初始化");
        }
    }

    @Override
    public String agreementLinkUrl() {
        if (assertOperator()) {
            return currentOperatorLogin.agreementLinkUrl();
        }
        return null;
    }

    @Override
    public OperatorType currentOperatorType() {
        if (assertOperator()) {
            return currentOperatorLogin.currentOperatorType();
        }
        // Without a holder, callers get Other rather than null.
        return OperatorType.Other;
    }

    private boolean assertOperator() {
        return currentOperatorLogin != null;
    }
}
