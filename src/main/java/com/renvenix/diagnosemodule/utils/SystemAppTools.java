/*
 * Questions about other apps on the device (the gallery, the endoscope camera app).
 */
package com.renvenix.diagnosemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemAppTools {

    /** Whether the app of that package is installed. */
    public static boolean getAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
