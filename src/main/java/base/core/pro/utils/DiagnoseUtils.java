/*
 * Diagnose checks of the car screen: sign-in, network, tablet layout, and the tip about a
 * software that cannot be opened.
 */
package base.core.pro.utils;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.util.AppUtils;
import e.h.h.g.ToastUtils;

public class DiagnoseUtils {

    public static boolean checkLogin(Context context) {
        return AppUtils.isLoggedIn(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isTabletMode(Context context) {
        return GDApplication.flag("isTabletMode");
    }

    public static void showSoftwareTip(Activity activity, String softwareName) {
        ToastUtils.show(activity, activity.getString(com.renvenix.x431.diag.R.string.vinscan_download_tip, softwareName));
    }
}
