/*
 * Pager adapter over a fixed set of page views kept in a SparseArray (page keys in key order);
 * subclasses may give their own page titles. The car brand screen's tab pagers build it from their
 * pages: a page's title is then the title given in a list at the same index, or the tab title of
 * its key (CarTabTitles).
 */
package e.h.x.a.t.p;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import base.core.pro.activity.diagnose.data.CarTabTitles;

public class BasePagerAdapter extends PagerAdapter {

    public SparseArray<View> pageViews;
    public Context mContext;
    public final List<String> titles;

    public BasePagerAdapter(SparseArray<View> pageViews, Context context) {
        this(pageViews, context, null);
    }

    public BasePagerAdapter(SparseArray<View> pageViews, Context context, List<String> titles) {
        this.pageViews = pageViews == null ? new SparseArray<View>() : pageViews;
        this.mContext = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.valueAt(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // a page added again is laid out again, down to its lists: each list marks its data
        // changed when it is attached, and takes no tap until it is laid out
        requestLayoutOfTree(view);
        return view;
    }

    static void requestLayoutOfTree(View view) {
        view.requestLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                requestLayoutOfTree(((ViewGroup) view).getChildAt(i));
            }
        }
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
        return mContext.getString(CarTabTitles.getTitleRes(pageViews.keyAt(position)));
    }
}
