/*
 * Screen sizes and dp/pixel conversions of the screens.
 */
package e.core.common.util;

import android.content.res.Resources;

import android.content.Context;

import android.app.Activity;

public class DisplayUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** A size of the design made for 1280 px wide screens, scaled to this screen. */
    public static int adjustSize(int size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / 1280;
    }

    public static int getDimension(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }

    /** Width and height of the activity's window. */
    public static int[] getScreenSize(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** A hardware keyboard is attached: no soft keyboard is shown. */
    public static boolean isKeyboardBlocked() {
        return Resources.getSystem().getConfiguration().keyboard == android.content.res.Configuration.KEYBOARD_QWERTY;
    }
}
