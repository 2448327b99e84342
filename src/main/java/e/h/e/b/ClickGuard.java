/*
 * Screen checks for the pages that lay out their tiles by orientation.
 */
package e.h.e.b;

import android.content.Context;
import android.content.res.Configuration;

public class ClickGuard {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
