/*
 * The description of the M-Station software: what it does and which serial number it runs with.
 */
package com.renvenix.x431pro.activity.diagnose;

public class MStationSoftwareDescriptionActivity extends AustriaEobdSoftwareDescriptionActivity {

    @Override
    protected int titleRes() {
        return com.renvenix.x431.diag.R.string.m_station;
    }
}
