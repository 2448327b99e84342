/*
 * Sales-channel configuration of this build (which edition, which tools a channel ships), answered
 * by GDApplication's edition switches of the same name.
 */
package e.core.pro.config;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class AppChannel {

    public static boolean isSpecialEdition() { return GDApplication.flag("isSpecialEdition"); }
    public static boolean isSystemOtaChannel() { return GDApplication.flag("isSystemOtaChannel"); }
    public static boolean isFullToolsChannel() { return GDApplication.flag("isFullToolsChannel"); }
    public static boolean isNoBstChannel() { return GDApplication.flag("isNoBstChannel"); }
    public static boolean isToolsChannel() { return GDApplication.flag("isToolsChannel"); }
    public static boolean isEndoscopeChannel() { return GDApplication.flag("isEndoscopeChannel"); }
    public static boolean isClampChannel() { return GDApplication.flag("isClampChannel"); }
    public static boolean isKeyProgramChannel() { return GDApplication.flag("isKeyProgramChannel"); }
    public static boolean isInsulationChannel() { return GDApplication.flag("isInsulationChannel"); }
    public static boolean isScopeMultimeterChannel(Context context) { return GDApplication.flag("isScopeMultimeterChannel"); }
    public static boolean isDualProbeChannel(Context context) { return GDApplication.flag("isDualProbeChannel"); }

    /** The diagnose pre-check (before a software starts) is on. */
    public static boolean diagnosePreCheck;

    /** The sales channel of this build (the edition's first switch, "standard" without one). */
    public static String getChannel() {
        return GDApplication.flag("isSpecialEdition") ? "special" : "standard";
    }

    /** The app language code (e.g. "en"). */
    public static String getLanguage() {
        return e.h.h.g.j.LanguageUtils.getLanguage();
    }

    /** The server's id of the app language: "1002" Chinese, "1001" English, "1000" others. */
    public static String getLanguageId() {
        String language = getLanguage();
        return "zh".equalsIgnoreCase(language) ? "1002" : "en".equalsIgnoreCase(language) ? "1001" : "1000";
    }

    public static boolean isChinese() {
        return "zh".equalsIgnoreCase(getLanguage());
    }

    public static boolean isCenteredTabs(android.content.Context context) {
        return GDApplication.flag("isCenteredTabs");
    }

    public static boolean isCompactLayout() {
        return GDApplication.flag("isCompactLayout");
    }

    public static boolean isNameSearchEnabled() {
        return GDApplication.flag("isNameSearchEnabled");
    }

    public static boolean isRawNameSearch() {
        return GDApplication.flag("isRawNameSearch");
    }
}
