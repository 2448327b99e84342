/*
 * State of the diagnose session kept by the host: its status (0 no session, 1 the device is
 * connecting, 2 a diagnose function is running), the software package running, the fault codes last shown, and the emission
 * readiness result the engine sent. Screens read it through DiagnoseHost.getDiagnoseInfo.
 */
package app.core.pro.activity.diagnose.host;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import app.core.diag.model.report.obd.FaultCodeInfo;

import java.util.ArrayList;

public class DiagnoseInfo {

    public static final int STATUE_IDLE = 0;
    public static final int STATUE_CONNECTING = 1;
    public static final int STATUE_RUNNING = 2;

    public int diagnoseStatue = STATUE_IDLE;
    /** The diagnose software package running. */
    public String softPackageId = "";
    public ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();
    /** Readiness and stored codes of the last emission packet (EnvDataParser.parseImInfo), null before one came. */
    public FaultCodeInfo faultCodeInfo;

    public int getDiagnoseStatue() {
        return diagnoseStatue;
    }

    public void setDiagnoseStatue(int diagnoseStatue) {
        this.diagnoseStatue = diagnoseStatue;
    }
}
