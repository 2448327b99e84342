/*
 * The app's preference store: the "SHARE_DATA" preference file (which DeviceIdentity reads for
 * user_id, token and serialNo). Objects are kept as JSON under their class name.
 */
package lib.common.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceHelper {

    public static final String FILE_NAME = "SHARE_DATA";

    private static PreferenceHelper instance;
    private final Context appContext;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    PreferenceHelper(Context context) {
        appContext = context.getApplicationContext();
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Same as getString(key). */
    public String get(String key) {
        return getString(key);
    }

    /** Same as getString(key). */
    public String getValue(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores the value under its own type (String, Boolean, Integer, Long, Float). */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Keeps the object as JSON under its class name. */
    public void putObject(Object value) {
        preferences.edit().putString(value.getClass().getName(), gson.toJson(value)).apply();
    }

    /** The object of that class kept by putObject, or null. */
    public <T> T get(Class<T> type) {
        String json = preferences.getString(type.getName(), null);
        return json == null ? null : gson.fromJson(json, type);
    }

    /** Same as get(Class). */
    public <T> T getObject(Class<T> type) {
        return get(type);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** Same as getInstance. */
    public static PreferenceHelper of(Context context) {
        return getInstance(context);
    }

    /** How the car lists are shown (pref "display_mode": 1 grid, 2 list by logo). */
    public int getDisplayMode() {
        return getInt("display_mode", 1);
    }

    /** How the car lists are sorted (pref "sort_mode": 0 default, 1 by name, 2 by logo). */
    public int getSortMode() {
        return getInt("sort_mode", 0);
    }
}
