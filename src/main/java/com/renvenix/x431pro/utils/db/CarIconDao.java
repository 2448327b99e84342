/*
 * The car_icon table: which vehicle software a serial number has installed (one row per serial
 * number and package, optionally per area), with the state the car screens change (commonly used,
 * collected, pinned, hidden).
 */
package com.renvenix.x431pro.utils.db;

import android.content.ContentValues;
import android.database.Cursor;

import diagcore.model.car.CarIconInfo;
import lib.app.pro.util.db.manager.CarIconRepository;

import java.util.ArrayList;
import java.util.List;

public class CarIconDao {

    static final String COLUMNS = "_id, serial_no, soft_package_id, car_name, area_id, name_zh, soft_id, area, category, vehicle_path, version_list, language, top_flag, hide_flag, collect_state, commonly_used";

    public final CarIconRepository repository;

    public CarIconDao(CarIconRepository repository) {
        this.repository = repository;
    }

    /** The row of that serial and package (of that area when areaId is not null), or null. */
    public CarIconInfo queryCarIcon(String serialNo, String softPackageId, String areaId) {
        String sql = "SELECT " + COLUMNS + " FROM car_icon WHERE serial_no = ? AND soft_package_id = ?";
        String[] args = areaId == null ? new String[]{serialNo, softPackageId} : new String[]{serialNo, softPackageId, areaId};
        List<CarIconInfo> rows = query(areaId == null ? sql : sql + " AND area_id = ?", args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The same lookup under the names the car screens call it by. */
    public CarIconInfo findCarIcon(String serialNo, String softPackageId, String areaId) {
        return queryCarIcon(serialNo, softPackageId, areaId);
    }

    public CarIconInfo findCar(String serialNo, String softPackageId, String areaId) {
        return queryCarIcon(serialNo, softPackageId, areaId);
    }

    public CarIconInfo query(String serialNo, String softPackageId, String areaId) {
        return queryCarIcon(serialNo, softPackageId, areaId);
    }

    /** Rows of a query that selects COLUMNS, in order. */
    public List<CarIconInfo> query(String sql, String[] args) {
        Cursor cursor = repository.getReadableDatabase().rawQuery(sql, args);
        List<CarIconInfo> rows = new ArrayList<CarIconInfo>();
        try {
            while (cursor.moveToNext()) {
                CarIconInfo info = new CarIconInfo();
                info.id = cursor.getLong(0);
                info.serialNo = cursor.getString(1);
                info.softPackageId = cursor.getString(2);
                info.carName = cursor.getString(3);
                info.name = info.carName;
                info.areaId = cursor.getString(4);
                info.nameZh = cursor.getString(5);
                info.softId = cursor.getString(6);
                info.area = cursor.getString(7);
                info.category = cursor.getString(8);
                info.vehiclePath = cursor.getString(9);
                info.versionList = cursor.getString(10);
                info.language = cursor.getString(11);
                info.topFlag = cursor.getInt(12);
                info.hideFlag = cursor.getInt(13);
                info.collectState = cursor.getInt(14);
                info.commonlyUsed = cursor.getInt(15) == 1;
                rows.add(info);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** All rows of a serial number, pinned ones first, then by name. */
    public List<CarIconInfo> queryBySerial(String serialNo) {
        return query("SELECT " + COLUMNS + " FROM car_icon WHERE serial_no = ? ORDER BY top_flag DESC, car_name COLLATE NOCASE", new String[]{serialNo == null ? "" : serialNo});
    }

    public long insert(CarIconInfo info) {
        ContentValues values = values(info);
        values.put("serial_no", info.serialNo);
        values.put("soft_package_id", info.softPackageId);
        info.id = repository.getWritableDatabase().insert("car_icon", null, values);
        return info.id;
    }

    ContentValues values(CarIconInfo info) {
        ContentValues values = new ContentValues();
        values.put("car_name", info.name != null ? info.name : info.carName);
        values.put("area_id", info.areaId);
        values.put("name_zh", info.nameZh);
        values.put("soft_id", info.softId);
        values.put("area", info.area);
        values.put("category", info.category);
        values.put("vehicle_path", info.vehiclePath);
        values.put("version_list", info.versionList);
        values.put("language", info.language);
        values.put("top_flag", info.topFlag);
        values.put("hide_flag", info.hideFlag);
        values.put("collect_state", info.collectState == null ? 0 : info.collectState);
        values.put("commonly_used", info.commonlyUsed ? 1 : 0);
        return values;
    }

    /** Writes the row's state back (by serial and package, and by area when the row has one). */
    public void updateCarIcon(CarIconInfo info) {
        repository.getWritableDatabase().update("car_icon", values(info), rowWhere(info), rowArgs(info));
    }

    private static String rowWhere(CarIconInfo info) {
        return info.areaId == null ? "serial_no = ? AND soft_package_id = ?" : "serial_no = ? AND soft_package_id = ? AND area_id = ?";
    }

    private static String[] rowArgs(CarIconInfo info) {
        return info.areaId == null ? new String[]{info.serialNo, info.softPackageId} : new String[]{info.serialNo, info.softPackageId, info.areaId};
    }

    /** Sets the commonly-used state (2 = in the list) of a package on every serial number. */
    public void updateSoftState(String softPackageId, int state, boolean on) {
        ContentValues values = new ContentValues();
        values.put(state == 2 ? "commonly_used" : "collect_state", on ? 1 : 0);
        repository.getWritableDatabase().update("car_icon", values, "soft_package_id = ?", new String[]{softPackageId});
    }

    /** Records the category and the collected state (0/1) of a row. */
    public void updateCategoryState(CarIconInfo info, String category, Integer state) {
        info.category = category;
        info.collectState = state;
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("collect_state", state);
        repository.getWritableDatabase().update("car_icon", values, rowWhere(info), rowArgs(info));
    }

    public void delete(CarIconInfo info) {
        repository.getWritableDatabase().delete("car_icon", "_id = ?", new String[]{String.valueOf(info.id)});
    }

    /** Removes the package of that serial number. */
    public int delete(String serialNo, String softPackageId) {
        return repository.getWritableDatabase().delete("car_icon", "serial_no = ? AND soft_package_id = ?", new String[]{serialNo, softPackageId});
    }
}
