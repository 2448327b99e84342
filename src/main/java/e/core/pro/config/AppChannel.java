/*
 * Sales-channel configuration of this build (which edition, which tools a channel ships), answered
 * by GDApplication's edition switches of the same name.
 */
package e.core.pro.config;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import e.h.h.g.j.LanguageUtils;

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

    // Channel switches of the tools pages and the "more" grid.
    public static boolean hasMainBackground(Context context) { return GDApplication.flag("hasMainBackground"); }
    public static boolean isCanAnalyzerChannel() { return GDApplication.flag("isCanAnalyzerChannel"); }
    public static boolean isSignalSourceChannel() { return GDApplication.flag("isSignalSourceChannel"); }
    public static boolean isSuperSystemChannel() { return GDApplication.flag("isSuperSystemChannel"); }
    /** The tool apps' functions open inside this app's tool pages. */
    public static boolean usesEmbeddedTools() { return GDApplication.flag("usesEmbeddedTools"); }
    public static boolean isStandardChannel() { return GDApplication.flag("isStandardChannel"); }
    public static boolean isOverseasChannel() { return GDApplication.flag("isOverseasChannel"); }
    public static boolean isShortItemLayout() { return GDApplication.flag("isShortItemLayout"); }

    /** The servers' id of the app language: "1002" Chinese, "1001" English (the default). */
    public static String getLanguageId() {
        return LanguageUtils.getLanguage().toLowerCase().startsWith("zh") ? "1002" : "1001";
    }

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
