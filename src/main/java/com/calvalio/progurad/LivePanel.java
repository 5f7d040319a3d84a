/*
 * Base class for a live-stream card shown in a web view, with a polling heartbeat that checks
 * whether the stream may keep playing. setSource turns the url into a Uri that carries player
 * flags, and load sends it to the WebPageView and starts the heartbeat. Each tick asks panelModel
 * for the card state and passes this panel, so onSuccess and onFailure decide whether to schedule
 * the next tick or close. The main-thread handler, the destroyed/loading/paused flags and cardId
 * are shared by these paths, and shouldStop reads them. PanelManager's onResume and onPause pause
 * and resume polling, and release ends it.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gs.general.live.BLivePanel;
import com.gs.general.live.mvp.LivePanelModel;
import com.http.lib.HttpClientUtils;

import org.json.JSONObject;

/**
 * 直播卡片的公共基类，提供直播间的支持，以及直播基本状态
 * 的心跳检查
 */
public abstract class LivePanel implements LivePanelCallback, PanelCallback {
    public final LivePanelModel panelModel;
    public WebPageView panelView;
    /**
     * Posts run on the main looper, so ticks and rescheduling happen on the UI thread. release
     * sets this to null, and scheduling checks for that.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean destroyed = false;
    /**
     * Set by load and cleared only by resetState. shouldStop treats false as stopped, so no
     * heartbeat runs before a load.
     */
    public boolean loading = false;
    public boolean hardwareLayer = false;
    public boolean paused = false;

    public PlayListener listener;
    public LiveCloseListener closeListener;
    public String cardId;
    public String roomId;
    public String url;
    /**
     * The url last handed to the web view. load compares against it to skip a reload, and
     * isPlaying treats null as not playing.
     */
    public String loadedUrl;
    public Uri uri;

    public ViewGroup getContainer() {
        return (ViewGroup) panelView;
    }

    public boolean isPlaying() {
        return !destroyed && !paused && loadedUrl != null;
    }

    public void setCloseListener(LiveCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public final boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) HttpClientUtils.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        );
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network counts as not being on Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /**
     * Runs once per post and does not repost itself. The next tick depends on onFailure,
     * handleStatus, load or onResume calling scheduleHeartbeat.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaybackStopped(LivePanel.this)) {
                panelModel.getCardState(getCardId(LivePanel.this), LivePanel.this);
                EventTracker.trackEvent("live_video.heartbeat.api", new ParamsBuilder()
                    .put("roomid", getRoomId(LivePanel.this))
                    .put("cardid", getCardId(LivePanel.this))
                    .put("interval", String.valueOf(getHeartbeatInterval()))
                    .put("uid", FollowTypes.userId)
                    .build());
            }
        }
    };

    public int getHeartbeatInterval() {
        // 动态更改心跳的时间间隔
        int duration = BLivePanel.getInstance().getLiveStateTimeInterval();
        // The configured value is multiplied by 1000 for postDelayed, so 5 gives 5000 ms. Zero or
        // a negative value falls back to the default interval.
        if (duration > 0) {
            return 1000 * duration;
        } else {
            return BLivePanel.getInstance().featureConfig.getDefaultHeartbeatInterval();
        }
    }

    public LivePanel(Context context) {
        // createView is abstract and runs inside this constructor, before any subclass field
        // initializers, so implementations cannot rely on their own fields.
        panelView = createView(context);
        panelView.showToolbar(false);
        panelModel = new LivePanelModel();
        panelView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        panelView.showErrorView(true);
        applyLayerType();
        PanelManager.getInstance().addListener(this);
        panelView.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true, consuming the long press, only when isLongClickBlocked is false.
                return !BLivePanel.getInstance().featureConfig.isLongClickBlocked();
            }
        });
    }

    public void applyLayerType() {
        if (BLivePanel.getInstance().featureConfig.isHardwareLayerEnabled()) {
            panelView.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void setListener(PlayListener listener) {
        this.listener = new ListenerWrapper(listener);
    }

    public LivePanel setSource(String url, String roomId, String cardId) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        // 跟上次同样
        if (url.equals(this.url)) {
            return this;
        }
        this.url = url;
        this.uri = Uri.parse(url);
        // Autoplay is on when on Wi-Fi or when hardwareLayer is set. fullscreen, send and quality
        // are then appended as 0, so a fresh url gains autoplay, fullscreen, send and quality in
        // that order.
        setAutoplay(isWifiConnected() || hardwareLayer);
        setFullscreen(false).setSend(false).setQuality(false);
        this.roomId = roomId;
        this.cardId = cardId;
        return this;
    }

    /**
     * These setters append rather than replace, so setting a key twice leaves two values, and
     * getBooleanParam reads the first. Each setter does nothing until setSource has produced a
     * uri.
     */
    public LivePanel setSend(boolean show) {
        if (uri != null) {
            this.uri = uri.buildUpon().appendQueryParameter("send", show ? "1" : "0").build();
            url = this.uri.toString();
        }
        return this;
    }

    public LivePanel setQuality(boolean enabled) {
        if (uri != null) {
            this.uri = uri.buildUpon().appendQueryParameter("quality", enabled ? "1" : "0").build();
            url = this.uri.toString();
        }
        return this;
    }

    public LivePanel setAutoplay(boolean autoplay) {
        if (uri != null) {
            this.uri = uri.buildUpon().appendQueryParameter("autoplay", autoplay ? "1" : "0").build();
            url = this.uri.toString();
        }
        return this;
    }

    public LivePanel setMute(boolean mute) {
        if (uri != null) {
            this.uri = uri.buildUpon().appendQueryParameter("mute", mute ? "1" : "0").build();
            url = this.uri.toString();
        }
        return this;
    }

    public LivePanel setFullscreen(boolean fullscreen) {
        if (uri != null) {
            this.uri = uri.buildUpon().appendQueryParameter("fullscreen", fullscreen ? "1" : "0").build();
            url = this.uri.toString();
        }
        return this;
    }

    public boolean getBooleanParam(String key) {
        try {
            if (uri != null) {
                // Only the exact value "1" counts as true. A missing key gives null and so false.
                return "1".equals(uri.getQueryParameter(key));
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    public void load() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loading the same url again is skipped, so the heartbeat is not restarted either.
        if (url.equals(loadedUrl)) {
            return;
        }
        loading = true;
        panelView.loadUrl(url);
        loadedUrl = url;
        // 清掉已排队的心跳，重新开始
        handler.removeCallbacksAndMessages(null);
        scheduleHeartbeat();
    }

    /**
     * The blank page stops the stream. Clearing loading and cardId makes shouldStop true, so a
     * tick already posted ends without rescheduling. destroyed stays false, so the panel can take
     * a new source.
     */
    public void resetState() {
        panelView.loadUrl("about:blank");
        roomId = null;
        cardId = null;
        url = null;
        loadedUrl = null;
        uri = null;
        loading = false;
        paused = false;
    }

    public abstract WebPageView createView(Context context);

    // 调度心跳时间
    public void scheduleHeartbeat() {
        // 判断 handler
        if (handler != null && !shouldStop()) {
            handler.removeCallbacks(heartbeatTask);
            // Removing first keeps at most one heartbeat pending, however many paths call this.
            handler.postDelayed(heartbeatTask, getHeartbeatInterval());
        }
    }

    public static String getRoomId(LivePanel panel) {
        return panel.roomId;
    }

    public static String getCardId(LivePanel panel) {
        return panel.cardId;
    }

    public static boolean isPlaybackStopped(LivePanel panel) {
        return panel.shouldStop();
    }

    public void release() {
        // destroyed makes shouldStop true for good, and nulling handler turns later
        // scheduleHeartbeat calls into no-ops.
        destroyed = true;
        PanelManager.getInstance().removeListener(this);
        WebView webView = panelView.getWebView();
        if (webView != null) {
            webView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        roomId = null;
        cardId = null;
        url = null;
        loadedUrl = null;
    }

    /**
     * Polling continues only while the panel is not destroyed, has a card id, has loaded a url and
     * is not paused.
     */
    public final boolean shouldStop() {
        if (destroyed) {
            return true;
        }
        if (TextUtils.isEmpty(cardId)) {
            return true;
        }
        if (!loading) {
            return true;
        }
        if (paused) {
            return true;
        }
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onFailure(String reason, int code) {
        // A failed status request just schedules the next tick, so polling survives errors.
        scheduleHeartbeat();
    }

    @Override
    public void onSuccess(Object payload) {
        // 状态接口上报成功
        handleStatus((String) payload);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResume(Activity activity) {
        try {
            // Only the activity that hosts BLivePanel affects this panel. Errors are reported as
            // tracking events instead of being thrown.
            if (BLivePanel.getInstance().getActivity() == activity) {
                paused = false;
                // paused must be cleared first, since scheduleHeartbeat refuses to run while
                // paused.
                scheduleHeartbeat();
                if (panelView.getWebView() != null) {
                    panelView.getWebView().onResume();
                }
            }
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error", new ParamsBuilder()
                .put("page", getClass().getSimpleName())
                .put("message", e.getMessage())
                .put("func", "resume")
                .build());
        }
    }

    @Override
    public void onPause(Activity activity) {
        try {
            if (BLivePanel.getInstance().getActivity() == activity) {
                // No posts are removed here. A pending tick sees paused through shouldStop and
                // ends without rescheduling.
                paused = true;
                if (panelView.getWebView() != null) {
                    panelView.getWebView().onPause();
                }
            }
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error", new ParamsBuilder()
                .put("page", getClass().getSimpleName())
                .put("message", e.getMessage())
                .put("func", "resume")
                .build());
        }
    }

    public void handleStatus(String data) {
        try {
            JSONObject rsp = new JSONObject(data);
            // 当前直播状态
            String liveState = rsp.optString("live_state");
            // 是否允许播放直播间
            boolean allowedLivingTime = rsp.optBoolean("in_allowed_living_time");
            // 返回的卡片 id
            String targetCardId = rsp.optString("cardId");

            // 防止卡片的切换
            if (cardId == null || !cardId.equals(targetCardId)) {
                // A response for a card that is no longer shown is dropped without rescheduling.
                return;
            }

            // Polling continues only when in_allowed_living_time is true and live_state is "0".
            // For example, true with "1" closes with a first argument of false, and false with "0"
            // closes with true.
            if (allowedLivingTime && "0".equals(liveState)) {
                scheduleHeartbeat();
            } else {
                ToastHelper.show("直播间即将关闭");
                if (handler != null) {
                    // Pending posts are dropped before resetState clears the card state.
                    handler.removeCallbacksAndMessages(null);
                }
                resetState();
                PlayListener listener = LivePanel.this.listener;
                if (listener != null) {
                    listener.onStatusChanged(!allowedLivingTime, liveState);
                }
                if (closeListener != null) {
                    closeListener.onForceClose(!allowedLivingTime, "live_state:" + liveState);
                }
            }
        } catch (Throwable e) {
            // Data that cannot be parsed reschedules, just as a failed request does.
            scheduleHeartbeat();
        }
    }
}
