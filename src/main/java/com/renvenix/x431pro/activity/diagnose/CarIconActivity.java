/*
 * The host of the car brand screen: shows CarIconFragmentForAll with the activity's extras as its
 * arguments (TRADITION_DIAG, CommonlyUsed, learn, playback+type, guard_theft, newEnergy, remote
 * selection, package_area_id, open_store), takes it as the screen its refresh and activity results
 * go to, and lets it handle key events first.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;

import core.app.pro.logic.ui.listener.DiagnoseUiListener;
import lib.core.app.ui.host.callback.DiagnoseHost;

public class CarIconActivity extends BaseActivity implements DiagnoseHost {

    public DiagnoseUiListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            addFragment(CarIconFragmentForAll.class.getName(), args == null ? new Bundle() : args, false);
        }
    }

    @Override
    public void addListener(DiagnoseUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void setListener(DiagnoseUiListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            listener.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (listener != null && listener.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
