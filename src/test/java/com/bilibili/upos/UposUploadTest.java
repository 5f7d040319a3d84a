package com.bilibili.upos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bilibili.nativelibrary.LibBili;
import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadProvider;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.callback.DefaultUploadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.server.GameServer;
import standin.server.ReportRoutes;

@RunWith(RobolectricTestRunner.class)
public class UposUploadTest {
    /** Upload settings of a signed-in user; the pre-upload endpoint is the default one. */
    public static UploadProvider provider() {
        ExecutorService pool = Executors.newCachedThreadPool();
        return new UploadProvider() {
            public String getAccessKey() { return "access"; }
            public String getAppKey() { return "appkey"; }
            public String getMobiApp() { return "android"; }
            public String getVersionName() { return "1.0"; }
            public String getVersionCode() { return "100"; }
            public boolean isFreeData() { return false; }
            public long getMid() { return 42; }
            public String signQuery(Map<String, String> params) { return LibBili.signQuery(params); }
            public ExecutorService threadPoolExecutor() { return pool; }
        };
    }

    @Test
    public void fileIsUploadedInChunks() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            UpOSTask.init(app, null, provider());
            byte[] content = new byte[2_500_000];
            new Random(7).nextBytes(content);
            File file = new File(app.getFilesDir(), "clip.mp4");
            Files.write(file.toPath(), content);

            String[] result = new String[1];
            int[] error = {-1};
            UpOSTask task = new UpOSTask.Builder(app, file.getPath()).setProfile("ugcupos/st-android").build();
            task.addUploadCallback(new DefaultUploadCallback() {
                @Override
                public void onSuccess(UploadTaskInfo info, String resultFile) {
                    result[0] = info.getUposUri();
                }

                @Override
                public void onFail(UploadTaskInfo info, int e) {
                    error[0] = e;
                }
            });
            task.start();
            for (int i = 0; i < 300 && result[0] == null && error[0] < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(-1, error[0]);
            assertNotNull(result[0]);
            ReportRoutes.Upload upload = server.<ReportRoutes.Upload>table("upos_uploads")
                    .get(result[0].substring(("upos://" + "upos-bucket").length()));
            assertEquals(3, upload.parts.size());
            assertArrayEquals(content, upload.data);
        } finally {
            server.stop();
        }
    }
}
