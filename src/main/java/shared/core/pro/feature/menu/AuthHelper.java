/* SKELETON */
package shared.core.pro.feature.menu;

public class AuthHelper {
}
