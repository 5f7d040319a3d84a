package com.base.socializelib.interfcace;

public interface ShareLisener {
    void onSuccess(String shareType, int requestCode);

    void onFailure(String shareType, int requestCode, String error);

    void onCancel(String shareType, int requestCode);
}
