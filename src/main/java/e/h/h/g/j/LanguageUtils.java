/*
 * The app's language: the one chosen in the settings (pref "language", e.g. "en", "zh"), else the
 * system's; applied to each screen's resources before it builds its views.
 */
package e.h.h.g.j;

import android.app.Activity;
import android.content.res.Configuration;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

import lib.common.core.prefs.PreferenceHelper;

public class LanguageUtils {

    /** The app language code, e.g. "en". */
    public static String getLanguage() {
        String language = GDApplication.getAppContext() == null ? ""
                : PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("language", "");
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    /** Puts the app language into the activity's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity activity) {
        Locale locale = new Locale(getLanguage());
        Configuration configuration = activity.getResources().getConfiguration();
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }
}
