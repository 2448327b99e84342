/* SKELETON */
package core.lib.pro.utils;

public class ErpUtil {
}
