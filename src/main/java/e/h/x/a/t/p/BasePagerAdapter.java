/*
 * Pager adapter of the car brand screen's tab pagers: one page view per tab key (a SparseArray in
 * tab order); a page's title is the tab title of its key (CarTabTitles), or the title given in a
 * list at the same index.
 */
package e.h.x.a.t.p;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import base.core.pro.activity.diagnose.data.CarTabTitles;

public class BasePagerAdapter extends PagerAdapter {

    public SparseArray<View> views;
    public final Activity activity;
    public final List<String> titles;

    public BasePagerAdapter(SparseArray<View> views, Activity activity) {
        this(views, activity, null);
    }

    public BasePagerAdapter(SparseArray<View> views, Activity activity, List<String> titles) {
        this.views = views == null ? new SparseArray<View>() : views;
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.valueAt(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages may be rebuilt under the same keys: every page is looked up again on a change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return activity.getString(CarTabTitles.getTitleRes(views.keyAt(position)));
    }
}
