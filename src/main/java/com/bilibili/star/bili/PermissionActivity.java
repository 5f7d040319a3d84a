/*
 * Shows an empty screen while the GSCPubCommon SDK initializes with the merchant, app, server and
 * key string resources. When init succeeds, it starts MainActivity and finishes itself. When init
 * fails or the SDK asks to exit, it finishes the task's activities and ends the process.
 */
package com.bilibili.star.bili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.calvalio.pub.GSCPubCommon;

/**
 * 负责SDK初始化
 */
public class PermissionActivity extends Activity {
    private LinearLayout layout;
    private String TAG = "Permission";
    private Activity mMainActivity;
    //渠道初始化
    private InitCallbackListener mInitHandler = new InitCallbackListener() {
        @Override
        public void onSuccess() {
            Log.i(TAG, "SDK InitCallbackListener onSuccess");
            StartMainActivity();
        }

        @Override
        public void onFailed() {
            Log.i(TAG, "SDK InitCallbackListener onFailed");
            mMainActivity.finishAffinity();
            // System.exit after finishAffinity ends the process as well, so the app does not stay
            // running with no activity.
            System.exit(0);
        }
    };
    //渠道退出
    private ExitCallbackListener mExitCallbackListener = new ExitCallbackListener() {
        @Override
        public void onExit() {
            Log.i(TAG, "SDK ExitCallbackListener");
            mMainActivity.finishAffinity();
            System.exit(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        // Must be assigned before initialize(), because the init call and both listeners
        // dereference mMainActivity.
        mMainActivity = this;
        initialize();
    }

    private void initialize(){
        //初始化SDK：商户id，游戏id，服务器id，通信密钥，初始化回调函数，退出回调函数。
        GSCPubCommon.getInstance().init(mMainActivity,
                mMainActivity.getString(R.string.sdk_merchant_id),
                mMainActivity.getString(R.string.sdk_app_id),
                mMainActivity.getString(R.string.sdk_server_id),
                mMainActivity.getString(R.string.sdk_app_key),
                mInitHandler,
                mExitCallbackListener);
    }

    //SDK初始化完毕后
    private void StartMainActivity(){
        getApplicationContext();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();
    }
}
