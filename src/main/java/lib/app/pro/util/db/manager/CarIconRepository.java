/*
 * The app's local database ("caricon.db"). Its tables are reached through getDaoSession(); here the
 * products registered on this device (table product_record). One repository per application.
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
        db.execSQL("CREATE TABLE product_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, serial_no TEXT NOT NULL UNIQUE, enabled INTEGER NOT NULL DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
