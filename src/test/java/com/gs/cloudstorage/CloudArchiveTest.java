package com.gs.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.calvalio.progurad.ArchiveManagerFragment;
import com.calvalio.progurad.CloudStorageFacade;
import com.gs.base.mvp.ICallback;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManagerActivity;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.http.lib.HttpClientUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.GameServer;

/** A save folder is uploaded to a cloud slot, listed, downloaded back over a changed copy and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {
    GameServer server;
    CloudStorageFacade facade = CloudStorageFacade.getInstance();

    @Before
    public void setUp() {
        server = GameServer.start();
        server.<String>table("tokens").put("ak-cs", "7001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        HttpClientUtils.getInstance().init(activity.getApplication());
        facade.init(activity, "1001", "1.0.0", "1", Collections.singletonList("https://cloudstorage.sdk.example"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "ok" with the bundle's archiveInfo, or "failed <code>". */
    static String await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result.get();
    }

    static ICallback<Bundle> into(final AtomicReference<String> result) {
        return new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                result.set("ok " + (data == null ? "" : data.getString("archiveInfo", "")));
            }

            @Override
            public void onFailure(String msg, String code) {
                result.set("failed " + code + " " + msg);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    String call(java.util.function.Consumer<ICallback<Bundle>> op) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        op.accept(into(result));
        return await(result);
    }

    @Test
    public void archiveRoundTrip() throws Exception {
        assertTrue(call(cb -> facade.register("7001", "ak-cs", null, cb)).startsWith("ok"));
        File saves = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves");
        saves.mkdirs();
        Files.write(new File(saves, "slot.dat").toPath(), "level=3".getBytes(StandardCharsets.UTF_8));
        assertTrue(call(cb -> facade.upload(saves.getPath(), "第三关", 1700000000000L, "0", cb)).startsWith("ok"));

        JSONArray list = new JSONArray(call(cb -> facade.fetchCloudInfo(cb)).substring(3));
        String id = list.getJSONObject(0).getString("archiveId");
        assertEquals("第三关", list.getJSONObject(0).getString("archiveDesc"));

        Files.write(new File(saves, "slot.dat").toPath(), "level=9".getBytes(StandardCharsets.UTF_8));
        assertTrue(call(cb -> facade.download(id, saves.getPath(), cb)).startsWith("ok"));
        assertEquals("level=3", new String(Files.readAllBytes(new File(saves, "slot.dat").toPath()), StandardCharsets.UTF_8));

        assertTrue(call(cb -> facade.delete(id, cb)).startsWith("ok"));
        assertEquals("", new JSONArray(call(cb -> facade.fetchCloudInfo(cb)).substring(3)).getJSONObject(0).getString("archiveId"));
    }

    @Test
    public void anEmptySaveFolderIsUploadedAndDownloaded() throws Exception {
        assertTrue(call(cb -> facade.register("7001", "ak-cs", null, cb)).startsWith("ok"));
        File saves = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty-saves");
        saves.mkdirs();
        assertTrue(call(cb -> facade.upload(saves.getPath(), "新档", 1700000000000L, "1", cb)).startsWith("ok"));

        JSONArray list = new JSONArray(call(cb -> facade.fetchCloudInfo(cb)).substring(3));
        assertEquals("新档", list.getJSONObject(1).getString("archiveDesc"));
        String id = list.getJSONObject(1).getString("archiveId");
        assertTrue(call(cb -> facade.download(id, saves.getPath(), cb)).startsWith("ok"));
    }

    /** The archive screen refuses a cloud save that needs more room than is free, and downloads it when there is room. */
    @Test
    public void downloadOnTheArchiveScreenNeedsRoomForTheSave() throws Exception {
        assertTrue(call(cb -> facade.register("7001", "ak-cs", null, cb)).startsWith("ok"));
        File saves = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big-saves");
        saves.mkdirs();
        byte[] save = new byte[10000];
        new Random(1).nextBytes(save);
        Files.write(new File(saves, "slot.dat").toPath(), save);
        assertTrue(call(cb -> facade.upload(saves.getPath(), "大档", 1700000000000L, "0", cb)).startsWith("ok"));
        Files.write(new File(saves, "slot.dat").toPath(), "level=9".getBytes(StandardCharsets.UTF_8));
        // one 4096-byte block free: more than a third of the zipped save, less than the save
        ShadowStatFs.registerStats(saves, 1000, 1, 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveManagerActivity.class)
                .putExtra("localFilePath", saves.getPath()).putExtra("localArchiveDesc", "大档")
                .putExtra("localArchiveTime", 1700000000000L);
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();
        ArchiveManagerFragment fragment = (ArchiveManagerFragment) screen.getFragmentManager().findFragmentByTag("ArchiveManagerFragment");
        for (int i = 0; i < 200 && fragment.presenter.getArchiveItems() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        CloudArchiveItemBean item = fragment.presenter.getArchiveItems().get(0);
        assertTrue(item.getArchiveSize() > 4096 && item.getArchiveSize() < 3 * 4096);

        fragment.presenter.downloadArchive(fragment.presenter.getArchiveInfo(), item);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(ResourceUtil.getStringId(screen, "cs_archive_download_failed_no_enough_space")),
                ((TextView) refused.findViewById(ResourceUtil.getId(screen, "tv_msg"))).getText().toString());

        ShadowStatFs.registerStats(saves, 1000, 100, 100);
        fragment.presenter.downloadArchive(fragment.presenter.getArchiveInfo(), item);
        for (int i = 0; i < 200 && !Arrays.equals(save, Files.readAllBytes(new File(saves, "slot.dat").toPath())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(Arrays.equals(save, Files.readAllBytes(new File(saves, "slot.dat").toPath())));
    }

    /** A register answer without a code reaches the game as a failure, not as an exception on the main thread. */
    @Test
    public void registerAnsweredWithoutCodeFails() throws Exception {
        server.route("/account/registerAccount", r -> "{\"msg\":\"busy\"}");
        String result = call(cb -> facade.register("7001", "ak-cs", null, cb));
        assertTrue(result, result != null && result.startsWith("failed"));
    }
}
