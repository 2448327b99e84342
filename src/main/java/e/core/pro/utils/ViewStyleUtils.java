/* SKELETON */
package e.core.pro.utils;

public class ViewStyleUtils {
}
