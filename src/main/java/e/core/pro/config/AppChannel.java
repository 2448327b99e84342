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
}
