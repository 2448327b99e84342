/*
 * The remote-diagnosis session of this app: whether one is active (and whether it is a web-remote
 * one), the arguments it was started with, and the result (the car picked) the car screen hands back
 * to the remote side; reset() ends the running web remote (MainActivity's) on this side, e.g. when
 * the remote-diagnosis screens report an error. The home tile sets the technician; the car picked
 * (start or launch) runs in the diagnose host, which opens the session with that technician.
 */
package core.lib.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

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
    /** The technician id the user gave for this session. */
    public String technician;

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
        open(bundle);
    }

    /** Opens the remote side with the extras set before. */
    public void launch() {
        launched = true;
        active = true;
        open(extras);
    }

    /** Runs the picked car's software in the diagnose host, with the session to the technician. */
    void open(Bundle car) {
        Context context = GDApplication.getAppContext();
        context.startActivity(new Intent(context, DiagnoseActivity.class).putExtra(DiagnoseActivity.EXTRA_SELECT_VERSION, car)
                .putExtra(DiagnoseActivity.EXTRA_REMOTE_PEER, technician).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
