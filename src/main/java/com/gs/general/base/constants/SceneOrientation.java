/*
 * Enum of the two screen orientations a scene can take.
 */
package com.gs.general.base.constants;

import com.base.autopathbase.ChangeQuickRedirect;

public enum SceneOrientation {
    //横屏
    LANDSCAPE,
    //竖屏
    PORTRAIT;

    public static ChangeQuickRedirect changeQuickRedirect;
}
