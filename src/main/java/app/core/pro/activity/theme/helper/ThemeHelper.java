/*
 * Texts the app's theme gives the screens: the label of the title-bar menu (theme attribute
 * theme_title).
 */
package app.core.pro.activity.theme.helper;

import android.content.Context;
import android.util.TypedValue;

import com.renvenix.x431.diag.R;

public class ThemeHelper {

    static ThemeHelper instance;

    public static synchronized ThemeHelper getInstance() {
        if (instance == null) {
            instance = new ThemeHelper();
        }
        return instance;
    }

    /** The theme's title-menu label, "" when the theme has none. */
    public String getTitle(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(R.attr.theme_title, value, true) || value.string == null) {
            return "";
        }
        return value.string.toString();
    }
}
