/*
 * Fixed software ids of the car screen: the alternative EOBD software.
 */
package core.lib.pro.activity.diagnose.constants;

public class SoftIds {

    public static final String ALT_SOFT_ID = "EOBD2";
}
