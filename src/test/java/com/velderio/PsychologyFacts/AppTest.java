/*
 * Base class for Robolectric tests. Before each test it clears the app's static singletons and
 * caches and resets the RevenueCat instance. Its main() starts the main screen and waits until the
 * category list exists.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.launch;
import static com.velderio.PsychologyFacts.Screens.until;

import app.ads.AdManager;
import app.cache.ContentStore;
import app.ui.PrefsManager;
import app.ui.adapters.ThemeAdapter;

import com.revenuecat.purchases.Purchases;
import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.Activities.ActivityReminder;
import com.velderio.PsychologyFacts.Activities.ActivityTheme;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric keeps the app's static fields from test to test, so each
 * test begins as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() {
        restart();
        Purchases.resetForTest();
    }

    /** Clears what a process holds in static fields; files and preferences stay, as on a restart. */
    public static void restart() {
        // Every cached singleton and static view or ad field is nulled, so the next access builds
        // it again from preferences and the database. Tests call this midway to check that a state
        // was persisted.
        PrefsManager.instance = null;
        ContentStore.instance = null;
        AdManager.instance = null;
        AdManager.adState = null;
        AdManager.adMobHolder = null;
        AdManager.AdState.nativeAd = null;
        AdManager.AdState.nativeLoaded = false;
        AdManager.AdState.interstitialAd = null;
        AdManager.AdState.bannerAd = null;
        ActivityMain.factStore = null;
        ActivityMain.factDatabase = null;
        ActivityMain.trendingApps = null;
        ActivityMain.adManager = null;
        ActivityMain.currentActivity = null;
        ActivityTheme.selectedTheme = null;
        ThemeAdapter.themeListener = null;
        ActivityReminder.prefs = null;
    }

    /** The main screen once its categories have loaded. */
    public static ActivityMain main() throws InterruptedException {
        ActivityMain main = launch(ActivityMain.class);
        // categoryList becomes non-null only once ActivityMain has loaded its categories, so
        // callers can use the rows as soon as this returns.
        until(() -> main.categoryList != null);
        return main;
    }
}
