/*
 * Holds the car brand screen shown at the moment, so that other screens can reach it; a screen
 * clears it when it goes away.
 */
package app.common.pro.ui.caricon;

import com.renvenix.x431pro.activity.BaseFragment;

public class CarIconManager {

    static final CarIconManager instance = new CarIconManager();

    public BaseFragment carIconFragment;

    public static CarIconManager getInstance() {
        return instance;
    }

    public void setCarIconFragment(BaseFragment fragment) {
        this.carIconFragment = fragment;
    }
}
