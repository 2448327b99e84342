/*
 * The category of the software last picked under the VDS permission check (0 passenger car, 1
 * commercial, 2 new energy), read from its code's prefix.
 */
package app.cherry.report;

import android.content.Context;

public class DiagSelectionStore {

    public static int carCategory;

    public static void select(String code, Context context) {
        String upper = code == null ? "" : code.toUpperCase();
        carCategory = upper.startsWith("EV") || upper.contains("NEW_ENERGY") ? 2 : upper.startsWith("HD") ? 1 : 0;
    }
}
