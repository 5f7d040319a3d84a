package com.calvalio.pre_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.base.router.launcher.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;

import standin.Start;

/** The page shown before login loads its url; closing it goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PreWebTest {

    @Test
    public void thePageLoadsAndClosingReturnsToLogin() throws Exception {
        String url = Start.launch().baseUrl() + "/realname/index.html";
        Router.getInstance().build("/gsc_pre_web_library/PreWebActivity").withString("url", url).navigation(Start.top());
        Start.pump(1500, 30000);
        PreWebActivity page = (PreWebActivity) Start.top();
        assertEquals(url, shadowOf((WebView) page.webView).getLastLoadedUrl());
        Start.command("click iv_gs_title_close");
        Start.pump(1500, 30000);
        assertTrue(page.isFinishing());
        assertFalse(Start.top() instanceof PreWebActivity);
    }

    @Test
    public void aMissingImageKeepsThePageShown() throws Exception {
        final String url = Start.launch().baseUrl() + "/realname/index.html";
        Router.getInstance().build("/gsc_pre_web_library/PreWebActivity").withString("url", url).navigation(Start.top());
        Start.pump(1500, 30000);
        PreWebActivity page = (PreWebActivity) Start.top();
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url.replace("index.html", "missing.png")); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf((WebView) page.webView).getWebViewClient().onReceivedHttpError(page.webView, image,
                new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", Collections.<String, String>emptyMap(), new ByteArrayInputStream(new byte[0])));
        Start.pump(500, 5000);
        assertTrue(page.errorLayout.getVisibility() != View.VISIBLE);
    }
}
