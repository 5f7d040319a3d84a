package com.calvalio.progurad;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Keeps the SDK's log lines in one file per day under dir, within maxBytes in all and for keepDays days. */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private File dir;
    private long maxBytes;
    private int keepDays;
    private long used;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public LogManager configure(String dir, long maxBytes, int keepDays) {
        this.dir = new File(dir, "gsc_logs");
        this.maxBytes = maxBytes;
        this.keepDays = keepDays;
        return this;
    }

    /** Drops the files past keepDays and starts counting the space in use. */
    public synchronized void init(Context context) {
        if (dir == null) configure(context.getFilesDir().getPath(), 10 * 1024 * 1024L, 1);
        dir.mkdirs();
        long oldest = System.currentTimeMillis() - keepDays * 86400000L;
        used = 0;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.lastModified() < oldest) f.delete();
            else used += f.length();
        }
    }

    public synchronized void write(String level, String tag, String message) {
        if (dir == null || used >= maxBytes) return;
        Date now = new Date();
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + message + "\n";
        try (FileWriter w = new FileWriter(new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log"), true)) {
            w.write(line);
            used += line.length();
        } catch (Exception ignored) {
        }
    }
}
