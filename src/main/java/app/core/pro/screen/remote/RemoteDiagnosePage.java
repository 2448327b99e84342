/*
 * The remote diagnosis page of the car screen (tab 44): the remote session waiting for this
 * tablet, if any (SessionManager), and what to do about it.
 */
package app.core.pro.screen.remote;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import core.lib.remote.SessionManager;

public class RemoteDiagnosePage {

    static RemoteDiagnosePage instance;

    public Fragment fragment;
    public Activity activity;
    public TextView view;

    public static synchronized RemoteDiagnosePage getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteDiagnosePage();
        }
        return instance;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        view = null;
    }

    public View getView() {
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
        }
        return view;
    }

    /** Shows whether a remote session is waiting. */
    public void loadData() {
        getView();
        view.setText(SessionManager.active ? R.string.remotediag_wait_for_other : R.string.please_select_remotediag_soft);
    }
}
