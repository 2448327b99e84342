/*
 * Stand-in for the car screen's obfuscated name of vlayout's DelegateAdapter (the served vlayout
 * 1.2.36 does the work): a(adapter) adds a section adapter.
 */
package e.c.a.a;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class a_2 extends DelegateAdapter {

    public a_2(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }

    public void a(DelegateAdapter.Adapter adapter) {
        addAdapter(adapter);
    }
}
