/* SKELETON */
package core.app.pro.common;

public class ResetNameUtils {
}
