/*
 * Keeps the car icons a screen changed (collect state) until they are written back to the
 * car-icon database.
 */
package lib.core.app.util.store;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;

public class IconStore {

    public final Context context;
    public final List<CarIconInfo> changed = new ArrayList<CarIconInfo>();

    public IconStore(Context context) {
        this.context = context;
    }

    /** Writes the icon's state to the database. */
    public void save(CarIconInfo info) {
        changed.add(info);
        CarIconRepository.getInstance(context).getDaoSession().getCarIconDao().updateCarIcon(info);
    }
}
