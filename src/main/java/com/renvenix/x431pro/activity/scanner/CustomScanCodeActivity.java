/*
 * The QR/VIN code scanner: scans one frame of the camera and returns the codes found as HmsScan
 * results ("scanResult"); nothing found cancels.
 */
package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

import scanner.CameraStandIn;

public class CustomScanCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> codes = CameraStandIn.nextFrame();
        if (codes.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Parcelable[] results = new Parcelable[codes.size()];
            for (int i = 0; i < codes.size(); i++) {
                results[i] = new HmsScan(codes.get(i));
            }
            setResult(RESULT_OK, new Intent().putExtra("scanResult", results));
        }
        finish();
    }
}
