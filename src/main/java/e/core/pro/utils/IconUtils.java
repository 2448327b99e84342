/*
 * App helpers: the address of each vendor service (UrlResolver, urlConfig: the server base address
 * GDApplication.getServerBaseUrl followed by the service's ApiUrls.ApiPath) and comparators.
 */
package e.core.pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public class IconUtils {

    public static final UrlConfig urlConfig = new UrlConfig();

    public static class UrlResolver {

        /** The full address of the service at that path. */
        public static String resolve(String path) {
            return GDApplication.getServerBaseUrl() + path;
        }
    }

    public static class UrlConfig {

        public String getUrl(String path) {
            return UrlResolver.resolve(path);
        }
    }

    public static class Comparators {

        /** Orders date texts of the given pattern by their date; texts that do not parse come first. */
        public static class DateStringComparator implements Comparator<String> {

            private final SimpleDateFormat format;
            private final boolean ascending;

            public DateStringComparator(String pattern, boolean ascending) {
                this.format = new SimpleDateFormat(pattern, Locale.US);
                this.ascending = ascending;
            }

            @Override
            public int compare(String a, String b) {
                int result = Long.compare(time(a), time(b));
                return ascending ? result : -result;
            }

            private long time(String text) {
                try {
                    return format.parse(text).getTime();
                } catch (ParseException | NullPointerException e) {
                    return Long.MIN_VALUE;
                }
            }
        }
    }
}
