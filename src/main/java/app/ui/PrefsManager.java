/*
 * Lazily creates one shared wrapper around the private PSYCHOLOGY_FACTS_PREF preferences file,
 * built from the application context, and exposes boolean reads and writes. A single editor is
 * created once and reused for every write.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    public static PrefsManager instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsManager(Context mContext) {
        prefs = mContext.getSharedPreferences("PSYCHOLOGY_FACTS_PREF", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean default_boolean) {
        return prefs.getBoolean(key, default_boolean);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded; this
        // method ignores that result.
        editor.commit();
    }

}
