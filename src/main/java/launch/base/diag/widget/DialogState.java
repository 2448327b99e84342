/*
 * Whether one of the app's dialogs is on screen (the car screen keeps the soft keyboard closed
 * then).
 */
package launch.base.diag.widget;

public class DialogState {

    static int showing;

    public static synchronized void onShown() {
        showing++;
    }

    public static synchronized void onDismissed() {
        showing = Math.max(0, showing - 1);
    }

    public static synchronized boolean isShowing() {
        return showing > 0;
    }
}
