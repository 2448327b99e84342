/*
 * Version of the diagnose data (JSON) package installed with the software (pref "json_version").
 */
package com.vendor.app.util;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class JsonVersionHelper {

    public static String getVersion(Context context) {
        return PreferenceHelper.getInstance(context).getString("json_version", "");
    }
}
