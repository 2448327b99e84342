/*
 * Loads the data of the quick-access diagnose functions the car screen offers (VIN diagnosis,
 * check-engine codes, freeze frame, advanced monitor): each load is recorded as the one pending
 * for the diagnose screen.
 */
package diagcore.logic.loader;

public class DataLoader {

    public String pending;

    void load(String kind) {
        pending = kind;
    }

    public void loadVinDiagnose() {
        load("vin_diagnose");
    }

    public void loadCheckEngine() {
        load("check_engine");
    }

    public void loadFreezeFrame() {
        load("freeze_frame");
    }

    public void loadAdvanceMonitor() {
        load("advance_monitor");
    }
}
