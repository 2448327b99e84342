/*
 * Text checks of the car screen.
 */
package launch.base.support.tools;

public class StringChecks {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
