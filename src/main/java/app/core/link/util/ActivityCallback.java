/*
 * Listener for app events: the event bus calls onUpdate, the host activity's dispatchEvent calls
 * onEvent. Screens override whichever of the two they handle.
 */
package app.core.link.util;

public interface ActivityCallback {

    default void onUpdate(Object observable, int event, Object... objects) {
    }

    default void onEvent(Object observable, int event, Object... objects) {
        onUpdate(observable, event, objects);
    }
}
