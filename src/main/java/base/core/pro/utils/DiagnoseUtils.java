/* SKELETON */
package base.core.pro.utils;

public class DiagnoseUtils {
}
