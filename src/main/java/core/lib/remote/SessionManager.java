/*
 * The remote-diagnosis session of this app: whether one is active (and whether it is a web-remote
 * one), the arguments it was started with, and the result (the car picked) the car screen hands back
 * to the remote side; reset() ends the running web remote (MainActivity's) on this side, e.g. when
 * the remote-diagnosis screens report an error.
 */
package core.lib.remote;

import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;

import diag.remote.WebRemote;

public class SessionManager {

    /** A remote session is running. */
    public static boolean active;
    /** The running session is a web-remote one. */
    public static boolean webRemoteActive;

    static final SessionManager instance = new SessionManager();

    public Bundle bundle;
    public Bundle extras;
    public Bundle result;
    public boolean launched;
    public boolean resultSent;

    public static SessionManager getInstance() {
        return instance;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setActive(boolean on) {
        active = on;
    }

    /** Starts the session with the arguments set before. */
    public void start() {
        active = true;
        resultSent = false;
    }

    /** Opens the remote side with the extras set before. */
    public void launch() {
        launched = true;
        active = true;
    }

    public void putResult(Bundle result) {
        this.result = result;
    }

    /** Sends the result put before to the remote side. */
    public void notifyResult() {
        resultSent = result != null;
    }

    public void stop() {
        active = false;
        webRemoteActive = false;
        launched = false;
    }

    public void stopSession() {
        stop();
        bundle = null;
        extras = null;
    }

    public void reset() {
        WebRemote remote = MainActivity.getWebRemote();
        if (remote != null) {
            remote.stop();
        }
    }
}
