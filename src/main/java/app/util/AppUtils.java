/*
 * App-wide helpers: tips, theme attributes, installed companion apps, and the edition predicates
 * (answered by GDApplication's edition switches).
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import app.account.LoginUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

public class AppUtils {

    /** Tells the user that the named function is not available in this app. */
    public static void showUnavailableTip(Activity activity, String function) {
        ToastUtils.show(activity, activity.getString(R.string.function_unavailable_tip, function));
    }

    /** The resource id a theme attribute points at, 0 when the theme does not define it. */
    public static int resolveAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** Online customer support is offered when the server enabled it for this device. */
    public static boolean hasOnlineSupport(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("enable_online_service", false);
    }

    /** The home screen runs its resume check for a signed-in user. */
    public static boolean shouldCheckOnResume(Context context) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
    }

    public static boolean onlineProgrammingReady;

    /** Prepares online programming (enabled by the stored flag). */
    public static void initOnlineProgramming() {
        onlineProgrammingReady = true;
    }

    /** Signed in (LoginUtils). */
    public static boolean isLoggedIn(Context context) {
        return LoginUtils.isLoggedIn(context);
    }

    /** Serial number of the active device (preference "serialNo"). */
    public static String getSerialNo(Context context) {
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** Key that signs the user's service requests: the signed-in user's token. */
    public static String getSignKey(Context context) {
        return PreferenceHelper.getInstance(context).getString("token");
    }
}
