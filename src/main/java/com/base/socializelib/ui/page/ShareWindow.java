package com.base.socializelib.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: one row per platform item and a cancel row. Picking a platform shares to it.
 */
public class ShareWindow extends Activity {
    private static List<ShareItem> items = new ArrayList<>();
    private static SharePanel panel;
    private static BaseShareParam param;
    private static ShareLisener listener;
    private boolean done;

    public static void setShareWindow(SocializeConfig config, List<ShareItem> shareItems, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener shareLisener) {
        items = shareItems == null ? new ArrayList<ShareItem>() : shareItems;
        panel = sharePanel;
        param = shareParam;
        listener = shareLisener;
    }

    private TextView row(LinearLayout root, String text, View.OnClickListener click) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setPadding(40, 30, 40, 30);
        v.setOnClickListener(click);
        root.addView(v);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (panel != null && !TextUtils.isEmpty(panel.getPageTitleText())) row(root, panel.getPageTitleText(), null);
        for (final ShareItem item : items) {
            row(root, TextUtils.isEmpty(item.getTextContent()) ? item.getType() : item.getTextContent(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SharePlatform p : SharePlatform.values()) {
                        if (p.getPlatform().equals(item.getType())) {
                            done = true;
                            SocializeAPI.getInstance().share(ShareWindow.this, panel, p, param, listener);
                            finish();
                            return;
                        }
                    }
                }
            });
        }
        row(root, panel == null || TextUtils.isEmpty(panel.getPageCancelText()) ? "Cancel" : panel.getPageCancelText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!done && isFinishing() && listener != null) listener.onCancel("", 0);
    }
}
