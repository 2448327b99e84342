/*
 * One increment (patch) of a vehicle software: it leads from versionFrom (without "V") to the
 * item's newest version.
 */
package app.common.client.module.upgrade.model;

public class SoftIncrement {

    public String versionFrom;
    public long fileSize;
    public String md5;
    public String id;
    public String incrementPath;

    public String getVersionFrom() {
        return versionFrom;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getId() {
        return id;
    }

    public String getIncrementPath() {
        return incrementPath;
    }
}
