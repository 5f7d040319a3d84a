/*
 * The contract the QR login presenter drives: one callback for each screen state (code shown,
 * waiting, expired, success, failure), plus the context and dialog hooks it redeclares from
 * MvpView.
 */
package com.briviza;

import android.content.Context;

import com.calvalio.base.mvp.MvpView;
import com.briviza.model.LoginQRUserInfoResp;

public interface IQRCodeView extends MvpView {

    void showQRCodeView(String ticket, String content, String code);

    void showSuccessData(LoginQRUserInfoResp data);

    void showFailureData(LoginQRUserInfoResp resp);

    void showInvalidView();

    void showWaitingView();

    @Override
    Context getContext();

    @Override
    void showDialog();

    @Override
    void hideDialog();
}
