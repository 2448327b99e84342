/*
 * Loads the software of one package area of the device (area-package products): prepare() sets
 * the area up, connect() loads its software into the car screen, pause()/release() stop it.
 */
package lib.core.app.ui.diagnose.area;

import android.app.Activity;

import app.core.diag.ui.car.paging.DiagnosePositionManager;
import app.core.pro.widget.dialog.LoadingDialog;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import lib.common.core.prefs.PreferenceHelper;

public class PackageAreaLoader {

    public final Activity activity;
    public final DiagnoseCallbacks callbacks;
    public final LoadingDialog loadingDialog;
    public String packageAreaId;
    public boolean prepared;
    public boolean paused;

    public PackageAreaLoader(Activity activity, DiagnoseCallbacks callbacks, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.loadingDialog = loadingDialog;
    }

    public void setPackageAreaId(String packageAreaId) {
        this.packageAreaId = packageAreaId;
    }

    public void prepare() {
        prepared = true;
        paused = false;
        if (packageAreaId != null) {
            PreferenceHelper.getInstance(activity).putString("package_area_id", packageAreaId);
        }
        DiagnosePositionManager.getInstance(activity).switchToAreaMode();
    }

    /** Loads the area's software into the screen (through the manager's registered callback). */
    public void connect() {
        if (!prepared || paused) {
            return;
        }
        DiagnosePositionManager.getInstance(activity).loadLocalCarList();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        callbacks.onDataLoaded();
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        prepared = false;
        DiagnosePositionManager.getInstance(activity).switchToDefaultMode();
    }
}
