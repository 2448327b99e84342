/*
 * Stand-in for the printer (a device): it takes the composed page and answers a result code, a job
 * number for a printed page, 4095 when no printer is on, 4094 when there is nothing to print. The
 * printed pages are kept in memory. The printer is off until printerOn is set (as switching it on
 * and connecting it would).
 */
package lib.app.pro.util.print;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class PrintJobSender {

    public static final int NO_PRINTER = 4095;
    public static final int NOTHING_TO_PRINT = 4094;

    public static volatile boolean printerOn;
    public static final List<Bitmap> printedPages = new ArrayList<Bitmap>();
    static int lastJob;

    public static synchronized int print(Context context, Bitmap page) {
        if (!printerOn) {
            return NO_PRINTER;
        }
        if (page == null || page.getWidth() == 0 || page.getHeight() == 0) {
            return NOTHING_TO_PRINT;
        }
        printedPages.add(page);
        lastJob = lastJob % 4000 + 1;
        return lastJob;
    }
}
