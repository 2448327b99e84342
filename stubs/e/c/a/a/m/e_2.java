/*
 * Stand-in for the car screen's obfuscated name of vlayout's GridLayoutHelper (the served vlayout
 * 1.2.36 does the work): the short names a/g/h/i map onto setAutoExpand, setHGap, setSpanCount and
 * setVGap, and b_2 is the span-size lookup whose b(position) answers getSpanSize.
 */
package e.c.a.a.m;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class e_2 extends GridLayoutHelper {

    public abstract static class b_2 extends GridLayoutHelper.SpanSizeLookup {
        public abstract int b(int position);

        @Override
        public int getSpanSize(int position) {
            return b(position);
        }
    }

    public e_2(int spanCount) {
        super(spanCount);
    }

    public void a(boolean autoExpand) {
        setAutoExpand(autoExpand);
    }

    public void a(GridLayoutHelper.SpanSizeLookup lookup) {
        setSpanSizeLookup(lookup);
    }

    public void g(int gap) {
        setHGap(gap);
    }

    public void h(int spanCount) {
        setSpanCount(spanCount);
    }

    public void i(int gap) {
        setVGap(gap);
    }
}
