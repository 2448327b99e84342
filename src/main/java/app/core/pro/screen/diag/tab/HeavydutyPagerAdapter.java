/*
 * Pager adapter of the heavy-duty (commercial vehicle) pages: titled by tab key, or by the menu
 * names when the public-menu screen gives them.
 */
package app.core.pro.screen.diag.tab;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

import e.h.x.a.t.p.BasePagerAdapter;

public class HeavydutyPagerAdapter extends BasePagerAdapter {

    public HeavydutyPagerAdapter(SparseArray<View> views, Activity activity) {
        super(views, activity);
    }

    public HeavydutyPagerAdapter(SparseArray<View> views, Activity activity, List<String> titles) {
        super(views, activity, titles);
    }
}
