/* SKELETON */
package app.core.link.util;

public class TextChecker {
}
