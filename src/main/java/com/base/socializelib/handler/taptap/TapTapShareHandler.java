/*
 * Shares text, a single image or a web page to TapTap by building a TapTapShareBuilder from the
 * share parameters and reporting the integer it returns to the share listener. Each share method
 * first validates its input, turns images into a Uri, attaches the app id read in init, and ends
 * in handleResult. Validation failures and non-zero results both go to onFailure with code 202,
 * and success goes to onSuccess with code 200; with no listener set, nothing is reported.
 */
package com.base.socializelib.handler.taptap;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.ResourceUtil;
import com.taptapshare.TapTapShareBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享到TapTap
 */
public class TapTapShareHandler extends BaseShareHandler {

    /**
     * Filled by init from the platform dev info; every builder gets it, so init must run before
     * any share call or the builder receives null.
     */
    private String appId;

    public TapTapShareHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    @Override
    public void checkConfig() {
    }

    @Override
    public void init() {
        // Looks up the "app_id" entry of the dev info map keyed by the TAPTAP enum name.
        appId = socializeConfig.getPlatformConfig().getPlatformDevInfo(SharePlatform.TAPTAP.name()).get("app_id");
    }

    @Override
    public String getMedia() {
        return SharePlatform.TAPTAP.getPlatform();
    }

    @Override
    protected void shareText(ShareParamText shareParam) {
        if (!checkContent(shareParam)) {
            return;
        }
        // Only the content is validated here; the title is passed through even when empty.
        int result = new TapTapShareBuilder()
                .addTitle(shareParam.getTitle())
                .addContents(shareParam.getContent())
                .addAppId(appId)
                .build()
                .share(getContext());
        handleResult(result);
    }

    @Override
    protected void shareImage(ShareParamImage shareParam) {
        if (!checkImage(shareParam.getImage())) {
            return;
        }
        // Network images go as a parsed URL, while local files are exposed through a FileProvider
        // whose authority is the package name plus ".gsc_file_provider", so a provider with
        // exactly that authority has to be declared.
        Uri imageUri = shareParam.getImage().isNetImage() ? Uri.parse(shareParam.getImage().getNetImageUrl())
                : FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".gsc_file_provider", shareParam.getImage().getLocalFile());
        int result = new TapTapShareBuilder()
                .addTitle(shareParam.getTitle())
                .addContents(shareParam.getContent())
                .addFooterImageUrls(new ArrayList<Uri>() {
                    {
                        add(imageUri);
                    }
                })
                .addAppId(appId)
                .build()
                .share(mContext);
        handleResult(result);
    }

    @Override
    protected void shareWebPage(ShareParamWebPage shareParam) {
        if (!checkContent(shareParam)) {
            return;
        }
        // The target URL is appended to the body after one space, so content "Hi" and target "T"
        // give the contents "Hi T".
        TapTapShareBuilder tapTapShareBuilder = new TapTapShareBuilder()
                .addTitle(shareParam.getTitle())
                .addContents(shareParam.getContent() + " " + shareParam.getTargetUrl())
                .addAppId(appId);
        // The thumbnail is optional; without one the page is shared with no footer image.
        if (shareParam.getThumb() != null) {
            Uri thumbUrl = shareParam.getThumb().isNetImage() ? Uri.parse(shareParam.getThumb().getNetImageUrl())
                    : FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".gsc_file_provider", shareParam.getThumb().getLocalFile());
            tapTapShareBuilder
                    .addFooterImageUrls(new ArrayList<Uri>() {
                        {
                            add(thumbUrl);
                        }
                    });
        }
        int result = tapTapShareBuilder
                .build()
                .share(mContext);
        handleResult(result);
    }

    /**
     * Fails with the share_sdk_invalidParam message when content is null or empty, and returns
     * false so the caller stops before building.
     */
    private boolean checkContent(BaseShareParam shareParam) {
        if (TextUtils.isEmpty(shareParam.getContent())) {
            if (getShareListener() != null) {
                String reason = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure(SharePlatform.TAPTAP.name(), 202, reason);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns false after reporting share_sdk_invalidParam either when the image is missing or
     * when a local image has an empty path or no file on disk; network images pass without any URL
     * check.
     */
    private boolean checkImage(ShareImage image) {
        if (image == null) {
            if (getShareListener() != null) {
                String reason = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure(SharePlatform.TAPTAP.name(), 202, reason);
            }
            return false;
        }
        if (image.isLocalImage() && (TextUtils.isEmpty(image.getLocalPath()) || !new File(image.getLocalPath()).exists())) {
            if (getShareListener() != null) {
                String reason = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure(SharePlatform.TAPTAP.name(), 202, reason);
            }
            return false;
        }
        return true;
    }


    /**
     * Only 0, -1 and -2 are handled; any other result falls through the switch and the listener is
     * never called.
     */
    private void handleResult(int result) {
        switch (result) {
            case 0:
                if (getShareListener() != null) {
                    getShareListener().onSuccess(SharePlatform.TAPTAP.name(), 200);
                }
                break;
            // Both -1 and -2 share failure code 202 and differ only in the message,
            // share_sdk_not_install or share_sdk_not_supported.
            case -1:
                if (getShareListener() != null) {
                    String reason = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_install"));
                    getShareListener().onFailure(SharePlatform.TAPTAP.name(), 202, reason);
                }
                break;
            case -2:
                if (getShareListener() != null) {
                    String reason = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_supported"));
                    getShareListener().onFailure(SharePlatform.TAPTAP.name(), 202, reason);
                }
                break;
        }
    }
}
