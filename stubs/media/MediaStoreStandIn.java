/*
 * Stand-in for the device's media database (the MediaStore provider, authority "media"): the
 * images it is told about (id, bucket, file path, date taken) in an SQLite table, queried with the
 * caller's projection, selection and order. Registered on the "media" authority (by the start or a
 * test, through Robolectric).
 */
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreStandIn extends ContentProvider {

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Images.ImageColumns.BUCKET_ID + " INTEGER, " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " TEXT, "
                + MediaStore.Images.Media.DATA + " TEXT, " + MediaStore.Images.Media.DATE_TAKEN + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/image";
    }
}
