/*
 * Receiver of chat events on a given Looper: EventManager.post sends each event to every
 * registered handler as a message, and handleEvent runs on the handler's thread.
 */
package core.base.messaging.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ImEventHandler extends Handler {

    public final String name;

    public ImEventHandler(Looper looper, String name) {
        super(looper);
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ImEvent) {
            handleEvent((ImEvent) msg.obj);
        }
    }

    public abstract void handleEvent(ImEvent event);
}
