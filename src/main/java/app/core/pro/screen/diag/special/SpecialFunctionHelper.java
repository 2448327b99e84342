/*
 * The special functions of the car screen (Austria OBD, OBFCM): keeps the serial number picked for
 * them and opens the function's software with it.
 */
package app.core.pro.screen.diag.special;

import android.content.Context;

import app.core.diag.util.car.CarTypeConst;
import diagcore.model.car.CarIconInfo;
import diagcore.ui.cars.page.DiagnoseCallbacks;
import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

public class SpecialFunctionHelper {

    public static final String AUSTRIA_OBD_ID = "AUSTRIA_OBD";
    public static final String OBFCM_ID = "OBFCM";
    public static final String HD_OBFCM_ID = "HD_OBFCM";

    public final Context context;
    public String serialNo;
    public final DiagnoseCallbacks callbacks;

    public SpecialFunctionHelper(Context context, String serialNo, DiagnoseCallbacks callbacks) {
        this.context = context;
        this.serialNo = serialNo;
        this.callbacks = callbacks;
    }

    public void cacheSerialNo(String serialNo) {
        this.serialNo = serialNo;
        PreferenceHelper.getInstance(context).putString("special_function_serialNo", serialNo);
    }

    /** Opens the function's software of that serial number, or tells that it is not installed. */
    public boolean openSoftware(String serialNo, String softPackageId) {
        CarIconInfo info = CarTypeConst.getInstance(context).findCarIcon(serialNo, softPackageId);
        if (info == null) {
            ToastUtils.show(context, context.getString(com.renvenix.x431.diag.R.string.vinscan_download_tip, softPackageId));
            return false;
        }
        PreferenceHelper.getInstance(context).putString("special_function_open", softPackageId);
        callbacks.onDataLoaded();
        return true;
    }
}
