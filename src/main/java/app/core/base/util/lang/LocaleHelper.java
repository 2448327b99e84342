/*
 * Language and country of the app (the app language) and of the system.
 */
package app.core.base.util.lang;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage();
    }
}
