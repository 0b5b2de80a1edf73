/*
 * Plain mutable bean for one update description, read and written only through its getters and
 * setters. If it is filled by the shared Gson, renaming a field changes which response key it
 * reads, and missing keys leave null strings and zero ints.
 */
package com.jalvalor.lib.model;

/**
 * Update description from the version URL; the fields carry the response's key names.
 */
public class UpdateInfo {

    private String url;
    /**
     * Version number of the offered build, an int like the code returned by
     * ApkInfo.getVersionCode.
     */
    private int version;
    private String versionName;
    private String minVersionName;
    /**
     * Update kind as a plain number; this class gives the values no meaning.
     */
    private int updateType;
    private String updateInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMinVersionName() {
        return minVersionName;
    }

    public void setMinVersionName(String minVersionName) {
        this.minVersionName = minVersionName;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
