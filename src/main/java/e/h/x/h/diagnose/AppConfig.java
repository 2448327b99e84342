/*
 * State of the app's diagnose session with the vehicle interface (VCI), kept in DiagnoseConstants:
 * leaving a session clears what it measured and set, and disconnecting marks the VCI link down, so
 * the next diagnose screen asks its host to reconnect.
 */
package e.h.x.h.diagnose;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

public class AppConfig {

    static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void clearSession() {
        DiagnoseConstants.CurrentVehicleVoltage = "";
        DiagnoseConstants.isStudyDiag = false;
    }

    public void disconnect() {
        DiagnoseConstants.driviceConnStatus = false;
    }
}
