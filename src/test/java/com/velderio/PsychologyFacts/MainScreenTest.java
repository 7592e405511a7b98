/*
 * Robolectric tests of the main screen: drawer navigation, the rate and exit flows on back, the
 * offline double-press exit, the trending apps dialog and hiding ads after a purchase. Tests call
 * ActivityMain's own callbacks, then read the application's queue of started intents through
 * nextIntent. They move the main looper on with idle and advance from Screens. Each started
 * activity must be taken from the queue in order, or later asserts read a stale intent. Static
 * state such as AdManager.AdState.nativeLoaded lasts beyond one activity instance, so tests set it
 * again after each launch.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.cache.Details;
import app.ui.PrefsManager;

import com.revenuecat.purchases.Purchases;
import com.velderio.PsychologyFacts.Activities.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class MainScreenTest extends AppTest {

    /**
     * Opens the drawer without animation, selects a menu item by id, checks that the drawer closed
     * and returns the one intent the selection started. Callers read extras or the component from
     * that intent, so a selection that starts nothing returns null and the caller fails on it.
     */
    private static Intent nav(ActivityMain main, int id) {
        main.drawerLayout.openDrawer(8388611, false);
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(id));
        assertClosed(main);
        return nextIntent();
    }

    private static void assertClosed(ActivityMain main) {
        // The drawer's close settles over time, so the clock moves one second and computeScroll is
        // called by hand to step the settling before idle runs what is due; without these steps
        // isDrawerOpen can still report true.
        advance(1);
        main.drawerLayout.computeScroll();
        idle();
        assertFalse(main.drawerLayout.isDrawerOpen(8388611));
    }

    /**
     * Saves PREF_IS_RATE_DONE as true in the app's preferences, so a later back press goes past
     * the rate dialog.
     */
    private static void rated() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("PREF_IS_RATE_DONE", true);
    }

    // Jobs 2, 3: each drawer item opens its screen and closes the drawer; back closes it; rate button.
    @Test
    public void drawer() throws Exception {
        ActivityMain main = main();
        // Each nav call takes one started intent from the queue. Favorites and the quote of the
        // day are told apart by their extras, the other items by the target class.
        assertEquals("Favorites", nav(main, R.id.nav_favorites).getStringExtra("CategoryName"));
        assertEquals("QuoteOfTheDay", nav(main, R.id.nav_quote).getStringExtra("CategoryType"));
        assertEquals(ActivitySetting.class.getName(), nav(main, R.id.nav_settings).getComponent().getClassName());
        assertEquals(ActivityAbout.class.getName(), nav(main, R.id.nav_about).getComponent().getClassName());
        assertEquals(ActivityPremium.class.getName(), nav(main, R.id.nav_remove_ads).getComponent().getClassName());
        // Remove ads is also recorded as a for-result start with request code 1, read from the
        // activity's own queue and not from the application's.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        main.drawerLayout.openDrawer(8388611, false);
        // Back with the drawer open only closes the drawer; the activity must not finish.
        main.onBackPressed();
        assertClosed(main);
        assertFalse(main.isFinishing());
        // The rate button opens the store page and stores the rated flag.
        click(main, R.id.button_rate_id);
        assertEquals("market://details?id=com.velderio.PsychologyFacts", nextIntent().getDataString());
        assertTrue(PrefsManager.getInstance(main).getBoolean("PREF_IS_RATE_DONE", false));
    }

    // Job 4: rate dialog, then the exit dialog with the native ad.
    @Test
    public void rateThenExitDialog() throws Exception {
        ActivityMain main = main();
        // On a fresh, unrated main the first back shows the rate dialog; its neutral button
        // finishes the activity without rating.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(main.isFinishing());

        main = main();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.velderio.PsychologyFacts", nextIntent().getDataString());
        assertTrue(PrefsManager.instance.getBoolean("PREF_IS_RATE_DONE", false));
        assertTrue(AdManager.AdState.nativeLoaded);
        // Runs twice, once per button: cancel keeps the activity open and exit finishes it. The
        // dialog fragment is looked up by its tag on each pass because every back press shows a
        // new one.
        for (int id : new int[] {R.id.cancel_button, R.id.exit_button}) {
            main.onBackPressed();
            idle();
            DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_exit_dialog_fragment");
            ArrayList<View> ad = new ArrayList<>();
            // The ad counts as shown when exactly one view under native_ad_container carries the
            // text "Ad".
            exit.getView().findViewById(R.id.native_ad_container).findViewsWithText(ad, "Ad", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, ad.size());
            exit.getView().findViewById(id).performClick();
            idle();
            assertEquals(id == R.id.exit_button, main.isFinishing());
        }
    }

    // Job 4: offline, back twice within 3 s exits; a press older than 3 s is forgotten.
    @Test
    public void doublePressExit() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline, which sends back presses down the
        // toast path instead of any dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityMain main = main();
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Four seconds is past the three-second window, so the next press counts as a first press
        // again; the press two seconds later falls inside the window and finishes.
        advance(4);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        advance(2);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // Job 4: trending apps dialog lists apps not installed, opens the store page, then gives way.
    @Test
    public void trendingApps() throws Exception {
        PackageInfo info = new PackageInfo();
        // This installed package must never appear in the trending list.
        info.packageName = "com.example.quiztime";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        rated();
        ActivityMain main = main();
        // Cleared after launch, so the back press below takes the path without a native ad.
        AdManager.AdState.nativeLoaded = false;
        advance(10);
        // The list is filled by background work, so time moves on and until polls for exactly two
        // entries.
        until(() -> ActivityMain.trendingApps != null && ActivityMain.trendingApps.size() == 2);
        for (Details d : ActivityMain.trendingApps) {
            assertNotEquals(info.packageName, d.third);
        }
        main.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.trending_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Install on the second row opens that app's store page and dismisses the dialog.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.install_button).performClick();
        assertEquals("market://details?id=" + ActivityMain.trendingApps.get(1).third, nextIntent().getDataString());
        assertFalse(dialog.isShowing());
        // After the trending dialog has been shown, the next back sets exitPending instead of
        // showing it again.
        main.onBackPressed();
        assertTrue(main.exitPending);

        main = main();
        AdManager.AdState.nativeLoaded = false;
        // On a fresh main, the first back without a native ad leaves exitPending false and shows a
        // dialog with a cancel button; after cancelling, the next back sets it.
        main.onBackPressed();
        assertFalse(main.exitPending);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        main.onBackPressed();
        assertTrue(main.exitPending);
    }

    // Job 3: after a purchase on Remove ads, the item is hidden and the ad container gone.
    @Test
    public void premiumHidesAds() throws Exception {
        // Registers the product and allows purchases through the Purchases test hooks, so the buy
        // button succeeds.
        Purchases.addProductForTest("lifetime", "$1");
        Purchases.allowPurchasesForTest(true);
        ActivityMain main = main();
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        Intent intent = nav(main, R.id.nav_remove_ads);
        // The premium screen is launched by hand from the captured intent, and its result is
        // handed back to main with receiveResult, because the test harness does not route results
        // between activities by itself.
        Activity premium = launch(ActivityPremium.class, intent);
        click(premium, R.id.btnPurchase);
        assertTrue(premium.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertEquals(View.GONE, main.adContainer.getVisibility());
    }
}
