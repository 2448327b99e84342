/* SKELETON */
package libs.shared.diag.ui.multiwindow;

public class MultiWindowObserver {
}
