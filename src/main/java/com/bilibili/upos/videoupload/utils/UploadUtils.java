/*
 * Stateless static helpers for the upload code. They map connectivity codes to upload network
 * types, build URLs and query strings, parse numbers with a fallback, copy headers onto an OkHttp
 * request builder, take names out of paths, and create and write small files under the app's data
 * directory. No method shares state with another, so they can be called in any order.
 */
package com.bilibili.upos.videoupload.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Request;

public class UploadUtils {

    /**
     * The constructor always throws, so the class is only used through its static methods.
     */
    public UploadUtils() {
        throw new RuntimeException("Cannot initialization!");
    }

    /**
     * Maps the ConnectivityMonitor network code to an upload network type. Codes 22 and 32 both
     * become 5, and any code not listed, including unknown ones, stays at the default 4.
     */
    public static int getNetType() {
        int netType = 4;
        int netState = ConnectivityMonitor.getInstance().getNetwork();
        switch (netState) {
            case 1:
                netType = 1;
                break;
            case 2:
                netType = 2;
                break;
            case 3:
                netType = 3;
                break;
            case 22:
            case 32:
                netType = 5;
                break;
            case 42:
                netType = 6;
                break;
            case 52:
                netType = 7;
                break;
        }
        return netType;
    }

    /**
     * Works like getNetType, except that code 2 is replaced by getNetworkDetail() before the
     * switch. Because 2 itself has no case, a detail value with no case also falls back to 4.
     */
    public static int getNetTypeDetail() {
        int netType = 4;
        int netState = ConnectivityMonitor.getInstance().getNetwork();
        if (netState == 2) {
            netState = ConnectivityMonitor.getInstance().getNetworkDetail();
        }
        switch (netState) {
            case 22:
            case 32:
                netType = 5;
                break;
            case 42:
                netType = 6;
                break;
            case 52:
                netType = 7;
                break;
            case 1:
                netType = 1;
                break;
            case 3:
                netType = 3;
                break;
        }
        return netType;
    }

    /**
     * Appends "key=value&" for each entry and then deletes the trailing '&'. For example, "u" with
     * {a=1, b=2} becomes "u?a=1&b=2", in the map's iteration order. Keys and values are not
     * encoded. A null or empty map returns url unchanged, even when url is null.
     */
    public static String urlWithQuery(String url, Map<String, String> parmas) {
        if (parmas != null && !parmas.isEmpty()) {
            if (url == null) {
                url = "";
            }
            String start = "";
            start += "?";
            StringBuilder builder = new StringBuilder(start);
            for (Map.Entry<String, String> stringStringEntry : parmas.entrySet()) {
                builder.append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue()).append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            url += builder.toString();
        }
        return url;
    }

    /**
     * Adds a '?' only when params does not already start with one, so "a=1" and "?a=1" give the
     * same result. Empty params return url as given.
     */
    public static String urlWithQuery(String url, String parmas) {
        if (TextUtils.isEmpty(parmas)) {
            return url;
        } else {
            if (url == null) {
                url = "";
            }
            if (!parmas.startsWith("?")) {
                url += "?" + parmas;
            } else {
                url += parmas;
            }
            return url;
        }
    }

    public static String uploadUrl(String ip, String targetUrl) {
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(targetUrl)) {
            return "";
        }
        targetUrl = targetUrl.replace("upos://", "https:" + ip + "/");
        return targetUrl;
    }

    /**
     * Returns the default for empty text and for anything Integer.parseInt rejects. This includes
     * "12a" and out-of-range values such as "3000000000".
     */
    public static int parseInt(String num, int defaultNum) {
        if (TextUtils.isEmpty(num)) {
            return defaultNum;
        }
        int result;
        try {
            result = Integer.parseInt(num);
        } catch (Exception exception) {
            result = defaultNum;
        }
        return result;
    }

    /**
     * Same fallback rules as parseInt, with the range of a long.
     */
    public static long parseLong(String num, long defaultNum) {
        if (TextUtils.isEmpty(num)) {
            return defaultNum;
        }
        long result;
        try {
            result = Long.parseLong(num);
        } catch (Exception exception) {
            result = defaultNum;
        }
        return result;
    }

    /**
     * headers must not be null, because entrySet() is called on it directly. addHeader adds to any
     * existing header of the same name rather than replacing it.
     */
    public static void addHeaderForRequest(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
            builder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
    }

    /**
     * Keeps the text after the last platform separator, so "/a/b/c.mp4" gives "c.mp4". A string
     * with no separator is returned whole.
     */
    public static String getFileName(String fileNameWithPath) {
        String fileName = fileNameWithPath;
        if (TextUtils.isEmpty(fileNameWithPath)) {
            return "";
        }
        int start = fileNameWithPath.lastIndexOf(File.separator);
        if (-1 != start) {
            int startIndex = start + 1;
            fileName = fileNameWithPath.substring(startIndex);
        }
        return fileName;
    }

    /**
     * File.length() gives 0 for a path that does not exist, so a missing file and an empty path
     * both give 0.
     */
    public static long getFileLength(String file) {
        if (TextUtils.isEmpty(file)) {
            return 0;
        }
        File f = new File(file);
        return f.length();
    }

    /**
     * Takes the text between the last '/' and the last '.', so "x/y/clip.mp4" gives "clip". It
     * returns "" when either mark is missing or the dot comes before the last slash, as in
     * "dir.v/file".
     */
    public static String getFileNameFromUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        if (start < 0 || end < 0 || start > end) {
            return "";
        }
        int startIndex = start + 1;
        String fileName = path.substring(startIndex, end);
        return fileName;
    }

    /**
     * The directory goes beside the files dir, under its parent, named fileName. Inside it the
     * file is named suffix. It returns null if the directory cannot be made or the file already
     * exists, because createNewFile() then returns false.
     */
    public static String createFile(Context context, String fileName, String suffix) {
        File fileMkDir;
        File suffixFileFinal = null;
        try {
            File filesDir = context.getFilesDir();
            String tempFilePath = filesDir.getParent() + File.separator + fileName;
            fileMkDir = new File(tempFilePath);
            if (!fileMkDir.exists()) {
                boolean mkdir = fileMkDir.mkdirs();
                if (!mkdir) {
                    return null;
                }
            }
            String suffixFile = fileMkDir.getAbsoluteFile() + File.separator + suffix;
            suffixFileFinal = new File(suffixFile);
            boolean newFil = suffixFileFinal.createNewFile();
            if (!newFil) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the path is returned even if creating the file threw after it was resolved
        return suffixFileFinal != null ? suffixFileFinal.getPath() : null;
    }

    /**
     * Empty content or an empty path returns false without touching disk. FileOutputStream opens
     * without append, so an existing file is overwritten with the UTF-8 bytes of content.
     */
    public static boolean writeFile(String path, String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    return false;
                }
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in finally, so it is released whether or not the write fails. A
            // failure on close is only printed, and the method still returns true.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

}
