/*
 * Tells the car brand screen shown at the moment about multi-window changes; the screen clears
 * itself when it goes away.
 */
package libs.shared.diag.ui.multiwindow;

import com.renvenix.x431pro.activity.BaseFragment;

public class MultiWindowObserver {

    static final MultiWindowObserver instance = new MultiWindowObserver();

    public BaseFragment carIconFragment;

    public static MultiWindowObserver getInstance() {
        return instance;
    }

    public void setCarIconFragment(BaseFragment fragment) {
        this.carIconFragment = fragment;
    }

    /** The window share changed: the screen relays itself out for it. */
    public void onMultiWindowChange(int windowPercent) {
        if (carIconFragment != null) {
            carIconFragment.onMultiWindowChange(windowPercent, windowPercent);
        }
    }
}
