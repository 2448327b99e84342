/*
 * Dispatcher of chat events: screens register an ImEventHandler, the chat requests (GroupRequest)
 * post their results, and each registered handler gets the event on its own Looper.
 */
package core.base.messaging.event;

import core.base.messaging.util.ImEvent;
import core.base.messaging.util.ImEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {

    static final List<ImEventHandler> handlers = new CopyOnWriteArrayList<ImEventHandler>();

    public static void register(ImEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregister(ImEventHandler handler) {
        handlers.remove(handler);
    }

    /** Sends the event to every registered handler, from any thread. */
    public static void post(ImEvent event) {
        for (ImEventHandler handler : handlers) {
            handler.sendMessage(handler.obtainMessage(0, event));
        }
    }
}
