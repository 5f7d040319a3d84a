package com.bilibili.droid.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.bilibili.commons.ArrayUtils;

/**
 * Utils for {@link Spanned}
 */

public class SpannedUtils {
    /**
     * if input is {@code null}, or input is not {@link Spanned}, or input is empty
     * (length == 0), return empty array
     * <p>
     * otherwise, return all spans of the given type over the whole input.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] getSpans(CharSequence charSequence, Class<T> type) {
        if (charSequence instanceof Spanned && charSequence.length() > 0) {
            // The span query covers the whole text, so spans that touch either end are included.
            return ((Spanned) charSequence).getSpans(0, charSequence.length(), type);
        } else {
            return ArrayUtils.emptyArray(type);
        }
    }

    /**
     * append {@code text} into {@code sb} and apply span with what == {@code span}.
     * @return the same {@link SpannableStringBuilder} which is input param {@code sb}
     */
    public static SpannableStringBuilder append(CharSequence text, Object span, int flags, SpannableStringBuilder sb) {
        // Read the start before appending so the span covers exactly the new text. For example,
        // "ab" plus "cd" is spanned from 2 to 4.
        int start = sb.length();
        sb.append(text);
        sb.setSpan(span, start, sb.length(), flags);
        return sb;
    }
}
