/*
 * Loads a stored id environment from disk, preferring the shared file on external storage and
 * falling back to the app-private copy. read tries readCommon with its second name and, only if
 * that yields null or throws, tries readLocal with its first name. Both resolve a path through
 * IdPaths and go through doReadPublic to doRead, which reads the file via toByteArray and hands
 * the bytes to IdDecoder.parseDataBytes. Any failure along the way becomes null, and each method
 * first defers to PatchProxy and returns its result when isSupported is set.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IdReader {
    public static final String TAG = "udid.reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IdEnv doRead(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1818, new Class[]{String.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        IdEnv idEnv;
        try {
            File file = new File(str);
            fileInputStream = new FileInputStream(file);
            // Any Throwable from opening, reading or decoding, not just an IOException, ends up in
            // the catch below and makes the method return null.
            idEnv = IdDecoder.parseDataBytes(toByteArray(fileInputStream, byteArrayOutputStream));
        } catch (Throwable e) {
            try {
                Logger.e(TAG, "Error read from path " + str + " with " + e.getMessage());
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            return null;
        }
        // toByteArray has already closed both streams, and a second close has no effect on these
        // stream types; errors here are ignored so the decoded value is still returned.
        try {
            fileInputStream.close();
            byteArrayOutputStream.close();
        } catch (Throwable ignored) {
        }
        return idEnv;
    }

    public static IdEnv doReadPublic(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1817, new Class[]{String.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        // Only delegates, so the external and local lookups share this single entry.
        return doRead(str);
    }

    public static IdEnv read(String str, String str2, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, context}, null, changeQuickRedirect, true, 1814, new Class[]{String.class, String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        IdEnv idEnv = null;
        try {
            idEnv = readCommon(str2, context);
        } catch (Throwable ignored) {
        }
        if (idEnv != null) {
            return idEnv;
        }
        // Reached only when the common read gave null or threw; by argument order, str names the
        // local file and str2 the common one.
        try {
            return readLocal(str, context);
        } catch (Throwable ignored) {
            // idEnv is still null here, so a local read that throws also yields null.
            return idEnv;
        }
    }

    public static IdEnv readCommon(String str, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, context}, null, changeQuickRedirect, true, 1815, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        // The shared copy is read only when the WRITE_EXTERNAL_STORAGE permission is held; without
        // it, null comes back and read falls to the local copy.
        if (DeviceHelper.checkHasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String externalCommonPath = IdPaths.getExternalCommonPath(str);
            if (externalCommonPath == null) {
                return null;
            }
            IdEnv idEnv = doReadPublic(externalCommonPath);
            if (idEnv != null) {
                Logger.v("Read public env from common path " + externalCommonPath);
            }
            return idEnv;
        }
        return null;
    }

    public static IdEnv readLocal(String str, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, context}, null, changeQuickRedirect, true, 1816, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxy.isSupported) {
            return (IdEnv) proxy.result;
        }
        String localCommonPath = IdPaths.getLocalCommonPath(str, context);
        IdEnv idEnv = null;
        // A null path means the files directory could not be created or resolving it threw, so no
        // read is tried.
        if (localCommonPath != null) {
            idEnv = doReadPublic(localCommonPath);
            if (idEnv != null) {
                Logger.v("Read public env from common path " + localCommonPath);
            }
        }
        return idEnv;
    }

    public static byte[] toByteArray(InputStream inputStream, ByteArrayOutputStream byteArrayOutputStream) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, byteArrayOutputStream}, null, changeQuickRedirect, true, 1819, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Copies in chunks of up to 4096 bytes until read returns -1, then closes both streams;
        // toByteArray still works after close because ByteArrayOutputStream keeps its buffer. An
        // empty file gives an empty array.
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 == read) {
                inputStream.close();
                byteArrayOutputStream.close();
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
