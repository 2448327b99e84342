/*
 * Diagnosis permissions of this device (edition switches): a restricted device is offered fewer
 * universal tools by the upgrade loader; the CAN bus analyzer may be enabled or not; the VDS
 * permission check, and the software codes it permits.
 */
package app.cherry.report;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class DiagPermissionChecker {

    public static boolean isRestricted(Context context) { return GDApplication.flag("isRestricted"); }

    public static boolean isCanAnalyzerEnabled(Context context) { return GDApplication.flag("isCanAnalyzerEnabled"); }

    /** The VDS diagnosis permission check is on for this device. */
    public static boolean isEnabled(Context context) {
        return GDApplication.flag("vdsPermissionCheck");
    }

    /** Whether the software of that code is among the device's permitted ones (pref "vds_codes"). */
    public static boolean isSupported(Context context, String code) {
        String codes = lib.common.core.prefs.PreferenceHelper.getInstance(context).getString("vds_codes", "");
        return java.util.Arrays.asList(codes.split(",")).contains(code);
    }
}
