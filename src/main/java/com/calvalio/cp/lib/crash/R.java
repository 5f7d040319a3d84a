package com.calvalio.cp.lib.crash;

/**
 * <p>R 容器</p>
 */
public final class R {
    public static final class drawable {
        public static final int shape_toast_bg = com.calvalio.pub.R.drawable.shape_toast_bg;
    }

    public static final class string {
        public static final int player_number_unit_a_hundred_million = com.calvalio.pub.R.string.player_number_unit_a_hundred_million;
        public static final int player_number_unit_ten_thousand = com.calvalio.pub.R.string.player_number_unit_ten_thousand;
    }
}
