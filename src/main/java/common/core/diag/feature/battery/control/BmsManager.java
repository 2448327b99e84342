/*
 * The battery-management (BMS) session of a new-energy vehicle: entered when a BMS software is
 * opened, left when the car screen is closed by the home key.
 */
package common.core.diag.feature.battery.control;

import android.os.Bundle;

public class BmsManager {

    static final BmsManager instance = new BmsManager();

    public boolean active;
    public Bundle lastExitArgs;

    public static BmsManager getInstance() {
        return instance;
    }

    public void enter() {
        active = true;
    }

    public void exit(Bundle args) {
        active = false;
        lastExitArgs = args;
    }
}
