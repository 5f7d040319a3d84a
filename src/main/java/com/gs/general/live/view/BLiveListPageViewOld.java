/*
 * Shows a live-stream card page with a large hot area that plays one selected card through the
 * LivePanel player, a ListView of cards, a season spinner and a followed-filter spinner, and an
 * empty state. The constructor inflates the page, wires the spinners and attaches a
 * LiveListPresenter, but the first load starts only when setPlayerController fills the spinners
 * from BLivePanel and calls presenter.loadList with the selected ids. showList, showEmpty and
 * showError are the LiveListView callbacks for that presenter: showList lazily builds the list
 * layout and shows the first card, while the other two swap in a lazily built empty layout.
 * cardList, currentCard and soundOn are shared state: showCard moves the chosen card to index 0 of
 * cardList, refreshes the hot area and reloads the player, and BLiveListClickListener receives
 * card, watch, follow, report and sound events.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.calvalio.progurad.LiveListPresenter;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.LiveListView;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.DebouncedClickListener;
import com.calvalio.progurad.ToastHelper;
import com.calvalio.progurad.LoadProgressDialogFactory;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.DrawableBuilder;
import com.calvalio.progurad.BaseListAdapter;
import com.calvalio.progurad.LivePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields stay null until their layout is bound: contentLayout and the spinners in the
 * constructor, the hot-area views and listView on the first showList, and the empty-state views on
 * the first showEmpty.
 */
public class BLiveListPageViewOld extends FrameLayout implements LiveListView {
    public LoadProgressDialog loadingDialog;
    public FrameLayout contentLayout, emptyLayout;
    public FrameLayout hotLayout;
    public RelativeLayout rootLayout, listPageLayout;
    public LinearLayout titleLayout;
    public TextView titleText;
    public TextView bidText, zoneText, watchText, followText;
    public ImageView reportImage, soundImage, lineImage, avatarImage;
    public ImageView noListLeftImage, noListRightImage, noListBgImage;
    public TextView noLivingText;
    public ListView listView;
    public SpinnerPopWindow seasonSpinner, followSpinner;

    /**
     * Passed straight to the player's setMute in toggleSound, and picks the close-sound icon when
     * true; it starts true and flips only on a sound click.
     */
    public boolean soundOn = true;
    /**
     * -1 means no item is selected, which stays so when BLivePanel's list was null or empty;
     * reloadCards then sends id 0 for that filter.
     */
    public int seasonIndex = -1;
    public int followIndex = -1;
    /**
     * toggleSound reads this before showCard clears it, so the mute tip can appear for the first
     * shown card only, and only while soundOn is true.
     */
    public boolean showMuteTips = true;

    public String tag = BLiveListPageViewOld.class.getSimpleName();
    public Context context;
    public BLiveListClickListener clickListener;
    public LivePanel playerController;
    public LiveListPresenter presenter;
    public BaseListAdapter<BLiveCardListBean.DataBean> adapter;
    /**
     * After showCard, index 0 holds the card shown in the hot area; the same list is handed to the
     * adapter.
     */
    public List<BLiveCardListBean.DataBean> cardList;
    public BLiveCardListBean.DataBean currentCard;

    public List<BLiveIdNameBean> seasonList, followList;

    public BLiveListPageViewOld(Context context) {
        this(context, null);
    }

    public BLiveListPageViewOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLiveListPageViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with a null parent means the layout's root layout_ attributes are not applied;
        // the view is then added to this FrameLayout.
        View view = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId(this.context, "gsc_blive_list_page"), null);
        bindSpinnerViews(view);
        // Must run before setPlayerController, because initSpinners calls presenter.loadList.
        initPresenter();
        addView(view);
    }

    public final void bindSpinnerViews(View parentView) {
        contentLayout = parentView.findViewById(ResourceUtils.getId(context, "flContentListPage"));
        seasonSpinner = parentView.findViewById(ResourceUtils.getId(context, "spinnerSeasonListPage"));
        followSpinner = parentView.findViewById(ResourceUtils.getId(context, "spinnerFollowListPage"));
        seasonSpinner.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the row that is already selected returns early, so a re-selection
                // neither logs an event nor reloads.
                if (position == seasonIndex) {
                    return;
                }
                // Stored before reloadCards, which reads seasonIndex to pick the id it sends.
                seasonIndex = position;
                EventTracker.trackEvent("live_video.listpage_spinner_select.custom", new ParamsBuilder()
                        .put("spinner", "season")
                        .put("name", seasonList.get(seasonIndex).getName())
                        .build());
                reloadCards();
            }
        });
        followSpinner.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == followIndex) {
                    return;
                }
                followIndex = position;
                EventTracker.trackEvent("live_video.listpage_spinner_select.custom", new ParamsBuilder()
                        .put("spinner", "myFilter")
                        .put("name", followList.get(followIndex).getName())
                        .build());
                reloadCards();
            }
        });
        // The dialog is built for the activity held by BLivePanel, not this view's context;
        // showDialog and hideDialog skip it when it is null.
        loadingDialog = LoadProgressDialogFactory.getInstance().createLoadProgressDialog(BLivePanel.getInstance().getActivity());
    }

    /**
     * Call after construction and before any list is shown: the first load is started only from
     * here, and bindHotViews adds this controller's container to the hot area.
     */
    public void setPlayerController(LivePanel playerController) {
        this.playerController = playerController;
        initSpinners();
    }

    /**
     * Both ids stay 0 when a list is null or empty. In that case the matching index stays -1, and
     * a later reloadCards sends 0 for it.
     */
    public void initSpinners() {
        int seasonId = 0;
        int followId = 0;
        // Both lists are read again from BLivePanel on every call and kept for the item listeners
        // and reloadCards.
        seasonList = BLivePanel.getInstance().getSeasonList();//赛季的list
        followList = BLivePanel.getInstance().getMyFilterList();//关注的list
        if (seasonList != null && !seasonList.isEmpty()) {
            seasonSpinner.setItemsFrom(seasonList, new SpinnerPopWindow.ItemTextConverter() {
                @Override
                public String formatItem(Object item) {
                    return ((BLiveIdNameBean) item).getName();
                }
            });
            seasonSpinner.setSelection(0);
            // Set by hand alongside setSelection, so a later click on row 0 hits the early return
            // in the item listener.
            seasonIndex = 0;
            seasonId = seasonList.get(0).getId();
        }

        if (followList != null && !followList.isEmpty()) {
            followSpinner.setItemsFrom(followList, new SpinnerPopWindow.ItemTextConverter() {
                @Override
                public String formatItem(Object item) {
                    return ((BLiveIdNameBean) item).getName();
                }
            });
            followSpinner.setSelection(0);
            followIndex = 0;
            followId = followList.get(0).getId();
        }

        EventTracker.trackEvent("live_video.listpage_spinner_select.custom", new ParamsBuilder()
                .put("spinner", "init")
                .put("name", "seasonId:" + seasonId + " myFilterId:" + followId)
                .build());
        // Example: seasons with ids [5, 7] and an empty follow list give loadList(5, 0), with
        // seasonIndex 0 and followIndex -1.
        presenter.loadList(seasonId, followId);
    }

    /**
     * An index that initSpinners left at -1 sends id 0, as initSpinners does.
     */
    public void reloadCards() {
        // Example: seasonIndex 1 over season ids [5, 7] with followIndex -1 sends loadList(7, 0).
        presenter.loadList(seasonIndex < 0 ? 0 : seasonList.get(seasonIndex).getId(),
                followIndex < 0 ? 0 : followList.get(followIndex).getId());
    }

    /**
     * Called once, from the first showList. The report, watch and follow buttons read currentCard
     * at click time, so they act on whatever card showCard last displayed.
     */
    public final void bindHotViews(View contentView) {
        hotLayout = contentView.findViewById(ResourceUtils.getId(context, "flH5ListHot"));
        TextView recommendTag = contentView.findViewById(ResourceUtils.getId(context, "tvRecommendTagBLiveHot"));
        reportImage = contentView.findViewById(ResourceUtils.getId(context, "ivReportListHot"));
        titleText = contentView.findViewById(ResourceUtils.getId(context, "tvTitleListHot"));
        zoneText = contentView.findViewById(ResourceUtils.getId(context, "tvZoneListHot"));
        bidText = contentView.findViewById(ResourceUtils.getId(context, "tvBIDListHot"));
        watchText = contentView.findViewById(ResourceUtils.getId(context, "tvWatchListHot"));
        lineImage = contentView.findViewById(ResourceUtils.getId(context, "ivLineListHot"));
        followText = contentView.findViewById(ResourceUtils.getId(context, "tvFollowListHot"));
        soundImage = contentView.findViewById(ResourceUtils.getId(context, "ivSoundListHot"));
        titleLayout = contentView.findViewById(ResourceUtils.getId(context, "llTitleListHot"));
        avatarImage = contentView.findViewById(ResourceUtils.getId(context, "ivUserAvatarBLiveHot"));
        rootLayout = contentView.findViewById(ResourceUtils.getId(context, "layoutListHot"));
        listView = contentView.findViewById(ResourceUtils.getId(context, "lvListPage"));

        titleText.setTextColor(BLiveResources.getColor("live_text_white_E6E6E6"));
        zoneText.setTextColor(BLiveResources.getColor("live_text_golden"));
        bidText.setTextColor(BLiveResources.getColor("live_text_white_E5E5E5"));
        rootLayout.setBackground(BLiveResources.getImageDrawable("live_list_hot_bg"));
        reportImage.setImageDrawable(BLiveResources.getImageDrawable("live_report"));
        lineImage.setImageDrawable(BLiveResources.getImageDrawable("live_line_old"));
        titleLayout.setBackgroundColor(BLiveResources.getColor("live_black_40"));
        watchText.setBackground(BLiveResources.getImageDrawable("live_btn_watch"));
        watchText.setTextColor(BLiveResources.getColor("live_text_white_B2B2B2"));
        watchText.setText(BLiveResources.getString("live_watch_and_play"));
        followText.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        followText.setTextColor(BLiveResources.getColor("live_text_black_26190B"));
        avatarImage.setImageDrawable(BLiveResources.getImageDrawable("live_avatar"));
        // Requires playerController to be set already, which holds when loading starts only from
        // setPlayerController.
        hotLayout.addView(playerController.getContainer());
        // Inside bindItem, "this" is the adapter instance, not the view, so drawables fetched
        // there name BLiveListPageViewOld.this as owner, which onDetachedFromWindow releases.
        adapter = new BaseListAdapter<BLiveCardListBean.DataBean>(new ArrayList<>(), ResourceUtils.getLayoutId(context, "gsc_layout_blive_list_item_old")) {
            @Override
            public void bindItem(ViewHolder holder, BLiveCardListBean.DataBean dataBean, ViewGroup parent) {
                //绑定对应ViewHolder
                holder.setText(ResourceUtils.getId(context, "tvTitleBLiveItem"), dataBean.getLive_title());
                ((TextView) holder.findView(ResourceUtils.getId(context, "tvTitleBLiveItem"))).setTextColor(BLiveResources.getColor("live_text_white_E6E6E6"));
                // Example: server "S1" and nickname "Neo" show "S1-Neo"; when block_game_info is
                // true, the anonymous string is shown instead.
                holder.setText(ResourceUtils.getId(context, "tvZoneBLiveItem"), dataBean.isBlock_game_info() ? BLiveResources.getString("live_anonymous") : dataBean.getGame_server() + "-" + dataBean.getGame_nickname());
                ((TextView) holder.findView(ResourceUtils.getId(context, "tvZoneBLiveItem"))).setTextColor(BLiveResources.getColor("live_text_golden"));
                holder.getItemView().setBackground(BLiveResources.getDrawable("live_list_item_bg", BLiveListPageViewOld.this));
                ((ImageView) holder.findView(ResourceUtils.getId(context, "ivPlayBLiveItem"))).setImageDrawable(BLiveResources.getDrawable("live_play", BLiveListPageViewOld.this));
                ((ImageView) holder.findView(ResourceUtils.getId(context, "ivUserAvatarBLiveItem"))).setImageDrawable(BLiveResources.getDrawable("live_avatar", BLiveListPageViewOld.this));
                holder.findView(ResourceUtils.getId(context, "llTitleBListItem")).setBackgroundColor(BLiveResources.getColor("live_black_40"));
                // The cover image is loaded asynchronously from the card's cover URL into the
                // row's cover view.
                ImageLoader.with(context).load(dataBean.getLive_cover()).into((ImageView) holder.findView(ResourceUtils.getId(context, "ivCoverBLiveItem")));
                ((TextView) holder.findView(ResourceUtils.getId(context, "tvFollowBLiveItem"))).setTextColor(BLiveResources.getColor("live_text_black_26190B"));
                setFollowButton((TextView) holder.findView(ResourceUtils.getId(context, "tvFollowBLiveItem")), dataBean.getFollow_state());
                setTags(dataBean.getRecommend_tag_list(), (TextView) holder.findView(ResourceUtils.getId(context, "tvRecommendTagBLiveItem")));
                holder.setOnClickListener(ResourceUtils.getId(context, "ivCoverBLiveItem"), new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The row position plus one is passed to showCard as the cardList index.
                        // showCard moves that card to index 0, so the event logs currentCard, now
                        // the chosen card, with rank equal to the row position.
                        showCard(holder.getPosition() + 1);
                        EventTracker.trackEvent("live_video.listpage_choose.click", new ParamsBuilder()
                                .put("roomid", currentCard.getRoom_id())
                                .put("cardid", currentCard.getCard_id())
                                .put("rank", String.valueOf(holder.getPosition()))
                                .build());
                    }
                });
                holder.setOnClickListener(ResourceUtils.getId(context, "tvFollowBLiveItem"), new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Uses this row's dataBean rather than currentCard, so a follow from the
                        // list acts on that row's card; updateFollowState later finds it again by
                        // card id.
                        if (clickListener != null) {
                            clickListener.onFollowClick(dataBean.getCard_id(), dataBean.getRoom_id(), dataBean.getFollow_state(),
                                    dataBean.getBili_up_uid(), dataBean.getBili_nickname());
                        }
                    }
                });
            }
        };
        reportImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (clickListener != null) {
                    //report
                    clickListener.onReportClick(currentCard.getCard_id(), currentCard.getRoom_id());
                }
            }
        });
        watchText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (clickListener != null) {
                    //watch
                    clickListener.onWatchClick(currentCard.getCard_id(), currentCard.getRoom_id(), currentCard.getRoom_url());
                }
            }
        });
        followText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (clickListener != null) {
                    //follow
                    clickListener.onFollowClick(currentCard.getCard_id(), currentCard.getRoom_id(), currentCard.getFollow_state(),
                            currentCard.getBili_up_uid(), currentCard.getBili_nickname());
                }
            }
        });
        soundImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Flips soundOn and reloads the player with the same card before the listener
                // hears of the click.
                toggleSound(true);
                if (clickListener != null) {
                    clickListener.onSoundClick();
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Shows only the first tag, as a small rounded label. Example: ["hot", "new"] shows "hot",
     * while null, [] or [""] hide the view.
     */
    public final void setTags(List<String> tags, TextView tagView) {
        if (tags == null || tags.isEmpty()) {
            tagView.setVisibility(GONE);
        } else {
            String tag = tags.get(0);
            if (TextUtils.isEmpty(tag)) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setTextColor(BLiveResources.getColor("live_text_black_1B191A"));
                tagView.setBackground(new DrawableBuilder().setColor(BLiveResources.getColor("live_tag_bg")).setRadius(2.0F).build());
                tagView.setText(tag);
                tagView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * "following" shows the followed text, and "unfollowed" and "blocked" both show the follow
     * text, the latter on the blocked background.
     */
    public final void setFollowButton(TextView followBtn, String followState) {
        if (TextUtils.equals("following", followState)) {
            followBtn.setVisibility(VISIBLE);
            followBtn.setText(BLiveResources.getString("live_followed"));
            followBtn.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        } else if (TextUtils.equals("unfollowed", followState)) {
            followBtn.setVisibility(VISIBLE);
            followBtn.setText(BLiveResources.getString("live_follow"));
            followBtn.setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
        } else if (TextUtils.equals("blocked", followState)) {
            followBtn.setVisibility(VISIBLE);
            followBtn.setText(BLiveResources.getString("live_follow"));
            followBtn.setBackground(BLiveResources.getImageDrawable("live_btn_blocked"));
        } else {
            // Any other state, including null, hides the button.
            followBtn.setVisibility(GONE);
        }
    }

    /**
     * Called once, from the first showEmpty. Drawables fetched with this view as owner are the
     * ones onDetachedFromWindow releases.
     */
    public final void bindEmptyViews(View view) {
        noListLeftImage = view.findViewById(ResourceUtils.getId(context, "ivNoListLeftListPage"));
        noListRightImage = view.findViewById(ResourceUtils.getId(context, "ivNoListRightListPage"));
        noListBgImage = view.findViewById(ResourceUtils.getId(context, "ivNoLisBgListPage"));
        noLivingText = view.findViewById(ResourceUtils.getId(context, "tvNoLivingListPage"));

        noLivingText.setText(BLiveResources.getString("live_no_living"));
        noLivingText.setTextColor(BLiveResources.getColor("live_text_ADBECC"));
        noLivingText.setTypeface(BLiveResources.getFont("titleFonts"));
        noListLeftImage.setImageDrawable(BLiveResources.getDrawable("live_no_list_line_left", this));
        noListRightImage.setImageDrawable(BLiveResources.getDrawable("live_no_list_line_right", this));
        noListBgImage.setBackground(BLiveResources.getDrawable("live_no_list_bg", this));
    }

    /**
     * Takes the card out at position and fills the hot area, player and listener from it. Example:
     * cardList [A, B, C] with showCard(2) removes C to give [A, B], shows C, then gives [C, A, B].
     */
    public final void showCard(int position) {
        // The shown card is moved to the top of the list
        currentCard = cardList.remove(position);
        if (currentCard != null) {
            titleText.setText(currentCard.getLive_title());
            zoneText.setText(currentCard.isBlock_game_info() ? BLiveResources.getString("live_anonymous")
                    : currentCard.getGame_server() + "-" + currentCard.getGame_nickname());
            // Shows the anonymous string when block_bili_info is true, an empty text when the
            // nickname is empty, and otherwise "bilibili-" followed by the nickname.
            bidText.setText(currentCard.isBlock_bili_info() ? BLiveResources.getString("live_anonymous")
                    : (TextUtils.isEmpty(currentCard.getBili_nickname()) ? "" : "bilibili-" + currentCard.getBili_nickname()));
            setFollowButton(followText, currentCard.getFollow_state());
            // Watch is offered only when both the card id and the room URL are non-empty.
            if (TextUtils.isEmpty(currentCard.getCard_id()) || TextUtils.isEmpty(currentCard.getRoom_url())) {
                watchText.setVisibility(GONE);
            } else {
                watchText.setVisibility(VISIBLE);
            }
            if (clickListener != null) {
                clickListener.onCardClick(currentCard.getCard_id(), currentCard.getRoom_id(), currentCard.getRoom_url());
            }
            // Keeps soundOn as it is and loads the new card's stream; it runs before showMuteTips
            // is cleared so the first card can still show the tip.
            toggleSound(false);
            showMuteTips = false;
        }
        // Runs even when the removed element is null, so the list keeps its length.
        cardList.add(0, currentCard);
        // The adapter gets the whole list, hot card included at index 0.
        adapter.replaceItems(cardList);
    }

    /**
     * The tag and the "BLive" business name are set before attachView hands this view to the
     * presenter.
     */
    public void initPresenter() {
        presenter = new LiveListPresenter();
        presenter.setTag(tag);
        presenter.setBusiness("BLive");
        presenter.attachView(this);
    }

    /**
     * The list becomes cardList as given, and showCard(0) removes and reinserts index 0, so order
     * is unchanged and the first card fills the hot area; the list needs at least one element for
     * remove(0).
     */
    @Override
    public void showList(List<BLiveCardListBean.DataBean> liveCardLists) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
        // The list page is inflated and bound only on the first call; later calls just unhide it,
        // so the adapter and hot-area listeners are created once.
        if (listPageLayout == null) {
            listPageLayout = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "gsc_blive_list_page_list_old"), null);
            bindHotViews(listPageLayout);
            contentLayout.addView(listPageLayout);
        } else {
            listPageLayout.setVisibility(VISIBLE);
        }
        cardList = liveCardLists;
        showCard(0);
        EventTracker.trackEvent("live_video.listpage.view", new ParamsBuilder()
                .put("roomid", currentCard.getRoom_id())
                .put("cardid", currentCard.getCard_id())
                .build());
    }

    /**
     * Hides the list page, builds the empty layout on the first call and only unhides it later,
     * then resets the player so nothing keeps playing.
     */
    @Override
    public void showEmpty() {
        if (listPageLayout != null) {
            listPageLayout.setVisibility(GONE);
        }
        if (emptyLayout == null) {
            emptyLayout = (FrameLayout) LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "gsc_blive_list_page_empty"), null);
            bindEmptyViews(emptyLayout);
            contentLayout.addView(emptyLayout);
        } else {
            emptyLayout.setVisibility(VISIBLE);
        }
        if (playerController != null) {
            playerController.resetState();
        }
    }

    /**
     * Shows the same empty state as an empty result and logs the message and code.
     */
    @Override
    public void showError(String msg, int code) {
        showEmpty();
        EventTracker.trackEvent("live_video.listpage_show_error.custom", new ParamsBuilder()
                .put("msg", msg)
                .put("code", String.valueOf(code))
                .build());
    }

    @Override
    public void showDialog() {
        // The isShowing checks avoid a repeated show or dismiss; any exception is printed and
        // swallowed so it does not reach the caller.
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Closes the dialog and both spinner popups, and releases every drawable fetched with this
     * view as owner, from bindEmptyViews and the adapter rows.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideDialog();
        BLiveResources.releaseDrawables(this);
        followSpinner.dismissPopup();
        seasonSpinner.dismissPopup();
        if (presenter != null) {
            // Detaches the view from the presenter.
            presenter.detachView();
        }
    }

    public void setBLiveListClickListener(BLiveListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Every call reloads the player from currentCard, so both currentCard and playerController
     * must be set. reverse is true only for a sound click, and false keeps the current sound
     * state.
     */
    public void toggleSound(boolean reverse) {
        if (reverse) {
            soundOn = !soundOn;
        }
        playerController.setSource(currentCard.getRoom_url(), currentCard.getRoom_id(),
                currentCard.getCard_id()).setMute(soundOn).load();
        soundImage.setImageDrawable(BLiveResources.getImageDrawable(soundOn ? "live_close_sound" : "live_open_sound"));
        if (showMuteTips && soundOn) {
            // The tip toast is posted 100 ms later rather than shown at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(BLiveResources.getString("live_mute_tips"));
                }
            }, 100);
        }
    }

    /**
     * When cardId is the current card, only the hot-area button is refreshed; otherwise the first
     * adapter item with that id is updated.
     */
    public void updateFollowState(String cardId, String followState) {
        if (TextUtils.equals(currentCard.getCard_id(), cardId)) {
            currentCard.setFollow_state(followState);
            setFollowButton(followText, currentCard.getFollow_state());
        } else {
            for (BLiveCardListBean.DataBean card : adapter.getItems()) {
                if (TextUtils.equals(card.getCard_id(), cardId)) {
                    card.setFollow_state(followState);
                    break;
                }
            }
            // Rebinds the rows, so bindItem runs setFollowButton with the new state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: cardList [C, A, B] with C current becomes [A, B], and showCard(0) then shows A; if
     * nothing matches, showCard(0) shows index 0 again.
     */
    public void removeCurrentCard() {
        if (currentCard == null || TextUtils.isEmpty(currentCard.getCard_id())) {
            return;
        }
        for (BLiveCardListBean.DataBean card : cardList) {
            if (TextUtils.equals(currentCard.getCard_id(), card.getCard_id())) {
                cardList.remove(card);
                // The break is needed, since removing from the list inside a for-each and then
                // continuing would throw ConcurrentModificationException.
                break;
            }
        }
        // When the last card is removed, the page switches to the empty state.
        if (cardList.isEmpty()) {
            showEmpty();
        } else {
            showCard(0);
        }
    }

    /**
     * Receives the page's user actions; every call is guarded by a null check, so leaving it unset
     * simply drops them.
     */
    public interface BLiveListClickListener {
        /**
         * Fired from showCard each time a card fills the hot area, including the first card of
         * every showList.
         */
        void onCardClick(String cardId, String roomId, String roomUrl);

        /**
         * Fired only from the hot-area watch button, which is visible only when the card id and
         * room URL are non-empty.
         */
        void onWatchClick(String cardId, String roomId, String roomUrl);

        /**
         * Fired from the hot-area follow button with currentCard, and from a row's follow button
         * with that row's card.
         */
        void onFollowClick(String cardId, String roomId, String followState,
                           String biliUpUid, String biliNickname);

        void onReportClick(String cardId, String roomId);

        void onSoundClick();
    }

}
