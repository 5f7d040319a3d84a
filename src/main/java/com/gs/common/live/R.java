package com.gs.common.live;

// Routes com.gs.common.live resources to the com.calvalio.pub resource package.
public final class R {
    public static final class id {
        public static final int async = com.calvalio.pub.R.id.async;
        public static final int blocking = com.calvalio.pub.R.id.blocking;
        public static final int flContentListPage = com.calvalio.pub.R.id.flContentListPage;
        public static final int flH5ListHot = com.calvalio.pub.R.id.flH5ListHot;
        public static final int flLiveExternal = com.calvalio.pub.R.id.flLiveExternal;
        public static final int flLiveNoTab = com.calvalio.pub.R.id.flLiveNoTab;
        public static final int flSpinnerItem = com.calvalio.pub.R.id.flSpinnerItem;
        public static final int flTagItem = com.calvalio.pub.R.id.flTagItem;
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int glListPage = com.calvalio.pub.R.id.glListPage;
        public static final int glPreviewPage = com.calvalio.pub.R.id.glPreviewPage;
        public static final int gsc_blur_view = com.calvalio.pub.R.id.gsc_blur_view;
        public static final int gsc_dialog_close = com.calvalio.pub.R.id.gsc_dialog_close;
        public static final int gsc_dialog_content = com.calvalio.pub.R.id.gsc_dialog_content;
        public static final int gsc_dialog_content_tv = com.calvalio.pub.R.id.gsc_dialog_content_tv;
        public static final int gsc_dialog_negative_btn = com.calvalio.pub.R.id.gsc_dialog_negative_btn;
        public static final int gsc_dialog_positive_btn = com.calvalio.pub.R.id.gsc_dialog_positive_btn;
        public static final int gsc_dialog_root = com.calvalio.pub.R.id.gsc_dialog_root;
        public static final int gsc_dialog_title_layout = com.calvalio.pub.R.id.gsc_dialog_title_layout;
        public static final int gsc_dialog_title_tv = com.calvalio.pub.R.id.gsc_dialog_title_tv;
        public static final int gsc_follow_btn_negative = com.calvalio.pub.R.id.gsc_follow_btn_negative;
        public static final int gsc_follow_btn_positive = com.calvalio.pub.R.id.gsc_follow_btn_positive;
        public static final int gsc_follow_img_account = com.calvalio.pub.R.id.gsc_follow_img_account;
        public static final int gsc_follow_img_bg = com.calvalio.pub.R.id.gsc_follow_img_bg;
        public static final int gsc_follow_img_relation = com.calvalio.pub.R.id.gsc_follow_img_relation;
        public static final int gsc_follow_img_tips = com.calvalio.pub.R.id.gsc_follow_img_tips;
        public static final int gsc_follow_layout_account = com.calvalio.pub.R.id.gsc_follow_layout_account;
        public static final int gsc_follow_layout_content = com.calvalio.pub.R.id.gsc_follow_layout_content;
        public static final int gsc_follow_layout_relation = com.calvalio.pub.R.id.gsc_follow_layout_relation;
        public static final int gsc_follow_layout_tips = com.calvalio.pub.R.id.gsc_follow_layout_tips;
        public static final int gsc_follow_layout_title = com.calvalio.pub.R.id.gsc_follow_layout_title;
        public static final int gsc_follow_root = com.calvalio.pub.R.id.gsc_follow_root;
        public static final int gsc_follow_tv_account = com.calvalio.pub.R.id.gsc_follow_tv_account;
        public static final int gsc_follow_tv_name = com.calvalio.pub.R.id.gsc_follow_tv_name;
        public static final int gsc_follow_tv_relation = com.calvalio.pub.R.id.gsc_follow_tv_relation;
        public static final int gsc_follow_tv_tips = com.calvalio.pub.R.id.gsc_follow_tv_tips;
        public static final int gsc_follow_tv_title = com.calvalio.pub.R.id.gsc_follow_tv_title;
        public static final int gsc_input_send_btn = com.calvalio.pub.R.id.gsc_input_send_btn;
        public static final int gsc_live_background = com.calvalio.pub.R.id.gsc_live_background;
        public static final int gsc_live_hide_menu = com.calvalio.pub.R.id.gsc_live_hide_menu;
        public static final int gsc_live_input_et = com.calvalio.pub.R.id.gsc_live_input_et;
        public static final int gsc_live_input_layout = com.calvalio.pub.R.id.gsc_live_input_layout;
        public static final int gsc_live_menu_root = com.calvalio.pub.R.id.gsc_live_menu_root;
        public static final int gsc_live_mute = com.calvalio.pub.R.id.gsc_live_mute;
        public static final int gsc_menu_close = com.calvalio.pub.R.id.gsc_menu_close;
        public static final int gsc_menu_comment = com.calvalio.pub.R.id.gsc_menu_comment;
        public static final int gsc_menu_exchange = com.calvalio.pub.R.id.gsc_menu_exchange;
        public static final int gsc_menu_layout = com.calvalio.pub.R.id.gsc_menu_layout;
        public static final int gsc_menu_report = com.calvalio.pub.R.id.gsc_menu_report;
        public static final int gsc_report_spinner = com.calvalio.pub.R.id.gsc_report_spinner;
        public static final int gsc_report_tv = com.calvalio.pub.R.id.gsc_report_tv;
        public static final int italic = com.calvalio.pub.R.id.italic;
        public static final int ivArrow = com.calvalio.pub.R.id.ivArrow;
        public static final int ivAvatarPreviewItem = com.calvalio.pub.R.id.ivAvatarPreviewItem;
        public static final int ivBackBLive = com.calvalio.pub.R.id.ivBackBLive;
        public static final int ivBackNoTab = com.calvalio.pub.R.id.ivBackNoTab;
        public static final int ivBackPortraitListPage = com.calvalio.pub.R.id.ivBackPortraitListPage;
        public static final int ivCoverBLiveItem = com.calvalio.pub.R.id.ivCoverBLiveItem;
        public static final int ivCoverPreviewItem = com.calvalio.pub.R.id.ivCoverPreviewItem;
        public static final int ivLineListHot = com.calvalio.pub.R.id.ivLineListHot;
        public static final int ivNoLisBgListPage = com.calvalio.pub.R.id.ivNoLisBgListPage;
        public static final int ivNoListLeftListPage = com.calvalio.pub.R.id.ivNoListLeftListPage;
        public static final int ivNoListRightListPage = com.calvalio.pub.R.id.ivNoListRightListPage;
        public static final int ivPlayBLiveItem = com.calvalio.pub.R.id.ivPlayBLiveItem;
        public static final int ivReportBLiveItem = com.calvalio.pub.R.id.ivReportBLiveItem;
        public static final int ivReportListHot = com.calvalio.pub.R.id.ivReportListHot;
        public static final int ivSoundListHot = com.calvalio.pub.R.id.ivSoundListHot;
        public static final int ivUserAvatarBLiveHot = com.calvalio.pub.R.id.ivUserAvatarBLiveHot;
        public static final int ivUserAvatarBLiveItem = com.calvalio.pub.R.id.ivUserAvatarBLiveItem;
        public static final int ivUserAvatarListHot = com.calvalio.pub.R.id.ivUserAvatarListHot;
        public static final int layoutListHot = com.calvalio.pub.R.id.layoutListHot;
        public static final int lienListHot = com.calvalio.pub.R.id.lienListHot;
        public static final int lienPreviewItem = com.calvalio.pub.R.id.lienPreviewItem;
        public static final int listview = com.calvalio.pub.R.id.listview;
        public static final int live_h5_layout = com.calvalio.pub.R.id.live_h5_layout;
        public static final int llBackListPage = com.calvalio.pub.R.id.llBackListPage;
        public static final int llBackNoTab = com.calvalio.pub.R.id.llBackNoTab;
        public static final int llBackPortraitListPage = com.calvalio.pub.R.id.llBackPortraitListPage;
        public static final int llContentListPage = com.calvalio.pub.R.id.llContentListPage;
        public static final int llContentNoTab = com.calvalio.pub.R.id.llContentNoTab;
        public static final int llRecommendTagLayoutBLiveItem = com.calvalio.pub.R.id.llRecommendTagLayoutBLiveItem;
        public static final int llTitleBListItem = com.calvalio.pub.R.id.llTitleBListItem;
        public static final int llTitleListHot = com.calvalio.pub.R.id.llTitleListHot;
        public static final int llUserInfoListHot = com.calvalio.pub.R.id.llUserInfoListHot;
        public static final int lvListPage = com.calvalio.pub.R.id.lvListPage;
        public static final int lvLiveExternal = com.calvalio.pub.R.id.lvLiveExternal;
        public static final int lvPortraitLiveExternal = com.calvalio.pub.R.id.lvPortraitLiveExternal;
        public static final int normal = com.calvalio.pub.R.id.normal;
        public static final int pb_gsc_loading = com.calvalio.pub.R.id.pb_gsc_loading;
        public static final int rlContainerBLiveItem = com.calvalio.pub.R.id.rlContainerBLiveItem;
        public static final int rlContainerListHot = com.calvalio.pub.R.id.rlContainerListHot;
        public static final int rlContainerPreviewItem = com.calvalio.pub.R.id.rlContainerPreviewItem;
        public static final int spaceLandLiveExternal = com.calvalio.pub.R.id.spaceLandLiveExternal;
        public static final int spinnerFollowListPage = com.calvalio.pub.R.id.spinnerFollowListPage;
        public static final int spinnerSeasonListPage = com.calvalio.pub.R.id.spinnerSeasonListPage;
        public static final int tagDivider = com.calvalio.pub.R.id.tagDivider;
        public static final int tvBIDListHot = com.calvalio.pub.R.id.tvBIDListHot;
        public static final int tvBackPortraitListPage = com.calvalio.pub.R.id.tvBackPortraitListPage;
        public static final int tvFollowBLiveItem = com.calvalio.pub.R.id.tvFollowBLiveItem;
        public static final int tvFollowListHot = com.calvalio.pub.R.id.tvFollowListHot;
        public static final int tvFollowPreviewItem = com.calvalio.pub.R.id.tvFollowPreviewItem;
        public static final int tvNoLivingListPage = com.calvalio.pub.R.id.tvNoLivingListPage;
        public static final int tvPreviewTagBLiveItem = com.calvalio.pub.R.id.tvPreviewTagBLiveItem;
        public static final int tvRecommendTagBLiveItem = com.calvalio.pub.R.id.tvRecommendTagBLiveItem;
        public static final int tvTagItem = com.calvalio.pub.R.id.tvTagItem;
        public static final int tvTagPreviewItem = com.calvalio.pub.R.id.tvTagPreviewItem;
        public static final int tvTitle = com.calvalio.pub.R.id.tvTitle;
        public static final int tvTitleBLiveItem = com.calvalio.pub.R.id.tvTitleBLiveItem;
        public static final int tvTitleListHot = com.calvalio.pub.R.id.tvTitleListHot;
        public static final int tvTitleListPage = com.calvalio.pub.R.id.tvTitleListPage;
        public static final int tvTitleNoTab = com.calvalio.pub.R.id.tvTitleNoTab;
        public static final int tvTitlePreviewItem = com.calvalio.pub.R.id.tvTitlePreviewItem;
        public static final int tvWatchListHot = com.calvalio.pub.R.id.tvWatchListHot;
        public static final int tvZoneBLiveItem = com.calvalio.pub.R.id.tvZoneBLiveItem;
        public static final int tvZoneListHot = com.calvalio.pub.R.id.tvZoneListHot;
        public static final int tvZonePreviewItem = com.calvalio.pub.R.id.tvZonePreviewItem;
    }

    public static final class layout {
        public static final int gs_content_setting_fragment = com.calvalio.pub.R.layout.gs_content_setting_fragment;
        public static final int gs_layout_loadprogress = com.calvalio.pub.R.layout.gs_layout_loadprogress;
        public static final int gs_live_external_fragment = com.calvalio.pub.R.layout.gs_live_external_fragment;
        public static final int gs_live_preview_item = com.calvalio.pub.R.layout.gs_live_preview_item;
        public static final int gs_live_tag_item = com.calvalio.pub.R.layout.gs_live_tag_item;
        public static final int gs_live_tag_portrait_item = com.calvalio.pub.R.layout.gs_live_tag_portrait_item;
        public static final int gs_no_tab_live_list_fragment = com.calvalio.pub.R.layout.gs_no_tab_live_list_fragment;
        public static final int gs_preview_page_list = com.calvalio.pub.R.layout.gs_preview_page_list;
        public static final int gs_sync_setting_fragment = com.calvalio.pub.R.layout.gs_sync_setting_fragment;
        public static final int gsc_blive_list_page = com.calvalio.pub.R.layout.gsc_blive_list_page;
        public static final int gsc_blive_list_page_empty = com.calvalio.pub.R.layout.gsc_blive_list_page_empty;
        public static final int gsc_blive_list_page_list = com.calvalio.pub.R.layout.gsc_blive_list_page_list;
        public static final int gsc_blive_list_page_list_old = com.calvalio.pub.R.layout.gsc_blive_list_page_list_old;
        public static final int gsc_blive_spinner_item = com.calvalio.pub.R.layout.gsc_blive_spinner_item;
        public static final int gsc_dialog_report = com.calvalio.pub.R.layout.gsc_dialog_report;
        public static final int gsc_game_dialog = com.calvalio.pub.R.layout.gsc_game_dialog;
        public static final int gsc_game_dialog_follow = com.calvalio.pub.R.layout.gsc_game_dialog_follow;
        public static final int gsc_layout_blive_list_hot = com.calvalio.pub.R.layout.gsc_layout_blive_list_hot;
        public static final int gsc_layout_blive_list_hot_old = com.calvalio.pub.R.layout.gsc_layout_blive_list_hot_old;
        public static final int gsc_layout_blive_list_item = com.calvalio.pub.R.layout.gsc_layout_blive_list_item;
        public static final int gsc_layout_blive_list_item_old = com.calvalio.pub.R.layout.gsc_layout_blive_list_item_old;
        public static final int gsc_live_small_screen = com.calvalio.pub.R.layout.gsc_live_small_screen;
        public static final int gsc_spiner_window_layout = com.calvalio.pub.R.layout.gsc_spiner_window_layout;
    }

    public static final class drawable {
        public static final int gs_anim_loading = com.calvalio.pub.R.drawable.gs_anim_loading;
        public static final int gs_db_corner8_full_shadow = com.calvalio.pub.R.drawable.gs_db_corner8_full_shadow;
        public static final int gs_dialog_loading = com.calvalio.pub.R.drawable.gs_dialog_loading;
    }

    public static final class color {
        public static final int blive_spinner_divider = com.calvalio.pub.R.color.blive_spinner_divider;
        public static final int live_transparent = com.calvalio.pub.R.color.live_transparent;
    }

    public static final class string {
        public static final int app_name = com.calvalio.pub.R.string.app_name;
    }

    public static final class style {
        public static final int gs_base_dialog = com.calvalio.pub.R.style.gs_base_dialog;
    }

    public static final class styleable {
        public static final int[] FontFamily = com.calvalio.pub.R.styleable.FontFamily;
        public static final int FontFamily_fontProviderAuthority = com.calvalio.pub.R.styleable.FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts = com.calvalio.pub.R.styleable.FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage = com.calvalio.pub.R.styleable.FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery = com.calvalio.pub.R.styleable.FontFamily_fontProviderQuery;
        public static final int[] FontFamilyFont = com.calvalio.pub.R.styleable.FontFamilyFont;
        public static final int FontFamilyFont_font = com.calvalio.pub.R.styleable.FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle = com.calvalio.pub.R.styleable.FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontWeight = com.calvalio.pub.R.styleable.FontFamilyFont_fontWeight;
        public static final int[] HorizontalListView = com.calvalio.pub.R.styleable.HorizontalListView;
        public static final int HorizontalListView_android_divider = com.calvalio.pub.R.styleable.HorizontalListView_android_divider;
        public static final int HorizontalListView_android_fadingEdgeLength = com.calvalio.pub.R.styleable.HorizontalListView_android_fadingEdgeLength;
        public static final int HorizontalListView_android_requiresFadingEdge = com.calvalio.pub.R.styleable.HorizontalListView_android_requiresFadingEdge;
        public static final int HorizontalListView_dividerWidth = com.calvalio.pub.R.styleable.HorizontalListView_dividerWidth;
    }

    public static final class attr {
        public static final int dividerWidth = com.calvalio.pub.R.attr.dividerWidth;
        public static final int font = com.calvalio.pub.R.attr.font;
        public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;
        public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;
        public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;
    }
}
