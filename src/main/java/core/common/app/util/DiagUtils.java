/* SKELETON */
package core.common.app.util;

public class DiagUtils {
}
