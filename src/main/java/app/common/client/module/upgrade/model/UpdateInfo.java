/*
 * Newest version of one installed system package with its change notes (task 3006); the version
 * number carries no "V".
 */
package app.common.client.module.upgrade.model;

import com.renvenix.x431pro.module.upgrade.model.RemindList;

import java.util.List;

public class UpdateInfo {

    public String currentVersionDetialId;
    public String softName;
    public String softPackageId;
    public String currentVersionNo;
    public String softId;
    public List<RemindList> remindList;

    public String getCurrentVersionDetialId() {
        return currentVersionDetialId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public String getCurrentVersionNo() {
        return currentVersionNo;
    }

    public String getSoftId() {
        return softId;
    }

    public List<RemindList> getRemindList() {
        return remindList;
    }
}
