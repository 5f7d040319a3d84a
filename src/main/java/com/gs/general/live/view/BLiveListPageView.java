/*
 * Shows a page of live cards: a featured card with its player, title, owner line and buttons,
 * above a list or two-column grid of the cards, or an empty view when nothing is live. The
 * constructor inflates the page, wires the two filter spinners and attaches a presenter, and a
 * spinner pick calls reloadList. The presenter attached here drives the page through the
 * LiveListView methods showList, showEmptyView, showError, showDialog and hideDialog. showList
 * builds the card section once through initHotViews. showBeanAt then moves the chosen card to the
 * head of the shared dataList, fills the featured section, reloads the player through toggleSound
 * and refreshes both adapters. Button clicks go to the BLiveClickListener, and
 * onDetachedFromWindow closes the dialog and popups, releases drawables and detaches the
 * presenter.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.imageloader.ImageLoader;
import com.gs.general.base.utils.LoadProgressDialog;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.model.BLiveCardListBean;
import com.gs.general.live.model.BLiveIdNameBean;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.BaseListAdapter;
import com.calvalio.progurad.DebouncedClickListener;
import com.calvalio.progurad.DensityUtils;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.LiveListPresenter;
import com.calvalio.progurad.LiveListView;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.LoadProgressDialogFactory;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.ScreenUtil;
import com.calvalio.progurad.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BLiveListPageView extends FrameLayout implements LiveListView {

    public ListView listView;
    public LinearLayout userInfoLayout;
    public LinearLayout titleLayout;
    public GridView gridView;
    public FrameLayout h5Container;
    public BaseListAdapter<BLiveCardListBean.DataBean> listAdapter;
    public BLiveItemAdapter gridAdapter;
    public FrameLayout contentLayout;
    /**
     * Created on the first showEmptyView and after that only shown or hidden; it stays null until
     * then, which is why showList checks it before hiding it.
     */
    public FrameLayout emptyLayout;
    public RelativeLayout hotLayout;
    /**
     * Created on the first showList, when initHotViews binds its views, the adapters and the
     * player container; later calls only make it visible again.
     */
    public RelativeLayout listLayout;
    public Context context;
    /**
     * Passed straight to the player's setMute, so true asks for a muted stream and shows the
     * close-sound icon; it starts true and only a sound-button click flips it.
     */
    public boolean soundOn = true;
    public String tag = "BLiveListPageView";
    public TextView titleText;
    public ImageView reportImage;
    public TextView zoneText;
    public TextView bidText;
    public TextView watchText;
    public TextView followText;
    /**
     * The list given to showList, changed in place: showBeanAt removes the selected card and puts
     * it back at index 0, so after each call index 0 holds the featured card.
     */
    public List<BLiveCardListBean.DataBean> dataList;
    /**
     * Card in the featured section; the report, watch, follow and sound handlers read it at click
     * time, not when they are installed.
     */
    public BLiveCardListBean.DataBean currentBean;
    public LiveListPresenter presenter;
    /**
     * Assigned from outside this class; initHotViews adds its container to h5Container, so it must
     * be set before the first showList, and toggleSound reloads it for each shown card.
     */
    public LivePanel player;
    public ImageView soundImage;
    public BLiveClickListener listener;
    /**
     * Selected positions in seasonList and filterList; -1 means nothing has been picked yet.
     */
    public int seasonIndex = -1;
    public int filterIndex = -1;
    /**
     * Lists that the spinner positions index into; reloadList sends the ids found at seasonIndex
     * and filterIndex.
     */
    public List<BLiveIdNameBean> seasonList;
    public List<BLiveIdNameBean> filterList;
    public SpinnerPopWindow seasonSpinner;
    public SpinnerPopWindow filterSpinner;
    public View lineView;
    public ImageView avatarImage;
    public TextView noLivingText;
    public ImageView noListLeftImage;
    public ImageView noListRightImage;
    public ImageView noListBgImage;
    public LoadProgressDialog loadingDialog;
    /**
     * True until the first card has been shown; toggleSound uses it so the mute tip appears at
     * most once.
     */
    public boolean firstLoad = true;

    public BLiveListPageView(Context context) {
        this(context, null);
    }

    public BLiveListPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the page without a parent and binds the spinners and loading dialog. It creates the
     * presenter, then adds the page as this FrameLayout's child. The list and empty sections are
     * added to contentLayout later, when data arrives.
     */
    public BLiveListPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                ResourceUtils.getLayoutId(this.context, "gsc_blive_list_page"), null);
        initSpinners(view);
        initPresenter();
        addView(view);
    }

    /**
     * Tags the presenter with this view's tag and a fixed business name, then attaches this view
     * so the LiveListView callbacks have a target.
     */
    public void initPresenter() {
        presenter = new LiveListPresenter();
        presenter.setTag(tag);
        presenter.setBusiness("BLive");
        presenter.attachView(BLiveListPageView.this);
    }
    /**
     * Binds the content container and both spinners and installs their selection handlers. It
     * builds the loading dialog from the panel's activity rather than from this view's context.
     */
    public final void initSpinners(View view) {
        contentLayout =(FrameLayout) view.findViewById(
                ResourceUtils.getId(context, "flContentListPage"));
        seasonSpinner = (SpinnerPopWindow) view.findViewById(
                ResourceUtils.getId(context, "spinnerSeasonListPage"));
        filterSpinner = (SpinnerPopWindow) view.findViewById(
                ResourceUtils.getId(context, "spinnerFollowListPage"));
        seasonSpinner.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the season that is already selected does nothing: no tracking event and
                // no reload. Example: with seasonIndex 2, picking 2 returns at once; picking 0
                // sets seasonIndex to 0, logs the name at position 0 and reloads.
                if (position == seasonIndex) {
                    return;
                } else {
                    seasonIndex = position;
                    // The logged name is read from seasonList at the new index, so seasonList must
                    // already hold that position.
                    EventTracker.trackEvent("live_video.listpage_spinner_select.custom",
                            new ParamsBuilder().put("spinner","season")
                                    .put("name", seasonList.get(seasonIndex).getName())
                                    .build());
                }
                reloadList();
            }
        });
        filterSpinner.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the season spinner, applied to filterIndex and logged with the
                // spinner type myFilter.
                if (position == filterIndex) {
                    return;
                } else {
                    filterIndex = position;
                    EventTracker.trackEvent("live_video.listpage_spinner_select.custom",
                            new ParamsBuilder().put("spinner","myFilter")
                                    .put("name", filterList.get(filterIndex).getName())
                                    .build());
                }
                reloadList();
            }
        });
        // Created once here and reused by showDialog and hideDialog; it stays null if the factory
        // returns none, and both methods check for that.
        loadingDialog = LoadProgressDialogFactory.getInstance().createLoadProgressDialog(
                BLivePanel.getInstance().getActivity());
    }

    /**
     * Asks the presenter for the list that matches both current choices. It reads both lists at
     * their stored indexes, so both lists must be assigned and both indexes in range whenever
     * either spinner changes.
     */
    public void reloadList() {
        presenter.loadList(seasonList.get(seasonIndex).getId(),
                filterList.get(filterIndex).getId());
    }

    /**
     * Swaps in the card section, creating it the first time, then features the first card. data
     * must hold at least one entry and allow removal, because showBeanAt(0) removes that entry and
     * reinserts it.
     */
    @Override
    public void showList(List<BLiveCardListBean.DataBean> data) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }

        if (listLayout == null) {
            listLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                    ResourceUtils.getLayoutId(context, "gsc_blive_list_page_list"), null);
            initHotViews(listLayout);
            contentLayout.addView(listLayout);
        } else {
            listLayout.setVisibility(View.VISIBLE);
        }
        dataList = data;
        showBeanAt(0);
    }
    /**
     * Hides the card section if it exists, creates or reveals the empty section, and calls
     * resetState on the player when one is set.
     */
    @Override
    public void showEmptyView() {
        if (listLayout != null) {
            listLayout.setVisibility(View.GONE);
        }
        if (emptyLayout == null) {
            emptyLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                    ResourceUtils.getLayoutId(context, "gsc_blive_list_page_empty"), null);
            initNoListViews(emptyLayout);
            contentLayout.addView(emptyLayout);
        } else {
            emptyLayout.setVisibility(VISIBLE);
        }
        if (player != null) {
            player.resetState();
        }
    }

    /**
     * Binds and styles the empty section's images and message. Its drawables are fetched with this
     * view passed in, the same argument onDetachedFromWindow later gives to
     * BLiveResources.releaseDrawables.
     */
    public final void initNoListViews(View view) {
        noListLeftImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivNoListLeftListPage"));
        noListRightImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivNoListRightListPage"));
        noListBgImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivNoLisBgListPage"));
        noLivingText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvNoLivingListPage"));

        noLivingText.setText(BLiveResources.getString("live_no_living"));
        noLivingText.setTextColor(BLiveResources.getColor("live_text_ADBECC"));
        noLivingText.setTypeface(BLiveResources.getFont("titleFonts"));

        noListLeftImage.setImageDrawable(BLiveResources.getDrawable("live_no_list_line_left", this));
        noListRightImage.setImageDrawable(BLiveResources.getDrawable("live_no_list_line_right", this));
        noListBgImage.setBackground(BLiveResources.getDrawable("live_no_list_bg", this));
    }

    /**
     * Treats any load error like an empty result, then records the message and the numeric code,
     * converted to text, as a tracking event.
     */
    @Override
    public void showError(String msg, int code) {
        showEmptyView();
        EventTracker.trackEvent("live_video.listpage_show_error.custom",
                new ParamsBuilder().put("msg", msg)
                        .put("code", String.valueOf(code))
                        .build());
    }

    /**
     * Shows the dialog only when it exists and is not already showing; any exception from show is
     * printed and swallowed, so this callback never throws to its caller.
     */
    @Override
    public void showDialog() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of showDialog with the same guard and exception handling; onDetachedFromWindow
     * also calls it.
     */
    @Override
    public void hideDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first tag. A null or empty list, or an empty first tag, hides tagText;
     * otherwise the tag is styled and shown. Example: ["", "hot"] hides the tag even though a
     * second tag exists.
     */
    public final void setTagList(List<String> card_tag, TextView tagText) {
        if (card_tag != null && !card_tag.isEmpty()) {
            String tag = card_tag.get(0);
            if (TextUtils.isEmpty(tag)) {
                tagText.setVisibility(View.GONE);
            } else {
                tagText.setTextColor(BLiveResources.getColor("live_text_F2CCB1"));
                tagText.setBackground(BLiveResources.getImageDrawable("live_common_tag_bg"));
                tagText.setText(tag);
                tagText.setVisibility(View.VISIBLE);
            }
        } else {
            tagText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps follow_state to the button. following shows the followed label and unfollowed shows the
     * follow label. blocked shows the follow label on the blocked background. Any other value,
     * including null, hides the button. Both the featured section and each list item use it.
     */
    public final void setFollowState(TextView followText, String follow_state) {
        if (TextUtils.equals("following", follow_state)) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(BLiveResources.getString("live_followed"));
            followText.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        } else if (TextUtils.equals("unfollowed", follow_state)) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(BLiveResources.getString("live_follow"));
            followText.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        } else if (TextUtils.equals("blocked", follow_state)) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(BLiveResources.getString("live_follow"));
            followText.setBackground(BLiveResources.getImageDrawable("live_btn_blocked"));
        } else {
            followText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig);
    }

    /**
     * Landscape shows the single-column list and lets the featured section wrap its content;
     * portrait shows the two-column grid and sizes the featured section from the screen width. Any
     * other orientation value changes nothing. It relies on the views bound in initHotViews.
     */
    public final void updateOrientation(Configuration newConfig) {
        int rotation = newConfig.orientation;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            hotLayout.getLayoutParams().height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            int width =  ScreenUtil.getScreenWidth(getContext());
            // Height is (screen width minus 20dp) times the panel offset, plus 59dp, truncated to
            // int. Example: width 1080px at 3px per dp with offset 0.5 gives (1080 - 60) * 0.5 +
            // 177 = 687.
            hotLayout.getLayoutParams().height =
                    (int)((width - ScreenUtil.dpToPx(20.0F)) *
                            BLivePanel.getInstance().featureConfig.getOffset() +
                            ScreenUtil.dpToPx(59.0F));
        }
    }

    /**
     * When the view leaves the window, closes the loading dialog and releases the drawables
     * registered under this view. It then dismisses both spinner popups and detaches the presenter
     * from this view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideDialog();
        BLiveResources.releaseDrawables(this);
        filterSpinner.dismissPopup();
        seasonSpinner.dismissPopup();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Runs on the first showList only. It binds and styles the featured section, the list and the
     * grid, and puts the player's container into h5Container. It installs the button handlers and
     * both adapters, then applies the current orientation so only one of list and grid is visible.
     */
    public final void initHotViews(View view) {
        hotLayout = (RelativeLayout) view.findViewById(
                ResourceUtils.getId(context, "layoutListHot"));
        h5Container = (FrameLayout) view.findViewById(
                ResourceUtils.getId(context, "flH5ListHot"));
        reportImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivReportListHot"));
        titleText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvTitleListHot"));
        zoneText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvZoneListHot"));
        bidText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvBIDListHot"));
        watchText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvWatchListHot"));
        followText = (TextView) view.findViewById(
                ResourceUtils.getId(context, "tvFollowListHot"));
        soundImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivSoundListHot"));
        titleLayout = (LinearLayout) view.findViewById(
                ResourceUtils.getId(context, "llTitleListHot"));
        avatarImage = (ImageView) view.findViewById(
                ResourceUtils.getId(context, "ivUserAvatarListHot"));
        listView = (ListView) view.findViewById(
                ResourceUtils.getId(context, "lvListPage"));
        userInfoLayout = (LinearLayout) view.findViewById(
                ResourceUtils.getId(context, "llUserInfoListHot"));
        lineView = view.findViewById(ResourceUtils.getId(context, "lienListHot"));
        gridView = (GridView)view.findViewById(ResourceUtils.getId(context, "glListPage"));
        titleText.setTextColor(BLiveResources.getColor("live_text_white_E6E6E6"));
        zoneText.setTextColor(BLiveResources.getColor("live_text_golden"));
        bidText.setTextColor(BLiveResources.getColor("live_text_white_E5E5E5"));
        reportImage.setImageDrawable(BLiveResources.getImageDrawable("live_report"));
        titleLayout.setBackgroundColor(BLiveResources.getColor("live_black_40"));
        watchText.setBackground(BLiveResources.getImageDrawable("live_btn_watch"));
        watchText.setTextColor(BLiveResources.getColor("live_text_white_B2B2B2"));
        watchText.setText(BLiveResources.getString("live_watch_and_play"));
        followText.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        followText.setTextColor(BLiveResources.getColor("live_text_black_26190B"));
        avatarImage.setImageDrawable(BLiveResources.getImageDrawable("live_avatar"));
        userInfoLayout.setBackground(BLiveResources.getImageDrawable("live_hot_bottom_bg"));
        lineView.setBackground(BLiveResources.getImageDrawable("live_line"));
        h5Container.addView(player.getContainer());
        // Each handler reads currentBean when clicked, so it acts on the card that is featured at
        // that moment; with no listener set, the report, watch and follow buttons do nothing.
        reportImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onReportClick(currentBean.getCard_id());
                }
            }
        });
        watchText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onEnterRoomClick(
                            currentBean.getCard_id(),
                            currentBean.getRoom_url());
                }
            }
        });
        followText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(
                            currentBean.getCard_id(),
                            currentBean.getFollow_state(),
                            currentBean.getBili_up_uid(),
                            currentBean.getBili_nickname());
                }
            }
        });
        // The sound button flips the mute state and reloads the stream even without a listener,
        // and only then notifies the listener.
        soundImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleSound(true);
                if (listener != null) {
                    listener.onSoundClick();
                }
            }
        });
        // Two adapters share one item layout but start with separate empty lists; showBeanAt
        // refreshes both, so the list and the grid show the same cards after an orientation
        // change.
        listAdapter = new BLiveItemAdapter(
                new ArrayList<>(),
                ResourceUtils.getLayoutId(context, "gsc_layout_blive_list_item"));
        gridAdapter = new BLiveItemAdapter(
                new ArrayList<>(),
                ResourceUtils.getLayoutId(context, "gsc_layout_blive_list_item"));
        listView.setAdapter(listAdapter);
        listView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(2);
        gridView.setVerticalScrollBarEnabled(false);
        updateOrientation(getResources().getConfiguration());
    }

    public void setBLiveListClickListener(BLiveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reloads the featured card's stream with the current mute state. isTrigger true, from the
     * sound button, flips soundOn first; false, from showBeanAt, keeps it, so a new card keeps the
     * last choice. Example: soundOn true and a click make it false, reload the stream with
     * setMute(false) and show the open-sound icon.
     */
    public void toggleSound(boolean isTrigger) {
        if (isTrigger) {
            soundOn = !soundOn;
        }
        player.setSource(
                currentBean.getRoom_url(),
                currentBean.getRoom_id(),
                currentBean.getCard_id())
                .setMute(soundOn)
                .load();
        soundImage.setImageDrawable(
                BLiveResources.getImageDrawable(
                        soundOn ? "live_close_sound" : "live_open_sound"));

        // For the very first card, while the default muted state holds, posts the mute tip 100 ms
        // later; showBeanAt clears firstLoad right after this call, so the tip never repeats.
        if (firstLoad && soundOn) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(BLiveResources.getString("live_mute_tips"));
                }
            }, 100L);
        }
    }

    /**
     * Removes the card at index, fills the featured section from it, then reinserts it at index 0
     * and passes dataList to both adapters. Example: with dataList [A, B, C] and A featured,
     * showBeanAt(2) removes C, features it and leaves [C, A, B]. index must lie within dataList.
     */
    public final void showBeanAt(int index) {
        currentBean = dataList.remove(index);
        // A null entry skips every display update and the player reload, but it is still
        // reinserted at the head.
        if (currentBean != null) {
            titleText.setText(currentBean.getLive_title());
            // Blocked game info shows the anonymous label; otherwise the server and game nickname
            // are joined by a dash.
            zoneText.setText(
                    currentBean.isBlock_game_info() ?
                            BLiveResources.getString("live_anonymous") :
                            currentBean.getGame_server()
                                    + "-"
                                    + currentBean.getGame_nickname());
            // Blocked account info shows the anonymous label; an empty nickname shows nothing at
            // all rather than the bare prefix.
            bidText.setText(
                    currentBean.isBlock_bili_info() ?
                            BLiveResources.getString("live_anonymous") :
                            TextUtils.isEmpty(currentBean.getBili_nickname()) ?
                                    "" : "bilibili-" + currentBean.getBili_nickname());
            setFollowState(followText, currentBean.getFollow_state());
            // Entering a room needs both a card id and a room URL, the two values the watch
            // handler sends.
            if (TextUtils.isEmpty(currentBean.getCard_id())
                    || TextUtils.isEmpty(currentBean.getRoom_url())) {
                watchText.setVisibility(View.GONE);
            } else {
                watchText.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onCardShown(currentBean.getCard_id(), currentBean.getRoom_url());
            }
            // Reloads the player for the new card without changing the mute state; it runs before
            // firstLoad is cleared so that the first-time tip can still appear.
            toggleSound(false);
            firstLoad = false;
        }
        dataList.add(0, currentBean);
        listAdapter.replaceItems(dataList);
        gridAdapter.replaceItems(dataList);
    }

    /**
     * 列表页点击回调
     */
    public interface BLiveClickListener {
        /**
         * 直播间信息中上报按钮点击
         */
        void onReportClick(String card_id);

        /**
         * Called after the sound button has already flipped the mute state and reloaded the
         * stream.
         */
        void onSoundClick();

        /**
         * 直播间信息中 观看并互动按钮点击
         * @param card_id   对应卡片ID
         * @param room_url  对应直播间URL
         */
        void onEnterRoomClick(String card_id, String room_url);

        /**
         * 直播间信息中 关注按钮点击
         * @param card_id      对应卡片ID
         * @param follow_state 关注状态
         */
        void onFollowClick(String card_id, String follow_state,
                           String uid, String nickname);

        /**
         * 展示直播间信息时回调
         * @param card_id   对应卡片ID
         * @param room_url  对应直播间URL
         */
        void onCardShown(String card_id, String room_url);
    }

    /**
     * Inner, non-static adapter, so item binding can reach the page's context, setFollowState,
     * setTagList, showBeanAt and listener; the page uses it for both the list and the grid.
     */
    public class BLiveItemAdapter extends BaseListAdapter<BLiveCardListBean.DataBean> {

        public BLiveItemAdapter(ArrayList<BLiveCardListBean.DataBean> list, int layoutResId) {
            super(list, layoutResId);
        }

        @Override
        public void bindItem(BaseListAdapter.ViewHolder holder,
                                BLiveCardListBean.DataBean item,
                                ViewGroup parent) {

            bindCardItem(holder, item, parent);
        }

        /**
         * Sizes each cover for the current orientation, then fills and styles the item and wires
         * the cover and follow clicks.
         */
        public void bindCardItem(BaseListAdapter.ViewHolder holder,
                                  BLiveCardListBean.DataBean item,
                                  ViewGroup parent) {
            ImageView coverImage = (ImageView) holder.findView(
                    ResourceUtils.getId(context, "ivCoverBLiveItem"));
            int coverHeight = 0;
            int coverWidth = 0;
            // Landscape gives one card the parent's width less 4dp. Portrait splits the parent's
            // width less 2dp into two columns, each less 4dp. Any other orientation value leaves
            // the width at 0, so the cover height is 0 too.
            int rotation = getResources().getConfiguration().orientation;
            if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                coverWidth = parent.getWidth() - DensityUtils.dpToPx(4.0F);
            } else if (rotation == Configuration.ORIENTATION_PORTRAIT) {
                coverWidth = (parent.getWidth() - DensityUtils.dpToPx(2.0F)) / 2
                        - DensityUtils.dpToPx(4.0F);
            }
            // Example at 2px per dp in portrait, with a parent 1000px wide and offset 0.5: width
            // is (1000 - 4) / 2 - 8 = 490, the cover height is 245 and the container height is 245
            // + 56 = 301.
            coverHeight = (int)( coverWidth * BLivePanel.getInstance().
                    featureConfig.getOffset());

            coverImage.getLayoutParams().height = coverHeight;
            int containerHeight = coverHeight
                    + DensityUtils.dpToPx(28.0F);
            RelativeLayout container = (RelativeLayout) holder.findView(
                    ResourceUtils.getId(context, "rlContainerBLiveItem"));
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = containerHeight;

            container.setLayoutParams(params);
            container.setBackground(BLiveResources.getDrawable(
                    "live_list_item_bg", BLiveListPageView.this));
            ImageLoader.with(context).load(item.getLive_cover()).into(coverImage);
            holder.setText(
                    ResourceUtils.getId(context, "tvTitleBLiveItem"),
                    item.getLive_title());
            TextView liveTitle = (TextView) holder.findView( ResourceUtils.getId(context, "tvTitleBLiveItem"));
            liveTitle.setTextColor(BLiveResources.getColor("live_text_white_E6E6E6"));

            holder.setText(
                    ResourceUtils.getId(context, "tvZoneBLiveItem"),
                    item.isBlock_game_info() ?
                            BLiveResources.getString("live_anonymous") :
                            item.getGame_server()
                                    + "-" + item.getGame_nickname());
            TextView zoneText = (TextView) holder.findView(ResourceUtils.getId(
                    context, "tvZoneBLiveItem"));
            zoneText.setTextColor(BLiveResources.getColor("live_text_golden"));
            holder.findView(ResourceUtils.getId(context, "tvTitleBLiveItem")).setBackgroundColor(
                    BLiveResources.getColor("live_black_40"));
            TextView followText = (TextView) holder.findView(
                    ResourceUtils.getId(context, "tvFollowBLiveItem"));
            followText.setTextColor(BLiveResources.getColor("live_text_black_26190B"));
            setFollowState(
                    (TextView) holder.findView(ResourceUtils.getId(context, "tvFollowBLiveItem")),
                    item.getFollow_state());
            TextView tagText = (TextView) holder.findView( ResourceUtils.getId(context, "tvRecommendTagBLiveItem"));
            setTagList(item.getRecommend_tag_list(), tagText);

            // Tapping a cover features that card: holder position p maps to dataList index p + 1.
            // Example: with dataList [A, B, C] and A featured, tapping position 0 calls
            // showBeanAt(1), which gives [B, A, C]; the event then logs B's ids with rank 0.
            holder.setOnClickListener(
                    ResourceUtils.getId(context, "ivCoverBLiveItem"),
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            showBeanAt(holder.getPosition() + 1);
                            EventTracker.trackEvent("live_video.listpage_choose.click",
                                    new ParamsBuilder()
                                            .put("roomid", currentBean.getRoom_id())
                                            .put("cardid", currentBean.getCard_id())
                                            .put("rank", String.valueOf(holder.getPosition()))
                                            .build());
                        }
                    });

            // The item follow button uses the item captured at bind time, not currentBean, so it
            // acts on the tapped card even when that card is not featured.
            holder.setOnClickListener(
                    ResourceUtils.getId(context, "tvFollowBLiveItem"),
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (listener != null) {
                                listener.onFollowClick(
                                        item.getCard_id(),
                                        item.getFollow_state(),
                                        item.getBili_up_uid(),
                                        item.getBili_nickname());
                            }
                        }
                    });
        }
    }
}
