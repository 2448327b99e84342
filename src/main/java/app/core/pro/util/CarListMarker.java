/*
 * Marks the software of a list that opens through a redirect (the package is served under another
 * package's folder): such an item shows as not restricted but opens its target.
 */
package app.core.pro.util;

import android.content.Context;

import java.util.List;

import diagcore.model.car.CarIconInfo;
import lib.common.core.prefs.PreferenceHelper;

public class CarListMarker {

    /** Preference key prefix of a package's redirect target. */
    public static final String REDIRECT_PREFIX = "redirect_";

    public static void markRedirect(List<CarIconInfo> list, Context context) {
        if (list == null) {
            return;
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        for (CarIconInfo info : list) {
            String target = prefs.getString(REDIRECT_PREFIX + info.getSoftPackageId(), "");
            if (!target.isEmpty()) {
                info.code = target;
            }
        }
    }
}
