package com.base.socializelib.ui.apple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;

/**
 * Apple sign-in in a web view: the authorize page redirects to redirect_uri with the code.
 */
public class AppleLoginWebActivity extends Activity {
    private static ILoginListener pending;
    private boolean answered;

    public static void start(Context context, String clientId, String redirectUri, ILoginListener listener) {
        pending = listener;
        Intent intent = new Intent(context, AppleLoginWebActivity.class).putExtra("client_id", clientId).putExtra("redirect_uri", redirectUri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String redirect = getIntent().getStringExtra("redirect_uri");
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (redirect != null && url.startsWith(redirect)) {
                    String code = Uri.parse(url).getQueryParameter("code");
                    answer(code, code == null ? Uri.parse(url).getQueryParameter("error") : null);
                    return true;
                }
                return false;
            }
        });
        setContentView(web);
        web.loadUrl(Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon().appendQueryParameter("client_id", getIntent().getStringExtra("client_id"))
                .appendQueryParameter("redirect_uri", redirect).appendQueryParameter("response_type", "code").build().toString());
    }

    private void answer(String code, String error) {
        answered = true;
        ILoginListener l = pending;
        pending = null;
        if (l != null) {
            if (code != null) l.onSuccess(SocializeMedia.APPLE, code);
            else if (error != null) l.onFailure(SocializeMedia.APPLE, error);
            else l.onCancel(SocializeMedia.APPLE);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!answered && isFinishing()) answer(null, null);
    }
}
