package com.bilibili.lib.blkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BLKVTest {
    @Test
    public void valueSurvivesReopen() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences sp = BLKV.getBLSharedPreferences(ctx, "blkv_test", true, 0);
        assertTrue(sp.edit().putString("token", "abc").putInt("count", 3).commit());

        // Spelled differently, the same file gets a store of its own, which maps and reads it anew.
        File file = new File(ctx.getDir("blkv", Context.MODE_PRIVATE), "./blkv_test.blkv");
        SharedPreferences again = BLKV.getBLSharedPreferences(ctx, file, true, 0);
        assertNotSame(sp, again);
        assertEquals("abc", again.getString("token", null));
        assertEquals(3, again.getInt("count", 0));
    }

    @Test
    public void editorUsedAgainDoesNotClearAgain() {
        SharedPreferences sp = BLKV.getBLSharedPreferences(RuntimeEnvironment.getApplication(), "blkv_editor", false, 0);
        SharedPreferences.Editor editor = sp.edit();
        assertTrue(editor.clear().putString("a", "1").commit());
        assertTrue(sp.edit().putString("b", "2").commit());
        assertTrue(editor.putString("c", "3").commit());
        assertEquals("2", sp.getString("b", null));
    }

    @Test
    public void removedKeyLeavesGetAll() {
        SharedPreferences sp = BLKV.getBLSharedPreferences(RuntimeEnvironment.getApplication(), "blkv_remove", false, 0);
        assertTrue(sp.edit().putString("a", "1").putString("b", "2").commit());
        assertTrue(sp.edit().remove("a").commit());
        assertFalse(sp.getAll().containsKey("a"));
    }

    /** A read on another thread while an applied batch rewrites the file sees a whole map. */
    @Test
    public void readWhileApplyRewrites() throws Exception {
        SharedPreferences sp = BLKV.getBLSharedPreferences(RuntimeEnvironment.getApplication(), "blkv_apply", false, 0);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) sp.getAll();
            } catch (Throwable t) {
                failed.set(t);
            }
        });
        reader.start();
        for (int round = 0; round < 200 && failed.get() == null; round++) {
            SharedPreferences.Editor editor = sp.edit().clear().remove("gone");
            for (int i = 0; i < 500; i++) editor.putString("k" + i, "v" + round);
            editor.apply();
        }
        assertTrue(sp.edit().putString("last", "1").commit());
        reader.interrupt();
        reader.join();
        assertEquals(null, failed.get());
        assertEquals("v199", sp.getString("k0", null));
    }
}
