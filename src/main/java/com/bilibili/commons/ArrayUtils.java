package com.bilibili.commons;

import java.lang.reflect.Array;

public class ArrayUtils {
    @SuppressWarnings("unchecked")
    public static <T> T[] emptyArray(Class<T> type) {
        return (T[]) Array.newInstance(type, 0);
    }
}
