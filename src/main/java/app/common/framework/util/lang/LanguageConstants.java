/*
 * Language codes of the diagnose software (the folders of a software's language files).
 */
package app.common.framework.util.lang;

public class LanguageConstants {

    public static final String LANGUAGE_DEFAULT = "EN";
    public static final String DEFAULT_LANGUAGE = LANGUAGE_DEFAULT;
    public static final String LANGUAGE_CN = "CN";
    public static final String LANGUAGE_TW = "TW";
    public static final String LANGUAGE_HK = "HK";
    public static final String ZH_CN = "zh_CN";
    public static final String ZH_TW = "zh_TW";
    public static final String ZH_HK = "zh_HK";
}
