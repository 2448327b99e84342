/*
 * One diagnostic software pack offered for a serial number; the upgrade loader marks it type 4
 * and gives it the pack download address.
 */
package app.common.client.module.upgrade.model;

public class DiagSoftPack {

    public String packName;
    public String versionNo;
    public long fileSize;
    public int type;
    public String url;

    public String getPackName() {
        return packName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
