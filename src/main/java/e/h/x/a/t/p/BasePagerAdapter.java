/*
 * Pager adapter over a fixed set of page views kept in a SparseArray (page keys in key order);
 * subclasses give the page titles.
 */
package e.h.x.a.t.p;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class BasePagerAdapter extends PagerAdapter {

    public SparseArray<View> pageViews;
    public Context mContext;

    public BasePagerAdapter(SparseArray<View> pageViews, Context context) {
        this.pageViews = pageViews;
        this.mContext = context;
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
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
