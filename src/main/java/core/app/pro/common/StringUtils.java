/*
 * Text checks of the screens' inputs.
 */
package core.app.pro.common;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
