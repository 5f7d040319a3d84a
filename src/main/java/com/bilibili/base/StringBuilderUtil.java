/*
 * Gives each thread one reusable StringBuilder, emptied on each fetch; a caller must finish with
 * it before the same thread fetches again.
 */
package com.bilibili.base;

public class StringBuilderUtil {

    private static final int DEFAULT_STRING_BUILDER_SIZE = 0xFF;
    private static final int MAX_REUSABLE_MESSAGE_SIZE = 0x206;

    private static ThreadLocal<StringBuilder> sThreadLocalStringBuilder = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    public static StringBuilder getThreadLocalStringBuilder() {
        StringBuilder stringBuilder = sThreadLocalStringBuilder.get();
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder(DEFAULT_STRING_BUILDER_SIZE);
            sThreadLocalStringBuilder.set(stringBuilder);
        }
        trimToMaxSize(stringBuilder, MAX_REUSABLE_MESSAGE_SIZE);
        stringBuilder.setLength(0);
        return stringBuilder;
    }

    /**
     * Cutting the length to maxSize and then calling trimToSize shrinks capacity back to maxSize,
     * so one oversized string does not keep a large buffer held.
     */
    private static void trimToMaxSize(StringBuilder stringBuilder, int maxSize) {
        if (stringBuilder != null && stringBuilder.capacity() > maxSize) {
            stringBuilder.setLength(maxSize);
            stringBuilder.trimToSize();
        }
    }
}
