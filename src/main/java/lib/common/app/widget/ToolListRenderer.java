/*
 * Lays out tiles in rows for the home and tools pages. prepare() tells it how many rows one page
 * of the screen holds; each row then gets an equal share of the page height.
 */
package lib.common.app.widget;

import android.app.Activity;

public class ToolListRenderer {

    /** Rows of tiles one page of the screen holds. */
    public static int rowsPerPage = 4;

    public static void prepare(Activity activity, int rows, Object[] extras) {
        rowsPerPage = Math.max(rows, 1);
    }
}
