/*
 * A PointF subtype that adds only a static ChangeQuickRedirect field.
 */
package com.gs.general.live.scale;

import android.graphics.PointF;

import com.base.autopathbase.ChangeQuickRedirect;

public class Vector2D extends PointF {
    public static ChangeQuickRedirect changeQuickRedirect;
}
