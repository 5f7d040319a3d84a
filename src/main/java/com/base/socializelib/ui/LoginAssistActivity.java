package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.interfcace.ILoginListener;

/**
 * Asks a platform app to authorize and hands the answered code to the login listener. The app is
 * started for a result with the request's parameters as extras and answers "code".
 */
public abstract class LoginAssistActivity extends Activity {
    private static ILoginListener pending;

    protected static void start(Context context, Class<? extends LoginAssistActivity> cls, ILoginListener listener, String... keyValues) {
        pending = listener;
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected abstract String type();

    protected abstract String platformPackage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent auth = getPackageManager().getLaunchIntentForPackage(platformPackage());
        if (auth == null) {
            finishWith(null, "app not installed");
            return;
        }
        auth.putExtras(getIntent());
        startActivityForResult(auth, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String code = data == null ? null : data.getStringExtra("code");
        finishWith(resultCode == RESULT_OK && !TextUtils.isEmpty(code) ? code : null, resultCode == RESULT_CANCELED ? null : "no code");
    }

    protected void finishWith(String code, String error) {
        ILoginListener l = pending;
        pending = null;
        if (l != null) {
            if (code != null) l.onSuccess(type(), code);
            else if (error != null) l.onFailure(type(), error);
            else l.onCancel(type());
        }
        finish();
    }
}
