/*
 * Value typing and the Set codec for PrefsClient and PrefsProvider: the type tag that goes into the
 * provider URI, a Set<String> as a JSON array text (for the cursor) or as selection arguments
 * (for an update), and writing one value into a SharedPreferences editor.
 */
package app.diagnostic.identity;

import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class SharedPrefsUtil {

    /** "Boolean", "Float", "Integer", "Long", "Set" or "String" (also for null). */
    public static String getValueType(Object value) {
        if (value instanceof Boolean) {
            return "Boolean";
        } else if (value instanceof Float) {
            return "Float";
        } else if (value instanceof Integer) {
            return "Integer";
        } else if (value instanceof Long) {
            return "Long";
        } else if (value instanceof Set<?>) {
            return "Set";
        } else if (value == null || value instanceof String) {
            return "String";
        }
        return value.getClass().getSimpleName();
    }

    public static String[] setToArray(Set<String> set) {
        return set == null ? new String[0] : set.toArray(new String[0]);
    }

    public static Set<String> arrayToSet(String[] array) {
        return array == null ? null : new LinkedHashSet<String>(Arrays.asList(array));
    }

    public static String setToString(Set<String> set) {
        return set == null ? null : new JSONArray(set).toString();
    }

    /** The set written by setToString, or null for text that is not a JSON array. */
    public static Set<String> stringToSet(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(text);
            Set<String> set = new LinkedHashSet<String>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (Exception e) {
            return null;
        }
    }

    /** Puts the value under its own type; null removes the key. */
    @SuppressWarnings("unchecked")
    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set<?>) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }
}
