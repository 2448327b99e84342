/*
 * The table accessors of the local database (CarIconRepository).
 */
package lib.app.pro.util.db.manager;

public class DaoSession {

    public final ProductRecordDao productRecordDao;

    public DaoSession(CarIconRepository repository) {
        productRecordDao = new ProductRecordDao(repository);
    }

    public ProductRecordDao getProductRecordDao() {
        return productRecordDao;
    }
}
