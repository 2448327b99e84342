/*
 * The tab strip of the heavy-duty pages: a PagerSlidingTabStrip whose tabs keep their own width
 * and that can select a tab directly.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HeavydutyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public HeavydutyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public HeavydutyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldExpand = false;
    }

    /** Shows the page of that tab. */
    public void selectTab(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        setSelectedTab(position);
    }
}
