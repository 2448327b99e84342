/*
 * Shows the data of a scanned vehicle certificate (extra "data", a CertificateInfo).
 */
package com.renvenix.x431pro.activity.scanner;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Shows the certificate as plain text in a padded TextView, without the titled layout the other
 * screens use.
 */
public class JPCertificateDataShowActivity extends BaseActivity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        textView.setPadding(24, 24, 24, 24);
        lib.shared.pro.activity.certificate.CertificateInfo info =
                (lib.shared.pro.activity.certificate.CertificateInfo) getIntent().getSerializableExtra("data");
        setTitle(getString(com.renvenix.x431.diag.R.string.title_recognize_vin));
        // Without certificate data the text is left empty. Otherwise the certificate formats
        // itself using this activity as its Context.
        textView.setText(info == null ? "" : info.toString(this));
        setContentView(textView);
    }
}
