/*
 * One software of the token-login soft list (its version number carries no "V", its size is text).
 */
package app.common.client.module.upgrade.token;

public class PublicSoftItem {

    public String softId;
    public String softName;
    public String softNameDesc;
    public String versionNo;
    /**
     * Text here, while DsSysFuncVnDetail carries its versionDetailId as an int.
     */
    public String versionDetailId;
    public String softUpdateTime;
    /**
     * Held as text, like softUpdateTime; this class does not parse either time.
     */
    public String serverCurrentTime;
    /**
     * Text, as in PublicSoftVersionDetail, not the int of DsSysFuncVnDetail.
     */
    public String lanId;
    /**
     * The size arrives as text, so a caller that needs a byte count must parse it, unlike
     * PublicSoftVersionDetail.fileSize.
     */
    public String fileSize;
    public String softExplain;

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getLanId() {
        return lanId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSoftExplain() {
        return softExplain;
    }
}
