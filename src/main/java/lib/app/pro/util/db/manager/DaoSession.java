/*
 * The table accessors of the local database (CarIconRepository).
 */
package lib.app.pro.util.db.manager;

import com.renvenix.x431pro.utils.db.CarIconDao;

/**
 * Created in CarIconRepository's constructor, so each repository owns exactly one session.
 */
public class DaoSession {

    public final CarIconDao carIconDao;
    public final ProductRecordDao productRecordDao;

    /**
     * Both table accessors get the same repository, so they reach the same caricon.db through it.
     */
    public DaoSession(CarIconRepository repository) {
        carIconDao = new CarIconDao(repository);
        productRecordDao = new ProductRecordDao(repository);
    }

    public CarIconDao getCarIconDao() {
        return carIconDao;
    }

    public ProductRecordDao getProductRecordDao() {
        return productRecordDao;
    }
}
