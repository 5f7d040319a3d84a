/*
 * Gives a text field a rounded background that switches drawables with focus, and a clear icon on
 * its right edge. onFocusChanged and onTextChanged both call updateClearIcon, which shows the icon
 * only while the field is focused and non-empty. onTouchEvent empties the field when a tap lands
 * on that icon. The one-argument constructor skips initAttributes, so clearIcon stays null, and
 * the icon never appears and never clears the field.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;

public class GSEditText extends EditText {

    public Context context;
    public Drawable clearIcon;
    public int closeIconId;
    
    public GSEditText(Context context) {
        super(context);
        this.context = context;
    }

    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public GSEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context, attrs);
    }
    
    /**
     * The icon is loaded once with 20dp bounds but starts hidden; updateClearIcon attaches it
     * later.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {

        closeIconId = ResourceUtil.getDrawableId(context, "gsc_close_circle");
        clearIcon = getResources().getDrawable(closeIconId);
        clearIcon.setBounds(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
        setCompoundDrawables(null, null, null, null);

        setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_normal_edit_corner24")));
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused){
            setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_click_edit_corner24")));
        }else{
            setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_normal_edit_corner24")));
        }
        // Checking length here shows the icon as soon as a field that already has text gains
        // focus.
        updateClearIcon(focused && length() > 0, focused);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Emptying the field, including the tap-to-clear below, hides the icon through this path.
        updateClearIcon(hasFocus() && text.length() > 0, hasFocus());
    }

    public final void updateClearIcon(boolean show, boolean hasFocus) {
        setCompoundDrawables(null, null, show ? clearIcon : null, null);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check on the right compound drawable makes taps do nothing while the icon is hidden,
        // even if they land in its area.
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null && getCompoundDrawables()[2] != null) {
            // a tap on the clear icon at the right edge empties the field
            if (event.getX() <= getWidth() - getPaddingRight() && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
