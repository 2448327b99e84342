/*
 * RecyclerView adapter base of the report lists. Subclasses create and fill their rows and call
 * this onBindViewHolder first.
 */
package diag.report.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseFaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of the base list carry no shared content; the subclass fills each row.
    }
}
