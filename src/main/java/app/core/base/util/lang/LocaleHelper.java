/* SKELETON */
package app.core.base.util.lang;

public class LocaleHelper {
}
