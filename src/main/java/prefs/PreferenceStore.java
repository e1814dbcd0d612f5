/*
 * Stores and reads string values in a named, app-private SharedPreferences file. put writes a
 * whole map through one editor, and get reads back a single key.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Named string flags kept in the app's SharedPreferences.
 */
public class PreferenceStore {

    public static void put(Context context, String name, Map<String, String> values) {
        // Every entry goes into one editor, so all the values become visible together when apply
        // runs.
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // made right after put already sees the values.
        editor.apply();
    }

    /**
     * Returns null when the key was never stored.
     */
    public static String get(Context context, String name, String key) {
        // Values come back as they were stored, so flags read as the strings "true" or "false" and
        // not as booleans.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }
}
