/* SKELETON */
package diagcore.ui.dialog.base;

public class LoadingHelper {
}
