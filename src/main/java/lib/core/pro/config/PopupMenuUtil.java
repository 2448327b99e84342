/* SKELETON */
package lib.core.pro.config;

public class PopupMenuUtil {
}
