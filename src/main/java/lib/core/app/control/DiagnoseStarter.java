/*
 * Start of a diagnose from the collected (favourite) list: the choice of the collect dialog, and
 * the order of the collected software (collected first).
 */
package lib.core.app.control;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import diagcore.model.car.CarIconInfo;

public class DiagnoseStarter {

    /** The choice made in the collect dialog (0 cancel, 1 collect/uncollect). */
    public interface OnChoiceListener {
        void onChoice(int choice);
    }

    /** Collected software first, keeping the order within each part. */
    public static void sortCollected(List<CarIconInfo> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<CarIconInfo>() {
            @Override
            public int compare(CarIconInfo a, CarIconInfo b) {
                int collectedA = a.getCollectState() == null ? 0 : a.getCollectState();
                int collectedB = b.getCollectState() == null ? 0 : b.getCollectState();
                return collectedB - collectedA;
            }
        });
    }
}
