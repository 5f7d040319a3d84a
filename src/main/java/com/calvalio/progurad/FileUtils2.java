/*
 * Creates a directory and a file in it when either is missing, reporting whether the file exists
 * afterwards.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * 文件操作类
 */
public class FileUtils2 {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 判断文件是否存在，不存在则新建文件
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return 文件是否存在或创建成功
     */
    public static boolean ensureFile(String filePath, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, fileName}, null, changeQuickRedirect, true, 18015, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Directory and file present gives true; a missing directory whose mkdirs fails gives
        // false without trying the file; an existing directory with a missing file gives
        // createNewFile's result; any exception gives false.
        boolean isSuccess = false;
        File fileDir = new File(filePath);
        File msgDirFile = new File(fileDir, fileName);
        try {
            boolean isHas = true;
            if (!fileDir.exists()) {
                isHas = fileDir.mkdirs();
            }
            if (!msgDirFile.exists()) {
                if (isHas) {
                    isSuccess = msgDirFile.createNewFile();
                }
            } else {
                isSuccess = isHas;
            }
        } catch (Exception e) {
        }
        return isSuccess;
    }
}
