/*
 * Shows a live stream as a floating, draggable window: it takes a live URL, card id and room id
 * from a payload map, takes the H5 live host from the LiveSceneRoot, and puts it next to a side
 * menu with close, zoom, comment, report, mute, hide-menu and hide-panel controls. Window size and
 * controls follow the orientation and feature config held by BLivePanel; the zoomedIn and
 * controlsHidden flags decide icons, button scale and menu width. Dragging works by changing
 * layout margins from intercepted touches, and a global layout listener pulls negative margins
 * back to zero. Analytics events carry window state, room id and card id, and the time the app
 * spends in the foreground is added up and reported on dispose. openLivePanel adds the scene, and
 * onInit closes the panel at once when the URL or card id is empty.
 */
package com.gs.general.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.live.model.LiveInitBean;
import com.gs.general.live.mvp.LivePanelModel;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.DebouncedClickListener;
import com.calvalio.progurad.DrawableBuilder;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.LiveCloseListener;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.LivePanelCallback;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.ReportDialog;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.ScreenUtil;
import com.calvalio.progurad.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小窗播放器视图
 */
public class LivePanelScene extends ViewScene implements LiveCloseListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keys shared by openLivePanel, which fills the payload map, and onInit, which reads it back.
     */
    private static final String KEY_LIVE_URL = "liveUrl";
    private static final String KEY_CARD_ID = "cardId";
    private static final String KEY_ROOM_ID = "roomId";

    public LivePanel liveWebHost;
    public FrameLayout h5Layout;
    public ImageView closeButton;
    public ImageView zoomButton;
    public ImageView commentButton;
    public ImageView reportButton;

    public LinearLayout menuLayout;
    public FrameLayout menuRoot;

    public ImageView backgroundImage;

    public LinearLayout inputLayout;
    public ImageView hideMenuButton;
    public EditText inputEdit;
    public TextView sendButton;
    public ImageView muteButton;

    /**
     * The three flags below hold UI state that later layout calls read; zoomedIn also sets the
     * "window" field of every tracked event.
     */
    public boolean zoomedIn = false;
    public boolean controlsHidden = false;
    public boolean commentShown = false;
    public boolean muted;
    public String liveUrl;
    public String cardId;
    public String roomId;
    /**
     * Foreground time tracking: startTimeMillis marks the start of the current foreground stretch,
     * and accumulatedMillis adds up the stretches that ended when the app went to the background.
     */
    public long startTimeMillis;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public float downX, downY;
    public long accumulatedMillis = 0;
    /**
     * -1 means no pointer is being tracked; it is set on ACTION_DOWN and reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    public int activePointerId = -1;
    /**
     * Tells onDispose whether a foreground stretch is still open and must be added to
     * accumulatedMillis.
     */
    private boolean inBackground = false;

    public LivePanelScene(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The clock starts here, so the reported duration includes time spent before any RESUMED
        // callback.
        startTimeMillis = System.currentTimeMillis();
        if (payload instanceof Map) {
            Map data = (Map) payload;
            liveUrl = (String) data.get(KEY_LIVE_URL);
            cardId = (String) data.get(KEY_CARD_ID);
            roomId = (String) data.get(KEY_ROOM_ID);
        }

        // The empty check returns before initViews, so when the URL or card id is missing no views
        // are inflated and no listeners are set; roomId may still be null.
        if (TextUtils.isEmpty(liveUrl) || TextUtils.isEmpty(cardId)) {
            BLivePanel.getInstance().closePanel();
            return;
        }
        // 上报启动事件
        EventTracker.trackEvent("live_video_float.start.api", buildTrackParams().build());
        // 上报浏览事件
        EventTracker.trackEvent("live_video.float.view", buildTrackParams().build());
        // 处理直播生命周期回调
        BLivePanel.getInstance().lifecycleCallback.onLivePlayerViewOpen();
        // Views must be found and styled before setupClickListeners, which attaches listeners to
        // the fields that initViews fills.
        initViews();
        setupClickListeners();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // 上报小窗停留时长
        EventTracker.trackEvent("live_video.float.click", buildTrackParams().put("duration", String.valueOf(inBackground ? accumulatedMillis : (System.currentTimeMillis() - startTimeMillis + accumulatedMillis))).build());
        // Removes the listener that initViews added, so margin fixes stop once the scene is gone.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 处理直播生命周期回调
        BLivePanel.getInstance().lifecycleCallback.onLivePlayerViewClosed();
        // Passing null drops every pending runnable and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityLifecycleChanged(ActivityLifecycle lifecycle) {
        super.onActivityLifecycleChanged(lifecycle);
        switch (lifecycle) {
            case RESUMED:
                // Opens a new foreground stretch; the time spent in the background is never
                // counted.
                startTimeMillis = System.currentTimeMillis();
                inBackground = false;
                break;
            case BACKGROUND:
                // Closes the current stretch, e.g. resumed at 15000 and backgrounded at 18000 adds
                // 3000 ms.
                accumulatedMillis += (System.currentTimeMillis() - startTimeMillis);
                inBackground = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
        // Each time the window becomes visible it sends a view event again and reapplies the
        // layout that matches the current orientation and zoom state.
        if (visibility == View.VISIBLE) {
            // 上报浏览事件
            EventTracker.trackEvent("live_video.float.view", buildTrackParams().build());
            if (BLivePanel.getInstance().orientation == SceneOrientation.PORTRAIT) {
                applyPortraitLayout();
            } else {
                if (zoomedIn) {
                    applyZoomedInLayout();
                } else {
                    applyZoomedOutLayout();
                }
            }
        }
    }

    /**
     * The width and height arguments are not read; the size comes from screen metrics and the
     * feature config. Landscape example: screen height 1080, ratio 0.3, fraction 0.5625 and a 28dp
     * padding of 84 px give h = 324 and w = 324 / 0.5625 + 84 = 660.
     */
    public FrameLayout.LayoutParams createLayoutParams(SceneRoot sceneRoot, int width, int height) {
        int screenHeight = getScreenHeight();
        int screenWidth = getScreenWidth();

        if (BLivePanel.getInstance().orientation == SceneOrientation.LANDSCAPE) {
            int h = (int) (screenHeight * BLivePanel.getInstance().featureConfig.getRatio());
            int w = (int) (h / getLivePanelWHFraction() + getSmallPaddingPx());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            setLayoutPosition(params, BLivePanel.getInstance().origin);
            return params;
        } else {
            // Portrait example: screen width 1080, scale 0.5 and padding 84 give w = 456, h = 456
            // * 0.5625 + 84 = 340, and a final width of 456 + 84 = 540.
            int w = (int) (screenWidth * BLivePanel.getInstance().featureConfig.getScale()) - getSmallPaddingPx();
            int h = (int) (w * getLivePanelWHFraction() + getSmallPaddingPx());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.width = w + getSmallPaddingPx();
            params.height = h;
            setLayoutPosition(params, BLivePanel.getInstance().origin);
            return params;
        }
    }

    public final void initViews() {
        // The listener is added before inflation, so it also sees the first layout pass after the
        // scene is added.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceUtils.getLayoutId(context, "gsc_live_small_screen"), this);

        h5Layout = findViewById(ResourceUtils.getId(context, "live_h5_layout"));
        // Needs sceneRoot to be a LiveSceneRoot; the live H5 host is detached from it and its
        // container is moved into this window's h5Layout.
        this.liveWebHost = ((LiveSceneRoot) sceneRoot).detachLiveH5();
        liveWebHost.setCloseListener(this);
        h5Layout.addView(liveWebHost.getContainer());
        // Starts the mute state from the host's own "mute" parameter, so the icon shows the
        // stream's current state.
        this.muted = liveWebHost.getBooleanParam("mute");

        closeButton = findViewById(ResourceUtils.getId(context, "gsc_menu_close"));
        zoomButton = findViewById(ResourceUtils.getId(context, "gsc_menu_exchange"));
        commentButton = findViewById(ResourceUtils.getId(context, "gsc_menu_comment"));
        menuRoot = findViewById(ResourceUtils.getId(context, "gsc_live_menu_root"));
        menuLayout = findViewById(ResourceUtils.getId(context, "gsc_menu_layout"));
        reportButton = findViewById(ResourceUtils.getId(context, "gsc_menu_report"));

        hideMenuButton = findViewById(ResourceUtils.getId(context, "gsc_live_hide_menu"));
        backgroundImage = findViewById(ResourceUtils.getId(context, "gsc_live_background"));
        inputLayout = findViewById(ResourceUtils.getId(context, "gsc_live_input_layout"));
        inputEdit = findViewById(ResourceUtils.getId(context, "gsc_live_input_et"));
        sendButton = findViewById(ResourceUtils.getId(context, "gsc_input_send_btn"));
        muteButton = findViewById(ResourceUtils.getId(context, "gsc_live_mute"));

        h5Layout.setBackground(BLiveResources.getImageDrawable("live_player_background"));
        menuLayout.setBackground(BLiveResources.getImageDrawable("live_background"));
        closeButton.setImageDrawable(BLiveResources.getImageDrawable("live_close_btn"));
        zoomButton.setImageDrawable(BLiveResources.getImageDrawable("live_small_btn"));
        commentButton.setImageDrawable(BLiveResources.getImageDrawable("live_comment_btn"));
        reportButton.setImageDrawable(BLiveResources.getImageDrawable("live_report_btn"));
        backgroundImage.setImageDrawable(BLiveResources.getImageDrawable("live_listen_btn"));
        inputLayout.setBackground(BLiveResources.getImageDrawable("live_input_background"));
        inputEdit.setTypeface(BLiveResources.getFont("textFonts"));
        inputEdit.setBackground(createInputBackground());
        inputEdit.setTextColor(BLiveResources.getColor("live_text_white_70"));
        inputEdit.setHintTextColor(BLiveResources.getColor("live_text_white_CCCCCC"));
        hideMenuButton.setImageDrawable(BLiveResources.getImageDrawable("live_hide_menu_btn"));
        sendButton.setText(BLiveResources.getString("live_send"));
        // Order matters: orientation layout sets which menu items are visible and the zoom icon,
        // then the hide-menu background and mute icon follow the current flags.
        updateOrientationLayout();
        updateMenuBackground();
        updateMuteIcon();
        if (BLivePanel.getInstance().orientation == SceneOrientation.PORTRAIT) {
            applyPortraitLayout();
        }
    }

    /**
     * In portrait, zoom is forced off and the comment, report and zoom containers are hidden, so
     * zoom cannot be turned on there; it ends by resizing the menu for the new zoom state.
     */
    public final void updateOrientationLayout() {
        if (BLivePanel.getInstance().orientation == SceneOrientation.PORTRAIT) {
            zoomedIn = false;
            zoomButton.setImageDrawable(BLiveResources.getImageDrawable("live_big_btn"));
            commentShown = false;
            inputLayout.setVisibility(View.GONE);
            ((ViewGroup) commentButton.getParent()).setVisibility(View.GONE);
            ((ViewGroup) reportButton.getParent()).setVisibility(View.GONE);
            ((ViewGroup) zoomButton.getParent()).setVisibility(View.GONE);
        } else if (BLivePanel.getInstance().orientation == SceneOrientation.LANDSCAPE) {
            if (zoomedIn) {
                // Posted so getWidth reads the size after the pending relayout; the input bar then
                // takes 77% of it, e.g. 1500 px wide gives 1155 px.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int w = getWidth();
                        ViewGroup.LayoutParams params = inputLayout.getLayoutParams();
                        if (params != null) {
                            params.width = (int) (w * 0.77);
                            requestLayoutOnMainThread();
                        }
                    }
                });
                zoomButton.setImageDrawable(BLiveResources.getImageDrawable("live_small_btn"));
                ((ViewGroup) commentButton.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) reportButton.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) zoomButton.getParent()).setVisibility(View.VISIBLE);
            } else {
                // Zoomed-out landscape keeps only the zoom container visible so the user can
                // enlarge the window, and it closes the comment input.
                zoomButton.setImageDrawable(BLiveResources.getImageDrawable("live_big_btn"));
                commentShown = false;
                inputLayout.setVisibility(View.GONE);
                ((ViewGroup) commentButton.getParent()).setVisibility(View.GONE);
                ((ViewGroup) reportButton.getParent()).setVisibility(View.GONE);
                ((ViewGroup) zoomButton.getParent()).setVisibility(View.VISIBLE);
            }
        }
        refreshMenuLayout();
    }

    /**
     * Unlike createLayoutParams, the height here does not add the padding: with w = 456 and
     * fraction 0.5625, h = 256. Any exception is caught and the layout is left as it was.
     */
    public void applyPortraitSize() {
        try {
            int w = (int) (getScreenWidth() * BLivePanel.getInstance().featureConfig.getScale()) - getSmallPaddingPx();
            int h = (int) (w * getLivePanelWHFraction());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = w + getSmallPaddingPx();
            params.height = h;
            setLayoutPosition(params, BLivePanel.getInstance().origin);
            requestLayoutOnMainThread();
        } catch (Throwable th) {
        }
    }

    /**
     * The tracking params are built after the flip, so the zoom-in event carries window "1" and
     * the zoom-out event carries "0".
     */
    public final void toggleZoom() {
        zoomedIn = !zoomedIn;
        zoomButton.setImageDrawable(BLiveResources.getImageDrawable(zoomedIn ? "live_small_btn" : "live_big_btn"));
        if (zoomedIn) {
            // 上报放大事件
            EventTracker.trackEvent("live_video.float_zoomin.click", buildTrackParams().build());
            applyZoomedInLayout();
        } else {
            // 上报缩小事件
            EventTracker.trackEvent("live_video.float_zoomout.click", buildTrackParams().build());
            applyZoomedOutLayout();
        }
    }

    public Drawable createInputBackground() {
        return new DrawableBuilder().strokeWidth(1.0F).strokeColor(Color.WHITE).solidColor(Color.BLACK).build();
    }

    /**
     * Does nothing while BLivePanel reports the orientation as locked; otherwise it reapplies the
     * layout for the current orientation.
     */
    public void refreshOrientation() {
        if (BLivePanel.getInstance().isOrientationLocked()) {
            return;
        }
        onOrientationChanged(BLivePanel.getInstance().orientation);
    }

    public final void setupClickListeners() {
        // Closing by button sends close_type "1"; closeScene sends "2" for forced closes.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 上报关闭事件
                EventTracker.trackEvent("live_video.float_off.click", buildTrackParams().build());
                // 上报关闭接口
                EventTracker.trackEvent("live_video_float.finish.api", buildTrackParams().put("close_type", "1").build());
                BLivePanel.getInstance().closePanel();
            }
        });

        // The empty handler lets the menu take clicks so they do not reach the views under it.
        menuLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 消耗点击事件，防止点击穿透
            }
        });

        muteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                muted = !muted;
                updateMuteIcon();
                // Puts the new mute flag on the H5 host and calls load on it so the flag takes
                // effect.
                liveWebHost.setMute(muted).load();
            }
        });

        zoomButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // In portrait the zoom button only shows a toast and the zoom state is left
                // unchanged.
                if (BLivePanel.getInstance().orientation == SceneOrientation.PORTRAIT) {
                    ToastHelper.show(BLiveResources.getString("live_orientation_open"));
                    return;
                }
                toggleZoom();
            }
        });

        reportButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 上报举报事件
                EventTracker.trackEvent("live_video.float_report.click", buildTrackParams().build());
                // The report event is tracked even when there is no report list; the dialog only
                // opens when the list is non-empty, and it cannot be cancelled.
                List<LiveInitBean.LiveReportListDTO> liveReportBean = BLivePanel.getInstance().getLiveReportList();
                if (liveReportBean == null || liveReportBean.isEmpty()) {
                    return;
                }
                ReportDialog dialog = ReportDialog.newInstance(cardId, roomId);
                dialog.setCancelable(false);
                dialog.showDialog();
            }
        });

        ((ViewGroup) backgroundImage.getParent()).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 上报点击事件
                EventTracker.trackEvent("live_video.float_up.click", buildTrackParams().build());
                // The click area is the background image's parent container, so the whole tile
                // responds; it asks BLivePanel to hide the panel rather than close it.
                BLivePanel.getInstance().postHidePanel();
            }
        });

        commentButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Comment input visibility simply follows the toggled flag; the "message" field
                // sends "true" or "false".
                commentShown = !commentShown;
                inputLayout.setVisibility(commentShown ? View.VISIBLE : View.GONE);
                // 上报评论开关事件
                EventTracker.trackEvent("live_video.comment.click", buildTrackParams().put("message", String.valueOf(commentShown)).build());
            }
        });

        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendComment();
            }
        });

        ((ViewGroup) hideMenuButton.getParent()).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Hiding the controls collapses the menu with GONE, and updateMenuBackground then
                // rotates the hide button and swaps the container backgrounds to match.
                controlsHidden = !controlsHidden;
                if (controlsHidden) {
                    menuLayout.setVisibility(GONE);
                } else {
                    menuLayout.setVisibility(VISIBLE);
                }
                updateMenuBackground();
                // 上报控制面板显隐事件
                EventTracker.trackEvent("live_video.float_control.click", buildTrackParams().build());
            }
        });
    }

    /**
     * Every event gets window "1" when zoomed in and "0" otherwise, along with the room and card
     * ids.
     */
    public ParamsBuilder buildTrackParams() {
        return new ParamsBuilder().put("window", zoomedIn ? "1" : "0").put("roomid", roomId).put("cardid", cardId);
    }

    public void updateMuteIcon() {
        muteButton.setImageDrawable(BLiveResources.getImageDrawable(muted ? "live_window_mute" : "live_window_vol"));
    }

    /**
     * The menu column is 32dp wide when zoomed and 28dp otherwise, the same padding the size
     * calculations add to the window width. Any exception, such as missing layout params, is
     * caught so the state change still finishes.
     */
    public final void refreshMenuLayout() {
        try {
            updateButtonScale(closeButton);
            updateButtonScale(commentButton);
            updateButtonScale(reportButton);
            updateButtonScale(hideMenuButton);
            updateButtonScale(backgroundImage);
            ViewGroup.LayoutParams params = menuRoot.getLayoutParams();
            params.width = zoomedIn ? getLargePaddingPx() : getSmallPaddingPx();
            menuRoot.requestLayout();
        } catch (Throwable th) {
        }
    }

    public final void updateButtonScale(ImageView imageView) {
        // Buttons are drawn at 95% in the smaller window and full size when zoomed; only the drawn
        // scale changes, not the measured layout.
        imageView.setScaleX(zoomedIn ? 1.0f : 0.95f);
        imageView.setScaleY(zoomedIn ? 1.0f : 0.95f);
    }

    public final void updateMenuBackground() {
        // Hidden state uses filled backgrounds and turns the hide icon 180 degrees; visible state
        // uses outline-only backgrounds and an unrotated icon.
        if (controlsHidden) {
            hideMenuButton.setRotation(180);
            ((ViewGroup) hideMenuButton.getParent()).setBackground(new DrawableBuilder().solidColor(Color.parseColor("#45000000")).build());
            ((ViewGroup) backgroundImage.getParent()).setBackground(new DrawableBuilder().solidColor(Color.parseColor("#45000000")).build());
        } else {
            hideMenuButton.setRotation(0);
            ((ViewGroup) hideMenuButton.getParent()).setBackground(new DrawableBuilder().strokeWidth(1.0f).strokeColor(Color.parseColor("#45ffffff")).build());
            ((ViewGroup) backgroundImage.getParent()).setBackground(new DrawableBuilder().strokeWidth(1.0f).strokeColor(Color.parseColor("#45ffffff")).build());
        }
    }

    /**
     * Centers a bigger window built on screen height times scale. Example: height 1080, scale 0.8
     * gives 864; 864 / 0.5625 + 96 = 1632 is wider than a 1500 px screen, so width becomes 1500,
     * height (1500 - 96) * 0.5625 = 789, and the margins are 0 and 145.
     */
    public void applyZoomedInLayout() {
        try {
            updateOrientationLayout();
            int screenHeight = getScreenHeight();
            int screenWidth = getScreenWidth();
            int height = (int) (screenHeight * BLivePanel.getInstance().featureConfig.getScale());
            int width = (int) (height / getLivePanelWHFraction() + getLargePaddingPx());

            // Keeps the window within the screen width and recomputes the height from the video
            // area left after removing the large padding, so the aspect ratio holds.
            if (width > screenWidth) {
                width = screenWidth;
                height = (int) ((width - getLargePaddingPx()) * getLivePanelWHFraction());
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.leftMargin = (screenWidth - width) / 2;
            params.topMargin = (screenHeight - height) / 2;
            params.width = width;
            params.height = height;
            requestLayoutOnMainThread();
        } catch (Throwable th) {
        }
    }

    /**
     * Does the same as applyZoomedOutLayout, but inside a try block that catches any exception,
     * and it is the path taken from onOrientationChanged.
     */
    public void applyLandscapeLayout() {
        try {
            zoomedIn = false;
            updateOrientationLayout();
            int screenHeight = getScreenHeight();
            int height = (int) (screenHeight * BLivePanel.getInstance().featureConfig.getRatio());
            int width = (int) (height / getLivePanelWHFraction() + getSmallPaddingPx());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = width;
            params.height = height;
            setLayoutPosition(params, BLivePanel.getInstance().origin);
            requestLayoutOnMainThread();
        } catch (Throwable th) {
        }
    }

    /**
     * Sets the menu for portrait first, then applies the portrait size and origin.
     */
    public final void applyPortraitLayout() {
        updateOrientationLayout();
        applyPortraitSize();
    }

    /**
     * Clears zoom before updateOrientationLayout so the menu shows the zoomed-out controls; this
     * path has no try block, so a missing or different layout param type will throw.
     */
    public void applyZoomedOutLayout() {
        zoomedIn = false;
        updateOrientationLayout();
        int screenHeight = getScreenHeight();
        int height = (int) (screenHeight * BLivePanel.getInstance().featureConfig.getRatio());
        int width = (int) (height / getLivePanelWHFraction() + getSmallPaddingPx());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutPosition(params, BLivePanel.getInstance().origin);
        requestLayoutOnMainThread();
    }

    // 布局完成后将负边距修正为 0
    @Override
    public void onGlobalLayout() {
        // This listener runs on every layout pass, so layout is only requested when a margin
        // really changed, which stops an endless relayout loop.
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                return;
            }
            boolean needLayout = false;
            if (params.topMargin < 0) {
                params.topMargin = 0;
                needLayout = true;
            }
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
                needLayout = true;
            }
            if (needLayout) {
                requestLayoutOnMainThread();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are watched for dragging but the super result is returned, so child buttons
        // still get their clicks; the value from handleTouch is ignored here.
        handleTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    public boolean handleTouch(MotionEvent event) {
        int action = event.getAction() & event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The coordinates are in this view's own frame; once the window has moved with the
                // finger, the local position returns near this point, so each move adds only the
                // new offset.
                downX = event.getX();
                downY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // The tracked pointer may be missing from this event, and then the move is
                // skipped.
                if (pointerIndex != -1) {
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    moveBy(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                downX = 0;
                downY = 0;
                break;
        }
        return true;
    }

    /**
     * Each margin is clamped to 0 up to the parent size minus the window size, e.g. a 1080 px
     * parent and a 540 px window allow left margins from 0 to 540. If the window is wider than the
     * parent, clamp returns the negative maximum and onGlobalLayout later sets it back to 0.
     */
    public final void moveBy(float xCTM, float yCTM) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = clamp((int) (params.leftMargin + xCTM), 0, ((ViewGroup) getParent()).getWidth() - getWidth());
        params.topMargin = clamp((int) (params.topMargin + yCTM), 0, ((ViewGroup) getParent()).getHeight() - getHeight());
        requestLayoutOnMainThread();
    }

    /**
     * The margins are set straight from the given origin point; the screen and window sizes read
     * here do not change the result.
     */
    public final void setLayoutPosition(FrameLayout.LayoutParams params, Point point) {
        int screenWidth = getScreenWidth();
        int width = params.width;
        int screenHeight = getScreenHeight();
        int height = params.height;
        params.leftMargin = point.x;
        params.topMargin = point.y;
    }

    /**
     * min is tested first, so when max is below min the result can be max.
     */
    public final int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Any orientation value other than LANDSCAPE or PORTRAIT leaves the layout unchanged.
     */
    public final void onOrientationChanged(SceneOrientation orientation) {
        switch (orientation) {
            case LANDSCAPE:
                applyLandscapeLayout();
                break;
            case PORTRAIT:
                applyPortraitLayout();
                break;
        }
    }

    public final void sendComment() {
        // 上报发送评论事件
        EventTracker.trackEvent("live_video.send.click", buildTrackParams().build());
        // The send event is tracked even when the input is empty; empty text stops before any
        // request is made.
        String content = inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A new model is created for each send; the text is cleared only on success, and on
        // failure the server message is shown as a toast.
        LivePanelModel presenter = new LivePanelModel();
        presenter.sendDanmaku(cardId, content, new LivePanelCallback<Boolean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                inputEdit.setText("");
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                ToastHelper.show(errorMessage);
            }
        });

    }

    /**
     * Closes first and then sends close_type "2"; an exception in either step is caught, so a
     * failed close does not reach onForceClose's caller.
     */
    public final void closeScene() {
        try {
            BLivePanel.getInstance().closePanel();
            // 上报退出接口
            EventTracker.trackEvent("live_video_float.finish.api", buildTrackParams().put("close_type", "2").build());
        } catch (Throwable th) {
        }
    }

    // 被强制关闭时回调
    @Override
    public void onForceClose(boolean z, String str) {
        // 上报强制关闭事件
        EventTracker.trackEvent("live_video.force_close.custom", new ParamsBuilder().put("close", str).build());
        closeScene();
    }

    // 以指定直播参数打开小窗
    public static void openLivePanel(SceneRoot sceneRoot, String liveUrl, String cardId, String roomId) {
        try {
            // Only one floating window can exist: if the root already holds a scene of this class,
            // the call does nothing.
            if (sceneRoot.hasSceneOfClass(LivePanelScene.class)) {
                return;
            }
            LivePanelScene panelScene = new LivePanelScene(sceneRoot.context);
            Map<String, String> liveData = new HashMap<>();
            liveData.put(KEY_LIVE_URL, liveUrl);
            liveData.put(KEY_CARD_ID, cardId);
            liveData.put(KEY_ROOM_ID, roomId);
            // The layout params are computed before the scene is added; the map reaches onInit as
            // the payload.
            sceneRoot.addSceneWithPayload(panelScene, panelScene.createLayoutParams(sceneRoot, -1, -1), liveData);
        } catch (Throwable th) {
        }
    }

    // 获取直播窗口宽高比
    public static double getLivePanelWHFraction() {
        // Used as height divided by width: heights are width times this value and widths are
        // height divided by it.
        return BLivePanel.getInstance().featureConfig.getOffset();
    }

    /**
     * 28dp strip kept for the menu beside the video in the normal window.
     */
    public static int getSmallPaddingPx() {
        return ScreenUtil.dp2px(28.0F);
    }

    /**
     * 32dp strip kept for the menu in the zoomed window.
     */
    public static int getLargePaddingPx() {
        return ScreenUtil.dp2px(32.0F);
    }

    /**
     * Reads the full display height through BLivePanel's activity; if the activity is missing or
     * the read throws, a fixed fallback value is returned.
     */
    public static int getScreenHeight() {
        try {
            Activity activity = BLivePanel.getInstance().getActivity();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } catch (Throwable th) {
            return 1920;
        }
    }

    /**
     * Same as getScreenHeight but for width, with its own fixed fallback value.
     */
    public static int getScreenWidth() {
        try {
            Activity activity = BLivePanel.getInstance().getActivity();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Throwable th) {
            return 1080;
        }
    }
}
