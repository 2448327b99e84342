/*
 * The settings screen, opened from the title-bar menus (CAN analyzer screen).
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.settings));
    }
}
