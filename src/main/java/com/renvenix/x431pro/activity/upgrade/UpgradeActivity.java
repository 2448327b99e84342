/*
 * The upgrade centre screen: hosts UpgradeFragmentForPro, which loads and shows the software this
 * device can upgrade. Started from the home screen's upgrade tile, or shown by MainActivity on a
 * "show_update" broadcast. Optional extras: "serialNo" (default: the serialNo preference),
 * "isAutoUpgrade" (also load the diagnostic packs), "runInBackground".
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class UpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.upgrade_title));
        if (savedInstanceState == null) {
            addFragment(UpgradeFragmentForPro.class.getName(), getIntent().getExtras(), false);
        }
    }
}
