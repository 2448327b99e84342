/*
 * The app's event bus: a screen registers for a set of event ids of one event type; post() hands
 * an event to every screen registered for its id (through ActivityCallback.onEvent). Unregistering
 * goes through ServiceRegistry.get(ActivityCallbackManager.class).
 */
package lib.core.bus.rx;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.link.util.ActivityCallback;
import lib.core.bus.event.BusEvent;
import libs.shared.framework.events.ActivityCallbackManager;
import libs.shared.framework.util.ServiceRegistry;

public class RxBus {

    static final Map<Class<?>, RxBus> buses = new LinkedHashMap<Class<?>, RxBus>();

    public final Class<?> eventType;

    RxBus(Class<?> eventType) {
        this.eventType = eventType;
    }

    public static synchronized RxBus of(Class<?> eventType) {
        RxBus bus = buses.get(eventType);
        if (bus == null) {
            bus = new RxBus(eventType);
            buses.put(eventType, bus);
        }
        return bus;
    }

    public void register(ActivityCallback callback, int[] ids) {
        ServiceRegistry.get(ActivityCallbackManager.class).register(callback, ids);
    }

    public void post(BusEvent event) {
        ServiceRegistry.get(ActivityCallbackManager.class).dispatch(this, event.id, event.args);
    }
}
