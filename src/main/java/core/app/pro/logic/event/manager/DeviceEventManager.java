/*
 * Sends device events (connector plugged, serial number changed) to the screens that registered;
 * a screen registers itself as the event callback and as the UI listener.
 */
package core.app.pro.logic.event.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.link.util.ActivityCallback;
import core.app.pro.logic.ui.listener.DiagnoseUiListener;

public class DeviceEventManager {

    static final DeviceEventManager instance = new DeviceEventManager();

    public final Map<ActivityCallback, DiagnoseUiListener> listeners = new LinkedHashMap<ActivityCallback, DiagnoseUiListener>();

    public static DeviceEventManager getInstance() {
        return instance;
    }

    public void register(ActivityCallback callback, DiagnoseUiListener listener) {
        listeners.put(callback, listener);
    }

    public void unregister(ActivityCallback callback) {
        listeners.remove(callback);
    }

    /** Hands a device event to every registered screen's event callback. */
    public void post(int event, Object... args) {
        for (Map.Entry<ActivityCallback, DiagnoseUiListener> entry : listeners.entrySet()) {
            entry.getKey().onEvent(this, event, args);
        }
    }
}
