package com.obratix.android.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
