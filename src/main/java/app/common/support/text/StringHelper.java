/*
 * Text checks of the public-menu screen.
 */
package app.common.support.text;

public class StringHelper {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
