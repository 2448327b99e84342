/*
 * Diagnosis permissions of this device (edition switches): whether the CAN bus analyzer is enabled.
 */
package app.cherry.report;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class DiagPermissionChecker {

    public static boolean isCanAnalyzerEnabled(Context context) { return GDApplication.flag("isCanAnalyzerEnabled"); }
}
