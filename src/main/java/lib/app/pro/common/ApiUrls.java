/*
 * Keys and addresses of the app's services.
 */
package lib.app.pro.common;

public class ApiUrls {

    /** Preference: a printer has been connected (set up) on this device. */
    public static final String PRINTER_CONNECTED_KEY = "printer_connected";
}
