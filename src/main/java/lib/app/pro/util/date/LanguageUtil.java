/*
 * Dates as the servers write them ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), read as epoch
 * milliseconds.
 */
package lib.app.pro.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LanguageUtil {

    /** The time of that date text, 0 for an empty or unreadable one. */
    public static long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }
}
