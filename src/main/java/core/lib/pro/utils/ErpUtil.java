/*
 * The ERP number entered for the current diagnose (dealer systems); cleared between sessions.
 */
package core.lib.pro.utils;

public class ErpUtil {

    public static String value = "";

    public static void setValue(String erp) {
        value = erp == null ? "" : erp;
    }

    /** The ERP number of the software now being opened. */
    public static void update(String erp) {
        setValue(erp);
    }
}
