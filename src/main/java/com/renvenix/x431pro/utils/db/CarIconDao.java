/*
 * The car_icon table: which vehicle software a serial number has installed (one row per serial
 * number and package, optionally per area).
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;

import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;

public class CarIconDao {

    public final CarIconRepository repository;

    public CarIconDao(CarIconRepository repository) {
        this.repository = repository;
    }

    /** The row of that serial and package (of that area when areaId is not null), or null. */
    public CarIconInfo queryCarIcon(String serialNo, String softPackageId, String areaId) {
        String sql = "SELECT _id, serial_no, soft_package_id, car_name, area_id FROM car_icon WHERE serial_no = ? AND soft_package_id = ?";
        String[] args = areaId == null ? new String[]{serialNo, softPackageId} : new String[]{serialNo, softPackageId, areaId};
        Cursor cursor = repository.getReadableDatabase().rawQuery(areaId == null ? sql : sql + " AND area_id = ?", args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CarIconInfo info = new CarIconInfo();
            info.id = cursor.getLong(0);
            info.serialNo = cursor.getString(1);
            info.softPackageId = cursor.getString(2);
            info.carName = cursor.getString(3);
            info.areaId = cursor.getString(4);
            return info;
        } finally {
            cursor.close();
        }
    }

    public void delete(CarIconInfo info) {
        repository.getWritableDatabase().delete("car_icon", "_id = ?", new String[]{String.valueOf(info.id)});
    }
}
