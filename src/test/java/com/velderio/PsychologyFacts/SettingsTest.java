/*
 * Robolectric tests that every Settings row and every About link starts the expected screen or
 * intent. open selects a drawer item on main and launches what it started. tap clicks a view and
 * returns the one intent that click started. The assert helpers then check the store url, the
 * share text inside a chooser or the mail selector. Each helper takes one entry from the start
 * queue, so every tap must start exactly one activity for the later asserts to read the right
 * intent.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.ads.PremiumStore;
import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.Activities.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private static Activity open(ActivityMain main, int item) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item));
        return next();
    }

    private static Intent tap(Activity screen, int id) {
        click(screen, id);
        return nextIntent();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void assertMarket(Intent intent) {
        assertEquals("market://details?id=com.velderio.PsychologyFacts", intent.getDataString());
    }

    private static void assertShare(Intent chooser) {
        // Share opens a chooser, so the real send intent is read from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.velderio.PsychologyFacts"));
    }

    private static void assertMail(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Mail is matched by a mailto: selector on the send intent, not by its action or data.
        assertEquals("mailto:", send.getSelector().getDataString());
    }

    // Job 10: every Settings row does its action; vibrate is saved and read back; premium hides remove ads.
    @Test
    public void settings() throws Exception {
        ActivityMain main = main();
        ActivitySetting settings = (ActivitySetting) open(main, R.id.nav_settings);
        // Vibrate starts on; one click saves false under the key_vibrate key, read with a default
        // of true so that a missing value would fail.
        assertTrue(settings.switchVibrate.isChecked());
        click(settings, R.id.switchVibrate);
        assertFalse(PrefsManager.instance.getBoolean(settings.getString(R.string.key_vibrate), true));
        assertEquals(ActivityReminder.class.getName(), name(tap(settings, R.id.relativeReminder)));
        assertEquals(ActivityPremium.class.getName(), name(tap(settings, R.id.relativeRemoveAds)));
        assertMarket(tap(settings, R.id.relativeReview));
        assertShare(tap(settings, R.id.relativeShareApp));
        assertMail(tap(settings, R.id.relativeFeedback));
        // Privacy shows a dialog, and its OK button dismisses it.
        click(settings, R.id.relativePrivacy);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.dialog_privacy_policy_ok).performClick();
        idle();
        assertFalse(privacy.isShowing());
        click(settings, R.id.relativeCredit);
        Activity credits = next();
        Spanned text = (Spanned) ((TextView) credits.findViewById(R.id.librariesCredits)).getText();
        // The credits text must hold at least one URLSpan, so its links are clickable.
        assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);

        PremiumStore.setPremium(true);
        // A second settings screen reads vibrate back as off and, with premium set, hides the
        // remove ads row.
        settings = (ActivitySetting) open(main, R.id.nav_settings);
        assertFalse(settings.switchVibrate.isChecked());
        assertEquals(View.GONE, settings.relativeRemoveAds.getVisibility());
    }

    // Job 12: About shows the version and its icons and texts share, rate and mail; rate text offline shows a toast.
    @Test
    public void about() throws Exception {
        Activity about = open(main(), R.id.nav_about);
        // The version text must contain 1.0.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains("1.0"));
        assertShare(tap(about, R.id.shareImageViewId));
        assertShare(tap(about, R.id.shareTextViewId));
        assertMarket(tap(about, R.id.rateImageViewId));
        assertMarket(tap(about, R.id.rateTextViewId));
        assertMail(tap(about, R.id.emailImageViewId));
        assertMail(tap(about, R.id.emailTextViewId));
        // Offline, the rate text starts nothing and shows the no network toast instead.
        shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tap(about, R.id.rateTextViewId));
        assertEquals(about.getString(R.string.no_network_msg), ShadowToast.getTextOfLatestToast());
    }
}
