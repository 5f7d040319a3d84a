/*
 * A CommonWebView that also implements WebPageView, which lets LiveWebViewFactory return it as a
 * live panel's page view; each constructor just forwards to the matching parent one.
 */
package com.calvalio.pub.live;

import android.content.Context;
import android.util.AttributeSet;

import com.calvalio.progurad.WebPageView;
import com.calvalio.webcontainer.CommonWebView;

public class BLiveWebView extends CommonWebView implements WebPageView {

    public BLiveWebView(Context context) {
        super(context);
    }

    public BLiveWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BLiveWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
