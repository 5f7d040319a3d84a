package tv.danmaku.android.util;

public class DigitsUtil {
    /** The parsed int, or def when text is not a number. */
    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
