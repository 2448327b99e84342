/*
 * App-wide helpers: tips, theme attributes, installed companion apps, and the edition predicates
 * (answered by GDApplication's edition switches).
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import com.vendor.app.module.account.bean.AccountBean;

import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

import java.util.UUID;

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

    /** The colour a theme attribute points at (the attribute's colour resource, or its colour value). */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    /** The drawable or other resource a theme attribute points at, 0 when the theme has none. */
    public static int getThemeResourceId(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    /** 0 on a small screen (narrower than 600 dp), 1 on a tablet. */
    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600 ? 0 : 1;
    }

    public static void startActivity(Activity activity, Class<?> activityClass, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(activity, activityClass);
        activity.startActivity(start);
    }

    /** An id of this installation for when the device has none: made once, then kept. */
    public static String getFallbackDeviceId(Context context) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String id = prefs.getString("fallback_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.putString("fallback_device_id", id);
        }
        return id;
    }

    /** The app's version name. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The signed-in account (stored at sign-in), or an empty one when nobody signed in. */
    public static AccountBean getAccount() {
        AccountBean account = PreferenceHelper.getInstance(GDApplication.getAppContext()).getObject(AccountBean.class);
        return account == null ? new AccountBean() : account;
    }

    /** The account signed in with a phone number rather than an e-mail address. */
    public static boolean isPhoneAccount() {
        AccountBean account = getAccount();
        return !TextUtils.isEmpty(account.getTelephone()) && TextUtils.isEmpty(account.getEmail());
    }
}
