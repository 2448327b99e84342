/*
 * The certificate scanner: scans one frame of the camera and returns the text lines of the code
 * ("strRet"); nothing found cancels. The caller says how many codes the certificate has
 * (target_code_num); a frame with fewer is not accepted.
 */
package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import scanner.CameraStandIn;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int wanted = getIntent().getIntExtra("target_code_num", 1);
        List<String> codes = CameraStandIn.nextFrame();
        if (codes.isEmpty() || codes.size() < wanted) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> lines = new ArrayList<String>();
            for (String code : codes) {
                for (String line : code.split("\\n")) {
                    lines.add(line);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("strRet", lines));
        }
        finish();
    }
}
