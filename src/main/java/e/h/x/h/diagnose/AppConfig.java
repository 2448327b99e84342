/*
 * The app's diagnose session with the vehicle interface (VCI), kept in DiagnoseConstants (leaving a
 * session clears what it measured and set; disconnecting marks the VCI link down, so the next
 * diagnose screen asks its host to reconnect), and the diagnostic software modules (e.g.
 * "IMMO_PROG", immobilizer programming) with the features of this build around them. launchModule
 * starts a module in the diagnosis host; until that host runs such modules, it says the module is
 * not available.
 */
package e.h.x.h.diagnose;

import android.app.Activity;

import app.util.AppUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;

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

    public void launchModule(Activity activity, String module, int mode) {
        AppUtils.showUnavailableTip(activity, module);
    }

    /** The tool pages offer the tools' product manuals. */
    public static boolean isProductManualSupported() { return GDApplication.flag("isProductManualSupported"); }
}
