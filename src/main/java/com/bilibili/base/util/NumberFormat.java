/*
 * Turns counts and durations into short display strings: large counts become values in
 * ten-thousand or hundred-million units, durations become clock or Chinese-character text, and
 * small integers become Chinese numerals. All methods are static and stateless; only the two unit
 * strings are read from application resources when the class loads. Many of the count formatters
 * share one pattern: at least 10,000 is scaled and given a unit suffix, from 1 to 9,999 is shown
 * as is, and zero or below returns a caller-chosen placeholder.
 */
package com.bilibili.base.util;

import android.text.TextUtils;

import com.bilibili.base.BiliContext;
import com.bilibili.droid.StringFormatter;
import com.calvalio.cp.lib.crash.R;

import java.util.Locale;

/**
 * <pre>
 *   2.5K、 10W、 3.6亿
 * </pre>
 */
public class NumberFormat {

    /**
     * Time constants are in seconds; the play-time formatters convert milliseconds to seconds
     * before comparing against them.
     */
    public static final int ONE_HOUR = 3600;
    public static final int ONE_MINUTE = 60;
    public static final int TEN_HOURS = 36000;

    public static final int HUNDRED_THOUSAND = 100000;
    public static final int THOUSAND = 1000;
    public static final int TEN_THOUSAND = 10000;
    public static final int MILLION = 1000000;
    public static final int HUNDRED_MILLION = 100000000;

    /**
     * Resolved once during class initialization from the application's string resources, so a
     * later locale change is not reflected in these suffixes.
     */
    private static final String UNIT_TEN_THOUSAND = BiliContext.application().getString(R.string.player_number_unit_ten_thousand);
    private static final String UNIT_AHUNDRED_MILLION = BiliContext.application().getString(R.string.player_number_unit_a_hundred_million);

    public static final String ZERO = "0";
    public static final String NAN = "-";

    public static String format(long number) {
        return format(number, NAN);
    }

    @Deprecated
    public static String formatLong(long number, String nan) {
        // Always one decimal in ten-thousand units with no hundred-million step, e.g. 123,456,789
        // gives "12345.7" plus the unit.
        if (number >= TEN_THOUSAND) {
            return StringFormatter.format(Locale.CHINA, "%.1f" + UNIT_TEN_THOUSAND, number / 10000f);
        } else if (number > 0) {
            return String.valueOf(number);
        }
        return nan;
    }

    public static String format(long number, String nan) {
        if (number >= HUNDRED_MILLION) {
            float f = (float) number / (float) HUNDRED_MILLION;
            // A fractional part within about 0.05 of a whole number drops the decimal, so "%.0f"
            // rounds it. For example, 196,000,000 gives f = 1.96, which prints as "2". 123,456,789
            // gives f ≈ 1.23, which prints as "1.2".
            if (f % 1 >= 0.95 || f % 1 <= 0.049) {
                return StringFormatter.format(Locale.getDefault(), "%.0f" + UNIT_AHUNDRED_MILLION, f);
            } else {
                return StringFormatter.format(Locale.getDefault(), "%.1f" + UNIT_AHUNDRED_MILLION, f);
            }
        } else if (number >= 99999500) {
            return "1" + UNIT_AHUNDRED_MILLION;
        } else if (number >= TEN_THOUSAND) {
            float f = (float) number / (float) TEN_THOUSAND;
            // Same rounding rule as above: 19,600 gives 1.96, shown as "2"; 12,345 gives 1.2345,
            // shown as "1.2".
            if (f % 1 >= 0.95 || f % 1 <= 0.049) {
                return StringFormatter.format(Locale.getDefault(), "%.0f" + UNIT_TEN_THOUSAND, f);
            } else {
                return StringFormatter.format(Locale.getDefault(), "%.1f" + UNIT_TEN_THOUSAND, f);
            }
        } else if (number > 0) {
            return String.valueOf(number);
        }

        // Zero and negative counts both end here.
        return nan;
    }

    public static String format(int number) {
        return format((long) number, NAN);
    }

    public static String format(int number, String nan) {
        return format((long) number, nan);
    }

    public static String format(String number) {
        return format(number, NAN);
    }

    public static String format(String number, String nan) {
        // Empty or null text and text that Long.parseLong rejects both yield the placeholder.
        // Negative text parses, then gets the placeholder from the long overload.
        if (TextUtils.isEmpty(number)) {
            return nan;
        }
        try {
            return format(Long.parseLong(number), nan);
        } catch (NumberFormatException e) {
            return nan;
        }
    }

    public static String formatSponsor(int number, String nan) {
        if (number >= TEN_THOUSAND) {
            // From 10,000 upward the fixed Chinese literal replaces the number entirely.
            return StringFormatter.format(Locale.CHINA, "一万名外");
        } else if (number > 0) {
            return String.valueOf(number);
        }
        return nan;
    }

    public static String formatOnePoint(double data) {
        // Uses the default locale, so the decimal separator may be a comma on some devices.
        return String.format("%.1f", data);
    }

    public static String formatStr(int number) {
        // From one million up, the result is whole ten-thousands with grouping, truncated:
        // 12,345,678 gives "1,234W". Below that, one decimal is kept: 15,000 gives "1.5W".
        if (number >= MILLION) {
            int w = number / TEN_THOUSAND;
            return StringFormatter.format(Locale.CHINA, "%,dW", w);
        } else if (number >= TEN_THOUSAND) {
            return StringFormatter.format(Locale.CHINA, "%.1fW", number / 10000.0f);
        } else if (number > 0) {
            return String.valueOf(number);
        }
        return ZERO;
    }

    public static String formatPlayTime(long duration) {
        return formatPlayTime(duration, false);
    }

    public static String formatPlayTime(long duration, boolean forceH) {
        return formatPlayTime(duration, forceH, true);
    }

    public static String formatPlayTime(long duration, boolean forceH, boolean addZeroHour) {
        // 播放时长
        final long timeInSecond = duration / 1000;
        final int ss = (int) (timeInSecond % ONE_MINUTE);
        final int mm = (int) (timeInSecond % ONE_HOUR / ONE_MINUTE);
        final int hh = (int) (timeInSecond / ONE_HOUR);
        if (timeInSecond < ONE_HOUR) {
            if (forceH) {
                // In this branch hh is always 0, so forcing the hour prints "00:mm:ss".
                return String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss);
            }
            return String.format(Locale.US, "%02d:%02d", mm, ss);
        } else if (timeInSecond >= ONE_HOUR && timeInSecond < TEN_HOURS) {
            // Example: 3,723,000 ms is 3,723 s, which splits into hh 1, mm 2, ss 3. That gives
            // "01:02:03" with addZeroHour set, or "1:02:03" without it.
            return addZeroHour
                    ? String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss)
                    : String.format(Locale.US, "%01d:%02d:%02d", hh, mm, ss);
        } else if (timeInSecond >= TEN_HOURS) {
            // From ten hours up, hours already have two or more digits, so no padding is needed.
            return String.format(Locale.US, "%d:%02d:%02d", hh, mm, ss);
        }
        return "";
    }

    /**
     * 按 分:秒 或 时:分:秒 格式显示时长
     *
     * @param duration 时长（秒）
     */
    public static String formatPegasusPlayTime(long duration) {
        // 播放时长
        final long timeInSecond = duration;
        final int ss = (int) (timeInSecond % ONE_MINUTE);
        final int mm = (int) (timeInSecond % ONE_HOUR / ONE_MINUTE);
        final int hh = (int) (timeInSecond / ONE_HOUR);
        if (timeInSecond < ONE_HOUR) {
            // Minutes are not padded here: 65 s gives "1:05".
            return String.format(Locale.US, "%d:%02d", mm, ss);
        } else {
            return String.format(Locale.US, "%d:%02d:%02d", hh, mm, ss);
        }
    }

    /**
     * 以文字格式显示时间
     * 如2时3分5秒
     *
     * @param duration 时长（毫秒）
     */
    public static String formatPlayTimeForRead(long duration) {
        // 播放时长
        final long timeInSecond = duration / 1000;
        final int ss = (int) (timeInSecond % ONE_MINUTE);
        final int mm = (int) (timeInSecond % ONE_HOUR / ONE_MINUTE);
        final int hh = (int) (timeInSecond / ONE_HOUR);
        // Only the largest non-zero unit and the units below it are shown: 125,000 ms gives
        // "2分5秒", and 0 gives "0秒".
        if (hh > 0) {
            return String.format(Locale.CHINA, "%d时%d分%d秒", hh, mm, ss);
        } else if (mm > 0) {
            return String.format(Locale.CHINA, "%d分%d秒", mm, ss);
        } else if (ss >= 0) {
            return String.format(Locale.CHINA, "%d秒", ss);
        }
        return "";
    }

    @Deprecated
    public static String formatTimeWithHour(long time) {
        return formatTimeWithHour(time, false);
    }

    @Deprecated
    public static String formatTimeWithHour(long time, boolean forceH) {
        long total = time / 1000;
        long second = total % 60;
        // Hours are not wrapped, and the hour field appears whenever hours exist or forceH is set.
        long min = (total / 60) % 60;

        long hour = total / 3600;
        if (hour > 0 || forceH) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, min, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, second);
        }
    }

    public static String formatPlayCount(long number) {
        // ZERO as the placeholder makes a zero count read as "0" followed by the suffix, instead
        // of the dash.
        return format(number, ZERO) + "观看";
    }

    public static String formatDanmakuCount(long number) {
        return format(number, ZERO) + "弹幕";
    }

    public static String formatTitle(long number) {
        return formatTitle(number, NAN);
    }

    public static String formatTitle(long number, String nan) {
        if (number >= TEN_THOUSAND) {
            // Truncates to whole ten-thousands with no decimal, so 19,999 gives "1W".
            long w = number / TEN_THOUSAND;
            return StringFormatter.format(Locale.CHINA, "%dW", w);
        } else if (number > 0) {
            return String.valueOf(number);
        }
        return nan;
    }

    public static String formatWithInter(int number) {
        if (number >= TEN_THOUSAND) {
            int w = number / TEN_THOUSAND;
            return StringFormatter.format(Locale.CHINA, "%dW", w);
        } else if (number > 0) {
            // Same scaling as formatTitle for ints, but zero or negative gives "0" instead of a
            // placeholder.
            return StringFormatter.format(Locale.CHINA,"%d", number);
        }
        return ZERO;
    }

    /**
     * 带千分位分隔符显示数字，一万以上以“万”为单位
     *
     * @param number 数字
     * @param nan    数字不大于0时返回的文字
     */
    public static String formatWithComma(long number, String nan) {
        if (number >= TEN_THOUSAND) {
            // Grouped with one decimal: 123,456,789 gives "12,345.7万", and 9,999 in the next
            // branch gives "9,999".
            return StringFormatter.format(Locale.CHINA,"%,.1f万", number / (double) 10000);
        } else if (number > 0) {
            return StringFormatter.format(Locale.CHINA,"%,d", number);
        }
        return nan;
    }

    public static String formatByEng(int number, String nan) {
        if (number >= TEN_THOUSAND) {
            // Locale.US keeps '.' as the decimal mark. For example, 25,000 gives "2.5W", and 2,500
            // in the next branch gives "2.5K".
            return StringFormatter.format(Locale.US,"%.1f%s", number / (float) TEN_THOUSAND, "W");
        } else if (number >= THOUSAND) {
            return StringFormatter.format(Locale.US,"%.1f%s", number / (float) THOUSAND, "K");
        } else if (number > 0) {
            return String.valueOf(number);
        }
        return nan;
    }

    private static final String[] CHINESE_NUM_ARRAY = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by a digit's position counted from the right, so index 0 is the ones place.
     */
    private static final String[] UNIT_ARRAY = new String[]{"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};

    public static String arabic2Chinese(int n) {
        String input = String.valueOf(n);
        char[] charArray = input.toCharArray();
        final int size = charArray.length;
        // Keeps the index size - 1 - i within UNIT_ARRAY.
        if (size > UNIT_ARRAY.length) {
            return NAN;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            int currentNum = Integer.valueOf("" + charArray[i]);
            boolean isZero = currentNum == 0;
            String unit = UNIT_ARRAY[size - 1 - i];
            if (isZero) {
                // For size greater than 1, the first digit is non-zero, so i - 1 is never negative
                // here. A run of zeros collapses to one "零": 1005 becomes "一千零五".
                if (size != 1 && '0' == charArray[i - 1]) {
                    // 若当前数为0且上一个数也为0，则跳过
                    continue;
                }
                builder.append(CHINESE_NUM_ARRAY[currentNum]);
            } else {
                // 若当前数为一且该数为11-19的十位数，则省略“一”
                if (!(size == 2 && i == 0 && currentNum == 1)) {
                    builder.append(CHINESE_NUM_ARRAY[currentNum]);
                }
                builder.append(unit);
            }
        }
        // Removes the "零" left by trailing zeros, so 10 goes from "十零" to "十". Zero itself keeps
        // "零".
        if (builder.toString().endsWith(CHINESE_NUM_ARRAY[0]) && n != 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
