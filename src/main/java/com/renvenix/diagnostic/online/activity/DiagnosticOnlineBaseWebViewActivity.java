/*
 * The screen that shows a diagnostic-online page: a WebView loading the address in the intent's data.
 * AppContext.getWebViewActivityClass() names it as the default web screen.
 */
package com.renvenix.diagnostic.online.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class DiagnosticOnlineBaseWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
