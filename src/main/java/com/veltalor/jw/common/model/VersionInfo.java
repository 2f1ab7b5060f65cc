/*
 * Holds one version record from the update API, read by Gson through the SerializedName keys and
 * passed from the check through the size lookup to the dialog. packageSize alone has a setter, and
 * PackageSizeTask overwrites it with the fetched size.
 */
package com.veltalor.jw.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    /**
     * 版本号
     */
    @SerializedName("versionNo")
    @Expose
    private int versionCode;

    /**
     * 安装包大小
     */
    @SerializedName("packageSize")
    @Expose
    private long packageSize;

    /**
     * 版本名称
     */
    @SerializedName("versionName")
    @Expose
    private String versionName;

    /**
     * ShowUpdateTask compares this with the installed version code; only a strictly larger value
     * leads to the dialog.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * 更新说明
     */
    @SerializedName("versionMsg")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * 使用的最低版本
     */
    @SerializedName("limitVersionNo")
    @Expose
    private int limitCode;

    public int getLimitCode() {
        return limitCode;
    }

    /**
     * If empty or missing, UpdateInfoCallback skips the size fetch and hands the record to the
     * listener unchanged.
     */
    @SerializedName("appUrl")
    @Expose
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getPackageSize() {
        return packageSize;
    }

    @Override
    public String toString() {
        return "VersionCode: " + versionCode + "  VersionName: " + versionName + "  DownloadUrl: "
                + downloadUrl + "  Description: " + description;
    }
}
