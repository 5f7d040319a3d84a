/*
 * Lets a debug broadcast drop a plugin file into the host's plugin directory. init registers a
 * receiver for the action made of the app package name plus ".debug.action.INSTALL_PLUGIN", and
 * only senders holding the DUMP permission can deliver it. onReceive requires external storage
 * read permission. It then deletes files in the plugin directory whose names start with the
 * "package_name" extra, and copies the file named by the "path" extra into that directory under
 * its own file name. Broadcasts are only handled after init has run on a context.
 */
package com.base.bgcplugin.broadcast;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LogFacade;
import com.calvalio.progurad.PluginHost;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * @Description 插件广播接收器
 */
public class DebugPluginReceiver extends BroadcastReceiver {

    /**
     * Static hook read by every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //广播接收器 action
    public static final String ACTION_INSTALL_PLUGIN = ".debug.action.INSTALL_PLUGIN";
    //包名
    public static final String KEY_PACKAGE_NAME = "package_name";
    //插件路径
    public static final String KEY_PLUGIN_PATH = "path";
    //标签
    public static final String TAG = "DebugPluginReceiver";

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 482, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String appPackageName = context.getPackageName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(appPackageName + ACTION_INSTALL_PLUGIN);
        // The DUMP argument is the broadcaster permission, so a sender lacking DUMP cannot reach
        // this receiver. The null scheduler delivers onReceive on the main thread.
        context.registerReceiver(new DebugPluginReceiver(), intentFilter, Manifest.permission.DUMP, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 483, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked first, so without the permission nothing in the plugin directory is touched.
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "插件安装失败，没有外部存储读权限", Toast.LENGTH_SHORT).show();
            return;
        }
        File hostPackageFile = PluginHost.getInstance().getPluginDir();
        String pkg = intent.getStringExtra(KEY_PACKAGE_NAME);
        File[] oldPluginFiles = hostPackageFile.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File file, String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file, name}, this, changeQuickRedirect, false, 484, new Class[]{File.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Prefix match: for pkg "com.demo", both "com.demo.apk" and "com.demo2.apk" are
                // accepted and deleted.
                return name.startsWith(pkg);
            }
        });
        // Deletion happens before the path extra is checked, so a broadcast with a package name
        // but no path still removes the old files.
        for (File oldPluginFile : oldPluginFiles) {
            oldPluginFile.delete();
        }
        String path = intent.getStringExtra(KEY_PLUGIN_PATH);
        LogFacade.d(TAG, "plugin path--->", path);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, "没有插件路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // For "/sdcard/plugins/demo.apk" this gives "demo.apk". With no separator, lastIndexOf
        // returns -1 and the whole path is kept.
        String name = path.substring(path.lastIndexOf(File.separator) + 1);

        LogFacade.d(TAG, "plugin name--->", name);

        //copy file to host package directory
        try {
            // Copy failures are only printed; the sender gets no toast or other signal.
            FileUtil.copyFile(new File(path), new File(hostPackageFile, name));
            LogFacade.d(TAG, "plugin", "copy complete");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
