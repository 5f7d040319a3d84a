package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.ResourceUtil;

import java.io.File;

/**
 * Shares to the platforms that have no handler of their own (WeChat, QQ, Weibo) by handing a send
 * intent to the platform's app. A network image is first downloaded by the config's downloader.
 */
public class ShareTransitHandler extends BaseShareHandler {
    private final String platform;

    public ShareTransitHandler(Activity context, SocializeConfig socializeConfig, String platform) {
        super(context, socializeConfig);
        this.platform = platform;
    }

    static String packageOf(String platform) {
        if (SocializeMedia.WEIXIN.equals(platform) || SocializeMedia.WEIXIN_CIRCL.equals(platform)) return "com.tencent.mm";
        if (SocializeMedia.QQ.equals(platform) || SocializeMedia.QZONE.equals(platform)) return "com.tencent.mobileqq";
        if (SocializeMedia.SINA.equals(platform)) return "com.sina.weibo";
        return null;
    }

    public void share(ShareTransitHandler handler, BaseShareParam param, ShareLisener listener) throws Exception {
        handler.share(param, listener);
    }

    @Override
    public void checkConfig() throws Exception {
        if (packageOf(platform) == null) throw new IllegalArgumentException("unknown platform " + platform);
    }

    @Override
    public void init() {
    }

    @Override
    public String getMedia() {
        return platform;
    }

    private void send(final String text, ShareImage image) {
        String pkg = packageOf(platform);
        try {
            mContext.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            getShareListener().onFailure(platform, 202, getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_install")));
            return;
        }
        if (image != null && image.isNetImage()) {
            socializeConfig.getImageDownloader().download(mContext, image.getNetImageUrl(), socializeConfig.getImageCachePath(mContext), new IImageDownloader.OnImageDownloadListener() {
                public void onStart() {
                }

                public void onSuccess(String filePath) {
                    after(text, new ShareImage(new File(filePath)));
                }

                public void onFailed(String imgUrl) {
                    after(text, null);
                }
            });
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(pkg);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null && image.isLocalImage()) {
            // Another app may read our file only through the file provider's content Uri.
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".gsc_file_provider", image.getLocalFile()));
        } else {
            intent.setType("text/plain");
        }
        mContext.startActivity(intent);
        getShareListener().onSuccess(platform, 200);
    }

    private void after(final String text, final ShareImage image) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                send(text, image);
            }
        });
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) if (!TextUtils.isEmpty(p)) sb.append(sb.length() == 0 ? "" : " ").append(p);
        return sb.toString();
    }

    @Override
    protected void shareText(ShareParamText p) {
        send(join(p.getTitle(), p.getContent()), null);
    }

    @Override
    protected void shareImage(ShareParamImage p) {
        send(join(p.getTitle(), p.getContent()), p.getImage());
    }

    @Override
    protected void shareWebPage(ShareParamWebPage p) {
        send(join(p.getTitle(), p.getContent(), p.getTargetUrl()), p.getThumb());
    }
}
