/*
 * The screens registered on the event bus, each with the event ids it listens to.
 */
package libs.shared.framework.events;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.link.util.ActivityCallback;

public class ActivityCallbackManager {

    public final Map<ActivityCallback, int[]> callbacks = new LinkedHashMap<ActivityCallback, int[]>();

    public synchronized void register(ActivityCallback callback, int[] ids) {
        callbacks.put(callback, ids);
    }

    public synchronized void unregister(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    /** Calls onEvent of every screen registered for that id. */
    public void dispatch(Object source, int id, Object... args) {
        List<ActivityCallback> targets = new ArrayList<ActivityCallback>();
        synchronized (this) {
            for (Map.Entry<ActivityCallback, int[]> entry : callbacks.entrySet()) {
                for (int wanted : entry.getValue()) {
                    if (wanted == id) {
                        targets.add(entry.getKey());
                    }
                }
            }
        }
        for (ActivityCallback target : targets) {
            target.onEvent(source, id, args);
        }
    }
}
