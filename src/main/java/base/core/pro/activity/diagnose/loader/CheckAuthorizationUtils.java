/*
 * Checks whether the device may run a software: it needs a signed-in user and the software among
 * the device's software; the answer reaches the screen as onDataLoaded (allowed) or a tip.
 */
package base.core.pro.activity.diagnose.loader;

import android.content.Context;

import app.core.diag.util.car.CarTypeConst;
import app.util.AppUtils;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import e.h.h.g.ToastUtils;

public class CheckAuthorizationUtils {

    public final Context context;
    public final String softPackageId;
    public final DiagnoseCallbacks callbacks;

    public CheckAuthorizationUtils(Context context, String softPackageId, DiagnoseCallbacks callbacks) {
        this.context = context;
        this.softPackageId = softPackageId;
        this.callbacks = callbacks;
    }

    /** True when allowed. */
    public boolean check() {
        boolean allowed = AppUtils.isLoggedIn(context)
                && CarTypeConst.getInstance(context).isSoftwareInstalled(AppUtils.getSerialNo(context), softPackageId);
        if (allowed) {
            callbacks.onDataLoaded();
        } else {
            ToastUtils.show(context, com.renvenix.x431.diag.R.string.factory_restrict);
        }
        return allowed;
    }
}
