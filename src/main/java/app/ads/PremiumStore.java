/*
 * Stores the premium flag as one boolean in the app's shared preferences through PrefsManager; it
 * reads false until it has been set.
 */
package app.ads;

import com.velderio.PsychologyFacts.App;

import app.ui.PrefsManager;

public class PremiumStore {

    public static boolean isPremium() {
        return PrefsManager.getInstance(App.context).getBoolean("premium_com.com.iMomis.PsychologyFacts", false);
    }

    public static void setPremium(boolean premium) {
        PrefsManager.getInstance(App.context).putBoolean("premium_com.com.iMomis.PsychologyFacts", premium);
    }

}
