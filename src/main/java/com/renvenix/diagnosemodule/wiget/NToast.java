/*
 * Short toasts of the diagnose screens (CAN analyzer, translation).
 */
package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.widget.Toast;

public class NToast {

    public static void shortToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
