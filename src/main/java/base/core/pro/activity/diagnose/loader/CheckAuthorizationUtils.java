/* SKELETON */
package base.core.pro.activity.diagnose.loader;

public class CheckAuthorizationUtils {
}
