/*
 * One system function of a vehicle software with its version (task 3003); the loader groups the
 * details of one package into one item.
 */
package app.common.client.module.upgrade.model;

public class DsSysFuncVnDetail {

    public String softPackageId;
    public int sysFuncId;
    public String softName;
    public String versionNo;
    public String freeEndTime;
    public int lanId;
    public int versionDetailId;

    public String getSoftPackageId() {
        return softPackageId;
    }

    public int getSysFuncId() {
        return sysFuncId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public int getLanId() {
        return lanId;
    }

    public int getVersionDetailId() {
        return versionDetailId;
    }
}
