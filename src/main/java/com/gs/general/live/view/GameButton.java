/*
 * A GameTextView that gets its font from GameTextView, then defaults to the CONFIRM style and a
 * fixed text color; setGameType picks the background by button type.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.BLiveResources;

public class GameButton extends GameTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum ButtonType {
        CONFIRM,
        CANCEL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public GameButton(Context context) {
        this(context, null);
    }

    public GameButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGameType(ButtonType.CONFIRM);

        setTextColor(BLiveResources.getColor("live_text_2e190c"));
    }

    public void setGameType(ButtonType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 11608, new Class[]{ButtonType.class}, Void.TYPE).isSupported) {
            return;
        }
        // CONFIRM sets the "live_btn_bg" drawable; CANCEL leaves whatever background is present
        // untouched, so switching from CONFIRM to CANCEL keeps the CONFIRM drawable. A null type
        // throws NullPointerException at the switch.
        switch (type) {
            case CONFIRM:
                setBackground(BLiveResources.getImageDrawable("live_btn_bg"));
                break;
            case CANCEL:
                break;
        }
    }
}
