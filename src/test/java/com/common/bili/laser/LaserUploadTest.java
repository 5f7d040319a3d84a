package com.common.bili.laser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.lib.base.api.LaserApi;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;
import com.calvalio.pub.GSCPubCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.Start;
import standin.server.GameServer;
import standin.server.ReportRoutes;
import tv.danmaku.android.log.BLog;

@RunWith(RobolectricTestRunner.class)
public class LaserUploadTest {
    @Test
    public void feedbackLogsReachServer() throws Exception {
        GameServer server = Start.launch();
        try {
            BLog.i("laser-test", "a line for the feedback upload");

            GSCPubCommon.getInstance().triggerFileUpload(Collections.<File>emptyList());

            Map<String, Map<String, Object>> reports = server.table("laser_reports");
            Map<String, Object> done = null;
            for (int i = 0; i < 300 && done == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                for (Map<String, Object> r : reports.values()) {
                    if ("3".equals(r.get("status"))) done = r;
                }
            }
            assertNotNull(String.valueOf(reports), done);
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

    @Test
    public void aRefusedFeedbackReportDoesNotBlockTheNextUpload() throws Exception {
        GameServer server = Start.launch();
        try {
            AtomicInteger refused = new AtomicInteger();
            GameServer.Handler accept = server.route("/x/resource/laser2", r -> {
                refused.incrementAndGet();
                return GameServer.error(-500, "busy");
            });
            GSCPubCommon.getInstance().triggerFileUpload(Collections.<File>emptyList());
            for (int i = 0; i < 100 && refused.get() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Thread.sleep(1000);
            server.route("/x/resource/laser2", accept);

            GSCPubCommon.getInstance().triggerFileUpload(Collections.<File>emptyList());
            Map<String, Map<String, Object>> reports = server.table("laser_reports");
            boolean done = false;
            for (int i = 0; i < 300 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                for (Map<String, Object> r : reports.values()) {
                    done |= "3".equals(r.get("status"));
                }
            }
            assertTrue(String.valueOf(reports), done);
        } finally {
            server.stop();
        }
    }

    /** The report that takes a feedback task carries the request's task type, whatever its source. */
    @Test
    public void feedbackReportCarriesTheTaskType() throws Exception {
        GameServer server = Start.launch();
        try {
            LaserApi.triggerBLogContentUpload(new LaserUploadLogRequest.Builder()
                    .setAttaches(Collections.<File>emptyList()).setTaskType("log").setTaskFrom("cp").build());
            Map<String, Map<String, Object>> reports = server.table("laser_reports");
            Map<String, Object> received = null, done = null;
            for (int i = 0; i < 300 && done == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                for (Map<String, Object> r : reports.values()) {
                    if ("4".equals(r.get("status"))) received = r;
                    if ("3".equals(r.get("status"))) done = r;
                }
            }
            assertNotNull(String.valueOf(reports), done);
            assertNotNull(String.valueOf(reports), received);
            assertEquals("log", received.get("task_type"));
        } finally {
            server.stop();
        }
    }
}
