/*
 * Serves SharedPreferences files to ContentResolver callers, addressing each value by a URI path
 * of the form /name_Type/key. query answers with a MatrixCursor: one value cell, or key and value
 * rows for the whole file when Type is all. insert, update and delete all go through
 * handleOperation, which applies changes through one SharedPreferences.Editor and commits them.
 * The name is everything before the last underscore of the first path segment, so
 * /app_prefs_Long/count opens file app_prefs with type Long and key count. Sets cross the boundary
 * as strings made by SharedPrefsUtil.setToString.
 */
package sharedprefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.diagnostic.identity.SharedPrefsUtil;
import app.base.log.Logger;
import app.base.log.LoggerFactory;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * 通过ContentProvider读写SharedPreferences，uri格式：content://${authority}/${sharedPreferencesName}_${valueType}[/${key}]
 * valueType为all时表示读取全部内容；key为clear*且操作为delete时表示清空该SharedPreferences文件。
 */
public class PrefsProvider extends ContentProvider {

    public static final String className = PrefsProvider.class.getName();
    public static final Logger logger = LoggerFactory.getLogger(className);
    /**
     * The authority equals the fully qualified class name, and PrefsClient builds its URIs from
     * getAuthority(), so the provider has to be registered under this same authority.
     */
    public static final String authority = className;

    public static String getAuthority() {
        return authority;
    }

    @Override
    public boolean onCreate() {
        // 返回true表示初始化ContentProvider成功，否则初始化失败
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete passes no ContentValues, so it always takes the URI-key branch of
        // handleOperation: either clear* or removal of one key.
        return handleOperation("delete", uri, null, selection, selectionArgs);
    }

    /**
     * Returns the number of keys written in the batch case, 1 for a single removal, the entry
     * count before a clear, and -1 after storing a Set from selectionArgs.
     */
    public final int handleOperation(String opFrom, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String uriPath = uri.getPath();
        // A path such as /prefs_String/token splits into an empty first element, prefs_String and
        // token, which is why the name-and-type segment is at index 1 and the key at index 2.
        String[] pathArr = uriPath.split("/");
        if (logger.isDebugEnabled()) {
            logger.debug("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }

        int pathArrLength = pathArr == null ? -1 : pathArr.length;
        String sharedPreferencesNameAndValueType = pathArr[1];
        // 从sharedPreferencesName中剔除valueType
        int dotIdx = sharedPreferencesNameAndValueType.lastIndexOf("_");
        // dotIdx is the last underscore; -1 means there is none and 0 means nothing comes before
        // it, and both are rejected. The type part after it is not used on the write paths.
        if (dotIdx <= 0) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }
        String sharedPreferencesName = sharedPreferencesNameAndValueType.substring(0, dotIdx);
        if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
        }

        // Each operation reopens the named file in MODE_PRIVATE, and the editor collects every
        // change so the single commit at the end applies them together.
        SharedPreferences sp = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        int valuesSize = values == null ? -1 : values.size();
        if (logger.isDebugEnabled()) {
            logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " sharedPreferencesName=" + sharedPreferencesName + " valuesSize=" + valuesSize);
        }

        int result = 0;
        // Missing or empty ContentValues means the key has to come from the URI.
        if (valuesSize <= 0) {
            // values未提供则key设置在uri上，作为ContentValues的key替代；只支持单值操作
            String key = pathArrLength == 3 ? pathArr[2].trim() : null;
            // The key is taken only when the path has exactly three elements; /prefs_String has
            // two and /prefs_String/a/b has four, and both end in this exception.
            if (key == null || "".equals(key)) {
                if (logger.isDebugEnabled()) {
                    logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + "" + key);
                }
                throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>/<id> id=" + key);
            }

            int selectionArgsLength = selectionArgs == null ? -1 : selectionArgs.length;
            // A non-delete call with at least one selectionArg stores the args as a string set
            // under the key; PrefsClient.putValue sends Sets this way.
            if (!"delete".equalsIgnoreCase(opFrom) && selectionArgsLength >= 1) {
                // update or insert
                if (logger.isDebugEnabled()) {
                    logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " selectionArgsLength=" + selectionArgsLength);
                }
                Set<String> selectionArgsSet = SharedPrefsUtil.arrayToSet(selectionArgs);
                SharedPrefsUtil.putValue(editor, key, selectionArgsSet);
                result = -1;
            } else if ("delete".equalsIgnoreCase(opFrom) && "clear*".equals(key)) {
                // Only delete with the literal key clear* empties the file, and the result is the
                // number of entries it held before clearing.
                Map<String, ?> map = sp.getAll();
                result = map == null ? 0 : map.size();
                editor.clear();
                if (logger.isDebugEnabled()) {
                    logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + "" + key + " result=" + result);
                }
            } else {
                // 移除key
                SharedPrefsUtil.putValue(editor, key, null);
                // The removal above handles every remaining case, including insert or update with
                // empty values and no selectionArgs, and always counts as 1.
                result = 1;
                if (logger.isDebugEnabled()) {
                    logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + "" + key + " result=" + result);
                }
            }
        } else {
            // valuesSize > 0
            // 兼容批量操作
            Set<String> keys = values.keySet();
            // Batch branch: each ContentValues entry is written under its own key, and any key
            // segment in the URI is ignored.
            for (String key : keys) {
                Object obj = values.get(key);
                SharedPrefsUtil.putValue(editor, key, obj);
            }
            // Counts every key passed, including keys whose value was null.
            result = keys.size();
            if (logger.isDebugEnabled()) {
                logger.info("put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " keys=" + keys + " result=" + result);
            }
        }

        // commit applies the collected edits synchronously before the count is returned; its
        // boolean outcome is not part of the result.
        editor.commit();
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // 返回一个Uri数据的Mime类型，如果操作的数据属于集合类型，那么MIME类型字符串应该以vnd.android.cursor.dir/开头，如果是具体的单一的数据，则MIME类型字符串应该以vnd.android.cursor.item/开头
        String uriPath = uri.getPath();
        String[] pathArr = uriPath.split("/");
        if (logger.isDebugEnabled()) {
            logger.debug("getType: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }
        // Same segment parsing as query; only the type part matters here.
        String sharedPreferencesNameAndValueType = pathArr[1];
        // 从sharedPreferencesName中剔除valueType
        int dotIdx = sharedPreferencesNameAndValueType.lastIndexOf("_");
        if (dotIdx <= 0) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }
        String valueType = sharedPreferencesNameAndValueType.substring(dotIdx + 1);
        if ("".equals(valueType)) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
        }
        // Example: /prefs_all gives vnd.android.cursor.dir/all, and /prefs_Long/count gives
        // vnd.android.cursor.item/Long.
        return ("all".equalsIgnoreCase(valueType) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + valueType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The handleOperation count is discarded and the given uri is returned unchanged.
        handleOperation("insert", uri, values, null, null);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String uriPath = uri.getPath();
        String[] pathArr = uriPath.split("/");
        if (logger.isDebugEnabled()) {
            logger.debug("query: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }
        String sharedPreferencesNameAndValueType = pathArr[1];
        // 从sharedPreferencesName中剔除valueType
        int dotIdx = sharedPreferencesNameAndValueType.lastIndexOf("_");
        if (dotIdx <= 0) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }
        String sharedPreferencesName = sharedPreferencesNameAndValueType.substring(0, dotIdx);
        if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
        }
        String valueType = sharedPreferencesNameAndValueType.substring(dotIdx + 1);
        if ("".equals(valueType)) {
            throw new IllegalArgumentException("uri format error: content://" + authority + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
        }

        SharedPreferences sp = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        MatrixCursor matrixCursor = null;
        // Type all ignores any key segment and returns every entry as a key and value row.
        if ("all".equalsIgnoreCase(valueType)) {
            Map<String, ?> map = sp.getAll();
            int mapSize = map == null ? -1 : map.size();
            // An empty file gives a null cursor rather than an empty one, and PrefsClient treats a
            // null cursor like a missing value.
            if (mapSize <= 0) {
                return null;
            }
            matrixCursor = new MatrixCursor(new String[]{"key", "value"});
            Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
            Object valueObj;
            for (Map.Entry<String, ?> entry : entries) {
                valueObj = entry.getValue();
                // Set values are flattened to text because PrefsClient reads every cell back
                // through getString.
                if (valueObj instanceof Set<?>) {
                    valueObj = SharedPrefsUtil.setToString((Set<String>) valueObj);
                }
                matrixCursor.addRow(new Object[]{entry.getKey(), valueObj});
            }
        } else {
            Object[] matrixCursorDataArr = new Object[1];
            matrixCursor = new MatrixCursor(new String[]{"value"});
            // Every other type needs a key segment; a path without one has no index 2 and throws
            // ArrayIndexOutOfBoundsException.
            String key = pathArr[2];
            // The row is always added. Its cell stays null when the key is absent or the type is
            // none of the names below, and PrefsClient reads that as missing. The fallback
            // arguments passed to the getters are never used, because contains is checked first.
            if (sp.contains(key)) {
                Object value = null;
                if ("Boolean".equals(valueType)) {
                    value = sp.getBoolean(key, false);
                } else if ("Float".equals(valueType)) {
                    value = sp.getFloat(key, 0);
                } else if ("Integer".equals(valueType)) {
                    value = sp.getInt(key, 0);
                } else if ("Long".equals(valueType)) {
                    value = sp.getLong(key, 0);
                } else if ("String".equals(valueType)) {
                    value = sp.getString(key, null);
                } else if ("contains".equals(valueType)) {
                    // contains yields true for a present key but a null cell, not false, for an
                    // absent one.
                    value = sp.contains(key);
                } else if ("Set".equals(valueType)) {
                    value = SharedPrefsUtil.setToString(sp.getStringSet(key, null));
                }

                matrixCursorDataArr[0] = value;
            }
            matrixCursor.addRow(matrixCursorDataArr);
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Takes the same paths as insert, but its count reaches the caller; PrefsClient.putValue
        // returns it.
        return handleOperation("update", uri, values, selection, selectionArgs);
    }
}
