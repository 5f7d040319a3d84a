/*
 * Holds the state of one chunked file upload: identity, file facts, server-assigned upload
 * details, uploaded chunks and byte counts, and chunk, retry and thread settings. Most accessors
 * are synchronized on the instance, so several threads can read and update one task. The chunk,
 * endpoint and upload URL lists each have a comma-joined string form, which lets a task's state be
 * written out and rebuilt later. Every change to the uploaded byte count recomputes the percentage
 * progress. needReupload, isExpired and isFileSizeChanged decide whether a task should start over,
 * and reset clears its progress for that.
 */
package com.bilibili.upos.videoupload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bilibili.upos.videoupload.internal.StepTaskFactory;
import com.bilibili.upos.videoupload.internal.UploadConstant;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadTaskInfo {
    private String mId; //任务标识,采用UUID确保唯一性
    private long mCreateTime; //任务的创建时间戳
    private long mMid; //用户ID
    private String mFilePath; //文件的完整路径
    private String mFileName; //文件名称
    private long mFileLength; //文件大小
    private boolean mIsFreeTrafic;  //是否为免流用户
    private String mAuth; //视频上传的认证信息
    /**
     * Kept free of empty strings and duplicates by addEndpoint.
     */
    private List<String> mEndpointList = new ArrayList<String>(4); //该视频支持上传的节点链接
    /**
     * Kept free of empty strings and duplicates by addUploadUrl; mEndpointIndex picks the current
     * entry.
     */
    private List<String> mUploadUrlList = new ArrayList<String>(4); //该视频支持上传的节点链接全路径
    private String mBucket; //上传的Bucket
    private String mKey; //上传的key
    private String mUploadId; //the id for chunk uploading
    private String mBizId; //业务ID
    private int mResolution; //视频的分辨率
    /**
     * Volatile because getChunkList hands out this reference. Entries are not deduplicated, and
     * the list stays null until the first addChunk or setChunkList.
     */
    private volatile List<Integer> mChunkList; //已经上传成功的分块列表
    private long mUploadedChunkBytes; //已经上传成功的分块文件大小
    private long mUploadedBytes; //文件已经上传的字节数
    /**
     * Stored as a long but returned as a float by getSpeed.
     */
    private long mSpeed;
    private long mRemainTime;
    private String mUposUri; //上传完成的URI
    private int mCurrentStep; //当前执行到的步骤,用以断点续传
    private int mStatus; // 任务当前的状态
    private int mUploadError; //上传发生的错误码
    private String mUploadErrorMsg; //上传错误消息
    private float mProgress; //上传进度
    private int progressInterval;
    private int mNetType; //网络类型
    private int mNetTypeDetail; //详细网络类型
    private int mChunkSize;
    private int mChunkTimeout;
    private int mChunkRetryDelay;
    private int mChunkRetryNum;
    private int mThreads;
    /**
     * Only ever grows: nextUploadUrl increments it and both URL getters reduce it modulo the list
     * size.
     */
    private int mEndpointIndex;

    /**
     * Public fields are set directly by callers, and no accessor or lock guards them.
     */
    public String ak;
    public String sk;
    public UploadProvider uploadProvider;
    public StepTaskFactory stepTaskFactory;
    //业务标识
    public String mBiz;

    private String mProfile; // profile
    private String mMetaUrl; // meta url
    private String mMetaProfile; // meta profile

    private boolean mDisableMergeProfile = false;

    private String mFrom;

    //response json
    private String responseJson;

    /**
     * Leaves every field at its default, with status and step at 0, for a caller that fills the
     * task in through setters.
     */
    public UploadTaskInfo() {
    }

    /**
     * The provider must be non-null, because its user id and free-data flag are read here. Status
     * and step both start at 1, the same values reset restores.
     */
    public UploadTaskInfo(String filePath, UploadProvider provider) {
        this.mId = generateId();
        // Creation time is taken on the wall clock, which isExpired compares against.
        this.mCreateTime = System.currentTimeMillis();
        this.mFilePath = filePath;
        // The file name and length are read once here. isFileSizeChanged later compares the file
        // on disk against this stored length.
        this.mFileName = UploadUtils.getFileName(filePath);
        this.mFileLength = UploadUtils.getFileLength(filePath);
        this.mStatus = 1;
        this.mCurrentStep = 1;
        this.uploadProvider = provider;
        this.mMid = uploadProvider.getMid();
        this.mIsFreeTrafic = uploadProvider.isFreeData();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public synchronized long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public long getMid() {
        return mMid;
    }

    public void setMId(long mId) {
        this.mMid = mId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long fileLength) {
        this.mFileLength = fileLength;
    }

    public synchronized int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int status) {
        this.mStatus = status;
    }

    public synchronized int getCurrentStep() {
        return mCurrentStep;
    }

    public synchronized void setCurrentStep(int currentStep) {
        this.mCurrentStep = currentStep;
    }

    public synchronized void currentStepIncrement() {
        this.mCurrentStep++;
    }

    public synchronized boolean isFreeTrafic() {
        return mIsFreeTrafic;
    }

    public synchronized void setFreeTrafic(boolean isFree) {
        this.mIsFreeTrafic = isFree;
    }

    /**
     * Stores the given list itself, so the caller and this task share it afterwards.
     */
    public synchronized void setChunkList(List<Integer> chunkList) {
        this.mChunkList = chunkList;
    }

    /**
     * Creates the list on first use, so callers need not call setChunkList first.
     */
    public synchronized void addChunk(Integer chunk) {
        if (this.mChunkList == null) {
            this.mChunkList = new ArrayList<Integer>(4);
        }
        this.mChunkList.add(chunk);
    }

    public synchronized boolean isChunkListEmpty() {
        return (this.mChunkList == null || this.mChunkList.isEmpty());
    }

    public synchronized boolean removeChunk(Integer chunk) {
        return this.mChunkList != null && this.mChunkList.remove(chunk);
    }

    /**
     * Joins the chunks with commas and then drops the trailing comma. For example, [0, 3, 5]
     * becomes "0,3,5". A null or empty list gives "".
     */
    public synchronized String getChunkString() {
        if (this.mChunkList != null && !this.mChunkList.isEmpty()) {
            StringBuilder mtBuilder = new StringBuilder();
            for (int i = 0; i < mChunkList.size(); ++i) {
                mtBuilder.append(mChunkList.get(i)).append(",");
            }
            mtBuilder.deleteCharAt(mtBuilder.length() - 1);
            return mtBuilder.toString();
        }
        return "";
    }

    /**
     * Appends to any chunks already held rather than replacing them. Each piece goes through
     * UploadUtils.parseInt with 0 as the fallback, and a null or empty string changes nothing.
     */
    public synchronized void setChunkString(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] chunkArray = value.split(",");
            for (int i = 0; i < chunkArray.length; ++i) {
                addChunk(UploadUtils.parseInt(chunkArray[i], 0));
            }
        }
    }

    /**
     * Returns the held list rather than a copy, and it may be null.
     */
    public synchronized List<Integer> getChunkList() {
        return mChunkList;
    }

    public synchronized int getNetType() {
        return mNetType;
    }

    public synchronized void setNetType(int netType) {
        this.mNetType = netType;
    }

    public synchronized int getNetTypeDetail() {
        return mNetTypeDetail;
    }

    public synchronized void setNetTypeDetail(int netTypeDetail) {
        this.mNetTypeDetail = netTypeDetail;
    }

    public synchronized long getUploadedChunkBytes() {
        return mUploadedChunkBytes;
    }

    public synchronized void setUploadedChunkBytes(long bytes) {
        this.mUploadedChunkBytes = bytes;
    }

    public synchronized void addUploadedChunkBytes(long bytes) {
        this.mUploadedChunkBytes = this.mUploadedChunkBytes + bytes;
    }

    public synchronized int getUploadError() {
        return mUploadError;
    }

    public synchronized void setUploadError(int uploadError) {
        this.mUploadError = uploadError;
    }

    public synchronized String getUploadErrorMsg() {
        return mUploadErrorMsg;
    }

    public synchronized void setUploadErrorMsg(String uploadErrorMsg) {
        this.mUploadErrorMsg = uploadErrorMsg;
    }

    public synchronized float getProgress() {
        return mProgress;
    }

    public synchronized void setProgress(float progress) {
        this.mProgress = progress;
    }

    public synchronized long getUploadedBytes() {
        return mUploadedBytes;
    }

    public synchronized void setUploadedBytes(long bytes) {
        this.mUploadedBytes = bytes;
        // Recomputing here keeps mProgress in step with the byte count, and it clamps the count to
        // the file length.
        computeProgress();
    }

    public synchronized void addUploadedBytes(long bytes) {
        this.mUploadedBytes = this.mUploadedBytes + bytes;
        computeProgress();
    }

    public synchronized void reduceUploadedBytes(long bytes) {
        // Only the upper end is clamped by computeProgress, so the result is not limited from
        // below.
        this.mUploadedBytes = this.mUploadedBytes - bytes;
        computeProgress();
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public synchronized float getSpeed() {
        return mSpeed;
    }

    public synchronized void setSpeed(long speed) {
        this.mSpeed = speed;
    }

    public synchronized float getRemainTime() {
        return mRemainTime;
    }

    public synchronized void setRemainTime(long time) {
        this.mRemainTime = time;
    }

    public synchronized String getAuth() {
        return mAuth;
    }

    public synchronized void setAuth(String auth) {
        this.mAuth = auth;
    }

    public synchronized String getUposUri() {
        return mUposUri;
    }

    public synchronized void setUposUri(String uposUri) {
        this.mUposUri = uposUri;
    }

    public synchronized String getBizId() {
        return mBizId;
    }

    public synchronized void setBizId(String bizId) {
        this.mBizId = bizId;
    }

    public synchronized List<String> getEndpointList() {
        return mEndpointList;
    }

    /**
     * Skips empty strings and duplicates, so rebuilding the list from its string form twice does
     * not grow it.
     */
    public synchronized void addEndpoint(String endpoint) {
        if (TextUtils.isEmpty(endpoint)) {
            return;
        }
        if (!this.mEndpointList.contains(endpoint)) {
            this.mEndpointList.add(endpoint);
        }
    }

    /**
     * Uses the same comma join as getChunkString, and an empty list gives "".
     */
    public synchronized String getEndpointString() {
        if (!this.mEndpointList.isEmpty()) {
            StringBuilder mtBuilder = new StringBuilder();
            for (int i = 0; i < mEndpointList.size(); ++i) {
                mtBuilder.append(mEndpointList.get(i)).append(",");
            }
            mtBuilder.deleteCharAt(mtBuilder.length() - 1);
            return mtBuilder.toString();
        }
        return "";
    }

    /**
     * Each comma-separated piece goes through addEndpoint, so empty pieces and duplicates are
     * dropped.
     */
    public synchronized void setEndpointString(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] endpointArray = value.split(",");
            for (int i = 0; i < endpointArray.length; ++i) {
                addEndpoint(endpointArray[i]);
            }
        }
    }

    public synchronized List<String> getUploadUrlList() {
        return mUploadUrlList;
    }

    public synchronized boolean isUploadUrlListEmpty() {
        return mUploadUrlList.isEmpty();
    }

    public synchronized void addUploadUrl(String uploadUrl) {
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        if (!mUploadUrlList.contains(uploadUrl)) {
            this.mUploadUrlList.add(uploadUrl);
        }
    }

    public synchronized String getUploadUrlString() {
        if (!mUploadUrlList.isEmpty()) {
            StringBuilder mtBuilder = new StringBuilder();
            for (int i = 0; i < mUploadUrlList.size(); ++i) {
                mtBuilder.append(mUploadUrlList.get(i)).append(",");
            }
            mtBuilder.deleteCharAt(mtBuilder.length() - 1);
            return mtBuilder.toString();
        }
        return "";
    }

    /**
     * Adds to the URLs already held. For example, "a,,b" adds only "a" and "b".
     */
    public synchronized void setUploadUrlString(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] urlArray = value.split(",");
            for (int i = 0; i < urlArray.length; ++i) {
                addUploadUrl(urlArray[i]);
            }
        }
    }

    /**
     * Advances the index before reading, so this moves on to the following URL. With 3 URLs and an
     * index of 0, it returns entry 1 and leaves the index at 1. An empty list gives "" and leaves
     * the index unchanged.
     */
    public synchronized String nextUploadUrl() {
        int size = getUploadUrlList().size();
        if (size == 0) {
            return "";
        }
        return getUploadUrlList().get(++mEndpointIndex % size);
    }

    /**
     * Returns the URL that nextUploadUrl last moved to, without advancing. Entry 0 is returned
     * until the first advance.
     */
    public synchronized String getUploadUrl() {
        int size = getUploadUrlList().size();
        if (size == 0) {
            return "";
        }
        return getUploadUrlList().get(mEndpointIndex % size);
    }

    /**
     * An unset size of 0 is replaced by 4194304 bytes and stored, so getChunkCount never divides
     * by zero through this path.
     */
    public synchronized int getChunkSize() {
        LogUtils.logInfo("UploadTaskInfo getChunkSize mChunkSize=" + mChunkSize);
        if (mChunkSize == 0) {
            // 4 MB by default
            mChunkSize = 4194304;
        }
        return mChunkSize;
    }

    public synchronized void setChunkSize(int chunkSize) {
        mChunkSize = chunkSize;
    }

    public synchronized int getChunkRetryDelay() {
        return mChunkRetryDelay;
    }

    public synchronized void setChunkRetryDelay(int chunkRetryDelay) {
        mChunkRetryDelay = chunkRetryDelay;
    }

    public synchronized int getChunkRetryNum() {
        return mChunkRetryNum;
    }

    public synchronized void setChunkRetryNum(int chunkRetryNum) {
        mChunkRetryNum = chunkRetryNum;
    }

    /**
     * A value of 0 is treated as unset, and 600 is stored and returned in its place.
     */
    public synchronized int getChunkTimeout() {
        if (mChunkTimeout == 0) {
            mChunkTimeout = 600;
        }
        return mChunkTimeout;
    }

    public synchronized void setChunkTimeout(int chunkTimeout) {
        mChunkTimeout = chunkTimeout;
    }

    /**
     * 0 becomes the default thread count and anything above CPU_COUNT is clamped down to it. The
     * adjusted value is stored, and any other value is returned as set.
     */
    public synchronized int getThreads() {
        if (mThreads == 0) {
            mThreads = UploadConstant.DEFAULT_CHUNK_THREAD_COUNT;
        } else if (mThreads > UploadConstant.CPU_COUNT) {
            mThreads = UploadConstant.CPU_COUNT;
        }
        return mThreads;
    }

    public synchronized void setThreads(int threads) {
        mThreads = threads;
    }

    public synchronized String getUploadId() {
        return mUploadId;
    }

    public synchronized void setUploadId(String uploadId) {
        mUploadId = uploadId;
    }

    public synchronized String getKey() {
        return mKey;
    }

    public synchronized void setKey(String key) {
        mKey = key;
    }

    public synchronized String getBucket() {
        return mBucket;
    }

    public synchronized void setBucket(String bucket) {
        mBucket = bucket;
    }

    /**
     * The profile, meta, and from getters all turn null into "", so callers can use the result
     * without a null check.
     */
    public synchronized String getProfile() {
        return mProfile == null ? "" : mProfile;
    }

    public synchronized void setProfile(String profile) {
        this.mProfile = profile;
    }

    public synchronized String getMetaProfile() {
        return mMetaProfile == null ? "" : mMetaProfile;
    }

    public synchronized void setMetaUrl(String url) {
        this.mMetaUrl = url;
    }

    public synchronized String getMetaUrl() {
        return mMetaUrl == null ? "" : mMetaUrl;
    }

    public synchronized void setMetaProfile(String profile) {
        this.mMetaProfile = profile;
    }

    public synchronized void setFrom(String from) {
        this.mFrom = from;
    }

    public synchronized String getFrom() {
        return mFrom == null ? "" : mFrom;
    }

    public synchronized void setDisableMergeProfile(boolean flag) {
        this.mDisableMergeProfile = flag;
    }

    public synchronized boolean isDisableMergeProfile() {
        return this.mDisableMergeProfile;
    }

    public synchronized int getResolution() {
        return mResolution;
    }

    public synchronized void setResolution(int resolution) {
        this.mResolution = resolution;
    }


    public synchronized String getResponseJson() {
        return responseJson;
    }

    public synchronized void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    /**
     * Check if the task has expired (older than 48 hours)
     */
    public boolean isExpired() {
        // Age is measured on the wall clock, the same one used when the task is created
        // or reset. 172800000 ms is 48 hours. A create time of 0 or less counts as never set, so
        // such a task never expires.
        boolean taskExpired = (mCreateTime > 0 && System.currentTimeMillis() - mCreateTime >= 172800000L) ? true : false;
        // Expiry is logged each time it is found, together with the task summary.
        if (taskExpired) {
            LogUtils.logError("Task is expired!! " + getSimpleInfo());
        }
        return taskExpired;
    }

    /**
     * Moves the shown byte count back to the bytes held by recorded chunks. Partial bytes added
     * since then are dropped from the progress.
     */
    public synchronized void initProgress() {
        mUploadedBytes = mUploadedChunkBytes;
        computeProgress();
    }

    /**
     * Just used for task reset
     */
    public synchronized void reset(Context context){
        LogUtils.logInfo("Reset task!!!");
        this.mCreateTime = System.currentTimeMillis();
        this.mFileName = UploadUtils.getFileName(mFilePath);
        this.mFileLength = UploadUtils.getFileLength(mFilePath);
        this.mStatus = 1;
        this.mCurrentStep = 1;
        this.mIsFreeTrafic = uploadProvider.isFreeData();
        this.mChunkList = null;
        this.mUploadedBytes = 0;
        this.mUploadedChunkBytes = 0;
        this.mProgress = 0;
    }

    /**
     * Returns false when there is no path or the file no longer exists, so a missing file is not
     * reported as a size change.
     */
    public boolean isFileSizeChanged() {
        if (TextUtils.isEmpty(mFilePath)) {
            return false;
        }
        File file = new File(mFilePath);
        if (!file.exists()) {
            return false;
        }
        boolean taskFileSizeChanged = file.length() != mFileLength;
        if (taskFileSizeChanged) {
            LogUtils.logError("Task file size is changed!! " + getSimpleInfo());
        }
        return taskFileSizeChanged;
    }


    public synchronized boolean needReupload(){
        // 步骤4出现错误码3时需要重新上传
        boolean ret = getCurrentStep() == 4 && getUploadError() == 3;
        if(ret == true){
            return true;
        }
        // Also restart if the task is older than 48 hours or the file's length on disk no longer
        // matches the stored length.
        return isExpired() || isFileSizeChanged();
    }

    /**
     * This is ceiling division. For example, a 10485760-byte file with 4194304-byte chunks gives
     * (10485759 / 4194304) + 1 = 3, and an 8388608-byte file gives exactly 2. A 0-byte file gives
     * 0 chunks.
     */
    public synchronized int getChunkCount() {
        if (getFileLength() == 0) {
            return 0;
        }
        return (int) ((getFileLength() - 1)
                / getChunkSize() + 1);
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Clamps the uploaded count to the file length, then turns it into a percentage from 0 to 100.
     * For example, 1048576 of 4194304 bytes gives 25.0. A file length of 0 gives 0 instead of
     * dividing by zero. Callers hold the lock.
     */
    private void computeProgress(){
        if (mUploadedBytes >= mFileLength) {
            mUploadedBytes = mFileLength;
        }
        this.mProgress = (mFileLength == 0) ? 0.0f : ((float) mUploadedBytes / mFileLength) * 100.0f;
        LogUtils.logDebug("Compute progress: uploadedChunkBytes: " + mUploadedBytes + ", mFileLength " + mFileLength + ", progress: " + this.mProgress);
    }

    /**
     * A one-line summary used in the expiry and size-change log messages.
     */
    public String getSimpleInfo() {
        return "taskinfo: [mid: " + mMid + ", id: " + mId + ", filepath: " + mFilePath + ", filelength: " + mFileLength + ", isFree: " + mIsFreeTrafic + ", uposUri: " + mUposUri + ", mStatus: " + mStatus + "]";
    }

}
