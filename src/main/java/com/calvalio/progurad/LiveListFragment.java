/*
 * Hosts a list of live-stream cards in a fragment and sends the card actions to the surrounding
 * live panel. onCreateView builds the list view and wires its click callbacks. When the panel's
 * scene root exists, it also attaches the shared player controller and registers the fragment as
 * that controller's close listener. A card click records its card, room and state. On a later
 * return to portrait, those values reopen the panel if the controller is still playing; otherwise
 * the panel is closed. Each method first hands its arguments to PatchProxy and returns early,
 * using that result, when it reports isSupported.
 */
package com.calvalio.progurad;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.LiveListScene;
import com.gs.general.live.LiveSceneRoot;
import com.gs.general.live.view.BLiveListPageViewOld;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LiveListFragment extends Fragment implements LiveCloseListener {
    /**
     * Passed, with a fixed per-method number, into every PatchProxy.proxy call of this class; each
     * anonymous listener declares its own field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilt on each onCreateView; onForceClose and the follow callbacks dereference it, so they
     * rely on onCreateView having run first.
     */
    public BLiveListPageViewOld listView;
    /**
     * Taken from the scene root's liveH5; it stays null if no scene root existed when the view was
     * made, and then a portrait return closes the panel.
     */
    public LivePanel controller;
    /**
     * cardId, roomId and state are written together only in onCardClick and read in
     * onConfigurationChanged to reopen the panel on that card; until a card is clicked they are
     * null.
     */
    public String cardId;
    public String roomId;
    public String state;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the proxy reports isSupported, the normal handling, including the super call, is
        // skipped.
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 11717, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Nothing happens unless the shared panel is currently open.
        if (!BLivePanel.getInstance().isClosed()) {
            // Back to portrait
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Every portrait return with an open panel is recorded as a finish with close_type
                // 3, before the panel is reopened or closed.
                EventTracker.trackEvent("live_video.finish.api", new ParamsBuilder().put("close_type", "3").build());
                // Example: a card was clicked and its stream still plays, so the panel reopens
                // with that card's stored state, cardId and roomId; with no controller or a
                // stopped one, the panel is closed instead.
                if (this.controller != null && this.controller.isPlaying()) {
                    // The scene is searched upward from the fragment's root view; if no ancestor
                    // matches, nothing reopens.
                    LiveListScene scene = findViewOfType(getView(), LiveListScene.class);
                    if (scene != null) {
                        scene.openLivePanel(this.state, this.cardId, this.roomId);
                    }
                } else {
                    BLivePanel.getInstance().closePanel();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11716, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.listView = new BLiveListPageViewOld(getActivity());
        // The callbacks route the list's actions: watch opens the panel, report shows a dialog,
        // follow runs a verified follow, card click records the selection and sound only tracks.
        this.listView.setBLiveListClickListener(new BLiveListPageViewOld.BLiveListClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWatchClick(String cardId, String roomId, String state) {
                if (PatchProxy.proxy(new Object[]{cardId, roomId, state}, this, changeQuickRedirect, false, 11721, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The scene is found among the fragment view's ancestors; openLivePanel takes
                // state first, unlike this callback's parameter order.
                LiveListScene scene = LiveListFragment.this.findViewOfType(LiveListFragment.this.getView(), LiveListScene.class);
                if (scene != null) {
                    scene.openLivePanel(state, cardId, roomId);
                }
                EventTracker.track("live_video.listpage_float.click");
                // A watch click logs its finish with close_type 1, after the panel has been asked
                // to open.
                EventTracker.trackEvent("live_video.finish.api", new ParamsBuilder().put("close_type", "1").build());
            }

            @Override
            public void onReportClick(String cardId, String roomId) {
                if (PatchProxy.proxy(new Object[]{cardId, roomId}, this, changeQuickRedirect, false, 11720, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportDialog.newInstance(cardId, roomId).showDialog();
                EventTracker.track("live_video.listpage_report.click");
            }

            @Override
            public void onSoundClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11723, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.track("live_video.listpage_vol.click");
            }

            @Override
            public void onFollowClick(String cardId, String roomId, String state, String anchorId, String avatarUrl) {
                if (PatchProxy.proxy(new Object[]{cardId, roomId, state, anchorId, avatarUrl}, this, changeQuickRedirect, false, 11722, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The follow outcome arrives through this callback: a state change updates the
                // list's follow display with the toast text, authorization reloads the cards, and
                // an error may show a dialog.
                LiveFollowHelper.followWithVerification(cardId, anchorId, FollowTypes.LIVE_LIST_PAGE, state, new FollowCallback() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStateChanged(String state, String uid, String deviceId, String toastText) {
                        if (!PatchProxy.proxy(new Object[]{state, uid, deviceId, toastText}, this, changeQuickRedirect, false, 11726, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            LiveListFragment.this.listView.updateFollowState(state, toastText);
                        }
                    }

                    @Override
                    public void onAuthorized(String state, String uid, String deviceId) {
                        if (!PatchProxy.proxy(new Object[]{state, uid, deviceId}, this, changeQuickRedirect, false, 11725, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            LiveListFragment.this.listView.reloadCards();
                        }
                    }

                    @Override
                    public void onError(String code, String uid, String deviceId, Throwable throwable) {
                        // The dialog appears only when the proxy is not supported and the
                        // throwable is non-null with a non-empty message; otherwise the error is
                        // dropped without any feedback.
                        if (!PatchProxy.proxy(new Object[]{code, uid, deviceId, throwable}, this, changeQuickRedirect, false, 11727, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported && throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            // Single-button dialog showing the throwable's message; its button
                            // only dismisses it.
                            new GameDialog().setTitle("提示").setMessage((CharSequence) throwable.getMessage()).setPositiveButton("确定", new GameDialog.OnButtonClickListener() {
                                public ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(GameDialog dialog, int which) {
                                    if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11728, new Class[]{GameDialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        dialog.dismiss();
                                    }
                                }
                            }).showDialog();
                        }
                    }
                });
                // Tracked right after the follow starts and before any callback result, so it is
                // recorded whatever the outcome.
                EventTracker.trackEvent("live_video.listpage_follow.click", new ParamsBuilder().put("state", state).put("roomid", roomId).put("cardid", cardId).build());
            }

            @Override
            public void onCardClick(String cardId, String roomId, String state) {
                if (!PatchProxy.proxy(new Object[]{cardId, roomId, state}, this, changeQuickRedirect, false, 11724, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    // Only stores the selection; opening the panel is left to a watch click or a
                    // later portrait return.
                    LiveListFragment.this.cardId = cardId;
                    LiveListFragment.this.roomId = roomId;
                    LiveListFragment.this.state = state;
                }
            }
        });
        // The controller is shared through the panel's scene root; registering this fragment sends
        // that controller's close events to onForceClose.
        LiveSceneRoot sceneRoot = BLivePanel.getInstance().getSceneRoot();
        if (sceneRoot != null) {
            this.controller = sceneRoot.liveH5;
            this.controller.setCloseListener(this);
            this.listView.setPlayerController(this.controller);
        }
        return this.listView;
    }

    @Override
    public void onDestroyView() {
        // The shared controller outlives this view, so stop receiving its close callbacks, unless
        // another listener (the live panel opened from this list) has already taken them over.
        if (this.controller != null && this.controller.closeListener == this) {
            this.controller.setCloseListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onForceClose(boolean forceClose, String closeReason) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0, while its declared class
        // stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Byte(forceClose ? (byte) 1 : (byte) 0), closeReason}, this, changeQuickRedirect, false, 11718, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            EventTracker.trackEvent("live_video.force_close.custom", new ParamsBuilder().put("close", closeReason).put("forceClose", String.valueOf(forceClose)).build());
            // Forced: the whole panel closes and a finish with close_type 2 is logged. Not forced:
            // only the current card is removed from the list.
            if (forceClose) {
                BLivePanel.getInstance().closePanel();
                EventTracker.trackEvent("live_video.finish.api", new ParamsBuilder().put("close_type", "2").build());
                return;
            }
            this.listView.removeCurrentCard();
        }
    }

    // Walks up the parent chain and returns the first ancestor of the given type.
    public <T extends View> T findViewOfType(View view, Class<T> clazz) {
        // A supported proxy result replaces the search and is cast unchecked to T.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, clazz}, this, changeQuickRedirect, false, 11719, new Class[]{View.class, Class.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        View v = view;
        // Starts with the parent, so the given view itself is never returned; the loop returns
        // null once a parent is not a View, as at the top of the hierarchy.
        while (v.getParent() instanceof View) {
            View v2 = (View) v.getParent();
            v = v2;
            if (clazz.isInstance(v2)) {
                return clazz.cast(v);
            }
        }
        return null;
    }
}
