/*
 * Robolectric tests of the premium purchase screen and the onboarding premium screen: the price
 * shown, purchase and restore through the Purchases test hooks, result codes, the privacy link and
 * how buying hides ads on other screens. forResult checks each for-result start and launches its
 * target by hand. Results go back to the calling screen with receiveResult, so that screen reacts
 * as it would after a real return. PremiumStore.isPremium is the premium state that main, settings
 * and fact details are all checked against.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.PremiumStore;
import app.cache.ContentStore;

import com.revenuecat.purchases.Purchases;
import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;
import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.velderio.PsychologyFacts.Activities.ActivitySetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PremiumTest extends AppTest {

    /**
     * The lifetime product id comes from the app's string resources, so the product the tests
     * register matches the one whose price the screen shows.
     */
    private static String lifetime() {
        return RuntimeEnvironment.getApplication().getString(R.string.premium_lifetime);
    }

    // Starts the activity `from` asked for with this request code.
    private static Activity forResult(Activity from, int request, Class<?> type) {
        // Takes one queued for-result start and fails when its request code or target class
        // differs.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(request, next.requestCode);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return launch(type.asSubclass(Activity.class), next.intent);
    }

    private static void assertUrl(Activity a) {
        // Takes the next started activity and checks that it is a VIEW of the privacy policy url
        // resource.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.getString(R.string.privacy_policy_url), view.getDataString());
    }

    // Job 9: cached lifetime price, or the layout text when offerings list no product.
    @Test
    public void lifetimePrice() {
        ActivityPremium premium = launch(ActivityPremium.class);
        // With no product registered, the price text must equal the default text of a freshly
        // inflated copy of the layout.
        TextView layout = LayoutInflater.from(premium).inflate(R.layout.activity_premiums, null).findViewById(R.id.txtAnnualPrice);
        assertEquals(layout.getText().toString(), premium.txtAnnualPrice.getText().toString());
        Purchases.addProductForTest(lifetime(), "$4.99");
        // Once the lifetime product is registered at $4.99, a new premium screen shows that price.
        assertEquals("$4.99", launch(ActivityPremium.class).txtAnnualPrice.getText().toString());
    }

    // Jobs 3, 9, 10: remove ads from settings; refused then allowed purchase; ads and entries hidden.
    @Test
    public void buyRemovesAds() throws Exception {
        Purchases.addProductForTest(lifetime(), "$4.99");
        ActivityMain main = main();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_remove_ads, 0);
        // Taken from the queue here, so the settings start is the next one read.
        forResult(main, 1, ActivityPremium.class);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ActivitySetting settings = (ActivitySetting) forResult(main, 1, ActivitySetting.class);
        click(settings, R.id.relativeRemoveAds);
        // Settings starts premium with request code 3, apart from main's 1.
        ActivityPremium premium = (ActivityPremium) forResult(settings, 3, ActivityPremium.class);
        click(premium, R.id.btnPurchase);
        // Purchases are not yet allowed: the screen shows a toast, stays open and premium stays
        // false.
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast());
        assertFalse(premium.isFinishing() || PremiumStore.isPremium());
        Purchases.allowPurchasesForTest(true);
        click(premium, R.id.btnPurchase);
        assertTrue(premium.isFinishing() && PremiumStore.isPremium());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());

        // Settings is told premium returned OK. It hides the remove ads row and finishes with OK
        // itself, which is then passed on to main with a null data intent.
        shadowOf(settings).receiveResult(new Intent(settings, ActivityPremium.class), Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, settings.findViewById(R.id.relativeRemoveAds).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, ActivitySetting.class), Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.adContainer.getVisibility());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());

        // Any cached category id will do for opening fact details; for a premium user its ad
        // layout is INVISIBLE, not GONE.
        String id = ContentStore.getInstance().factsByCategory.keySet().iterator().next();
        ActivityFactDetails details = launch(ActivityFactDetails.class, new Intent(main, ActivityFactDetails.class)
                .putExtra("category_id", id).putExtra("CategoryType", "FactCategory")
                .putExtra("category_name", "c").putExtra("position", "0"));
        assertEquals(View.INVISIBLE, details.adLayout.getVisibility());
        // After restart, the test expects the premium state to still hide ads in main, in the
        // drawer and in settings.
        restart();
        main = main();
        assertEquals(View.GONE, main.adContainer.getVisibility());
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertEquals(View.GONE, launch(ActivitySetting.class).findViewById(R.id.relativeRemoveAds).getVisibility());
    }

    // Job 9: restore with nothing bought, then with the lifetime product bought.
    @Test
    public void restore() {
        ActivityPremium premium = launch(ActivityPremium.class);
        // A restore with nothing bought shows the no-restored toast and leaves the screen open.
        click(premium, R.id.txtRestore);
        assertEquals(premium.getString(R.string.premium_no_restored), ShadowToast.getTextOfLatestToast());
        assertFalse(premium.isFinishing() || PremiumStore.isPremium());

        Purchases.addProductForTest(lifetime(), "$4.99");
        Purchases.allowPurchasesForTest(true);
        // A purchase on one screen lets a restore on a new screen find the lifetime product,
        // finish with OK and keep premium true.
        click(premium, R.id.btnPurchase);
        premium = launch(ActivityPremium.class);
        click(premium, R.id.txtRestore);
        assertTrue(premium.isFinishing() && PremiumStore.isPremium());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    // Job 9: privacy link; close cancels unless premium.
    @Test
    public void privacyAndClose() {
        ActivityPremium premium = launch(ActivityPremium.class);
        click(premium, R.id.txtPrivacyPolicy);
        assertUrl(premium);
        // Closing without premium finishes with RESULT_CANCELED; once premium is set, closing
        // reports RESULT_OK.
        click(premium, R.id.ivClose);
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(premium).getResultCode());
        PremiumStore.setPremium(true);
        premium = launch(ActivityPremium.class);
        click(premium, R.id.ivClose);
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    // Job 1: onboarding premium: close and coming back from premium reach main; privacy link.
    @Test
    public void onboarding() {
        ActivityOnBoardingPremium onboarding = launch(ActivityOnBoardingPremium.class);
        click(onboarding, R.id.txtPrivacyPolicy);
        assertUrl(onboarding);
        // Closing onboarding goes straight to main.
        click(onboarding, R.id.ivClose);
        assertTrue(onboarding.isFinishing());
        assertEquals(ActivityMain.class.getName(), nextIntent().getComponent().getClassName());

        onboarding = launch(ActivityOnBoardingPremium.class);
        // Continue opens premium for result with request code 1. Here premium returns the code
        // from its close, and onboarding then finishes and starts main.
        click(onboarding, R.id.btnContinue);
        Activity premium = forResult(onboarding, 1, ActivityPremium.class);
        click(premium, R.id.ivClose);
        shadowOf(onboarding).receiveResult(premium.getIntent(), shadowOf(premium).getResultCode(), null);
        assertTrue(onboarding.isFinishing());
        assertEquals(ActivityMain.class.getName(), nextIntent().getComponent().getClassName());
    }
}
