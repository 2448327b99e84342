/*
 * The app's colour theme.
 */
package app.util;

import android.util.TypedValue;

import com.renvenix.x431pro.activity.GDApplication;

public class ThemeUtils {

    /** Whether the app's theme is a light one. */
    public static boolean isLightTheme() {
        TypedValue value = new TypedValue();
        return GDApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true) && value.data != 0;
    }
}
