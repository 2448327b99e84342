/*
 * The app's language (the one chosen in the settings, pref "language", else the app's resource
 * configuration's), applied to each screen before it builds its views; the country; and the
 * language ids of the servers and the software database. A language is named by a language code ("de", "zh"),
 * a LanguageConst code ("EN", "CN", "TW", "HK") or its numeric server id ("1001", ...); the
 * database stores the upper-case code. Unknown languages count as the default language, English.
 */
package e.h.h.g.j;

import android.app.Activity;
import android.content.res.Configuration;

import app.common.base.util.lang.LanguageConst;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

import lib.common.core.prefs.PreferenceHelper;

public class LanguageUtils {

    static final String[] CODES = {"EN", "CN", "TW", "HK", "DE", "FR", "ES", "IT", "JA", "KO", "RU", "PT"};
    static final String[] IDS = {"1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012"};

    static Locale appLocale() {
        return GDApplication.getAppContext().getResources().getConfiguration().getLocales().get(0);
    }

    /** The app's language code, e.g. "en" or "zh". */
    public static String getLanguage() {
        String language = PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("language", "");
        return language.isEmpty() ? appLocale().getLanguage() : language;
    }

    /** Puts the app language into the activity's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Activity activity) {
        Locale locale = new Locale(getLanguage(), getCountry());
        Configuration configuration = activity.getResources().getConfiguration();
        if (!locale.getLanguage().equals(configuration.locale.getLanguage())) {
            configuration.setLocale(locale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    /** The app's country code, e.g. "CN", or "" when none is set. */
    public static String getCountry() {
        return appLocale().getCountry();
    }

    static int indexOf(String language) {
        String code = language == null ? "" : language.toUpperCase(Locale.ROOT);
        if ("ZH".equals(code)) {
            code = LanguageConst.SIMPLIFIED;
        }
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code) || IDS[i].equals(code)) {
                return i;
            }
        }
        return 0;
    }

    /** The numeric server id of the language. */
    public static String getLanguageCode(String language) {
        return IDS[indexOf(language)];
    }

    /** The database's code of the language. */
    public static String toDbLanguageId(String language) {
        return CODES[indexOf(language)];
    }

    /**
     * The database code of the other language software may be installed in: English for every
     * other language, simplified Chinese for English.
     */
    public static String toAlternateLanguageId(String language) {
        return indexOf(language) == 0 ? LanguageConst.SIMPLIFIED : LanguageConst.DEFAULT;
    }

    /**
     * The language folder name of the diagnose software for a language code: "zh_CN" -> "CN",
     * "zh_TW" -> "TW", "zh_HK" -> "HK", others upper case ("en" -> "EN").
     */
    public static String convertLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return "EN";
        }
        int underscore = language.indexOf('_');
        return (underscore >= 0 ? language.substring(underscore + 1) : language).toUpperCase(Locale.ROOT);
    }
}
