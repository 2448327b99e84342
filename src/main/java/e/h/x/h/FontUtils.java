/*
 * Whether the car lists use the serif font (edition switch).
 */
package e.h.x.h;


import com.renvenix.x431pro.activity.GDApplication;

public class FontUtils {

    public static boolean isSerifFontEnabled() {
        return GDApplication.flag("isSerifFontEnabled");
    }
}
