/*
 * Builds and runs one log-upload job: it zips either the given attachments or collected logcat
 * output, crash logs, attachments and a device info file, checks that a small zip really holds
 * logs, and hands it to the configured FileUploader. Upload results come back through the uploader
 * callback, which sends a status report chosen by laserType, a LaserTrack event and the
 * LaserUposCallback. Failures before upload are mapped by exception type to an error code and sent
 * through reportException with status -2. Builder collects the settings, and TaskWrapper registers
 * the task with TaskManager and unregisters it once the callback fires.
 */
package com.common.bili.laser.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.lib.gson.GsonKt;
import com.common.bili.laser.api.FileUploader;
import com.common.bili.laser.api.LaserClient;
import com.common.bili.laser.api.LaserReport;
import com.common.bili.laser.api.RuntimeHelper;
import com.common.bili.laser.api.track.LaserTrack;
import com.common.bili.laser.exception.InnerSystemException;
import com.common.bili.laser.exception.InvalidLogFileException;
import com.common.bili.laser.exception.UploadTaskBuildException;
import com.common.bili.laser.exception.ZipLogException;
import com.common.bili.laser.model.LaserBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 封装上传任务
 */
public class LaserUploadTask implements Runnable {

    private static final String TAG = "LaserUploadTask";

    public static final String UPLOAD_ENDPOINT = "//upload.example";
    public static final String UPOS_PROFILE = "feedback/android";
    private static final String LOG_FILE_PATH_FORMAT = "laser_logs_%s.zip";
    private static final String BLOG_SUFFIX = ".blog";
    private static final String INFO_FILE_NAME = "Info.txt";
    private static final String TOMBSTONES = "tombstones";
    private static final String LOG_CAT_FILE_NAME = "logcat.txt";

    /**
     * Written as the "platform" value in the Info.txt JSON built by getInfoStr.
     */
    private final int PLATFORM_ANDROID = 3;//平台 android
    private final LaserBody laserBody;
    private Context context;
    /**
     * Selects the report call in reportUploadStatus and reportException: 0 is feedback, 1 is
     * Fawkes and 2 is the bus system. Any other value sends no status report, but tracking and the
     * callback still run.
     */
    private int laserType;
    private int taskSource;
    private long mid;
    private String accesskey;
    private String buvid;
    private List<File> attaches;
    // 上传完成后的回调
    private LaserUposCallback laserUposCallback;
    // 是否忽略日志文件收集(直接上传附件)
    private boolean ignoreLogFiles;
    private String mTaskUuid;
    /**
     * Start time in milliseconds; every tracking event reports the elapsed time since it in whole
     * seconds.
     */
    private long mStartTime;
    private String mTaskFrom;
    private String mTaskType;

    /**
     * Cached zip named after the task uuid, so a task rebuilt with the same uuid finds and reuses
     * the zip made by an earlier run. A null uuid gives the name "laser_logs_null.zip".
     */
    private File mLogFile;

    private LaserUploadTask(Builder builder) {
        // The context comes from LaserClient, not the builder; run fails with code 1 when it is
        // null.
        context = LaserClient.getContext();
        laserType = builder.laserType;
        laserBody = builder.laserBody;
        taskSource = builder.taskSource;
        mid = builder.mid;
        accesskey = Utils.defaultIfNull(builder.accessKey);
        buvid = Utils.defaultIfNull(builder.buvid);
        attaches = builder.attaches;
        laserUposCallback = builder.laserUposCallback;
        ignoreLogFiles = builder.ignoreLogFiles;
        mTaskUuid = builder.uuid;
        mStartTime = builder.startTime;
        mTaskFrom = builder.taskFrom;
        mTaskType = builder.taskType;
        mLogFile = new File(Files.getLaserDir(context),
                String.format(LOG_FILE_PATH_FORMAT, builder.uuid));
    }

    /**
     * Runs synchronously on the calling thread; the upload itself is enqueued, so results arrive
     * later through the uploader callback. Each failure raised here ends in exactly one
     * reportException call, whose error code depends on the exception type.
     */
    @Override
    public void run() {
        File file = null;
        try {
            if (context == null) {
                throw new InnerSystemException("Context Missing");
            }
            if (ignoreLogFiles) {
                // A null or empty list throws a plain RuntimeException, which falls through to the
                // last catch and is reported with code 99.
                if (attaches == null || attaches.isEmpty()) {
                    throw new RuntimeException("attache not found");
                }
                // If the first attachment is already a zip it is uploaded alone, as is.
                file = attaches.get(0);
                // 附件不是 zip 时先压缩所有附件
                if (!file.getName().endsWith(".zip")) {
                    // The name is the current time in milliseconds, so each call creates a new zip
                    // in the laser directory.
                    file = new File(Files.getLaserDir(context), System.currentTimeMillis() + ".zip");
                    Files.compressWith(file, attaches);
                }
                uploadFile(AppConfigSupplier.getFileUploader(), file);
                return;
            }
            // With no cached zip, logs are collected and copied to mLogFile. An existing zip is
            // reused unless it fails the check, in which case it is rebuilt and overwritten.
            if (!mLogFile.exists()) {
                FileUtils.copyFile(zippingLogFiles(), mLogFile);
            } else {
                try {
                    checkZipFileLog(mLogFile);
                } catch (Exception e) {
                    Logger.INSTANCE.e(TAG, "run/checkZipFileLog", e);
                    FileUtils.copyFile(zippingLogFiles(), mLogFile);
                }
            }
            file = mLogFile;
            // Checked again after a rebuild, so a fresh zip that still holds no log entry is
            // reported with code 2 and is not uploaded.
            checkZipFileLog(file);
            uploadFile(AppConfigSupplier.getFileUploader(), file);
        } catch (ZipLogException ze) {
            Logger.INSTANCE.e(TAG, "run: " + ze.getCause());
            reportException(3, "打包失败", file, ze);
        } catch (InvalidLogFileException ile) {
            Logger.INSTANCE.e(TAG, "run: " + ile, ile);
            reportException(2, "无日志", file, ile);
        } catch (InnerSystemException sse) {
            Logger.INSTANCE.e(TAG, "run: ", sse);
            reportException(1, "内部异常", file, sse);
        } catch (UploadTaskBuildException ubte) {
            Logger.INSTANCE.e(TAG, "run: ", ubte);
            reportException(15, "内部异常", file, ubte);
        } catch (Exception e) {
            Logger.INSTANCE.e(TAG, "run: ", e);
            reportException(99, e.getMessage(), file, e);
        }
    }

    /**
     * 检查文件日志内容
     *
     * @param zipFile 待检查的zip文件
     * @throws Exception 检查出现异常
     */
    private void checkZipFileLog(File zipFile) throws Exception {
        // A missing path or a directory is treated as having no logs.
        if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
            throw new InvalidLogFileException("File does not exist or is not a file!");
        }
        // 仅当压缩包小于1000字节时检查其中是否包含日志
        if (zipFile.length() < 1000L) {
            if (!checkZipLogIsValid(zipFile)) {
                throw new InvalidLogFileException();
            }
        }
    }

    /**
     * Returns true when any entry name contains ".blog", "tombstones" or "logcat.txt". It reads
     * every entry and does not stop at the first match.
     */
    private static boolean checkZipLogIsValid(File zipFile) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry entry;
        boolean hasLog = false;
        try {
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                if (name == null) continue;
                if (name.contains(BLOG_SUFFIX) || name.contains(TOMBSTONES)
                        || name.contains(LOG_CAT_FILE_NAME)) {
                    hasLog = true;
                }
            }
        } finally {
            // Closed in finally so the stream is released even when reading an entry throws.
            zis.close();
        }
        return hasLog;
    }

    /**
     * 上传打包好的压缩包文件
     *
     * @param uploader 上传器
     * @param file     待上传的文件
     */
    private void uploadFile(final FileUploader uploader, final File file) {
        final LaserReport client = new LaserReport();
        // laserBody.taskid must parse as an int; otherwise this throws before anything is enqueued
        // and run reports it.
        final int taskId = Integer.valueOf(laserBody.taskid);
        FileUploader.Request request = new FileUploader.Request(context, file.getAbsolutePath());
        final FileUploader.Callback callback = new FileUploader.Callback() {
            @Override
            public void onPending() {
                Logger.INSTANCE.i(TAG, "uploadFile pending!");
                // A pending upload puts this same task back into TaskManager's pending list so it
                // can be run again later.
                TaskManager.INSTANCE.addPendingTask(LaserUploadTask.this);
            }

            @Override
            @SuppressWarnings("ConstantConditions")
            public void onSuccess(FileUploader.Response result, String originPath) {
                Logger.INSTANCE.i(TAG, "uploadFile success: info = " + result + ", resultFile = " + originPath);
                // A null response is treated like an empty URL and takes the "无效URL" branch.
                String uploadedUrl = result != null ? result.getUrl() : "";
                String uposUri = result != null ? result.getRawUri() : "";
                final Map<String, String> params = new ArrayMap<>();
                params.put("upload_file_md5", Utils.md5(file));
                params.put("upload_service", String.valueOf(2));
                params.put("upload_file_size", file != null ? String.valueOf(file.length()) : "");
                // Elapsed seconds by integer division, e.g. a start 125400 ms earlier gives "125".
                params.put("total_time", String.valueOf((System.currentTimeMillis() - mStartTime) / 1000));
                params.put("task_from", Utils.defaultIfNull(mTaskFrom));
                params.put("task_type", Utils.defaultIfNull(mTaskType));
                // An empty URL is reported with status -2 and tracked as event 5 with code 4. A
                // real URL is reported with status 3 and tracked as event 4 with no code.
                if (TextUtils.isEmpty(uploadedUrl)) {
                    reportUploadStatus(client, uploadedUrl, file, -2,
                            "无效URL", taskId, uposUri);
                    LaserTrack.track(new LaserTrack.TrackParams(mTaskUuid, laserBody.taskid,
                            laserType, taskSource, 5, 4, params));
                } else {
                    reportUploadStatus(client, uploadedUrl, file, 3,
                            "上传成功", taskId, uposUri);
                    LaserTrack.track(new LaserTrack.TrackParams(mTaskUuid, laserBody.taskid,
                            laserType, taskSource, 4, null, params));
                }
                // Called with code 0 on both branches. An upload that returned no URL reaches
                // onFailed instead of onSuccess.
                if (laserUposCallback != null) {
                    if (TextUtils.isEmpty(uploadedUrl)) {
                        laserUposCallback.onFailed(0, "无效URL");
                    } else {
                        laserUposCallback.onSuccess(0, uploadedUrl);
                    }
                }
            }

            @Override
            public void onFailure(FileUploader.Response result, int code) {
                Logger.INSTANCE.i(TAG, "uploadFile onFailure: info = " + result + ", error = " + code);
                // The status report carries no URL and no upos URI; the uploader's error code goes
                // only into the tracking event.
                reportUploadStatus(client, "", file, -2,
                        "上传失败", taskId, null);
                final Map<String, String> params = new ArrayMap<>();
                params.put("upload_file_md5", Utils.md5(file));
                params.put("upload_error_code", String.valueOf(code));
                params.put("upload_service", String.valueOf(2));
                params.put("upload_file_size", file == null ? "" : String.valueOf(file.length()));
                params.put("total_time", String.valueOf((System.currentTimeMillis() - mStartTime) / 1000));
                params.put("task_from", Utils.defaultIfNull(mTaskFrom));
                params.put("task_type", Utils.defaultIfNull(mTaskType));
                LaserTrack.track(new LaserTrack.TrackParams(mTaskUuid, laserBody.taskid, laserType,
                        taskSource, 5, code, params));
                if (laserUposCallback != null) {
                    // The listener always gets code 0 here; the real failure code only appears in
                    // the tracking params.
                    laserUposCallback.onFailed(0, "上传失败");
                }
            }
        };
        uploader.enqueue(request, callback);
    }

    /**
     * Sends the upload outcome to the backend chosen by laserType. An empty or null URL is sent as
     * "". The bus system branch passes statusMsg twice and uses the callback constructor without
     * taskFrom and taskType.
     */
    private void reportUploadStatus(LaserReport client, String uploadedUrl, File file, int status, String statusMsg,
                                    final int taskId, String uposUri) {
        String url = TextUtils.isEmpty(uploadedUrl) ? "" : uploadedUrl;
        final int TYPE_FEEDBACK = 0;
        final int TYPE_BUS_SYSTEM = 2;
        final int TYPE_FAWKES = 1;
        if (laserType == TYPE_FAWKES) {
            LaserReport.FawkesReportParams fawkesParams = new LaserReport.FawkesReportParams();
            fawkesParams.setTaskId(taskId);
            fawkesParams.setStatus(status);
            fawkesParams.setStatusMsg(statusMsg);
            fawkesParams.setUrl(url);
            fawkesParams.setMd5(Utils.md5(file));
            fawkesParams.setUposUri(uposUri);
            String logSize = "";
            if (file != null && file.exists()) {
                logSize = "length = " + file.length();
            }
            fawkesParams.setLogInfo(logSize);
            fawkesParams.setTaskType(mTaskType);
            client.doFawkesReport(fawkesParams,
                    new FawkesSyncCallback(mTaskUuid, status, laserType, laserBody.taskid, taskSource,
                            mTaskFrom, mTaskType));
        } else if (laserType == TYPE_FEEDBACK) {
            // Same fields as the Fawkes branch plus the app key and the user identity (mid, access
            // key, buvid), which the feedback report needs.
            LaserReport.FawkesReportParams feedbackParams = new LaserReport.FawkesReportParams();
            feedbackParams.setFawkesAppKey(AppConfigSupplier.getFawkesAppKey());
            feedbackParams.setMid(mid);
            feedbackParams.setAccessKey(accesskey);
            feedbackParams.setBuvid(buvid);
            feedbackParams.setTaskId(taskId);
            feedbackParams.setStatus(status);
            feedbackParams.setStatusMsg(statusMsg);
            feedbackParams.setUrl(url);
            feedbackParams.setMd5(Utils.md5(file));
            feedbackParams.setUposUri(uposUri);
            String logSize = "";
            if (file != null && file.exists()) {
                logSize = "length = " + file.length();
            }
            feedbackParams.setLogInfo(logSize);
            feedbackParams.setTaskType(mTaskType);
            client.doFeedbackReport(feedbackParams,
                    new FawkesSyncCallback(mTaskUuid, status, laserType, laserBody.taskid, taskSource,
                            mTaskFrom, mTaskType));
        } else if (laserType == TYPE_BUS_SYSTEM) {
            client.doFawkesCmdReport(taskId, status, statusMsg,
                    url, statusMsg, uposUri,
                    new FawkesSyncCallback(mTaskUuid, status, laserType, laserBody.taskid, taskSource));
        }
    }

    /**
     * 获取 logcat 文件
     *
     * @return 包含 logcat 文件的列表
     */
    private List<File> getLogcatFiles() {
        List<File> files = new ArrayList<>();
        int pid = android.os.Process.myPid();
        StringBuilder sb = new StringBuilder();
        Utils.getLogcatByBufferName(pid, sb, "main", 500, 'D', "");
        Utils.getLogcatByBufferName(pid, sb, "system", 500, 'I', "ActivityManager");
        Utils.getLogcatByBufferName(pid, sb, "event", 200, 'I', "");

        // Written under the cache directory, not the laser directory that holds the zips.
        File file = new File(LaserClient.getContext().getCacheDir(), "laser");
        File outfile = new File(file, LOG_CAT_FILE_NAME);
        try {
            FileUtils.writeStringToFile(outfile, sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is added even when the write failed, so the list always has exactly one entry.
        files.add(outfile);
        return files;
    }


    /**
     * 收集日志并压缩打包日志文件
     *
     * @return 返回待上传的压缩包文件
     */
    private File zippingLogFiles() throws ZipLogException {
        try {
            File logZipFile = null;
            // laserBody.date must be yyyy-MM-dd, e.g. "2020-01-31"; an empty value passes a null
            // date to the provider.
            Date date = TextUtils.isEmpty(laserBody.date)
                    ? null : new SimpleDateFormat("yyyy-MM-dd").parse(laserBody.date);
            /*收集日志*/
            List<File> files = new ArrayList<>(); // 待打包文件列表
            List<File> blogFiles = AppConfigSupplier.getLogFileProvider().getCrashLogFiles();
            List<File> logcatFiles = getLogcatFiles();
            // 1. 收集 logcat 日志
            if (logcatFiles != null && !logcatFiles.isEmpty()) {
                files.addAll(logcatFiles);
            }
            // 2. 收集崩溃日志
            if (blogFiles != null && !blogFiles.isEmpty()) {
                files.addAll(blogFiles);
            }
            // 3. 添加用户日志
            if (attaches != null && attaches.size() > 0) {
                files.addAll(attaches);
            }
            // 4. 添加 rom 信息文件
            files.add(createInfoTxt());
            // 最多尝试3次，每次失败后等待3秒
            for (int i = 0; i < 3; i++) {
                logZipFile = AppConfigSupplier.getLogFileProvider().get(date, files);
                if (logZipFile != null && logZipFile.exists()) break;
                Thread.sleep(3000);
            }
            return logZipFile;
        } catch (Throwable t) {
            throw new ZipLogException(t);
        }
    }

    /**
     * 添加手机信息文件
     *
     * @return rom 信息文件
     */
    private File createInfoTxt() {
        File infoFile = null;
        try {
            infoFile = new File(Files.getLaserDir(context), INFO_FILE_NAME);
            FileUtils.writeStringToFile(infoFile, getInfoStr());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return infoFile;
    }

    private String getInfoStr() {
        // A HashMap, so the key order in the JSON output is not fixed.
        Map<String, String> info = new HashMap<>();
        info.put("v", "v1.0");
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("platform", Integer.toString(PLATFORM_ANDROID));
        info.put("version_code", RuntimeHelper.getAppVersionCode());
        info.put("osver", Build.VERSION.RELEASE);
        info.put("ff_version", RuntimeHelper.getFFVersion());
        info.put("config_version", RuntimeHelper.getConfigVersion());
        info.put("chid", RuntimeHelper.getChid());
        info.put("mid", RuntimeHelper.getMid());
        info.put("buvid", RuntimeHelper.getBuvid());
        info.put("network", RuntimeHelper.getNet());
        return GsonKt.getSGlobalGson().toJson(info);
    }

    /**
     * 异常上报
     *
     * @param errorCode       错误码
     * @param reportErrorMsg  详细
     * @param file            上传文件
     * @param e               异常实例
     */
    private void reportException(int errorCode, String reportErrorMsg, File file, Exception e) {
        Logger.INSTANCE.d(TAG
                , String.format(("UposUploadTask/reportException: " +
                                "errorCode(%d),errorMsg(%s)")
                        , errorCode, reportErrorMsg));
        LaserReport client = new LaserReport();
        final int TYPE_FEEDBACK = 0;
        final int TYPE_FAWKES = 1;
        final int TYPE_BUS_SYSTEM = 2;
        if (laserType == TYPE_FAWKES) {
            LaserReport.FawkesReportParams fawkesParams = new LaserReport.FawkesReportParams();
            fawkesParams.setTaskId(Integer.valueOf(laserBody.taskid));
            fawkesParams.setStatus(-2);
            fawkesParams.setStatusMsg(reportErrorMsg);
            fawkesParams.setUrl("");
            fawkesParams.setMd5(Utils.md5(file));
            String logSize = "";
            if (file != null && file.exists()) {
                logSize = "length = " + file.length();
            }
            fawkesParams.setLogInfo(logSize);
            fawkesParams.setCause(e == null ? "" : e.toString());
            fawkesParams.setTaskType(mTaskType);
            client.doFawkesReport(fawkesParams, new FawkesSyncCallback(mTaskUuid, -2, laserType,
                    laserBody.taskid, taskSource, mTaskFrom, mTaskType));
        } else if (laserType == TYPE_FEEDBACK) {

            LaserReport.FawkesReportParams feedbackParams = new LaserReport.FawkesReportParams();
            feedbackParams.setFawkesAppKey(AppConfigSupplier.getFawkesAppKey());
            feedbackParams.setMid(mid);
            feedbackParams.setAccessKey(accesskey);
            feedbackParams.setBuvid(buvid);
            feedbackParams.setTaskId(Integer.valueOf(laserBody.taskid));
            feedbackParams.setStatus(-2);
            feedbackParams.setStatusMsg(reportErrorMsg);
            feedbackParams.setUrl("");
            feedbackParams.setMd5(Utils.md5(file));
            String logSize = "";
            if (file != null && file.exists()) {
                logSize = "length = " + file.length();
            }
            feedbackParams.setLogInfo(logSize);
            feedbackParams.setCause(e == null ? "" : e.toString());
            feedbackParams.setTaskType(mTaskType);
            client.doFeedbackReport(feedbackParams, new FawkesSyncCallback(mTaskUuid, -2, laserType,
                    laserBody.taskid, taskSource, mTaskFrom, mTaskType));
        } else if (laserType == TYPE_BUS_SYSTEM) {
            client.doFawkesCmdReport(Integer.valueOf(laserBody.taskid), -2,
                    reportErrorMsg, "", reportErrorMsg,
                    new FawkesSyncCallback(mTaskUuid, -2, laserType, laserBody.taskid, taskSource,
                            mTaskFrom, mTaskType));
        }

        // Unlike the upload callbacks, the listener here receives the specific error code (1, 2,
        // 3, 15 or 99).
        if (laserUposCallback != null) laserUposCallback.onFailed(errorCode, reportErrorMsg);
        // BI tracking parameters
        final Map<String, String> params = new ArrayMap<>();
        params.put("upload_file_md5", Utils.md5(file));
        params.put("upload_service", String.valueOf(2));
        params.put("upload_file_size", file != null ? String.valueOf(file.length()) : "");
        params.put("total_time", String.valueOf((System.currentTimeMillis() - mStartTime) / 1000));
        // e is dereferenced directly; every caller in run passes the caught exception, which is
        // never null.
        params.put("error_msg", e.toString());
        params.put("task_from", Utils.defaultIfNull(mTaskFrom));
        params.put("task_type", Utils.defaultIfNull(mTaskType));
        LaserTrack.track(new LaserTrack.TrackParams(mTaskUuid, laserBody.taskid,
                laserType, taskSource, 5, errorCode, params));
    }

    public LaserUposCallback getLaserUposCallback() {
        return laserUposCallback;
    }

    /**
     * Replacing the callback after run has started affects later results, because the upload
     * callback reads this field when it fires.
     */
    public void setLaserUposCallback(LaserUposCallback laserUposCallback) {
        this.laserUposCallback = laserUposCallback;
    }

    public int getLaserType() {
        return laserType;
    }

    public LaserBody getLaserBody() {
        return laserBody;
    }

    public int getTaskSource() {
        return taskSource;
    }

    public long getMid() {
        return mid;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getBuvid() {
        return buvid;
    }

    public List<File> getAttaches() {
        return attaches;
    }

    public String getTaskUuid() {
        return mTaskUuid;
    }

    public String getTaskFrom() {
        return mTaskFrom;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public File getLogFile() {
        return mLogFile;
    }

    /**
     * Entry point that registers a task with TaskManager for its whole lifetime and guarantees
     * removal on either outcome.
     */
    public static class TaskWrapper implements Runnable {

        private LaserUploadTask mUploadTask;

        public TaskWrapper(LaserUploadTask uploadTask) {
            mUploadTask = uploadTask;
        }

        @Override
        public void run() {
            Map<String, String> map = new HashMap<>();
            if (mUploadTask.mTaskFrom != null) {
                map.put("task_from", mUploadTask.mTaskFrom);
            }
            if (mUploadTask.mTaskType != null) {
                map.put("task_type", mUploadTask.mTaskType);
            }
            // Tracks event 2 before the run starts, passing 1 as the type value.
            LaserTrack.track(new LaserTrack.TrackParams(mUploadTask.getTaskUuid(),
                    mUploadTask.getLaserBody().taskid, 1,
                    mUploadTask.getTaskSource(), 2, null, map));
            TaskManager.INSTANCE.addTask(mUploadTask);
            // The caller's callback is captured first, so the wrapper calls it before removing the
            // task and an existing listener is not lost.
            final LaserUposCallback callback = mUploadTask.laserUposCallback;
            mUploadTask.setLaserUposCallback(new LaserUposCallback() {
                @Override
                public void onSuccess(int code, String uri) {
                    if (callback != null) callback.onSuccess(code, uri);
                    // Removal is keyed by task id and cached zip path, so it must use the same
                    // mLogFile that the constructor derived from the uuid.
                    TaskManager.INSTANCE.removeTask(
                            mUploadTask.getLaserBody().taskid,
                            mUploadTask.mLogFile.getAbsolutePath()
                    );
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) callback.onFailed(code, msg);
                    TaskManager.INSTANCE.removeTask(
                            mUploadTask.getLaserBody().taskid,
                            mUploadTask.mLogFile.getAbsolutePath()
                    );
                }
            });
            // Runs on the current thread; the removal happens later, once the upload or failure
            // callback fires.
            mUploadTask.run();
        }
    }

    /**
     * No field is validated by build. laserBody must be set because run and both report paths read
     * its taskid, and uuid decides the cached zip name.
     */
    public static class Builder {
        int laserType;
        LaserBody laserBody;
        int taskSource;
        long mid;
        String accessKey;
        String buvid;
        List<File> attaches;
        LaserUposCallback laserUposCallback;
        boolean ignoreLogFiles;
        String extraInfo;
        String uuid;
        long startTime;
        String taskFrom;
        String taskType;

        /**
         * 上传任务的类型
         *
         * @param laserType 任务类型
         * @return 当前 Builder
         */
        public Builder laserType(int laserType) {
            this.laserType = laserType;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder laserBody(LaserBody laserBody) {
            this.laserBody = laserBody;
            return this;
        }

        public Builder taskSource(int taskSource) {
            this.taskSource = taskSource;
            return this;
        }

        public Builder mid(long mid) {
            this.mid = mid;
            return this;
        }

        public Builder accessKey(String accesskey) {
            this.accessKey = accesskey;
            return this;
        }

        public Builder buvid(String buvid) {
            this.buvid = buvid;
            return this;
        }

        public Builder attaches(List<File> attaches) {
            this.attaches = attaches;
            return this;
        }

        public Builder callback(LaserUposCallback callback) {
            this.laserUposCallback = callback;
            return this;
        }

        public Builder ignoreLogFiles(boolean ignoreLogFiles) {
            this.ignoreLogFiles = ignoreLogFiles;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder taskFrom(String taskFrom) {
            this.taskFrom = taskFrom;
            return this;
        }

        public Builder taskType(String taskType) {
            this.taskType = taskType;
            return this;
        }

        /**
         * Each call creates a new task that resolves the context and the zip path at construction
         * time.
         */
        public LaserUploadTask build() {
            return new LaserUploadTask(this);
        }
    }

}
