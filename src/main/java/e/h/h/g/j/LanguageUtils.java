/*
 * The app's language as a short upper-case code: "EN", "DE", ...; Chinese gives its region
 * ("CN", "TW", "HK"), or "ZH" without one.
 */
package e.h.h.g.j;

import java.util.Locale;

public class LanguageUtils {

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            return locale.getCountry().isEmpty() ? "ZH" : locale.getCountry().toUpperCase(Locale.US);
        }
        return locale.getLanguage().toUpperCase(Locale.US);
    }
}
