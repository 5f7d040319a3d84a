/*
 * Model for one hot-fix patch: parse fills its fields from a JSON object, buildLocalDir prepares
 * the directory that holds it, and getPatchFile points at patch.jar inside that directory.
 * Equality and hashing use patchId alone, so two Patch objects with the same id count as the same
 * patch in sets and maps.
 */
package com.calvalio.cobbler.bean;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补丁解析
 *
 */
public class Patch  implements Serializable,Cloneable{
    //补丁id
    public String patchId;
    //补丁名
    public String patchName;
    //补丁签名
    public String patchSign;
    //下载地址
    public String downloadUrl;
    //补丁本地存放地址
    public File localDir;
    //补丁实现类，即PatchesInfoImpl的子类名
    public String patchesInfoImplClassFullName;
    @Deprecated
    public String appSign;
    //是否加载成功
    public boolean isSuccessPatch;
    //是否高优先级
    public boolean highPriority;

    /**
     * Each key is required: a missing key throws JSONException, and getBoolean also throws when
     * the value is not a boolean; fields assigned before the failing key keep their new values,
     * and localDir, appSign and isSuccessPatch are not touched.
     */
    public void parse(JSONObject jsonObject) throws JSONException {
        patchId = jsonObject.getString("id");
        patchName = jsonObject.getString("name");
        patchSign = jsonObject.getString("sign");
        downloadUrl = jsonObject.getString("url");
        highPriority = jsonObject.getBoolean("packagePriority");
        patchesInfoImplClassFullName = jsonObject.getString("infoClass");
    }

    public void buildLocalDir(File localDir) {
        this.localDir = localDir;
        // A plain file at the directory path is removed first so that mkdirs can create the
        // directory in its place.
        if (this.localDir.isFile())
            this.localDir.delete();
        if (!this.localDir.exists())
            this.localDir.mkdirs();
    }

    /**
     * 获取补丁文件
     * @return 补丁文件
     */
    public File getPatchFile() {
        // Expects buildLocalDir to have set localDir first.
        return new File(localDir, "patch.jar");
    }

    public String getPatchId() {
        return patchId;
    }

    public String getPatchName() {
        return patchName;
    }

    public String getPatchSign() {
        return patchSign;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public String getAppSign() {
        return appSign;
    }

    public boolean isSuccessPatch() {
        return isSuccessPatch;
    }

    public void setIsSuccessPatch(boolean success) {
        isSuccessPatch = success;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setPatchSign(String patchSign) {
        this.patchSign = patchSign;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class check, so an instance of a subclass never equals a Patch.
        if (o == null || Patch.class != o.getClass()) return false;

        Patch patch = (Patch) o;

        // Two patches with null ids are equal; sign, name and URL are ignored.
        return patchId != null ? patchId.equals(patch.patchId) : patch.patchId == null;

    }

    @Override
    public int hashCode() {
        return patchId != null ? patchId.hashCode() : 0;
    }
}
