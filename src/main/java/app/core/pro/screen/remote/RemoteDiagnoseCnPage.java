/*
 * The remote diagnosis page of the Chinese editions (tab 44): like RemoteDiagnosePage, and it
 * tells the car screen (Callback) when the user picks the waiting session.
 */
package app.core.pro.screen.remote;

import android.content.Context;
import android.view.View;

import core.lib.remote.SessionManager;

public class RemoteDiagnoseCnPage extends RemoteDiagnosePage {

    /** The user picked the waiting remote session (its arguments). */
    public interface Callback {
        void onSessionSelected(android.os.Bundle session);
    }

    static RemoteDiagnoseCnPage cnInstance;

    public Callback callback;
    public boolean showing;

    public static synchronized RemoteDiagnoseCnPage getInstance(Context context) {
        if (cnInstance == null) {
            cnInstance = new RemoteDiagnoseCnPage();
        }
        return cnInstance;
    }

    /** The page made last. */
    public static RemoteDiagnoseCnPage getCurrent() {
        return cnInstance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public View getView() {
        View page = super.getView();
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && SessionManager.active) {
                    callback.onSessionSelected(SessionManager.getInstance().bundle);
                }
            }
        });
        return page;
    }
}
