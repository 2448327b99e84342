/*
 * Short and long toasts of a text or a string resource.
 */
package e.h.h.g;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from a text or a string resource. Every method either calls one of the three show
 * overloads or, in the gravity variant, builds its own toast. The many aliases differ only in
 * their names. Every toast is short except in showLong and the overload that takes a duration.
 */
public class ToastUtils {

    /**
     * The resource id is resolved through the context's resources when the toast is made.
     */
    public static void show(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * The duration is handed to Toast unchanged: Toast.LENGTH_SHORT or Toast.LENGTH_LONG, as
     * showLong passes.
     */
    public static void show(Context context, int stringRes, int duration) {
        Toast.makeText(context, stringRes, duration).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int stringRes) {
        show(context, stringRes);
    }
    public static void toastText(Context context, int stringRes) {
        show(context, stringRes);
    }

    /** A short toast placed by gravity (e.g. Gravity.CENTER). */
    public static void showToast(Context context, int stringRes, int gravity) {
        Toast toast = Toast.makeText(context, stringRes, Toast.LENGTH_SHORT);
        // With both offsets zero the toast sits where the gravity puts it, e.g. centred on screen
        // for Gravity.CENTER.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }


    public static void showShort(Context context, String text) {
        show(context, text);
    }

    public static void showShort(Context context, int stringRes) {
        show(context, stringRes);
    }

    /**
     * This is the only long toast, and only for resources; every text toast here is short.
     */
    public static void showLong(Context context, int stringRes) {
        show(context, stringRes, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, int stringRes) {
        show(context, stringRes);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showResource(Context context, int stringRes) {
        show(context, stringRes);
    }

    public static void showTip(Context context, int stringRes) {
        show(context, stringRes);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
