/* SKELETON */
package diagcore.ui.widget.tab.listener;

public interface VisibilityStateListener {
}
