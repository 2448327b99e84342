package sharedprefs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.diagnostic.identity.AppContext;
import app.diagnostic.identity.SharedPrefsUtil;
import app.base.log.Logger;
import app.base.log.LoggerFactory;
import app.base.util.StringUtil;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 通过PrefsProvider读写SharedPreferences，uri格式：content://${authority}/${sharedPreferencesName}_${valueType}/${key}
 */
public class PrefsClient {

    public static final String logTag = "";
    public static final Logger logger = LoggerFactory.getLogger(logTag);

    /**读写锁*/
    public static final ReadWriteLock lock = new ReentrantReadWriteLock();

    // region getX(String sharedPreferencesName, String key, XXX defaultVal)方法组
    public static String getString(String sharedPreferencesName, String key) {
        // The short forms supply a default: null for String and Set, false for boolean, and 0 for
        // the numeric types.
        return getString(sharedPreferencesName, key, null);
    }

    public static String getString(String sharedPreferencesName, String key, String defaultVal) {
        try {
            // Getters take the read lock and putValue the write lock, so a write waits for reads
            // already in progress in this process; PrefsProvider itself takes no lock.
            lock.readLock().lock();
            ContentResolver cr = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_String/" + key);
            Cursor cursor = cr.query(uri, null, null, null, null);
            // For a missing key PrefsProvider.query returns one row with a null cell, so a missing
            // key falls through to defaultVal here.
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                String valueStr = cursor.getString(0);
                defaultVal = valueStr;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged at warn level and the caller receives defaultVal.
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }

    public static Set<String> getStringSet(String sharedPreferencesName, String key) {
        return getStringSet(sharedPreferencesName, key, null);
    }

    public static Set<String> getStringSet(String sharedPreferencesName, String key, Set<String> defaultVal) {
        try {
            lock.readLock().lock();
            ContentResolver cr = AppContext.getContext().getContentResolver();
            // The provider sends the Set as text made by SharedPrefsUtil.setToString; stringToSet
            // turns it back here, and a null result keeps the default.
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_Set/" + key);
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                String valueStr = cursor.getString(0);
                Set<String> set = SharedPrefsUtil.stringToSet(valueStr);
                if (set != null) {
                    defaultVal = set;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }

    public static boolean getBoolean(String sharedPreferencesName, String key) {
        return getBoolean(sharedPreferencesName, key, false);
    }

    public static boolean getBoolean(String sharedPreferencesName, String key, boolean defaultVal) {
        try {
            lock.readLock().lock();
            ContentResolver contentResolver = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_Boolean/" + key);
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                // MatrixCursor returns the stored Boolean in its string form, so the text is
                // parsed by StringUtil.toBoolean, which also receives defaultVal.
                String valueStr = cursor.getString(0);
                if (logger.isDebugEnabled()) {
                    logger.debug("getBoolean: uri=" + uri + " valueStr=" + valueStr + " defaultValue=" + defaultVal);
                }
                defaultVal = StringUtil.toBoolean(valueStr, defaultVal);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }

    public static float getFloat(String sharedPreferencesName, String key) {
        return getFloat(sharedPreferencesName, key, 0);
    }

    public static float getFloat(String sharedPreferencesName, String key, float defaultVal) {
        try {
            lock.readLock().lock();
            ContentResolver cr = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_Float/" + key);
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                // The provider puts the value from SharedPreferences.getFloat in the cell, and
                // MatrixCursor.getFloat reads it back as a number.
                defaultVal = cursor.getFloat(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }

    public static int getInt(String sharedPreferencesName, String key) {
        return getInt(sharedPreferencesName, key, 0);
    }

    public static int getInt(String sharedPreferencesName, String key, int defaultVal) {
        try {
            lock.readLock().lock();
            ContentResolver cr = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_Integer/" + key);
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                defaultVal = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }

    public static long getLong(String sharedPreferencesName, String key) {
        return getLong(sharedPreferencesName, key, 0);
    }

    public static long getLong(String sharedPreferencesName, String key, long defaultVal) {
        try {
            lock.readLock().lock();
            ContentResolver cr = AppContext.getContext().getContentResolver();
            Uri uri = Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_Long/" + key);
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext() && !cursor.isNull(0)) {
                defaultVal = cursor.getLong(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.readLock().unlock();
        }
        return defaultVal;
    }
    // endregion

    // region updatePrefsData
    public static <T> int putValue(String sharedPreferencesName, String key, T t) {
        // selectionArgs stays null except for Sets; together with values it decides which branch
        // PrefsProvider.handleOperation takes.
        String[] selectionArgs = null;
        // Stays -1 when anything throws, including the IllegalArgumentException for an unsupported
        // type.
        int affectRow = -1;
        try {
            lock.writeLock().lock();
            String valueType = SharedPrefsUtil.getValueType(t);
            ContentValues values = new ContentValues();
            if (t == null) {
                // A null value is sent under its key, so the provider's batch branch passes null
                // to SharedPrefsUtil.putValue for that key.
                values.put(key, (String) null);
            } else if ("Boolean".equals(valueType)) {
                // The casts unbox the generic value; if it does not match valueType, a
                // ClassCastException is thrown and the catch leaves -1.
                values.put(key, (boolean) t);
            } else if ("Float".equals(valueType)) {
                values.put(key, (float) t);
            } else if ("Integer".equals(valueType)) {
                values.put(key, (int) t);
            } else if ("Long".equals(valueType)) {
                values.put(key, (long) t);
            } else if ("String".equals(valueType)) {
                values.put(key, (String) t);
            } else if ("Set".equals(valueType)) {
                // Set类型通过selectionArgs传递
                selectionArgs = SharedPrefsUtil.setToArray((Set<String>) t);
            } else {
                throw new IllegalArgumentException("update: Unsupported valueType=" + valueType);
            }

            // Scalars travel in values, so the provider's batch branch reports 1. A Set travels as
            // selectionArgs with empty values, so the provider reads the key from the URI: a
            // non-empty array is stored and reported as -1, the same value this method returns on
            // failure, while an empty array makes the provider remove the key and report 1.
            affectRow = AppContext.getContext().getContentResolver().update(Uri.parse("content://" + PrefsProvider.getAuthority() + "/" + sharedPreferencesName + "_" + valueType + "/" + key), values, null, selectionArgs);
            return affectRow;
        } catch (Throwable throwable) {
            logger.warn(throwable.getMessage(), throwable);
        } finally {
            lock.writeLock().unlock();
        }
        return affectRow;
    }
    // endregion

}
