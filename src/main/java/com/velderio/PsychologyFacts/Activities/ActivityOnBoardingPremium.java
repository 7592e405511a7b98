/*
 * Wires the close, continue and privacy-policy views to listener objects, starts an offerings
 * request, and routes every exit to ActivityMain. The premium screen is started for a result, but
 * whatever it returns leads to the same place.
 */
package com.velderio.PsychologyFacts.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.facts.listeners.OnBoardingOfferingsListener;
import app.facts.listeners.OnBoardingPremiumCloseClickListener;
import app.facts.listeners.OnBoardingPremiumContinueClickListener;
import app.facts.listeners.OnBoardingPremiumPrivacyClickListener;

import com.revenuecat.purchases.Purchases;
import com.velderio.PsychologyFacts.R;

/**
 * First-run premium offer. Continue opens the premium screen; closing it, or coming back from it,
 * goes on to the main screen.
 */
public class ActivityOnBoardingPremium extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_premium);
        findViewById(R.id.ivClose).setOnClickListener(new OnBoardingPremiumCloseClickListener(this));
        findViewById(R.id.btnContinue).setOnClickListener(new OnBoardingPremiumContinueClickListener(this));
        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(new OnBoardingPremiumPrivacyClickListener(this));
        // Caches the product prices for the premium screen.
        Purchases.getSharedInstance().getOfferings(new OnBoardingOfferingsListener(this));
    }

    /**
     * The view is never read, which is why onActivityResult can pass null. Finishing keeps back on
     * the main screen from returning here.
     */
    public void closeClickListener(View view) {
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    public void continueClickListener(View view) {
        // onActivityResult never checks request code 1, so any result, a purchase or a plain back,
        // continues to the main screen.
        startActivityForResult(new Intent(this, ActivityPremium.class), 1);
    }

    public void privacyPolicyClickListener(View view) {
        // The privacy policy opens in whichever app handles the URL taken from the string
        // resources.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        closeClickListener(null);
    }
}
