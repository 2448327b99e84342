/*
 * The local database of installed vehicle software ("caricon.db"): table car_icon (one row per
 * serial number and package, with the names, region, kind and folder the car screens show and the
 * pinned/hidden/commonly-used state), table car_version (the installed versions of a package, per
 * language, with their folder), table download_record (versions already downloaded) and table
 * product_record (the products registered on this device). The car screens and the upgrade loader
 * reach its tables through getDaoSession(); one repository per application.
 */
package lib.app.pro.util.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CarIconRepository extends SQLiteOpenHelper {

    static CarIconRepository instance;

    public final Context appContext;
    public final DaoSession daoSession;

    CarIconRepository(Context context) {
        super(context, "caricon.db", null, 1);
        appContext = context;
        daoSession = new DaoSession(this);
    }

    public static synchronized CarIconRepository getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new CarIconRepository(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE car_icon (_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_no TEXT, soft_package_id TEXT, car_name TEXT, area_id TEXT, name_zh TEXT, soft_id TEXT, area TEXT, category TEXT, vehicle_path TEXT, version_list TEXT, language TEXT, top_flag INTEGER DEFAULT 0, hide_flag INTEGER DEFAULT 0, collect_state INTEGER DEFAULT 0, commonly_used INTEGER DEFAULT 0, used_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE car_version (_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_no TEXT, soft_package_id TEXT, version TEXT, language TEXT, path TEXT)");
        db.execSQL("CREATE TABLE download_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, version_detail_id TEXT, version_no TEXT)");
        db.execSQL("CREATE TABLE product_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_no TEXT NOT NULL UNIQUE, enabled INTEGER NOT NULL DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The same table accessors (the car screens name them the session or the database). */
    public DaoSession getSession() {
        return daoSession;
    }

    public DaoSession getDatabase() {
        return daoSession;
    }
}
