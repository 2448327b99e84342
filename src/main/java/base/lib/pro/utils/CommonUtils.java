/* SKELETON */
package base.lib.pro.utils;

public class CommonUtils {
}
