/*
 * The newest version of one universal tool (its version number carries no "V").
 */
package app.common.client.module.upgrade.model;

public class PublicSoftVersionDetail {

    public long pubVersionDetailId;
    public String softName;
    /**
     * Named softPackageID with a capital D, unlike softPackageId in DsSysFuncVnDetail and
     * UpdateInfo; its getter keeps that spelling.
     */
    public String softPackageID;
    public String versionNo;
    /**
     * The language id is text here, whereas DsSysFuncVnDetail holds its lanId as an int.
     */
    public String lanId;
    public String remark;
    /**
     * A number here, unlike PublicSoftItem.fileSize, which is text.
     */
    public long fileSize;

    public long getPubVersionDetailId() {
        return pubVersionDetailId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getLanId() {
        return lanId;
    }

    public String getRemark() {
        return remark;
    }

    public long getFileSize() {
        return fileSize;
    }
}
