/*
 * Language codes the servers and the software database know (see LanguageUtils): traditional
 * Chinese of Taiwan and of Hong Kong, simplified Chinese, and the default language, English.
 */
package app.common.base.util.lang;

public class LanguageConst {

    public static final String TRADITIONAL_TW = "TW";
    public static final String TRADITIONAL_HK = "HK";
    public static final String SIMPLIFIED = "CN";
    public static final String DEFAULT = "EN";
}
