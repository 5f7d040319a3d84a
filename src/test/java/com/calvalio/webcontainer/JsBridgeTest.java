package com.calvalio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.calvalio.webcontainer.util.WebContainerUtil;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /** The message the bridge last handed to the page's window.GscJsBridge. */
    static JSONObject lastMessage(ShadowWebView web) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void pageCallsAreAnsweredByTheirHandlers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.setApplication(activity.getApplication());
        ToastUtils.init(activity.getApplication()).setAllowQueue(false).apply();
        BridgeHandlerController.registerGeneralHandler();
        CommonWebView page = new CommonWebView(activity);
        page.loadUrl("game.example/event/index.html");
        ShadowWebView web = shadowOf(page.getWebView());
        assertEquals("https://game.example/event/index.html", web.getLastLoadedUrl());

        BridgeTiny bridge = (BridgeTiny) web.getJavascriptInterface(BridgeTiny.NATIVE_NAME);
        bridge.send("kvWrite", "{\"key\":\"level\",\"value\":\"7\"}", "cb1");
        bridge.send("kvRead", "{\"key\":\"level\"}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = lastMessage(web);
        assertEquals("cb2", answer.getString("responseId"));
        assertEquals("7", new JSONObject(answer.getString("responseData")).getString("data"));

        bridge.send("toast", "{\"message\":\"saved\"}", "cb3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONObject(lastMessage(web).getString("responseData")).getInt("code"));
    }

    @Test
    public void extraParamsKeepTheirValuesWhole() {
        Uri url = Uri.parse(WebContainerUtil.urlAddParams("https://game.example/sdk/aihelp/?biz_type=game",
                Collections.singletonMap("roleName", "Tom&Jerry")));
        assertEquals("game", url.getQueryParameter("biz_type"));
        assertEquals("Tom&Jerry", url.getQueryParameter("roleName"));
    }
}
