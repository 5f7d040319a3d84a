package com.base.commonlib.collection;

import java.util.Map;

public class CollectionUtil {
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
