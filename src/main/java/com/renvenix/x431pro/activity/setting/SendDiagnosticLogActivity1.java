/*
 * The screen that sends a diagnostic log with photos attached. The photo picker keeps a reference
 * to it (PhotoSelector.diagnosticLogActivity); the screen itself is not part of this app yet.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.BaseActivity;

public class SendDiagnosticLogActivity1 extends BaseActivity {
}
