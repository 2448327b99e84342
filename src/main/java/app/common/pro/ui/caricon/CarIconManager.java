/*
 * Holds the car brand screen shown at the moment, so that other screens can reach it; a screen
 * clears it when it goes away.
 */
package app.common.pro.ui.caricon;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public class CarIconManager {

    static final CarIconManager instance = new CarIconManager();

    public CarIconFragmentForAll carIconFragment;

    public static CarIconManager getInstance() {
        return instance;
    }

    public void setCarIconFragment(CarIconFragmentForAll fragment) {
        this.carIconFragment = fragment;
    }
}
