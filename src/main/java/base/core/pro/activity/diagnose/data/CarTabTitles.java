/*
 * The title of each tab of the car brand screen, by tab key.
 */
package base.core.pro.activity.diagnose.data;

import com.renvenix.x431.diag.R;

/**
 * Maps a tab key of the car brand screen to the string resource of its title with one switch,
 * where keys that share a title fall through to one return.
 */
public class CarTabTitles {

    public static int getTitleRes(int tabKey) {
        switch (tabKey) {
            case 1:
                return R.string.car_tab_vin;
            case 2:
                return R.string.car_tab_all;
            case 3:
            case 15:
                return R.string.car_tab_series;
            case 4:
                return R.string.car_tab_commonly_used;
            case 5:
                return R.string.car_tab_america;
            case 6:
                return R.string.car_tab_europe;
            case 7:
                return R.string.car_tab_asia;
            case 8:
                return R.string.car_tab_china;
            case 12:
            case 14:
            case 20:
            case 32:
                // Of these four keys only 20 gets the new energy title, while 12, 14 and 32 get
                // the heavy-duty title.
                return tabKey == 20 ? R.string.car_tab_new_energy : R.string.car_tab_heavyduty;
            case 16:
                return R.string.car_tab_reset;
            case 19:
                return R.string.car_tab_special;
            case 36:
                return R.string.car_tab_tools;
            // Any key not listed, such as 9 or 39, gets the "other" title.
            default:
                return R.string.car_tab_other;
        }
    }
}
