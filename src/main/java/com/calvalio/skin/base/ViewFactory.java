/*
 * Creates Views from a name, Context and AttributeSet, with separate methods for standard and
 * custom views.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewFactory {
    View createView(String str, Context context, AttributeSet attributeSet);

    View createCustomView(String str, Context context, AttributeSet attributeSet);
}
