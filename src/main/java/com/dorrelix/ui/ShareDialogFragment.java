package com.dorrelix.ui;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.calvalio.base.utils.ResourceUtil;
import com.dorrelix.service.IShareService;

import java.io.File;

/**
 * Share dialog for an image ("path"), with the "notice" text: the bili button shares it to the
 * dynamic feed through the share service.
 */
public class ShareDialogFragment extends DialogFragment {

    public String layoutName() {
        return "gsc_fragment_share_dialog";
    }

    public String arg(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), layoutName()), container, false);
        ((TextView) root.findViewById(ResourceUtil.getId(getActivity(), "tv_title"))).setText(arg("notice"));
        bind(root);
        root.findViewById(ResourceUtil.getId(getActivity(), "iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false, "cancel");
            }
        });
        root.findViewById(ResourceUtil.getId(getActivity(), "ll_blbl")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("blbl");
            }
        });
        return root;
    }

    public void bind(View root) {
        String path = arg("path");
        if (path != null) {
            ((ImageView) root.findViewById(ResourceUtil.getId(getActivity(), "iv_icon"))).setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    public void send(String target) {
        String path = arg("path");
        if (path == null) {
            answer(false, getString(ResourceUtil.getStringId(getActivity(), "share_sdk_invalidParam")));
            return;
        }
        IShareService share = (IShareService) Router.getInstance().build("/share/share").navigation();
        ShareParamImage param = new ShareParamImage("", 0L, 0, arg("notice"), "", "");
        param.setImage(new ShareImage(new File(path)));
        share.share(getActivity(), SharePlatform.DYNAMIC, param, new ShareLisener() {
            @Override
            public void onSuccess(String shareType, int requestCode) {
                answer(true, shareType);
            }

            @Override
            public void onFailure(String shareType, int requestCode, String error) {
                answer(false, error);
            }

            @Override
            public void onCancel(String shareType, int requestCode) {
                answer(false, "cancel");
            }
        });
    }

    /** Ends the dialog; a failure other than a cancel is shown. */
    public void answer(boolean result, String message) {
        if (!result && !"cancel".equals(message) && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
        dismissAllowingStateLoss();
    }
}
