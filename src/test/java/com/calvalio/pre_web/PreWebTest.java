package com.calvalio.pre_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.base.router.launcher.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
