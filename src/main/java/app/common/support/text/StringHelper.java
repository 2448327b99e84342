/* SKELETON */
package app.common.support.text;

public class StringHelper {
}
