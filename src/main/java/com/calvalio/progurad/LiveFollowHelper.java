/*
 * Drives following and unfollowing a live streamer through a chain of callbacks. Callers enter
 * through followWithVerification. When the shared BLivePanel follow flag is off, a FollowDialog is
 * shown, and on its positive button an authorization request sets that flag from the server's
 * reply. When the flag is on, handleFollowState picks the action from the current follow state. An
 * unfollow first asks for confirmation in a GameDialog, while a follow is sent at once; both go
 * through requestFollowWithState, which reports the new state through onStateChanged. Every
 * outcome reaches the caller's FollowCallback as onAuthorized, onStateChanged or onError.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.mvp.LivePanelModel;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 通用直播关注功能帮助类
 */
public class LiveFollowHelper {
    /**
     * Redirect handle for the PatchProxy guards; when a guard reports the call as supported, the
     * method returns at once without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point: `following` is the current follow state and is only read on the flag-on path,
     * where handleFollowState uses it; the dialog path passes it along but acts on authorization
     * alone.
     */
    public static void followWithVerification(String uid, String roomId, String displayName, String following, FollowCallback followCallback) {
        if (PatchProxy.proxy(new Object[]{uid, roomId, displayName, following, followCallback}, null, changeQuickRedirect, true, 11441, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result on either path goes to this wrapper rather than to the caller's callback
        // directly.
        FollowCallback followCallback2 = new AuthStateLogger(followCallback);
        // The flag is process-wide state on the BLivePanel singleton, and requestFollow writes it,
        // so once a reply of "true" has been stored, later calls skip the dialog.
        if (!BLivePanel.getInstance().isFollowEnable()) {
            FollowDialog followDialog = new FollowDialog();
            followDialog.setDisplayName(displayName);
            followDialog.setListener(new FollowDialog.FollowDialogListener(){
                public ChangeQuickRedirect changeQuickRedirect;

                // Authorization success forwards onAuthorized and closes the dialog. An
                // authorization failure leaves the dialog open and only shows the error text,
                // without reaching the caller's callback.
                @Override
                public void onPositiveClick(BaseDialogFragment2 dialogFragment) {
                    if (PatchProxy.proxy(new Object[]{dialogFragment}, this, changeQuickRedirect, false, 11448, new Class[]{BaseDialogFragment2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LiveFollowHelper.followUser(uid, roomId, displayName, following, new FollowCallback(){
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAuthorized(String uid, String roomId, String nickname) {
                            if (PatchProxy.proxy(new Object[]{uid, roomId, nickname}, this, changeQuickRedirect, false, 11450, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            followCallback2.onAuthorized(uid, roomId, nickname);
                            dialogFragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onError(String uid, String roomId, String followState, Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{uid, roomId, followState, throwable}, this, changeQuickRedirect, false, 11451, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null throwable or an empty message shows no toast.
                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                ToastHelper.show(throwable.getMessage());
                            }
                        }

                        // The authorization path never produces a state change, so nothing is
                        // forwarded here.
                        @Override
                        public void onStateChanged(String uid, String roomId, String nickname, String state) {
                        }
                    });
                }

                @Override
                public void onNegativeClick(BaseDialogFragment2 dialogFragment) {
                    if (PatchProxy.proxy(new Object[]{dialogFragment}, this, changeQuickRedirect, false, 11449, new Class[]{BaseDialogFragment2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Declining is reported as an error with an empty message, so callers can tell
                    // a refusal from a real failure by the blank text.
                    followCallback2.onError(uid, roomId, displayName, new Throwable(""));
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            followDialog.showDialog();
            return;
        }
        LiveFollowHelper.handleFollowState(uid, roomId, displayName, following, followCallback2);
    }

    /**
     * Thin pass-through to requestFollow; `anchorUid` is forwarded as the second id unchanged.
     */
    public static void followUser(String uid, String anchorUid, String displayName, String following, FollowCallback followCallback) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, displayName, following, followCallback}, null, changeQuickRedirect, true, 11446, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveFollowHelper.requestFollow(uid, anchorUid, displayName, following, followCallback);
    }

    /**
     * Sends the authorization request for `uid`. On success the reply text becomes the shared
     * follow flag and onAuthorized is sent; on failure the server message is wrapped in a
     * Throwable and sent to onError.
     */
    public static void requestFollow(String uid, String anchorUid, String userName, String mid, FollowCallback followCallback) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, userName, mid, followCallback}, null, changeQuickRedirect, true, 11442, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePanelModel livePanelModel = new LivePanelModel();
        livePanelModel.setAuth(uid, true, false, false, new LivePanelCallback(){
            public ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(String model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11452, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // text, or null, disables the flag, so the next followWithVerification call shows
                // the dialog again.
                BLivePanel.getInstance().setFollowEnable(Boolean.parseBoolean(model));
                followCallback.onAuthorized(uid, anchorUid, userName);
            }

            // The success payload must be a String, or the cast throws ClassCastException before
            // any callback runs.
            @Override
            public void onSuccess(Object t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 11454, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.handleResult((String)t);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 11453, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                followCallback.onError(uid, anchorUid, userName, new Throwable(msg));
            }

            // Nothing is done on completion; every result has already been reported from onSuccess
            // or onFailure.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Maps the current follow state to an action. Example: "unfollowed" sends a "follow" request
     * and reports "following" on success, and "following" asks to confirm and then sends
     * "unfollow", reporting "unfollowed".
     */
    public static void handleFollowState(String uid, String anchorUid, String displayName, String followState, FollowCallback followCallback) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, displayName, followState, followCallback}, null, changeQuickRedirect, true, 11444, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty states both land here; a null state gives the message "Unknown
        // state:null".
        if (TextUtils.isEmpty(followState)) {
            followCallback.onError(uid, anchorUid, displayName, new Throwable("Unknown state:" + followState));
            return;
        }
        // A blocked state stops here with a fixed message, and no request is sent.
        if ("blocked".equals(followState)) {
            followCallback.onError(uid, anchorUid, displayName, new Throwable("由于主播设置匿名 无法关注"));
            return;
        }
        if ("following".equals(followState)) {
            LiveFollowHelper.confirmUnfollow(uid, anchorUid, displayName, "unfollow", followCallback);
            return;
        }
        if ("unfollowed".equals(followState)) {
            LiveFollowHelper.requestFollowWithState(uid, anchorUid, displayName, "follow", followCallback, "following");
            return;
        }
        // Any other text, including a different letter case of a known state, is rejected with its
        // value in the message.
        followCallback.onError(uid, anchorUid, displayName, new Throwable("Unknown state:" + followState));
    }

    /**
     * Shows a confirm dialog before sending the `followingState` action. Cancel reports onError
     * with an empty message. Confirm sends the request and expects "unfollowed" as the resulting
     * state.
     */
    public static void confirmUnfollow(String uid, String anchorUid, String displayName, String followingState, FollowCallback followCallback) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, displayName, followingState, followCallback}, null, changeQuickRedirect, true, 11443, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new GameDialog().setTitle("\u63d0\u793a").setMessage((CharSequence)"\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u5173\u6ce8\u6b64UP\u4e3b").setNegativeButton("\u53d6\u6d88", new GameDialog.OnButtonClickListener(){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(GameDialog dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 11458, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog closes before the empty-message error is sent, mirroring the refusal
                // in followWithVerification.
                dialog.dismiss();
                followCallback.onError(uid, anchorUid, displayName, new Throwable(""));
            }
        }).setPositiveButton("\u786e\u5b9a", new GameDialog.OnButtonClickListener(){
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(GameDialog dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 11455, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog stays open while the request is in flight and closes only after a
                // state change is reported.
                LiveFollowHelper.followUserWithState(uid, anchorUid, displayName, followingState, new FollowCallback(){
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStateChanged(String uid, String roomId, String followState, String msg) {
                        if (PatchProxy.proxy(new Object[]{uid, roomId, followState, msg}, this, changeQuickRedirect, false, 11456, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        followCallback.onStateChanged(uid, roomId, followState, msg);
                        dialog.dismiss();
                    }

                    // A failed request is forwarded as-is and does not close the dialog.
                    @Override
                    public void onError(String uid, String roomId, String displayName, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{uid, roomId, displayName, throwable}, this, changeQuickRedirect, false, 11457, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        followCallback.onError(uid, roomId, displayName, throwable);
                    }

                    // The follow request path never authorizes, so this stays empty.
                    @Override
                    public void onAuthorized(String uid, String roomId, String displayName) {
                    }
                }, "unfollowed");
            }
        }).showDialog();
    }

    /**
     * Pass-through kept so the confirm dialog and handleFollowState share one request path.
     */
    public static void followUserWithState(String uid, String anchorUid, String displayName, String followState, FollowCallback followCallback, String state) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, displayName, followState, followCallback, state}, null, changeQuickRedirect, true, 11447, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveFollowHelper.requestFollowWithState(uid, anchorUid, displayName, followState, followCallback, state);
    }

    /**
     * Sends the follow action `mid` for `anchorUid`. On success it reports the caller-supplied
     * `state` rather than anything taken from the reply, so the new state is assumed rather than
     * read from the server.
     */
    public static void requestFollowWithState(String uid, String anchorUid, String userName, String mid, FollowCallback followCallback, String state) {
        if (PatchProxy.proxy(new Object[]{uid, anchorUid, userName, mid, followCallback, state}, null, changeQuickRedirect, true, 11445, new Class[]{String.class, String.class, String.class, String.class, FollowCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePanelModel livePanelModel = new LivePanelModel();
        livePanelModel.follow(uid, anchorUid, mid, new LivePanelCallback(){
            public ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(String model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11459, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply text is ignored; only its arrival matters.
                followCallback.onStateChanged(uid, anchorUid, userName, state);
            }

            @Override
            public void onSuccess(Object t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 11461, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As in requestFollow, a non-String payload throws before the callback runs.
                this.handleResult((String)t);
            }

            // The error code is dropped and only the message reaches onError.
            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 11460, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                followCallback.onError(uid, anchorUid, userName, new Throwable(msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
