/*
 * The description of the Austria OBD special function: what it does and which serial number it runs with.
 * The other special-function descriptions are this screen under their own title (titleRes).
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;

public class AustriaEobdSoftwareDescriptionActivity extends BaseActivity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        setTitle(getString(titleRes()));
        String serialNo = lib.common.core.prefs.PreferenceHelper.getInstance(this).getString("special_function_serialNo");
        textView.setText(getString(titleRes()) + "\n" + serialNo);
        setContentView(textView);
    }

    /** The special function this screen describes. */
    protected int titleRes() {
        return com.renvenix.x431.diag.R.string.austria_obd;
    }
}
