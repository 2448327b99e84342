/*
 * Names of a car software for the diagnose screen: the Chinese name (falling back to the English
 * one), and the soft id prepared from the package id when the software has none.
 */
package core.lib.pro.utils;

import android.content.Context;

import diagcore.model.car.CarIconInfo;

public class CarNameUtils {

    public static String getCarName(Context context, CarIconInfo info) {
        return info.getChineseName(context);
    }

    public static void prepareSoftId(Context context, CarIconInfo info) {
        if (info.softId == null || info.softId.isEmpty()) {
            info.softId = info.getSoftPackageId();
        }
    }
}
