/*
 * A TextView whose setText(CharSequence, BufferType) first asks the patch proxy. If the proxy
 * reports isSupported, the call ends there and the text is never set; otherwise text and buffer
 * type go unchanged to TextView. The constructors only forward to TextView.
 */
package com.calvalio.skin.base.view;

import android.content.Context;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class SkinTextView extends TextView {
    public transient static ChangeQuickRedirect changeQuickRedirect;
    public SkinTextView(Context context) {
        super(context);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 16901, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (text instanceof SpannedString) {
        }
        super.setText(text, type);

    }
}
