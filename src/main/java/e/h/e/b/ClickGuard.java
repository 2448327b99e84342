/*
 * Screen checks for the pages that lay out their tiles by orientation, and checks of scanned input:
 * a number plate has 5 to 10 letters or digits (Chinese province characters, hyphens and spaces
 * allowed between).
 */
package e.h.e.b;

import android.content.Context;
import android.content.res.Configuration;

public class ClickGuard {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isValidPlate(String plate) {
        if (plate == null) {
            return false;
        }
        String compact = plate.replaceAll("[\\s-]", "");
        return compact.matches("[\\p{L}\\p{N}]{5,10}");
    }
}
