/*
 * Row holder base of the report lists (ReportFaultCodeAdapter's title and node rows).
 */
package diag.report.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseFaultViewHolder extends RecyclerView.ViewHolder {

    public BaseFaultViewHolder(View itemView) {
        super(itemView);
    }
}
