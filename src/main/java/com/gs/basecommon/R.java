package com.gs.basecommon;

public final class R {
    public static final class attr {
        public static final int font = com.calvalio.pub.R.attr.font;
        public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;
        public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;
        public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;
        public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;
        public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;
    }
    public static final class color {
        public static final int cs_blue_DFF6FD = com.calvalio.pub.R.color.cs_blue_DFF6FD;
        /**
         * color
         */
        public static final int cs_black_18191C = com.calvalio.pub.R.color.cs_black_18191C;
        public static final int cs_gray = com.calvalio.pub.R.color.cs_gray;
        public static final int cs_gray_9499A0 = com.calvalio.pub.R.color.cs_gray_9499A0;
        public static final int cs_gray_61666D = com.calvalio.pub.R.color.cs_gray_61666D;
        public static final int cs_light_gray = com.calvalio.pub.R.color.cs_light_gray;
        public static final int cs_translucent_gray = com.calvalio.pub.R.color.cs_translucent_gray;
        public static final int cs_white_40 = com.calvalio.pub.R.color.cs_white_40;
        public static final int cs_white_80 = com.calvalio.pub.R.color.cs_white_80;
        public static final int cs_white_72 = com.calvalio.pub.R.color.cs_white_72;
        public static final int cs_color_gray_F3F5F9 = com.calvalio.pub.R.color.cs_color_gray_F3F5F9;
        public static final int cs_color_gray_DBD4D8 = com.calvalio.pub.R.color.cs_color_gray_DBD4D8;
        public static final int cs_text_secondary = com.calvalio.pub.R.color.cs_text_secondary;
        public static final int cs_text_primary = com.calvalio.pub.R.color.cs_text_primary;
        public static final int cs_color_theme = com.calvalio.pub.R.color.cs_color_theme;
        public static final int cs_color_theme_light = com.calvalio.pub.R.color.cs_color_theme_light;
        /**
         * white
         */
        public static final int cs_white = com.calvalio.pub.R.color.cs_white;
        /**
         * transparent
         */
        public static final int cs_transparent = com.calvalio.pub.R.color.cs_transparent;
    }
    public static final class drawable {
        /**
         * cs_bg_rect_corners9_blue
         */
        public static final int cs_bg_rect_corners9_blue = com.calvalio.pub.R.drawable.cs_bg_rect_corners9_blue;

        public static final int cs_anim_loading = com.calvalio.pub.R.drawable.cs_anim_loading;
        public static final int cs_anim_loading2 = com.calvalio.pub.R.drawable.cs_anim_loading2;
        /**
         * 关闭
         */
        public static final int gs_ic_close = com.calvalio.pub.R.drawable.gs_ic_close;
        public static final int cs_ic_cloud= com.calvalio.pub.R.drawable.cs_ic_cloud;
        public static final int cs_ic_loading= com.calvalio.pub.R.drawable.cs_ic_loading;
        public static final int cs_ic_loading2= com.calvalio.pub.R.drawable.cs_ic_loading2;
        public static final int cs_ic_folder= com.calvalio.pub.R.drawable.cs_ic_folder;
        public static final int cs_ic_folder_white= com.calvalio.pub.R.drawable.cs_ic_folder_white;
        public static final int cs_ic_select= com.calvalio.pub.R.drawable.cs_ic_select;
        public static final int cs_ic_selected= com.calvalio.pub.R.drawable.cs_ic_selected;

        public static final int cs_ic_trash_delete= com.calvalio.pub.R.drawable.cs_ic_trash_delete;

        /**
         * cs_bg_round_corners
         */
        public static final int cs_bg_round_corners_white = com.calvalio.pub.R.drawable.cs_bg_round_corners_white;
        public static final int cs_bg_round_corners_gray_f3f5f9 = com.calvalio.pub.R.drawable.cs_bg_round_corners_gray_f3f5f9;

        public static final int gs_bg_round_corners_white= com.calvalio.pub.R.drawable.gs_bg_round_corners_white;
        public static final int gs_bg_round_corners_gray= com.calvalio.pub.R.drawable.gs_bg_round_corners_gray;
        public static final int gs_bg_close = com.calvalio.pub.R.drawable.gs_bg_close;

        public static final int cs_bg_round_corners_stroke_light_gray = com.calvalio.pub.R.drawable.cs_bg_round_corners_stroke_light_gray;
        public static final int cs_bg_round_corners_stroke_light_gray_dbd4d8 = com.calvalio.pub.R.drawable.cs_bg_round_corners_stroke_light_gray_dbd4d8;

        /**
         * cs_bg_rect_corners9_white
         */
        public static final int cs_bg_rect_corners9_white = com.calvalio.pub.R.drawable.cs_bg_rect_corners9_white;
        public static final int cs_bg_btn = com.calvalio.pub.R.drawable.cs_bg_btn;

        public static final int cs_bg_btn_round_corners_theme = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_theme;
        public static final int cs_bg_btn_round_corners_white = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_white;
        public static final int cs_bg_btn_round_corners_white40 = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_white40;
        public static final int cs_bg_btn_round_corners_white80 = com.calvalio.pub.R.drawable.cs_bg_btn_round_corners_white80;
    }
    public static final class string {
        /**
         * 更换存档
         */
        public static final int cs_replacement_archive = com.calvalio.pub.R.string.cs_replacement_archive;
        /**
         * confirm
         */
        public static final int gs_confirm = com.calvalio.pub.R.string.gs_confirm;
        public static final int gs_confirm_2 = com.calvalio.pub.R.string.gs_confirm_2;
        /**
         * cancel
         */
        public static final int gs_cancel = com.calvalio.pub.R.string.gs_cancel;
        /**
         * upload
         */
        public static final int gs_upload = com.calvalio.pub.R.string.gs_upload;
        /**
         * download
         */
        public static final int gs_download = com.calvalio.pub.R.string.gs_download;
        /**
         * go to setting
         */
        public static final int gs_go_to_setting = com.calvalio.pub.R.string.gs_go_to_setting;
        public static final int gs_retry = com.calvalio.pub.R.string.gs_retry;
    }
    public static final class id {
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int italic = com.calvalio.pub.R.id.italic;
        public static final int normal = com.calvalio.pub.R.id.normal;
        /**
         * ImageView
         */
        public static final int iv_close = com.calvalio.pub.R.id.iv_close;
        public static final int iv_icon = com.calvalio.pub.R.id.iv_icon;
        public static final int iv_title = com.calvalio.pub.R.id.iv_title;
        public static final int layout_archive0 = com.calvalio.pub.R.id.layout_archive0;
        public static final int layout_archive1 = com.calvalio.pub.R.id.layout_archive1;
        /**
         * RelativeLayout
         */
        public static final int rl_content = com.calvalio.pub.R.id.rl_content;
        /**
         * TextView
         */
        public static final int tv_btn = com.calvalio.pub.R.id.tv_btn;
        public static final int tv_msg1 = com.calvalio.pub.R.id.tv_msg1;
        public static final int tv_msg2 = com.calvalio.pub.R.id.tv_msg2;
        public static final int tv_name = com.calvalio.pub.R.id.tv_name;
        public static final int tv_time_content = com.calvalio.pub.R.id.tv_time_content;
        public static final int tv_msg = com.calvalio.pub.R.id.tv_msg;
        public static final int tv_size = com.calvalio.pub.R.id.tv_size;
        public static final int tv_title = com.calvalio.pub.R.id.tv_title;
        public static final int tv_negative = com.calvalio.pub.R.id.tv_negative;
        public static final int tv_positive = com.calvalio.pub.R.id.tv_positive;
        public static final int async = com.calvalio.pub.R.id.async;
        public static final int blocking = com.calvalio.pub.R.id.blocking;
    }
    public static final class layout {
        public static final int cs_item_archive_cloud_select = com.calvalio.pub.R.layout.cs_item_archive_cloud_select;
        public static final int cs_layout_loading_dialog = com.calvalio.pub.R.layout.cs_layout_loading_dialog;
        public static final int cs_layout_notify_dialog = com.calvalio.pub.R.layout.cs_layout_notify_dialog;
        public static final int cs_layout_prompt_dialog = com.calvalio.pub.R.layout.cs_layout_prompt_dialog;
        public static final int cs_layout_select_archive_dialog = com.calvalio.pub.R.layout.cs_layout_select_archive_dialog;
    }

    public static final class style {
        public static final int gs_Dialog = com.calvalio.pub.R.style.gs_Dialog;
        /**
         * common dialog
         */
        public static final int gs_dialog_common = com.calvalio.pub.R.style.gs_dialog_common;
        public static final int gs_style_screen_210 = com.calvalio.pub.R.style.gs_style_screen_210;
        public static final int gs_style_screen_320 = com.calvalio.pub.R.style.gs_style_screen_320;
        public static final int gs_style_screen_360 = com.calvalio.pub.R.style.gs_style_screen_360;

        /**
         * cs_btn_round_corners_theme
         */
        public static final int cs_btn_round_corners_theme = com.calvalio.pub.R.style.cs_btn_round_corners_theme;
        public static final int cs_btn_round_corners_white = com.calvalio.pub.R.style.cs_btn_round_corners_white;
    }

    public static final class styleable {
        public static final int[] FontFamily = com.calvalio.pub.R.styleable.FontFamily;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderAuthority = com.calvalio.pub.R.styleable.FontFamily_fontProviderAuthority;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderQuery = com.calvalio.pub.R.styleable.FontFamily_fontProviderQuery;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderPackage = com.calvalio.pub.R.styleable.FontFamily_fontProviderPackage;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderCerts = com.calvalio.pub.R.styleable.FontFamily_fontProviderCerts;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchStrategy = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchStrategy;
        /**
         * <p>This symbol is the offset where the {@link attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchTimeout = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchTimeout;
        /**
         * <p>Attributes that can be used with a FontFamilyFont.
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = com.calvalio.pub.R.styleable.FontFamilyFont;
        /**
         * <p>This symbol is the offset where the {@link attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_font = com.calvalio.pub.R.styleable.FontFamilyFont_font;
        /**
         * <p>This symbol is the offset where the {@link attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontStyle = com.calvalio.pub.R.styleable.FontFamilyFont_fontStyle;
        /**
         * <p>This symbol is the offset where the {@link attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontWeight = com.calvalio.pub.R.styleable.FontFamilyFont_fontWeight;
    }

}
