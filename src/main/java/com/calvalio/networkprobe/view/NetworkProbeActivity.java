package com.calvalio.networkprobe.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.util.List;
import java.util.Map;

/** Probes the configured addresses on request and shows the report, which can be copied. */
public class NetworkProbeActivity extends Activity implements View.OnClickListener, OnProbeListener {
    public TextView content;
    public TextView action;
    public String uid;
    public boolean probing;

    public static Intent getIntent(Context context, String color, String uid) {
        return new Intent(context, NetworkProbeActivity.class).putExtra("color", color).putExtra("uid", uid);
    }

    private View find(String name) {
        View v = findViewById(ResourceUtil.getId(this, name));
        v.setOnClickListener(this);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_network_probe_result"));
        uid = getIntent().getStringExtra("uid");
        content = (TextView) findViewById(ResourceUtil.getId(this, "gc_network_probe_tv_content"));
        action = (TextView) find("gsc_network_probe_btn_action");
        find("gsc_network_probe_btn_back");
        find("gsc_network_probe_btn_close");
        find("gsc_network_probe_btn_copy");
        String color = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(color)) action.setBackgroundColor(Color.parseColor(color));
        action.setText(ResourceUtil.getStringId(this, "gsc_start_network_probe"));
    }

    @Override
    public void onClick(View v) {
        if (v == action) {
            if (probing) return;
            if (!GscNetworkProbeHelper.isAvailable(this)) {
                content.setText(ResourceUtil.getStringId(this, "gsc_network_probe_network_unavailable"));
                return;
            }
            GscNetworkProbeHelper.probe(this, GscNetworkProbeHelper.TYPE_PAGE, this);
        } else if (v.getId() == ResourceUtil.getId(this, "gsc_network_probe_btn_copy")) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("network probe", content.getText()));
            Toast.makeText(this, ResourceUtil.getStringId(this, "gsc_copy_probe_result"), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public void onProbeStart() {
        probing = true;
        action.setText(ResourceUtil.getStringId(this, "gsc_on_network_probe"));
        content.setText(TextUtils.isEmpty(uid) ? "" : "UID: " + uid);
    }

    @Override
    public void onProbeOneHost(ProbeRecordBean record) {
        content.append((content.length() > 0 ? "\n\n" : "") + record);
    }

    @Override
    public void onComplete(List<ProbeRecordBean> records) {
        end();
    }

    @Override
    public void onError(String code, String msg, Map<String, String> params) {
        content.append((content.length() > 0 ? "\n\n" : "") + msg);
        end();
    }

    private void end() {
        probing = false;
        action.setText(ResourceUtil.getStringId(this, "gsc_start_network_probe_again"));
    }
}
