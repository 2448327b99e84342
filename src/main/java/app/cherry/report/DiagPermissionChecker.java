/*
 * Diagnosis permissions of this device (edition switches): a restricted device is offered fewer
 * universal tools by the upgrade loader; the CAN bus analyzer may be enabled or not.
 */
package app.cherry.report;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class DiagPermissionChecker {

    public static boolean isRestricted(Context context) { return GDApplication.flag("isRestricted"); }

    public static boolean isCanAnalyzerEnabled(Context context) { return GDApplication.flag("isCanAnalyzerEnabled"); }
}
