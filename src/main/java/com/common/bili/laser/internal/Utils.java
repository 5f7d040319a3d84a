/*
 * Static helpers: null checks and defaults, an MD5 digest of a file as lowercase hex, and a logcat
 * capture that appends one buffer's output to a StringBuilder.
 */
package com.common.bili.laser.internal;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static String defaultIfNull(String value) {
        return defaultIfNull(value, "");
    }

    /**
     * Returns defaultValue only for null; an empty string passes through unchanged.
     */
    public static String defaultIfNull(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Returns "" for a null or missing file and for any exception while reading. Otherwise the
     * file is streamed in 4096-byte chunks through a DigestInputStream, which updates the digest
     * as bytes are read, and the stream is always closed in finally.
     */
    public static String md5(File sourceFile) {
        if (sourceFile == null || !sourceFile.exists()) {
            return "";
        }
        DigestInputStream digestInputStream = null;

        try {
            digestInputStream = new DigestInputStream(new FileInputStream(sourceFile), MessageDigest.getInstance("MD5"));
            byte[] buff = new byte[4096];
            while (digestInputStream.read(buff) != -1) {
                // read to the end of stream
            }
            MessageDigest mdTemp = digestInputStream.getMessageDigest();
            return toHexString(mdTemp.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(digestInputStream);
        }
        return "";
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, padding single-digit
     * values with a leading zero. For example, bytes {5, -1} give "05ff".
     */
    public static String toHexString(byte[] digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            int val = b & 0xFF;
            if (val < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(val));
        }
        return builder.toString();
    }

    /**
     * Null-tolerant close; an IOException from close is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
    /**
     * Capture Logcat by buffer-name
     */

    public static void getLogcatByBufferName(int pid, StringBuilder sb, String bufferName, final int logLines, char defaultLevel, String filterCommand) {
        // pid -1 means another process's log is wanted: the command reads logcat without --pid and
        // filters lines by the current process id. Any other pid uses logcat's --pid filter with
        // that id.
        boolean own = (pid != -1);
        String ownId = Integer.toString(own ? pid : android.os.Process.myPid());
        String ownWithSpaceId = " " + ownId + " ";
        int logCount = 0;
        List<String> args = new ArrayList<>();
        args.add("/system/bin/logcat");
        args.add("-b");
        args.add(bufferName);
        args.add("-d");
        args.add("-v");
        args.add("threadtime");
        args.add("-t");
        // Without --pid the request asks for 20% extra lines, because lines from other processes
        // are dropped afterwards. For example, logLines 100 becomes "-t 120".
        args.add(Integer.toString(own ? logLines : (int) (logLines * 1.2)));
        if (own) {
            args.add("--pid");
            args.add(ownId);
        }

        if (!TextUtils.isEmpty(filterCommand)) {
            // The filter spec is "tag:level" when a filterCommand is given, otherwise "*:level"
            // for every tag.
            args.add(filterCommand + ":" + defaultLevel);
        } else {
            args.add("*:" + defaultLevel);
        }
        Object[] valuesArray = args.toArray();
        // Writes a header that echoes the full command line before any captured output, even if
        // the process later fails.
        sb.append("--------- content of log ").append(bufferName).append(" (").append(TextUtils.join(" ", valuesArray)).append(")").append("\n");
        BufferedReader reader = null;
        try {
            Process process = new ProcessBuilder().command(args).start();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            StringBuilder localBuffer = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                // In the -1 case a line is kept only if it contains the current pid surrounded by
                // spaces, as in threadtime format, which avoids matching the pid inside a longer
                // number.
                if (!own && !line.contains(ownWithSpaceId)) {
                    continue;
                }
                localBuffer.append(line).append("\n");
                logCount++;
            }
            // Up to logLines * 1.2 + 5 lines are appended as is (125 for logLines 100); beyond
            // that only the newest lines are kept.
            if (logCount <= (logLines * 1.2) + 5) {
                sb.append(localBuffer.toString());
            } else {
                // only record the last lines
                int tmp = -1;
                // too many lines collected, skip the oldest ones
                for (int i = (localBuffer.length() - 1); i > 0; i--) {
                    if (localBuffer.charAt(i) == '\n') {
                        tmp += 1;
                        if (tmp >= (logLines * 1.2)) {
                            sb.append(localBuffer.substring(i + 1, localBuffer.length()));
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
