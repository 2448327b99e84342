/*
 * Checks DataItemTable, which maps battery data item ids to a label read through a Context and to
 * a unit that needs none.
 */
package e.h.x.h.diagnose;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataItemTableTest {

    @Test
    public void labelsAndUnitsOfBatteryDataItems() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("SOC", DataItemTable.getLabel(context, 3));
        assertEquals("%", DataItemTable.getUnit(3));
        assertEquals("SOE", DataItemTable.getLabel(context, 7));
        assertEquals("KwH", DataItemTable.getUnit(7));
        assertEquals("%", DataItemTable.getUnit(8));
        assertEquals("Min. cell voltage", DataItemTable.getLabel(context, 16));
        assertEquals("mV", DataItemTable.getUnit(4104));
        // Id 8195 resolves to the same label as id 1.
        assertEquals(DataItemTable.getLabel(context, 1), DataItemTable.getLabel(context, 8195));
        // Ids without an entry give an empty label or unit instead of failing.
        assertEquals("", DataItemTable.getLabel(context, 10));
        assertEquals("", DataItemTable.getUnit(4105));
    }
}
