/*
 * Calls from the diagnose host (DiagnoseActivity) to the fragment that registered through
 * DiagnoseHost.setCallbacks: the session was reset, and the answer of the diagnose service to a
 * device-link baud-rate change (Messenger message 57).
 */
package app.core.pro.activity.diagnose.host;

public interface DiagnoseCallbacks {

    void onSessionReset();

    /** The diagnose service switched the device link to the asked baud rate (ok) or could not. */
    default void onSetDeviceBaudRate(boolean ok) {
    }
}
