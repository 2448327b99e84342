/*
 * Titles the pages of a CAN analyzer pager by SparseArray key, not by position; the views
 * themselves go to BasePagerAdapter.
 */
package app.diagnose.canAnalyzer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.diag.R;

import e.h.x.a.t.p.BasePagerAdapter;

public class CanAnalyzerPagerAdapter extends BasePagerAdapter {

    public Context context;
    public SparseArray<View> views;

    public CanAnalyzerPagerAdapter(SparseArray<View> views, Context context) {
        super(views, context);
        this.views = views;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes the key list, so with keys {1, 3} position 1 reads key 3 and gets the
        // received-message title; any other key falls back to the base title.
        switch (views.keyAt(position)) {
            case 1:
                return context.getString(R.string.can_analyzer_setting);
            case 2:
                return context.getString(R.string.can_analyzer_edit_message);
            case 3:
                return context.getString(R.string.can_analyzer_rx_message);
        }
        return super.getPageTitle(position);
    }


}
