package com.common.bili.laser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.upos.UposUploadTest;
import com.bilibili.upos.videoupload.UpOSTask;
import com.calvalio.lib.base.config.BLogConfig;
import com.calvalio.lib.base.config.LaserConfig;
import com.calvalio.lib.laser.LaserWrapper;
import com.common.bili.laser.api.LaserClient;
import com.common.bili.laser.api.TriggerRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.server.GameServer;
import standin.server.ReportRoutes;
import tv.danmaku.android.log.BLog;

@RunWith(RobolectricTestRunner.class)
public class LaserUploadTest {
    @Test
    public void feedbackLogsReachServer() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityMonitor.getInstance().startup(app);
            UpOSTask.init(app, null, UposUploadTest.provider());
            LaserWrapper.init(app, new LaserConfig("buvid1", "1.0", 100, "fawkes", "", "android", 0, null),
                    new BLogConfig.Builder(app).build());
            BLog.i("laser-test", "a line for the feedback upload");

            LaserClient.triggerBLogContentUpload(new TriggerRequest.Builder().setTaskFrom("test").setTaskType("feedback").build());

            Map<String, Map<String, Object>> reports = server.table("laser_reports");
            Map<String, Object> done = null;
            for (int i = 0; i < 300 && done == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                for (Map<String, Object> r : reports.values()) {
                    if ("3".equals(r.get("status"))) done = r;
                }
            }
            assertNotNull(done);
            String url = (String) done.get("url");
            ReportRoutes.Upload upload = server.<ReportRoutes.Upload>table("upos_uploads")
                    .get(url.substring(url.indexOf("/upos-bucket/") + "/upos-bucket".length()));
            assertNotNull(upload.data);
            String logs = "";
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".blog")) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        for (int n; (n = zip.read(b)) > 0; ) out.write(b, 0, n);
                        logs += out.toString("UTF-8");
                    }
                }
            }
            assertTrue(logs.contains("a line for the feedback upload"));
        } finally {
            server.stop();
        }
    }
}
