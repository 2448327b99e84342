/*
 * Pager adapter of the heavy-duty category pages: the pages' titles are the category menu names.
 */
package core.lib.pro.activity.diagnose.pager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

import e.h.x.a.t.p.BasePagerAdapter;

public class CategoryPagerAdapter extends BasePagerAdapter {

    public CategoryPagerAdapter(SparseArray<View> views, Activity activity, List<String> titles) {
        super(views, activity, titles);
    }
}
