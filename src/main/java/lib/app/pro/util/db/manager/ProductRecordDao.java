/*
 * Table product_record: the products registered on this device.
 */
package lib.app.pro.util.db.manager;

import android.database.Cursor;

import lib.app.pro.util.db.ProductRecord;

import java.util.ArrayList;
import java.util.List;

public class ProductRecordDao {

    final CarIconRepository repository;

    public ProductRecordDao(CarIconRepository repository) {
        this.repository = repository;
    }

    /**
     * Reads every row of product_record in insertion order, by _id. An empty table gives an empty
     * list, never null.
     */
    public List<ProductRecord> loadAll() {
        List<ProductRecord> records = new ArrayList<ProductRecord>();
        // try-with-resources closes the cursor, even when reading a row throws.
        try (Cursor cursor = repository.getReadableDatabase().rawQuery("SELECT serial_no, enabled FROM product_record ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                ProductRecord record = new ProductRecord();
                record.serialNo = cursor.getString(0);
                // enabled is stored as an INTEGER that defaults to 1, and any non-zero value
                // counts as enabled.
                record.enabled = cursor.getInt(1) != 0;
                records.add(record);
            }
        }
        return records;
    }
}
