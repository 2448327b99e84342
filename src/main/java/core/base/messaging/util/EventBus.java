/*
 * Event bus of the app's screens: one bus per key class (EventBus.get(MessageEvent.class)); a
 * screen registers its ActivityCallback for the event codes it handles, and post delivers an event
 * to the callbacks registered for its code, on the main thread.
 */
package core.base.messaging.util;

import android.os.Handler;
import android.os.Looper;

import app.core.link.util.ActivityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    static final Map<Class<?>, EventBus> buses = new HashMap<Class<?>, EventBus>();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Map<ActivityCallback, int[]> callbacks = new LinkedHashMap<ActivityCallback, int[]>();

    public static synchronized EventBus get(Class<?> key) {
        EventBus bus = buses.get(key);
        if (bus == null) {
            bus = new EventBus();
            buses.put(key, bus);
        }
        return bus;
    }

    public synchronized void register(ActivityCallback callback, int[] codes) {
        callbacks.put(callback, codes);
    }

    public synchronized void unregister(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    /** Calls onUpdate(observable, event, objects) of each callback registered for this code. */
    public void post(final Object observable, final int event, final Object... objects) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(observable, event, objects);
                }
            });
            return;
        }
        List<ActivityCallback> targets = new ArrayList<ActivityCallback>();
        synchronized (this) {
            for (Map.Entry<ActivityCallback, int[]> entry : callbacks.entrySet()) {
                for (int code : entry.getValue()) {
                    if (code == event) {
                        targets.add(entry.getKey());
                    }
                }
            }
        }
        for (ActivityCallback callback : targets) {
            callback.onUpdate(observable, event, objects);
        }
    }
}
