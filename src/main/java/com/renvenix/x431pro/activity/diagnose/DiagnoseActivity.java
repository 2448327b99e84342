/*
 * The diagnose host the car screen starts: it runs the software it was started with (extras
 * "select_version" or "write_vin", a bundle naming the software and its version, or the VIN), and
 * shows which one.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;

public class DiagnoseActivity extends BaseActivity {

    public Bundle session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getIntent().getBundleExtra("select_version");
        if (session == null) {
            session = getIntent().getBundleExtra("write_vin");
        }
        if (session != null) {
            setTitleText(session.getString("carname", session.getString("vin", "")));
        }
    }
}
