/*
 * What the car brand screens' pages, adapters and loaders call back on the fragment that owns
 * them: a tap on a recycler grid item, the end of a data load, and a reset of the diagnose session.
 * A screen overrides the calls it handles.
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
}
