/*
 * On each global layout pass, compares the window's visible frame with the full root height to
 * decide whether a soft keyboard is up. It then resizes the given view to the visible height, or
 * back to full height. It needs to be registered as a ViewTreeObserver listener to run.
 */
package com.calvalio.webcontainer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * @note Help to detect and observe keyboard state
 */
public class KeyBoarderHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Rect mRect = new Rect();
    public boolean mIsKeyboardActive;
    public int mKeyboardHeight;
    public final View rootView;

    public KeyBoarderHelper(View root) {
        this.rootView = root;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            rootView.getWindowVisibleDisplayFrame(mRect);
            int screenHeight = rootView.getRootView().getHeight();
            int keyboardHeight = screenHeight - mRect.height();
            // An unchanged height returns early, which avoids calling requestLayout again for the
            // layout pass this listener itself caused.
            if (mKeyboardHeight == keyboardHeight) {
                return;
            }
            mKeyboardHeight = keyboardHeight;
            // Example: root height 2400 and visible height 1500 give 900, more than 2400/5 = 480,
            // so the view is set to 1500. A visible height of 2300 gives 100, which counts as no
            // keyboard, so the view is set to 2400.
            mIsKeyboardActive = Math.abs(mKeyboardHeight) > screenHeight/5;
            if (mIsKeyboardActive) {
                rootView.getLayoutParams().height = screenHeight - mKeyboardHeight;
            }else{
                rootView.getLayoutParams().height = screenHeight;
            }
            rootView.requestLayout();
        }catch(Exception e){
            return;
        }

    }

}
