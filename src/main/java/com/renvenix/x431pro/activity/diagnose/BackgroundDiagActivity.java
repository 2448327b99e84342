/*
 * The background-diagnosis screen: the diagnosis the intent names (soft package id and diagnose
 * type) runs on while the user does other things; the screen tells which one.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class BackgroundDiagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.background_diagnose), 0, R.layout.layout_ecology_info, null);
        ((TextView) findViewById(R.id.tv_ecology_info)).setText(getString(R.string.background_diagnose_info,
                getIntent().getStringExtra(DiagnoseActivity.EXTRA_SOFT_PACKAGE_ID), getIntent().getStringExtra("DiagnosticType")));
    }
}
