/*
 * The diagnose host in its car-brand-screen form: a DiagnoseActivity that shows CarIconFragmentForAll
 * (or the screen EXTRA_FRAGMENT names, e.g. CarIconFragmentForPublicMenu) with the activity's extras
 * as its arguments (TRADITION_DIAG, CommonlyUsed, learn, playback+type, guard_theft, newEnergy,
 * remote selection, package_area_id, open_store, activity_title); EXTRA_MAINTENANCE puts the car
 * screen in maintenance mode (the cars and the reset functions). The fragment takes the host's
 * refresh, activity results and key events (DiagnoseHost.addListener), and a car's diagnosis starts
 * in this host at once.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Fragment;
import android.os.Bundle;

public class CarIconActivity extends DiagnoseActivity {

    /** Intent extra (boolean): the car screen opens in maintenance mode. */
    public static final String EXTRA_MAINTENANCE = "maintenance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) == null) {
            getIntent().putExtra(EXTRA_FRAGMENT, CarIconFragmentForAll.class.getName());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CarIconFragmentForAll) {
            ((CarIconFragmentForAll) fragment).isMaintenanceMode = getIntent().getBooleanExtra(EXTRA_MAINTENANCE, false);
        }
    }
}
