/*
 * Identifiers of this device for the vendor's services: the device id given at registration
 * (pref "deviceId"), the Android id, and the MUID (a name-based UUID of the Android id).
 */
package e.core.pro.utils;

import android.content.Context;
import android.provider.Settings;

import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IconUtils {

    public static String getDeviceId(Context context) {
        return PreferenceHelper.getInstance(context).getString("deviceId", "");
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(GDApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMuid(Context context) {
        String androidId = getAndroidId();
        return androidId == null || androidId.isEmpty() ? "" : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
