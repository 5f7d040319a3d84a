package com.dorrelix.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.utils.ResourceUtil;

import java.io.File;

/**
 * Share dialog for a video ("file_uri" or "file_path", MIME "type", text "notice"): bili sends it
 * to the video app, bcut to any app that edits videos. Answers on "cb_share_video" with a boolean
 * "result" and a "message".
 */
public class ShareVideoEditDialogFragment extends ShareDialogFragment {
    public static final String BILI_PACKAGE = "tv.danmaku.bili";

    @Override
    public String layoutName() {
        return "gsc_fragment_share_video_edit_dialog";
    }

    @Override
    public void bind(View root) {
        root.findViewById(ResourceUtil.getId(getActivity(), "ll_bcut")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("bcut");
            }
        });
    }

    public Uri videoUri() {
        Uri given = TextUtils.isEmpty(arg("file_uri")) ? null : Uri.parse(arg("file_uri"));
        if (given != null && !"file".equals(given.getScheme())) {
            return given;
        }
        File file = new File(given != null ? given.getPath() : arg("file_path"));
        try {
            return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".gsc_file_provider", file);
        } catch (IllegalArgumentException outsideSharedPaths) {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void send(String target) {
        if (TextUtils.isEmpty(arg("file_uri")) && TextUtils.isEmpty(arg("file_path"))) {
            answer(false, getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam")));
            return;
        }
        Uri uri = videoUri();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            answer(false, getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam")));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType(TextUtils.isEmpty(arg("type")) ? "video/*" : arg("type"))
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, arg("notice"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if ("blbl".equals(target)) {
            send.setPackage(BILI_PACKAGE);
        }
        if (send.resolveActivity(getActivity().getPackageManager()) == null) {
            answer(false, getString(ResourceUtil.getStringId(getActivity(), "share_sdk_not_install")));
            return;
        }
        startActivity("blbl".equals(target) ? send : Intent.createChooser(send, arg("notice")));
        answer(true, target);
    }

    @Override
    public void answer(boolean result, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        bundle.putString("message", message);
        CallbackManager.getInstance().getCallback().callback("cb_share_video", bundle);
        super.answer(result, message);
    }
}
