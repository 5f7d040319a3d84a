/*
 * Launches the following-share screen of a fixed package through an explicit Intent that carries
 * the caller's Bundle and expects a result. When the bundle's "share_images" array lists files,
 * each existing file becomes a FileProvider content URI with read access granted to that package.
 * All the items are packed into ClipData on the Intent. When the support check fails, the calling
 * Activity is finished instead; the plain variant also reports a failure through the shared
 * BiliDynamicShare instance.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Intent方式调起分享
 */
public class FollowingShareLauncher {

    private static final String FOLLOWING_SHARE_PACKAGE = "tv.danmaku.bili";
    private static final String FOLLOWING_SHARE_ACTION = "tv.danmaku.bili.intent.action.FOLLOWING_SHARE";
    /**
     * Used as a suffix after the caller's package name, so the host app must declare a
     * FileProvider with that combined authority.
     */
    private static final String BILI_FILE_PROVIDER_AUTHORITY = "share-to-follow-file-provider";
    private static final String CLIP_DESC_LABEL = "share_images";


    /**
     * The image list is read back from the extras just copied from the bundle. If the list is
     * absent or empty, the intent is still launched, just without ClipData.
     */
    protected void shareWithClipData(Activity activity, Bundle bundle, int requestCode) {
        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction(FOLLOWING_SHARE_ACTION);
            intent.setPackage(FOLLOWING_SHARE_PACKAGE);
            //提取图片数据
            String[] imagePaths = intent.getStringArrayExtra("share_images");

            //传递图片
            if (imagePaths != null && imagePaths.length > 0) {
                // One item per path, in the same order. A missing or unconvertible file still gets
                // an item, holding its raw path as text.
                List<ClipData.Item> dataItems = new ArrayList<>(imagePaths.length);
                String procedureName = activity.getApplication().getPackageName();
                //调用方包名+共享名作为authority，可以确保唯一性
                String authority = procedureName + "." + BILI_FILE_PROVIDER_AUTHORITY;
                for (String imagePath : imagePaths) {
                    dataItems.add(createClipItem(activity, authority, imagePath));
                }
                // Both MIME types are listed because items can be content URIs or the plain-text
                // path fallback.
                ClipDescription clipDesc = new ClipDescription(
                        CLIP_DESC_LABEL,
                        new String[]{ClipDescription.MIMETYPE_TEXT_URILIST, ClipDescription.MIMETYPE_TEXT_PLAIN}
                );

                // ClipData needs a first item at construction; the list is non-empty because
                // imagePaths was checked for length.
                ClipData clipData = new ClipData(clipDesc, dataItems.get(0));
                for (int index = 1; index < dataItems.size(); index++) {
                    clipData.addItem(dataItems.get(index));
                }
                // The read-grant flag applies to the URIs in the ClipData attached to this intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClipData(clipData);
            }
            activity.startActivityForResult(intent, requestCode);
        } else {
            // 不支持分享，直接关闭页面
            activity.finish();
        }
    }
    protected void startPlainShare(Activity activity, Bundle bundle, int requestCode) {
        if(BiliDynamicShare.isSupportShare(activity)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction(FOLLOWING_SHARE_ACTION);
            intent.setPackage(FOLLOWING_SHARE_PACKAGE);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // 不支持分享，关闭页面并回调onShareFailed
            activity.finish();
            // Failure code 100 is reported with the "version not support" string after the page is
            // closed.
            BiliDynamicShare.getInstance().onShareFailed(100, activity.getString(R.string.bili_dynamic_following_version_not_support));
        }
    }

    /**
     * Never returns null: any failure, or a file that does not exist, yields a text item with the
     * original path.
     */
    private static ClipData.Item createClipItem(Context context, String authority, String path) {
        ClipData.Item item = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                // getUriForFile throws when the authority has no matching provider or the file
                // lies outside its configured paths, and that lands in the catch below.
                Uri uri = FileProvider.getUriForFile(context, authority, file);
                //授权给目标应用读取文件的权限
                context.grantUriPermission(FOLLOWING_SHARE_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                item = new ClipData.Item(uri);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            //通过反射上报异常到Bugly（若存在）
            try {

                // Looked up by name so there is no compile-time dependency; if the class or method
                // is missing, the inner catch ignores it.
                Class<?> cls = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method method = cls.getDeclaredMethod("postCatchedException", Throwable.class);
                method.setAccessible(true);
                method.invoke(null, e);
            } catch (Throwable throwable) {
                //do nothing
            }
        }
        if (item == null) {
            item = new ClipData.Item(path);
        }

        return item;
    }
}
