/*
 * The diagnose record being started: which package, from when, and the versions installed for it.
 */
package core.lib.pro.activity.record;

import java.util.ArrayList;
import java.util.List;

import app.common.client.utils.db.CarVersionInfo;
import app.core.diag.util.car.CarTypeConst;
import com.renvenix.x431pro.activity.GDApplication;

public class DiagRecordManager {

    static final DiagRecordManager instance = new DiagRecordManager();

    public String softPackageId;
    public String startTime;

    public static DiagRecordManager getInstance() {
        return instance;
    }

    /** The version names installed for the package of that serial number. */
    public List<String> getVersionInfo(String serialNo, String softPackageId) {
        List<String> versions = new ArrayList<String>();
        for (CarVersionInfo info : CarTypeConst.getInstance(GDApplication.getAppContext()).getVersionList(serialNo, softPackageId)) {
            versions.add(info.getVersion());
        }
        return versions;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
