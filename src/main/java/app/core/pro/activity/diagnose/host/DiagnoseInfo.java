/*
 * State of the diagnose session kept by the host: 0 no session, 1 the device is connecting,
 * 2 a diagnose function is running. FaultCodeView reads it through DiagnoseHost.getDiagnoseInfo.
 */
package app.core.pro.activity.diagnose.host;

public class DiagnoseInfo {

    public static final int STATUE_IDLE = 0;
    public static final int STATUE_CONNECTING = 1;
    public static final int STATUE_RUNNING = 2;

    public int diagnoseStatue = STATUE_IDLE;

    public int getDiagnoseStatue() {
        return diagnoseStatue;
    }

    public void setDiagnoseStatue(int diagnoseStatue) {
        this.diagnoseStatue = diagnoseStatue;
    }
}
