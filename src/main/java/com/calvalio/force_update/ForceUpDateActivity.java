package com.calvalio.force_update;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Forced update prompt: shows the new version, its size and notes. The only way on is the update
 * button, which opens the store link (or the web link when no app takes it); back does nothing.
 */
public class ForceUpDateActivity extends BaseActivity {
    public String content, nativeLink, h5Link, size, versionCode;

    @Override
    public int initLayout() {
        Intent intent = getIntent();
        content = intent.getStringExtra("force_up_version_content");
        nativeLink = intent.getStringExtra("force_up_version_native_link");
        h5Link = intent.getStringExtra("force_up_version_h5_link");
        size = intent.getStringExtra("force_up_version_size");
        versionCode = intent.getStringExtra("force_up_version_code");
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return ResourceUtil.getLayoutId(mContext, land ? "gsc_dialog_force_update_land" : "gsc_dialog_force_update_port");
    }

    @Override
    public void initView() {
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_content"))).setText(content);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_version_code"))).setText(versionCode);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_size_code"))).setText(size);
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gs_force_up_ensure")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gs_force_up_ensure")) {
            logData("force_update", "force_update", "1", null, versionCode, "update");
            if (!open(nativeLink) && !open(h5Link)) {
                logData("force_update", "force_update", "0", null, versionCode, "no link opens");
            }
        }
    }

    private boolean open(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
    }
}
