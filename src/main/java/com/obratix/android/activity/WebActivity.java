package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.http.lib.HostOverrideInterceptor;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.utils.LogUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A page of the account SDK shown in a WebView. The page ends itself through the "ObraTix" script
 * object: finish(resultCode, json) hands the JSON's entries back as the result's extras (a
 * "capthc_model" object {content, captcha_type} becomes the CaptchModel).
 */
public class WebActivity extends BaseActivity {
    public WebView webView;

    public static void goWebActivity(Activity activity, String url, String title, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WebActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("type", type), requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "ObraTix");
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(HostOverrideInterceptor.rewrite(pageUrl()));
    }

    /** The page to load; subclasses build it from their extras. */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @JavascriptInterface
    public void finish(int resultCode, String json) {
        Intent data = new Intent();
        try {
            JSONObject extras = new JSONObject(json);
            for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = extras.get(key);
                if (value instanceof JSONObject && "capthc_model".equals(key)) {
                    JSONObject m = (JSONObject) value;
                    data.putExtra(key, new CaptchModel(m.optString("content"), m.optString("captcha_type")));
                } else if (value instanceof Integer) {
                    data.putExtra(key, (Integer) value);
                } else {
                    data.putExtra(key, String.valueOf(value));
                }
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        setResult(resultCode, data);
        finish();
    }
}
