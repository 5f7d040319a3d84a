package tv.danmaku.android.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class BLogDiskCacheTest {
    @Test
    public void lineLandsInDayFileAndZip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "blog-test");
        BLog.initialize(new LogSetting.Builder(app).setLogDir(dir.getPath()).build());
        BLog.i("disk", "hello disk cache");

        File zip = BLog.zippingLogFiles(1, null);
        File[] days = dir.listFiles((d, name) -> name.endsWith(".blog"));
        assertTrue(days != null && days.length == 1);
        assertTrue(new String(java.nio.file.Files.readAllBytes(days[0].toPath()), StandardCharsets.UTF_8)
                .contains("I/disk: hello disk cache"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertTrue(in.getNextEntry().getName().endsWith(".blog"));
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        assertTrue(out.toString("UTF-8").contains("hello disk cache"));
    }
}
