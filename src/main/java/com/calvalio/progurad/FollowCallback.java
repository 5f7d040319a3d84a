package com.calvalio.progurad;

/** The outcome of following or unfollowing a live anchor. */
public interface FollowCallback {
    void onStateChanged(String uid, String roomId, String followState, String msg);

    void onError(String uid, String roomId, String displayName, Throwable throwable);

    void onAuthorized(String uid, String roomId, String displayName);
}
