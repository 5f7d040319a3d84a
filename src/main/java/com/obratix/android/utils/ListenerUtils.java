package com.obratix.android.utils;

/** The listeners of ViewUtils, under the name some screens use. */
public class ListenerUtils extends ViewUtils {
}
