/*
 * Holds the global sharing settings: platform credentials, a task executor, an image downloader,
 * an image cache path and a default share image. Builder collects credentials through per-platform
 * methods. build fills in a default cache path and downloader before the constructor copies the
 * fields. The cache directory is resolved in this order: the supplied path if it is usable, then
 * shareImage under the external cache dir, then shareImage under the external pictures dir.
 */
package com.base.socializelib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.base.socializelib.download.DefaultImageDownloader;
import com.base.socializelib.download.IImageDownloader;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 *
 * @ cls desc 全局配置
 *
 * @ detail
 *  三方平台的信息存储，
 *  plantformconfig存储三方平台 平台名称和appkey
 */
public class SocializeConfig implements Serializable {
    /**
     * The constructor leaves this null.
     */
    public Context context;
    public PlatformConfig mPlatformConfig;

    /**
     * Each SocializeConfig creates its own cached thread pool.
     */
    public Executor mTaskExecutor;
    public IImageDownloader mImageDownloader;
    public String mImageCachePath;
    public int mDefaultShareImage;


    /**
     * Falls back to the default directory when the stored path is empty, for example when no
     * external storage was available at build time, and caches the result; this can still return
     * null.
     */
    public String getImageCachePath(Context context) {
        if (TextUtils.isEmpty(mImageCachePath)) {
            mImageCachePath = Builder.getDefaultImageCacheFile(context.getApplicationContext());
        }
        return mImageCachePath;
    }

    public SocializeConfig(Builder builder) {
        //三方平台信息
        this.mPlatformConfig = builder.mPlatformConfig;
        //任务分发
        mTaskExecutor = Executors.newCachedThreadPool();
        //图片地址设置
        this.mImageCachePath = builder.mImageCachePath;
        this.mDefaultShareImage=builder.mDefaultShareImage;
        //图片下载器，实现类
        this.mImageDownloader = builder.mImageLoader;

    }

    public IImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    //配置好的第三方app信息
    public PlatformConfig getPlatformConfig() {
        return mPlatformConfig;
    }

    public Executor getTaskExecutor() {
        return mTaskExecutor;
    }


    public static class Builder {
        public static final String IMAGE_CACHE_FILE_NAME = "shareImage";
        public PlatformConfig mPlatformConfig;
        public IImageDownloader mImageLoader;
        public String mImageCachePath;
        public Context mContext;
        /**
         * Stays -1 unless defaultShareImage is called.
         */
        public int mDefaultShareImage=-1;

        /**
         * Keeps the application context, so a builder created from an Activity does not hold on to
         * that Activity.
         */
        public Builder(Context context) {
            mPlatformConfig = new PlatformConfig();
            mContext = context.getApplicationContext();
        }

        /**
         * A supplied path is kept only if it exists or can be created and is a directory. A path
         * that names an existing regular file fails isDirectory, so the default replaces it.
         */
        private void checkFields() {
            File cacheFile = null;
            if (!TextUtils.isEmpty(mImageCachePath)) {
                File file = new File(mImageCachePath);
                if ((file.exists() || file.mkdirs()) && file.isDirectory()) {
                    cacheFile = file;
                }
            }
            if (cacheFile == null) {
                mImageCachePath = getDefaultImageCacheFile(mContext);
            }
            if(mImageLoader == null){
                mImageLoader = new DefaultImageDownloader();
            }
        }

        /**
         * Returns a path ending in a separator, such as the external cache dir plus shareImage and
         * a separator, or null when both external dirs are unavailable. The result of mkdirs is
         * ignored.
         */
        public static String getDefaultImageCacheFile(Context context) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            String path = null;
            if (cacheDir != null) {
                path = cacheDir.getAbsolutePath() + File.separator + IMAGE_CACHE_FILE_NAME + File.separator;
                File cacheFile = new File(path);
                cacheFile.mkdirs();
            }
            return path;
        }

        /**
         * Each credential method replaces that platform's whole entry, so calling qq twice keeps
         * only the last id.
         */
        public SocializeConfig.Builder taptap(String id) {  //TapTap分享
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.TAPTAP, PlatformConfig.APP_ID, id);
            return this;
        }

        public SocializeConfig.Builder qq(String id) {  //QQ分享
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.QQ, PlatformConfig.APP_ID, id);
            return this;
        }
        public SocializeConfig.Builder weixin(String id) { //微信分享
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.WEIXIN, PlatformConfig.APP_ID, id);
            return this;
        }


        /**
         * @param sinaKey 新浪微博的appkey
         * @param url     回调地址
         * @param scope   授权范围
         * @return
         */
        public SocializeConfig.Builder sina(String sinaKey, String url, String scope) {  //新浪分享
            mPlatformConfig.addPlatformDevInfo(SocializeMedia.SINA, PlatformConfig.APP_KEY, sinaKey, PlatformConfig.REDIRECT_URL, url, PlatformConfig.SCOPE, scope);
            return this;
        }
        public SocializeConfig.Builder sina(String sinaKey) {  //新浪分享
            // Stores REDIRECT_URL and SCOPE with null values next to the app key.
            return sina(sinaKey, null, null);
        }
        public Builder defaultShareImage(int defaultShareImage) {
            this.mDefaultShareImage=defaultShareImage;
            return this;
        }
        public Builder imageCachePath(String imageCachePath) {
            mImageCachePath = imageCachePath;
            return this;
        }

        /**
         * checkFields must run first, because the constructor copies mImageLoader and
         * mImageCachePath exactly as they are.
         */
        public SocializeConfig build() {
            checkFields();
            return new SocializeConfig(this);
        }
    }
}
