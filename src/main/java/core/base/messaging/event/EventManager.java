/*
 * Dispatcher of chat events: screens register an ImEventHandler, the chat requests (GroupRequest)
 * post their results, and each registered handler gets the event on its own Looper. Also the
 * app-wide event channels: one instance per event class (e.g. ActivityEvent statistics), created
 * on first use.
 */
package core.base.messaging.event;

import core.base.messaging.util.ImEvent;
import core.base.messaging.util.ImEventHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {

    static final List<ImEventHandler> handlers = new CopyOnWriteArrayList<ImEventHandler>();
    private static final Map<Class<?>, Object> channels = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object channel = channels.get(type);
        if (channel == null) {
            try {
                channel = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no event channel " + type.getName(), e);
            }
            channels.put(type, channel);
        }
        return (T) channel;
    }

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
