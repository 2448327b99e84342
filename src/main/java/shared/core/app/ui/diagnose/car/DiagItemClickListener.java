/*
 * Tap and long-press on a cell of a car grid (GridView), one listener for both.
 */
package shared.core.app.ui.diagnose.car;

import android.widget.AdapterView;

public interface DiagItemClickListener extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
