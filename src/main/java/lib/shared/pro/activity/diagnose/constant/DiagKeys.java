/*
 * Fixed package ids of the diagnose screens: the number-plate software a scanned plate opens.
 */
package lib.shared.pro.activity.diagnose.constant;

public class DiagKeys {

    public static final String TYPE_SOFTWARE = "PLATE";
}
