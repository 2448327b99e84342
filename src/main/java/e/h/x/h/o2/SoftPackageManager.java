/*
 * The package areas of the device (area ids of pages 2 to 5) and the selection of an area's
 * software.
 */
package e.h.x.h.o2;

import android.content.Context;

import app.core.diag.util.car.CarTypeConst;
import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;

public class SoftPackageManager {

    public static final String FIRST_AREA_ID = CarTypeConst.PAGE2_AREA_ID;
    public static final String SECOND_AREA_ID = CarTypeConst.PAGE3_AREA_ID;
    public static final String THIRD_AREA_ID = CarTypeConst.PAGE4_AREA_ID;
    public static final String FOURTH_AREA_ID = CarTypeConst.PAGE5_AREA_ID;

    public final Context context;

    public SoftPackageManager(Context context) {
        this.context = context;
    }

    /** Moves the software into that area (selected) or keeps its area; writes it back. */
    public void updateIcon(CarIconInfo info, String areaId, boolean selected) {
        if (selected) {
            info.areaId = areaId;
        }
        info.selected = selected;
        CarIconRepository.getInstance(context).getDaoSession().getCarIconDao().updateCarIcon(info);
    }
}
