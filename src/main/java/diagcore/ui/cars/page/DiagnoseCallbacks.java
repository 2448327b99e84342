/*
 * What the car brand screens' pages, adapters and loaders, and the diagnose host (DiagnoseActivity,
 * through DiagnoseHost.setCallbacks), call back on the fragment that owns them: a tap on a recycler
 * grid item, the end of a data load, a reset of the diagnose session, and the answer of the diagnose
 * service to a device-link baud-rate change (Messenger message 57). A screen overrides the calls it
 * handles.
 */
package diagcore.ui.cars.page;

import android.view.View;

import diag.report.adapter.DiagPageAdapter;

public interface DiagnoseCallbacks {

    /** An item of a recycler car page was tapped. */
    default void onGridItemClick(DiagPageAdapter adapter, View view, int position) {
    }

    /** The page data the screen asked for has arrived. */
    default void onDataLoaded() {
    }

    /** The diagnose session was reset. */
    default void onSessionReset() {
    }

    /** The diagnose service switched the device link to the asked baud rate (ok) or could not. */
    default void onSetDeviceBaudRate(boolean ok) {
    }
}
