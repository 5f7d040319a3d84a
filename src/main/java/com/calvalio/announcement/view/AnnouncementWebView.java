/*
 * A web view for notice pages that reports page-load progress to AnnouncementTracker. Each
 * overridden load callback first lets CommonWebView handle it, then records a "notice_web" event:
 * one when a page starts, one when it finishes, and a "load_web_fail" event carrying the error
 * text for general, SSL and HTTP errors. Every event is tagged with the notice given to
 * setAnnouncementMode, so that call should come before loading. Until then the events carry null.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.constants.EventType;
import com.calvalio.webcontainer.CommonWebView;

public class AnnouncementWebView extends CommonWebView {
    public AnnouncementWebView(Context context) {
        super(context);
    }

    public AnnouncementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AnnouncementTracker.trackEvent("notice_web", "1", announcementMode, "start_load_web",  EventType.API);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AnnouncementTracker.trackEvent("notice_web", "1", announcementMode, "load_web_success",  EventType.API);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        AnnouncementTracker.trackEvent("notice_web", "1", announcementMode, "load_web_fail, " + error.toString(),  EventType.API);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Tracked once super returns, without looking at what super did with the handler.
        AnnouncementTracker.trackEvent("notice_web", "1", announcementMode, "load_web_fail, " + error.toString(),  EventType.API);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        AnnouncementTracker.trackEvent("notice_web", "1", announcementMode, "load_web_fail, " + errorResponse.toString(),  EventType.API);
    }

    /**
     * The notice attached to every tracking event; null until setAnnouncementMode runs.
     */
    private AnnouncementResModel announcementMode;

    public void setFragment(WebAnnouncementFragment fragment) {
    }

    public void setAnnouncementMode(AnnouncementResModel mode) {
        this.announcementMode = mode;
    }
}
