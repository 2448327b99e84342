/*
 * Text checks of the car screen.
 */
package app.core.link.util;

public class TextChecker {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
