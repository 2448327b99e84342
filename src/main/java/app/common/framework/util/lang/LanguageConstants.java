/* SKELETON */
package app.common.framework.util.lang;

public class LanguageConstants {
}
