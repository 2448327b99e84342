/*
 * App helpers: the address of each vendor service (UrlResolver, urlConfig: the server base address
 * GDApplication.getServerBaseUrl followed by the service's ApiUrls.ApiPath), comparators, and icon
 * and tool-variant switches, and the identifiers of this device for the vendor's services: the
 * device id given at registration (pref "deviceId"), the Android id, and the MUID (a name-based
 * UUID of the Android id).
 */
package e.core.pro.utils;

import android.content.Context;
import android.provider.Settings;
import lib.common.core.prefs.PreferenceHelper;


import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;

public class IconUtils {

    public static final UrlConfig urlConfig = new UrlConfig();

    /** The battery tester is the V2 model. */
    public static boolean isMaxBatteryV2() { return GDApplication.flag("isMaxBatteryV2"); }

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

    public static class UrlResolver {

        /** The full address of the service at that path. */
        public static String resolve(String path) {
            return GDApplication.getServerBaseUrl() + path;
        }
    }

    public static class UrlConfig {

        public String getUrl(String path) {
            return UrlResolver.resolve(path);
        }
    }

    public static class Comparators {

        /** Orders date texts of the given pattern by their date; texts that do not parse come first. */
        public static class DateStringComparator implements Comparator<String> {

            private final SimpleDateFormat format;
            private final boolean ascending;

            public DateStringComparator(String pattern, boolean ascending) {
                this.format = new SimpleDateFormat(pattern, Locale.US);
                this.ascending = ascending;
            }

            @Override
            public int compare(String a, String b) {
                int result = Long.compare(time(a), time(b));
                return ascending ? result : -result;
            }

            private long time(String text) {
                try {
                    return format.parse(text).getTime();
                } catch (ParseException | NullPointerException e) {
                    return Long.MIN_VALUE;
                }
            }
        }
    }

    public static boolean isTruckEdition() {
        return GDApplication.flag("isTruckEdition");
    }

    public static boolean isPinSupported() {
        return GDApplication.flag("isPinSupported");
    }

    /** The app is activated on this device (an activation code was accepted). */
    public static boolean isActivated(Context context) {
        return !PreferenceHelper.getInstance(context).getString("activation_code", "").isEmpty();
    }

    public static boolean isLogin(Context context) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
    }

    public static boolean hasNetwork(Context context) {
        return app.util.AppUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasNetwork(context);
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A dimension resource in pixels. */
    public static int getDimension(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }

    public static int getDimenValue(Context context, int dimenRes) {
        return getDimension(context, dimenRes);
    }

    public static int getDimensionSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A value of a properties file among the app's assets ("" when the file or key is missing). */
    public static String readProperty(Context context, String fileName, String key) {
        java.util.Properties properties = new java.util.Properties();
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        } catch (java.io.IOException missing) {
            return "";
        }
        return properties.getProperty(key, "");
    }

    /** Forgets the downloaded-software lists so the car screen reloads them (and the local ones when all). */
    public static void clearSoftware(android.app.Activity activity, boolean all) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        prefs.putBoolean("need_refresh", true);
        if (all) {
            prefs.remove("heavydutySerialNo");
        }
    }
}
