/*
 * The diagnose host in its car-brand-screen form: a DiagnoseActivity that shows CarIconFragmentForAll
 * with the activity's extras as its arguments (TRADITION_DIAG, CommonlyUsed, learn, playback+type,
 * guard_theft, newEnergy, remote selection, package_area_id, open_store); the fragment takes the
 * host's refresh, activity results and key events (DiagnoseHost.addListener), and a car's diagnosis
 * starts in this host at once.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

public class CarIconActivity extends DiagnoseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) == null) {
            getIntent().putExtra(EXTRA_FRAGMENT, CarIconFragmentForAll.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
