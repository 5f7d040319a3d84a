package com.bilibili.droid;

/**
 * Tool that use for change the display file size
 */
public class DisplaySizeHelper {

    /**
     * Decimal units (powers of 1000), not 1024.
     */
    private final static long ONE_GB = 1000 * 1000 * 1000L;
    private final static long HUN_MB = 100 * 1000 * 1000L;
    private final static long ONE_MB = 1000 * 1000L;
    private final static long HUN_KB = 100 * 1000L;
    private final static long ONE_KB = 1000L;

    /**
     * Return the display size String of file
     *
     * @param totalSize the file size
     * @return an {@link String}
     */
    public static String byteCountToDisplaySize(long totalSize) {
        // Fractions show one digit, truncated, not rounded. Examples: 1,560,000,000 gives "1.5GB";
        // 250,000,000 gives "250MB", with no fraction from 100MB up to 1GB; 2,560,000 gives
        // "2.5MB"; 250,000 gives "250KB"; 1,560 gives "1.5KB"; 999 gives "999B". Negative sizes
        // fall through to the byte branch.
        StringBuilder sb = new StringBuilder();
        if (totalSize >= ONE_GB) {
            // The leftover whole megabytes divided by 100 give the tenths digit: 560 leftover MB
            // gives 5.
            long dividen = totalSize % ONE_GB;
            dividen /= ONE_MB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_GB);
            sb.append(".");
            sb.append(fraction);
            sb.append("GB");
        } else if (totalSize >= HUN_MB) {
            sb.append(totalSize / ONE_MB);
            sb.append("MB");
        } else if (totalSize >= ONE_MB) {
            long dividen = totalSize % ONE_MB;
            dividen /= ONE_KB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_MB);
            sb.append(".");
            sb.append(fraction);
            sb.append("MB");
        } else if (totalSize >= HUN_KB) {
            sb.append(totalSize / ONE_KB);
            sb.append("KB");
        } else if (totalSize >= ONE_KB) {
            long dividen = totalSize % ONE_KB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_KB);
            sb.append(".");
            sb.append(fraction);
            sb.append("KB");
        } else {
            sb.append(totalSize);
            sb.append("B");
        }
        return sb.toString();
    }

    /**
     * Expects val to be in Byte unit, e.g. 2.5M
     *
     * @param totalSize the byte total
     * @return display size string
     */
    public static String byteToDisplaySize(long totalSize) {
        // Uses the same thresholds and truncation as byteCountToDisplaySize, but with one-letter
        // units: 2,560,000 gives "2.5M". Plain bytes keep "B".
        StringBuilder sb = new StringBuilder();
        if (totalSize >= ONE_GB) {
            long dividen = totalSize % ONE_GB;
            dividen /= ONE_MB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_GB);
            sb.append(".");
            sb.append(fraction);
            sb.append("G");
        } else if (totalSize >= HUN_MB) {
            sb.append(totalSize / ONE_MB);
            sb.append("M");
        } else if (totalSize >= ONE_MB) {
            long dividen = totalSize % ONE_MB;
            dividen /= ONE_KB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_MB);
            sb.append(".");
            sb.append(fraction);
            sb.append("M");
        } else if (totalSize >= HUN_KB) {
            sb.append(totalSize / ONE_KB);
            sb.append("K");
        } else if (totalSize >= ONE_KB) {
            long dividen = totalSize % ONE_KB;
            long fraction = (dividen / 100);
            sb.append(totalSize / ONE_KB);
            sb.append(".");
            sb.append(fraction);
            sb.append("K");
        } else {
            sb.append(totalSize);
            sb.append("B");
        }
        return sb.toString();
    }

    /**
     * return display size string of downloaded size/total size string
     *                                              1 / 100
     *
     * @param completed the already downloaded size
     * @param total     the total file size
     * @return the display String of downloaded size/total size string
     */
    public static String getDisplaySize(long completed, long total) {
        // For example, 1,500,000 and 250,000,000 give "1.5MB / 250MB".
        return byteCountToDisplaySize(completed) + " / " + byteCountToDisplaySize(total);
    }

}
