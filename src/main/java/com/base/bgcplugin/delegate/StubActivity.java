package com.base.bgcplugin.delegate;

import android.app.Activity;
import android.os.Bundle;

/**
 * Created in place of a plugin activity whose plugin is not loaded; it closes at once.
 */
public class StubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
