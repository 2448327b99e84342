/*
 * Whether the device has to request its VDS certificate (it has none yet).
 */
package base.core.pro.module.vds;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class VdsConfig {

    public static boolean needRequestCertificate(Context context) {
        return !PreferenceHelper.getInstance(context).getBoolean("vds_certificate", false);
    }
}
