/*
 * App-wide registry of live presenters/listeners (the home presenter registers itself while the
 * home screen exists).
 */
package lib.common.app.home.listeners;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<Object> listeners = new ArrayList<Object>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }
}
