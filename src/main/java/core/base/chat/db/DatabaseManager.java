/*
 * The local chat database (SQLite "im_chat.db"): groups, group members and chat messages, read and
 * written through getGroupDao() and getMessageDao(). One database per application.
 */
package core.base.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {

    static DatabaseManager instance;

    final Context appContext;
    final GroupDao groupDao = new GroupDao(this);
    final MessageDao messageDao = new MessageDao(this);

    DatabaseManager(Context appContext) {
        super(appContext, "im_chat.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE im_group (group_id TEXT PRIMARY KEY, group_name TEXT, number INTEGER, manage TEXT, notify INTEGER)");
        db.execSQL("CREATE TABLE im_group_member (group_id TEXT, user_id TEXT, name TEXT, PRIMARY KEY (group_id, user_id))");
        db.execSQL("CREATE TABLE im_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id TEXT, sender TEXT, content TEXT, time INTEGER)");
    }

    /** The tables are a local copy of the chat server's data: a new schema starts them afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS im_group");
        db.execSQL("DROP TABLE IF EXISTS im_group_member");
        db.execSQL("DROP TABLE IF EXISTS im_message");
        onCreate(db);
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    /** The tables of the car-icon database (the car screens reach them through this manager too). */
    public lib.app.pro.util.db.manager.DaoSession getSession() {
        return lib.app.pro.util.db.manager.CarIconRepository.getInstance(appContext).getDaoSession();
    }
}
