package com.calvalio.skin.base;

public final class R {

    public static final class attr {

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
    public static final class color {

        public static final int gsc_bg1 = com.calvalio.pub.R.color.gsc_bg1;
        public static final int gsc_bg2 = com.calvalio.pub.R.color.gsc_bg2;
        public static final int gsc_bg3 = com.calvalio.pub.R.color.gsc_bg3;
        public static final int gsc_brand_pink = com.calvalio.pub.R.color.gsc_brand_pink;
        public static final int gsc_brand_pink_click = com.calvalio.pub.R.color.gsc_brand_pink_click;
        public static final int gsc_brand_pink_thin = com.calvalio.pub.R.color.gsc_brand_pink_thin;
        public static final int gsc_graph_bg_regular = com.calvalio.pub.R.color.gsc_graph_bg_regular;
        public static final int gsc_graph_bg_thick = com.calvalio.pub.R.color.gsc_graph_bg_thick;
        public static final int gsc_graph_bg_thin = com.calvalio.pub.R.color.gsc_graph_bg_thin;
        public static final int gsc_graph_bg_white = com.calvalio.pub.R.color.gsc_graph_bg_white;
        public static final int gsc_graph_icon = com.calvalio.pub.R.color.gsc_graph_icon;
        public static final int gsc_graph_medium = com.calvalio.pub.R.color.gsc_graph_medium;
        public static final int gsc_graph_weak = com.calvalio.pub.R.color.gsc_graph_weak;
        public static final int gsc_graph_white = com.calvalio.pub.R.color.gsc_graph_white;
        public static final int gsc_line_bold = com.calvalio.pub.R.color.gsc_line_bold;
        public static final int gsc_line_light = com.calvalio.pub.R.color.gsc_line_light;
        public static final int gsc_line_regular = com.calvalio.pub.R.color.gsc_line_regular;
        public static final int gsc_shadow = com.calvalio.pub.R.color.gsc_shadow;
        public static final int gsc_stress_red = com.calvalio.pub.R.color.gsc_stress_red;
        public static final int gsc_stress_red_thin = com.calvalio.pub.R.color.gsc_stress_red_thin;
        public static final int gsc_success_green = com.calvalio.pub.R.color.gsc_success_green;
        public static final int gsc_success_green_thin = com.calvalio.pub.R.color.gsc_success_green_thin;
        public static final int gsc_text1 = com.calvalio.pub.R.color.gsc_text1;
        public static final int gsc_text2 = com.calvalio.pub.R.color.gsc_text2;
        public static final int gsc_text3 = com.calvalio.pub.R.color.gsc_text3;
        public static final int gsc_text4 = com.calvalio.pub.R.color.gsc_text4;
        public static final int gsc_text_link = com.calvalio.pub.R.color.gsc_text_link;
        public static final int gsc_text_notice = com.calvalio.pub.R.color.gsc_text_notice;
        public static final int gsc_text_white = com.calvalio.pub.R.color.gsc_text_white;
    }
    public static final class id {
        public static final int async = com.calvalio.pub.R.id.async;
        public static final int blocking = com.calvalio.pub.R.id.blocking;
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int italic = com.calvalio.pub.R.id.italic;
        public static final int normal = com.calvalio.pub.R.id.normal;

    }

    public static final class string {
        public static final int app_name = com.calvalio.pub.R.string.app_name;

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
    }
}
