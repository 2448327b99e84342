/*
 * The diagnose reports of the red-theme products: the reports kept on the device, newest first.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;

public class ReportsActivityForRed extends BaseActivity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        java.io.File folder = new java.io.File(getFilesDir(), "reports");
        // File.list() returns null when the reports folder is missing or cannot be read, so the
        // null check below leaves the list empty in that case.
        String[] names = folder.list();
        StringBuilder list = new StringBuilder();
        if (names != null) {
            // Sorts the names in descending String order, not by number or date: "r1", "r10", "r2"
            // become "r2", "r10", "r1".
            java.util.Arrays.sort(names, java.util.Collections.reverseOrder());
            for (String name : names) {
                list.append(name).append('\n');
            }
        }
        // A missing folder and an empty folder both leave the builder empty, so both show
        // load_data_failed instead of a blank screen.
        textView.setText(list.length() == 0 ? getString(com.renvenix.x431.diag.R.string.load_data_failed) : list.toString());
        setContentView(textView);
    }
}
