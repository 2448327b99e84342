/*
 * The OBD check special function: its software id.
 */
package app.core.pro.screen.diag.special;

public class ObdCheckHelper {

    public static final String OBD_CHECK_ID = "OBD_CHECK";
}
