package com.base.socializelib.interfcace;

/**
 * Result of a third-party login; code is the authorization code the platform answered.
 */
public interface ILoginListener {
    void onSuccess(String type, String code);

    void onFailure(String type, String error);

    void onCancel(String type);
}
