/*
 * The table accessors of the car-icon database (CarIconRepository).
 */
package lib.app.pro.util.db.manager;

import com.renvenix.x431pro.utils.db.CarIconDao;

public class DaoSession {

    public final CarIconDao carIconDao;

    public DaoSession(CarIconRepository repository) {
        carIconDao = new CarIconDao(repository);
    }

    public CarIconDao getCarIconDao() {
        return carIconDao;
    }
}
