/*
 * The description of the EU OBFCM special function: what it does and which serial number it runs with.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;

public class EuObfcmSoftwareDescriptionActivity extends BaseActivity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        setTitle(getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic));
        String serialNo = lib.common.core.prefs.PreferenceHelper.getInstance(this).getString("special_function_serialNo");
        textView.setText(getString(com.renvenix.x431.diag.R.string.str_obfcm_diagnostic) + "\n" + serialNo);
        setContentView(textView);
    }
}
