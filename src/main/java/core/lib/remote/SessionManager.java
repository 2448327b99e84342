/*
 * The remote-diagnosis session of this app: reset() ends the running session (MainActivity's web
 * remote) on this side, e.g. when the remote-diagnosis screens report an error.
 */
package core.lib.remote;

import com.renvenix.x431pro.activity.MainActivity;

import diag.remote.WebRemote;

public class SessionManager {

    static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void reset() {
        WebRemote remote = MainActivity.getWebRemote();
        if (remote != null) {
            remote.stop();
        }
    }
}
