/*
 * What the diagnose host activity forwards to the screen it shows: a refresh request, activity
 * results, key events, and how long the screen wants key events delayed. Each has a do-nothing
 * default; a screen overrides what it handles.
 */
package core.app.pro.logic.ui.listener;

import android.content.Intent;
import android.view.KeyEvent;

public interface DiagnoseUiListener {

    /** The host asks the screen to reload its data. */
    default void onHostRefresh() {
    }

    /** An activity result that reached the host. */
    default void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A key event of the host; true when the screen consumed it. */
    default boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /** Milliseconds the host waits before passing on repeated key events. */
    default long getDelayMillis() {
        return 0;
    }
}
