/*
 * Integer codes for the kind of page an event came from, NATIVE or H5, plus a source-only marker
 * annotation.
 */
package com.bilibili.lib.neuron.model.material;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PageType {
    public static final int NATIVE = 1;
    public static final int H5 = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface All {}
}
