/*
 * Static helpers over the shared preferences and a raw resource. The theme round-trips through
 * Gson as JSON under one preference key, the theme list is parsed from a raw resource, and prices
 * are written under a key built from the sku. Every preference write is committed at once, so a
 * read that follows sees it.
 */
package app.cache;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.facts.listeners.ThemeListType;
import app.ui.PrefsManager;

import com.google.gson.Gson;
import com.velderio.PsychologyFacts.App;
import com.velderio.PsychologyFacts.R;

/**
 * Stored text, the current theme and cached product prices.
 */
public class LocalStore {

    /**
     * The stored-text decoder. The sample database holds plain text, so the text is handed on
     * unchanged and the key is not used.
     */
    public static String decodeText(String key, String text) {
        return text;
    }

    /**
     * The current theme, kept as JSON in the preferences, or null when none was stored.
     */
    public static Theme getCurrentTheme() {
        // A null from getString means nothing was stored, and it is passed back as null instead of
        // being parsed.
        String json = PrefsManager.getInstance(App.context).prefs.getString("PREF_CURRENT_THEME", null);
        return json == null ? null : new Gson().fromJson(json, Theme.class);
    }

    public static void setCurrentTheme(Theme theme) {
        PrefsManager prefsManager = PrefsManager.getInstance(App.context);
        // A null theme stores null, which removes the key in SharedPreferences, so getCurrentTheme
        // then returns null.
        prefsManager.editor.putString("PREF_CURRENT_THEME", theme == null ? null : new Gson().toJson(theme));
        prefsManager.editor.commit();
    }

    /**
     * All themes from res/raw/themes.
     */
    public static ArrayList<Theme> loadThemes(Context context) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.themes);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // The type token gives Gson the element type of the list. On a read failure an empty
            // list comes back instead.
            return new Gson().fromJson(new String(buffer, "UTF-8"), new ThemeListType().getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Caches a product's price under the key ActivityPremium.showSavedLifetimePrice reads.
     */
    public static void saveProductPrice(String sku, String price) {
        PrefsManager prefsManager = PrefsManager.getInstance(App.context);
        // The sku sits between a fixed prefix and a fixed suffix with no separator, and the reader
        // must build exactly the same string.
        prefsManager.editor.putString("pref_product_" + sku + "com.iMomis.PsychologyFacts", price);
        prefsManager.editor.commit();
    }
}
