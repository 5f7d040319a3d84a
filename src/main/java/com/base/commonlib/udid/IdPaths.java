/*
 * Builds absolute paths for id files, either in the public Documents directory on external storage
 * or in the app's private files directory, and creates the directory when it is missing.
 * getExternalCommonPath and getLocalCommonPath each pick a root directory and hand it to
 * getFilePathInDir, which joins it with the given file name. Every method first passes its
 * arguments and a numeric id to PatchProxy together with changeQuickRedirect, and returns the
 * proxy's result instead of running its own body whenever that result reports isSupported.
 * Failures come back as null or false rather than as exceptions.
 */
package com.base.commonlib.udid;

import android.content.Context;
import android.os.Environment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class IdPaths {
    public static final String TAG = "udid.fileutils";
    /**
     * Handed to every PatchProxy.proxy call in this class; a method's own body runs only when the
     * proxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean checkExternalStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1811, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The state must equal the mounted constant, so read-only or removed storage counts as
        // unavailable and external paths are skipped.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean filePathExist(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1809, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return new File(str).exists();
        } catch (Exception e) {
            // A null path makes the File constructor throw, which lands here and reads as not
            // existing.
            return false;
        }
    }

    public static String getExternalCommonPath(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1807, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            return getFilePathInDir(getDocumentsRootFile(), str);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFilePathInDir(File file, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, str}, null, changeQuickRedirect, true, 1810, new Class[]{File.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (file == null) {
            return null;
        }
        // A missing directory is created; give up if that fails
        if (!file.exists() ? !file.mkdirs() : false) {
            return null;
        }
        // This is a plain string join: directory /a/b and name id give /a/b/id, and the file
        // itself is neither created nor checked.
        return file.getAbsolutePath() + File.separator + str;
    }

    public static String getLocalCommonPath(String str, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, context}, null, changeQuickRedirect, true, 1808, new Class[]{String.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return getFilePathInDir(getLocalFile(context), str);
        } catch (Exception e) {
            return null;
        }
    }

    public static File getLocalFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1813, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        return context.getFilesDir();
    }

    public static File getDocumentsRootFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1812, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }
}
