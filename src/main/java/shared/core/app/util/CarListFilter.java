/*
 * Removes hidden software (hide flag set) from every list of a car-list map, in place.
 */
package shared.core.app.util;

import android.content.Context;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

import diagcore.model.car.CarIconInfo;

public class CarListFilter {

    /**
     * A null map returns at once and null lists are skipped. The lists are changed in place, so
     * they must support Iterator.remove.
     */
    public static void apply(SparseArray<List<CarIconInfo>> lists, Context context) {
        if (lists == null) {
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            List<CarIconInfo> list = lists.valueAt(i);
            if (list == null) {
                continue;
            }
            // Removing through the iterator avoids skipped elements and the
            // ConcurrentModificationException that removal inside a for-each loop would raise.
            for (Iterator<CarIconInfo> it = list.iterator(); it.hasNext(); ) {
                // Only a flag of exactly 1 hides an item; any other value keeps it.
                if (it.next().getHideFlag() == 1) {
                    it.remove();
                }
            }
        }
    }
}
