/* SKELETON */
package app.core.pro.screen.diag.special;

public class ObdCheckHelper {
}
