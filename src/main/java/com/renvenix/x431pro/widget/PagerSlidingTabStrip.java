/*
 * The tab strip above a ViewPager: one tab per page (its title in a TextView with id tab_textview),
 * a tap selects the page, and an indicator line is drawn under the selected tab. The strip follows
 * the pager (page changes and adapter changes) and passes page changes on to the listener set with
 * setOnPageChangeListener. Text size, paddings, tab width and indicator look are set by the screen.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 * Each child of tabsContainer is one tab in page order, so a child's index equals its page
 * position; selectedPosition and the indicator both rely on that match.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public final LinearLayout tabsContainer;
    public ViewPager pager;
    public ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Kept even when it is past the last tab, as after a rebuild with fewer pages; onDraw and
     * scrollToSelectedTab check it before use.
     */
    public int selectedPosition;
    /**
     * Applied in sp units by styleTab; the two paddings are passed to setPadding as pixels.
     */
    public int textSize = 16;
    public int tabPaddingLeftRight = 12;
    public int tabPaddingTop = 5;
    /**
     * In pixels, used only when sameWidth and shouldExpand are both false; zero or less sizes each
     * tab to its title.
     */
    public int tabWidth;
    /**
     * Takes precedence over shouldExpand and tabWidth: every tab gets width 0 and weight 1, so
     * three tabs in a 900 px strip get 300 px each.
     */
    public boolean sameWidth;
    public boolean shouldExpand = true;
    public boolean dividerPaddingShow = true;
    public boolean titleTheme;
    /**
     * Both heights are pixels measured up from the strip's bottom edge.
     */
    public int indicatorHeight = 4;
    public int underlineHeight = 1;
    public int indicatorColor = Color.rgb(0x1F, 0x4E, 0x79);
    /**
     * Reused by every onDraw call, which sets its colour before each rectangle.
     */
    final Paint paint = new Paint();

    /**
     * Registered on the pager by setViewPager; the tab selection is updated before the delegate
     * hears of the new page.
     */
    final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedTab(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * When the adapter reports a change, the tabs are rebuilt from its current pages.
     */
    final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so weighted tabs can fill it when
        // their titles are short.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator and underline are never
        // drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Follows that pager: its pages become the tabs. */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter when this is called.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        // Android's observable throws IllegalStateException when an observer is registered twice
        // or unregistered while not registered, so removing it first lets the same adapter be
        // followed again.
        try {
            adapter.unregisterDataSetObserver(adapterObserver);
        } catch (IllegalStateException notRegistered) {
            // first time this adapter is followed
        }
        adapter.registerDataSetObserver(adapterObserver);
        // Builds the tabs at once and selects the pager's current page.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager's pages. */
    public void notifyDataSetChanged() {
        // Tabs are cleared first, so without a pager or adapter the strip stays empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        setSelectedTab(pager.getCurrentItem());
    }

    /**
     * The position is fixed per tab; a tap moves the pager, whose onPageSelected then calls
     * setSelectedTab.
     */
    void addTab(final int position, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setId(R.id.tab_textview);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // expanded tabs share the strip's free width beyond their titles, so every title shows whole
        LinearLayout.LayoutParams params = sameWidth
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : shouldExpand ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(tabWidth > 0 ? tabWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With shouldExpand, titles 200 and 100 px wide in a 600 px strip share the spare 300 px,
        // giving 350 and 250 px.
        tabsContainer.addView(tab, params);
        // Padding and text size are applied after the tab is added, using the current settings.
        styleTab(tab, text);
    }

    void styleTab(View tab, TextView text) {
        tab.setPadding(tabPaddingLeftRight, tabPaddingTop, tabPaddingLeftRight, tabPaddingTop);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Finds each title by the tab_textview id, which every tab built by addTab has.
     */
    void restyleTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            styleTab(tab, (TextView) tab.findViewById(R.id.tab_textview));
        }
        invalidate();
    }

    /**
     * Marks the tab at that position as the selected one (its title is drawn selected) and brings
     * it whole into view.
     */
    public void setSelectedTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // A position outside the tabs leaves no tab selected; the selected state is passed on
            // to the tab's TextView.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        scrollToSelectedTab();
        invalidate();
    }

    /** Scrolls the strip as little as it takes to show the selected tab whole (once laid out). */
    void scrollToSelectedTab() {
        View tab = tabsContainer.getChildAt(selectedPosition);
        // Before the first layout the width is 0 and tab bounds are unknown; onLayout calls this
        // again later.
        if (tab == null || getWidth() == 0) {
            return;
        }
        // Example: strip width 400, scrollX 0, tab spanning 350–500, giving scrollTo(100); a tab
        // at 50 with scrollX 100 gives scrollTo(50).
        if (tab.getRight() > getScrollX() + getWidth()) {
            scrollTo(tab.getRight() - getWidth(), 0);
        } else if (tab.getLeft() < getScrollX()) {
            scrollTo(tab.getLeft(), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the children are placed, so tab bounds are valid for the scroll check.
        super.onLayout(changed, l, t, r, b);
        scrollToSelectedTab();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        restyleTabs();
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPaddingLeftRight = padding;
        restyleTabs();
    }

    public void setTabPaddingTop(int padding) {
        this.tabPaddingTop = padding;
        restyleTabs();
    }

    public void setTabWidth(int tabWidth) {
        // Clears sameWidth but not shouldExpand, so the width only takes effect where shouldExpand
        // is false, as in HeavydutyPagerSlidingTabStrip.
        this.tabWidth = tabWidth;
        this.sameWidth = false;
        notifyDataSetChanged();
    }

    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        notifyDataSetChanged();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setIsdividerPaddingShow(boolean show) {
        this.dividerPaddingShow = show;
        invalidate();
    }

    /** The tab look of the title-bar strip (light text on the title bar). */
    public void setCarIconTitleTheme(boolean titleTheme) {
        this.titleTheme = titleTheme;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        this.underlineHeight = height;
        invalidate();
    }

    public void setIndicatorColorResource(int colorRes) {
        this.indicatorColor = getResources().getColor(colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there are no tabs or the selected position is past the last tab.
        if (tabsContainer.getChildCount() == 0 || selectedPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(selectedPosition);
        int height = getHeight();
        paint.setColor(indicatorColor);
        // Tab bounds are in content coordinates, and the canvas carries the scroll offset, so the
        // bar stays under its tab while the strip scrolls.
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        paint.setColor(Color.LTGRAY);
        // Drawn after the indicator across the whole container, so with heights 4 and 1 the
        // indicator's lowest pixel row is covered in grey.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
    }
}
