package com.calvalio.cobbler;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.patch.PatchesInfo;
import com.calvalio.cobbler.utils.PatchLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dalvik.system.DexClassLoader;

/**
 * Hot-patch loader: fetches the patch list, downloads each patch (checked by its MD5) and points
 * the patched classes' changeQuickRedirect at the patch. High-priority patches go first.
 */
public class Cobbler {
    private static final Cobbler INSTANCE = new Cobbler();
    private ConfigProvider config;

    public static Cobbler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(final ConfigProvider config) {
        if (this.config != null) {
            return;
        }
        this.config = config;
        PatchLog.debug = config.debuggable();
        EventRecorder.defaultRecorder().setData(config.reporter());
        new Thread(new Runnable() {
            @Override
            public void run() {
                applyAll();
            }
        }, "cobbler").start();
    }

    private void applyAll() {
        CobblerCallback callback = config.getCallback();
        List<Patch> patches = Collections.emptyList();
        try {
            patches = config.patchRequest().getPatchConfig(config.appVer(), config.gameId(), config.sdkVer());
        } catch (Exception e) {
            EventRecorder.defaultRecorder().configError(e);
        }
        List<Patch> later = new ArrayList<>();
        for (Patch patch : patches) {
            if (!patch.highPriority) {
                later.add(patch);
            } else {
                boolean ok = apply(patch);
                if (callback != null) {
                    callback.onResultForHighPriorityPatch(patch, ok);
                }
            }
        }
        if (callback != null) {
            callback.onAllHighPriorityPatchEnd();
        }
        for (Patch patch : later) {
            apply(patch);
        }
    }

    private boolean apply(Patch patch) {
        patch.buildLocalDir(new File(config.getApplication().getFilesDir(), "cobbler/" + patch.patchId));
        File file = patch.getPatchFile();
        try {
            if (!md5Matches(file, patch.patchSign)) {
                download(patch, file);
                if (!md5Matches(file, patch.patchSign)) {
                    file.delete();
                    EventRecorder.defaultRecorder().patchDownloadFailed(new IllegalStateException("patch md5 mismatch: " + patch.patchId));
                    return false;
                }
            }
            DexClassLoader loader = new DexClassLoader(file.getAbsolutePath(), patch.localDir.getAbsolutePath(), null, Cobbler.class.getClassLoader());
            PatchesInfo info = (PatchesInfo) loader.loadClass(patch.patchesInfoImplClassFullName).newInstance();
            for (Map.Entry<String, String> e : info.getPatchedClasses().entrySet()) {
                Field field = Class.forName(e.getKey()).getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                field.set(null, loader.loadClass(e.getValue()).newInstance());
            }
            patch.setIsSuccessPatch(true);
            EventRecorder.defaultRecorder().patchApplied(patch, null);
            return true;
        } catch (Throwable e) {
            EventRecorder.defaultRecorder().patchApplied(patch, e);
            return false;
        }
    }

    private void download(Patch patch, File file) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        config.patchRequest().downloadPatch(patch.downloadUrl, file, new PatchApi.PatchDownloadCallback() {
            @Override
            public void onLoading(long currentBytes, long totalBytes, int speed) {
            }

            @Override
            public void onFinish(File file) {
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                EventRecorder.defaultRecorder().patchDownloadFailed(e);
                done.countDown();
            }
        });
        done.await(60, TimeUnit.SECONDS);
    }

    private static boolean md5Matches(File file, String md5) throws Exception {
        if (!file.isFile() || md5 == null) {
            return false;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                digest.update(buf, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
    }
}
