/*
 * State changes of a scroll (idle, dragging, settling) that show or hide the tab strip.
 */
package diagcore.ui.widget.tab.listener;

public interface VisibilityStateListener {
    void onStateChanged(int state);
}
