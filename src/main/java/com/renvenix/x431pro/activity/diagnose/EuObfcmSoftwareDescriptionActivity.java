/*
 * The description of the EU OBFCM special function: what it does and which serial number it runs with.
 */
package com.renvenix.x431pro.activity.diagnose;

public class EuObfcmSoftwareDescriptionActivity extends AustriaEobdSoftwareDescriptionActivity {

    @Override
    protected int titleRes() {
        return com.renvenix.x431.diag.R.string.str_obfcm_diagnostic;
    }
}
