/*
 * Persists an id environment both to the shared file on external storage and to the app-private
 * files directory, the same two places the reader checks. write calls writeCommon and then
 * writeLocal; each resolves its path through IdPaths and passes it to doWriteFile, which
 * serializes through IdEncoder.getDataBytes. Every failure is swallowed, so callers get no signal
 * when a copy was not written.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;

public class IdWriter {
    public static final String TAG = "udid.writer";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void doWriteFile(IdEnv idEnv, String str) {
        if (PatchProxy.proxy(new Object[]{idEnv, str}, null, changeQuickRedirect, true, 1823, new Class[]{IdEnv.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(str);
            if (!file.exists()) {
                file.createNewFile();
            }
            // A FileOutputStream opened without append replaces any previous contents, so the file
            // holds only the latest encoding.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(IdEncoder.getDataBytes(idEnv));
        } catch (Throwable e) {
            // If the stream never opened there is nothing to close; otherwise control falls
            // through to the close below.
            if (fileOutputStream == null) {
                return;
            }
        }
        try {
            fileOutputStream.close();
        } catch (Throwable ignored) {
        }
    }

    public static void write(IdEnv idEnv, String str, String str2, Context context) {
        if (PatchProxy.proxy(new Object[]{idEnv, str, str2, context}, null, changeQuickRedirect, true, 1820, new Class[]{IdEnv.class, String.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The shared copy is written before the private one, and because writeCommon catches
        // everything, a failure there does not stop the second write.
        writeCommon(idEnv, str2, context);
        writeLocal(idEnv, str, context);
    }

    public static void writeCommon(IdEnv idEnv, String str, Context context) {
        if (PatchProxy.proxy(new Object[]{idEnv, str, context}, null, changeQuickRedirect, true, 1821, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Without the WRITE_EXTERNAL_STORAGE permission the shared copy is skipped and only
            // the private one is written.
            if (DeviceHelper.checkHasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String externalCommonPath = IdPaths.getExternalCommonPath(str);
                if (externalCommonPath != null) {
                    doWriteFile(idEnv, externalCommonPath);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void writeLocal(IdEnv idEnv, String str, Context context) {
        if (PatchProxy.proxy(new Object[]{idEnv, str, context}, null, changeQuickRedirect, true, 1822, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String localCommonPath = IdPaths.getLocalCommonPath(str, context);
            if (localCommonPath != null) {
                doWriteFile(idEnv, localCommonPath);
            }
        } catch (Throwable ignored) {
        }
    }
}
