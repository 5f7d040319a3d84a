/*
 * Builds readable free-space reports for external storage, the data partition and RAM. Each report
 * is a size string followed by the free share of the total in percent. Storage totals and free
 * sizes come from StatFs block counts multiplied by block size. Memory figures come from
 * ActivityManager.MemoryInfo, and formatSize scales the bytes into B, KB, MB or GB. Total memory
 * is read once and kept in a static field, while free values are read fresh on every call.
 */
package com.bilibili.lib.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class DeviceUtil {
    /** @noinspection FieldCanBeLocal, unused */
    private static final String MEMORY_FILE_PATH = "/proc/meminfo";
    /**
     * Cached total RAM in bytes. A value of 0 means it has not been read yet, so getTotalMemory
     * queries ActivityManager until a non-zero value has been stored.
     */
    private static long sTotalMemory = 0L;

    public static String getDisplayFreeSdcardSpace() {
        long sdCard = getTotalExternalSize();
        long freeSdCard = getExternalFreeSize();
        DecimalFormat format = new DecimalFormat(".00");
        // The ratio is taken in float and multiplied by 100. The ".00" pattern keeps two decimals
        // and drops a zero integer part, so 25 free of 100 gives "25.00" but 1 free of 200 gives
        // ".50".
        return formatSize(freeSdCard) + " (" + format.format((((float) freeSdCard) / sdCard) * 100) + "%)";
    }

    public static String getDisplayFreeDataSpace() {
        long data = getTotalDataSize();
        long freeData = getDataFreeSpace();
        DecimalFormat format = new DecimalFormat(".00");
        return formatSize(freeData) + " (" + format.format((((float) freeData) / data) * 100) + "%)";
    }

    public static String getDisplayFreeMem(Context ctx) {
        long mem = getTotalMemory(ctx);
        long freeMem = getMemFree(ctx);
        DecimalFormat format = new DecimalFormat(".00");
        return formatSize(freeMem) + " (" + format.format((((float) freeMem) / mem) * 100) + "%)";
    }

    /**
     * Scales by powers of 1024 with two decimals, picking the largest unit not above the value.
     * For example, 1536 gives 1536 / 1024.0 = 1.5, printed "1.50KB", and 512 stays "512.00B".
     */
    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero is special-cased because the "#.00" pattern would print it as ".00".
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return format.format((double) size) + "B";
        } else if (size < 1048576) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return format.format(size / 1048576.0) + "MB";
        } else {
            return format.format(size / 1073741824.0) + "GB";
        }
    }

    /**
     * @return true means sdcard is mounted
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 获取SDCARD总容量
     *
     * @return long SDCARD总容量
     */
    @SuppressWarnings("deprecation")
    public static long getTotalExternalSize() {
        // When no card is mounted the total is -1, while getExternalFreeSize reports 0 for the
        // same state.
        if (!isSDCardEnable())
            return -1;
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // The deprecated int getters are widened to long before multiplying, so the product is
        // computed in 64-bit arithmetic.
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        return blockSize * blockCount;
    }

    /**
     * 获取 SDCARD 剩余空间
     *
     * @return long SDCARD剩余空间
     */
    @SuppressWarnings("deprecation")
    public static long getExternalFreeSize() {
        if (!isSDCardEnable())
            return 0;
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
    }

    /**
     * 获取data总容量
     *
     * @return long data总容量
     */
    public static long getTotalDataSize() {
        File dataDir = Environment.getDataDirectory();
        StatFs dataStatFs = new StatFs(dataDir.getPath());
        long blockSizeLong = dataStatFs.getBlockSizeLong();
        long blockCountLong = dataStatFs.getBlockCountLong();
        return blockSizeLong * blockCountLong;
    }

    /**
     * 获取data剩余空间
     *
     * @return long data剩余空间
     */
    public static long getDataFreeSpace() {
        File dataDir = Environment.getDataDirectory();
        StatFs dataStatFs = new StatFs(dataDir.getPath());
        return dataStatFs.getAvailableBlocksLong() * dataStatFs.getBlockSizeLong();
    }

    public static long getTotalMemory(Context ctx) {
        if (0L != sTotalMemory) {
            return sTotalMemory;
        } else {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(memInfo);
            sTotalMemory = memInfo.totalMem;
            return sTotalMemory;
        }
    }

    public static long getMemFree(Context ctx) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

}
