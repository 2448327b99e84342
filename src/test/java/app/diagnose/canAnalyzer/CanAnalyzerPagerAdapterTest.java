/*
 * Checks that CanAnalyzerPagerAdapter gives one page per entry of a SparseArray and titles each
 * page by its key. SparseArray keeps its keys sorted, so the keys put as 3, 1, 7 sit at positions
 * 0, 1, 2 as keys 1, 3, 7. The assertions therefore show key 1 titled "Settings", key 3 "Bus
 * messages", and key 7 falling back to the base tab title.
 */
package app.diagnose.canAnalyzer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner supplies the Android framework that View construction and
 * Context.getString need.
 */
@RunWith(RobolectricTestRunner.class)
public class CanAnalyzerPagerAdapterTest {

    @Test
    public void pagesAreTitledByTheirKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SparseArray<View> pages = new SparseArray<>();
        pages.put(3, new View(context));
        pages.put(1, new View(context));
        pages.put(7, new View(context));
        CanAnalyzerPagerAdapter adapter = new CanAnalyzerPagerAdapter(pages, context);
        // The count follows the number of entries, not the largest key: three entries with keys up
        // to 7 give 3.
        assertEquals(3, adapter.getCount());
        assertEquals("Settings", adapter.getPageTitle(0));
        assertEquals("Bus messages", adapter.getPageTitle(1));
        // a key the CAN pager does not name gets the base title of that key
        assertEquals(context.getString(base.core.pro.activity.diagnose.data.CarTabTitles.getTitleRes(7)), adapter.getPageTitle(2));
    }
}
