/*
 * Whether the app runs in Chinese.
 */
package lib.common.pro.config;

import e.h.h.g.j.LanguageUtils;

public class LocaleConfig {

    public static boolean isChineseLocale() {
        return "zh".equalsIgnoreCase(LanguageUtils.getLanguage());
    }
}
