/*
 * App-wide event channels: one instance per event class (e.g. ActivityEvent statistics), created on
 * first use.
 */
package core.base.messaging.event;

import java.util.HashMap;
import java.util.Map;

public class EventManager {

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
}
