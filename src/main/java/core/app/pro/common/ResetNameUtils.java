/*
 * Names of reset functions in the app's language (the translated software name when the app has
 * one, else the given name).
 */
package core.app.pro.common;

import android.content.Context;

public class ResetNameUtils {

    public static String translateName(Context context, String softPackageId, String name) {
        return app.util.AppUtils.translateSoftName(context, name);
    }
}
