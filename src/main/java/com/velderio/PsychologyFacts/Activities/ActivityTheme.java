/*
 * Lets the user pick a theme from a three-column grid, fills that grid from a bundled JSON
 * resource, and hands the chosen theme back to the calling activity. The grid's adapter gets this
 * activity as its listener. The static selectedTheme is what both the premium-screen result and
 * the interstitial dismissal return. Returning a theme goes through returnSelectedTheme, which
 * sets result -1 with the theme and finishes. onCreate builds the adapter before calling
 * loadThemes, because loadThemes only pushes the parsed list into an adapter that already exists.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ThemeAdapter;
import app.ads.AdManager;
import app.cache.Theme;
import app.facts.listeners.ThemeListType;
import app.ui.AppUtils;

import com.google.gson.Gson;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velderio.PsychologyFacts.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ActivityTheme extends AppCompatActivity implements ThemeAdapter.ThemeListener {

    /**
     * Starts empty and is handed to the adapter that way. loadThemes later replaces it and assigns
     * the new list to the adapter's own field.
     */
    public ArrayList<Theme> themes = new ArrayList<>();
    public ThemeAdapter themeAdapter;
    /**
     * Static, so every instance of this class shares it. It is read when a theme is returned after
     * the premium screen or after the ad closes.
     */
    public static Theme selectedTheme;
    public AppCompatImageView closeButton;
    public AppCompatDialog premiumDialog;
    /**
     * Stays null when the ad provider is "none". Otherwise onCreate takes it from
     * AdManager.AdState.interstitialAd.
     */
    public InterstitialAd rewardedAd = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 3 is the one showPremiumActivity uses, and -1 is RESULT_OK. The grid is
        // refreshed before the selected theme is sent back.
        if (requestCode == 3 && resultCode == -1) {
            themeAdapter.notifyDataSetChanged();
            returnSelectedTheme(selectedTheme);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any failure during setup is only logged, so the activity stays open with whatever was
        // built before the exception.
        try {
            setContentView(R.layout.activity_themes);

            themeAdapter = new ThemeAdapter(themes, this, this);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(themeAdapter);
            closeButton = (AppCompatImageView) findViewById(R.id.ivClose);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.vibrateIfEnabled(ActivityTheme.this);
                    finish();
                }
            });
            // Runs after the adapter is set, so the parsed list reaches the grid.
            loadThemes();

            AdManager.instance.adProvider = AdManager.whichInterstitialAd();
            rewardedAd = AdManager.instance.adProvider.equals("none") ? null : AdManager.AdState.interstitialAd;
        } catch (Exception e) {
            Log.e("Psychology Facts", "ThemeActivity" + e.getMessage());
        }
    }

    public void showPremiumActivity(View view) {
        startActivityForResult(new Intent(this, ActivityPremium.class), 3);
    }

    public void loadThemes() {
        String loadJSONFromAsset = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.themes);
            // available() sizes the buffer so the whole raw resource is read in one call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            loadJSONFromAsset = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gson turns the JSON array into the list of Theme, using the generic type supplied by
        // ThemeListType.
        themes = new Gson().fromJson(loadJSONFromAsset.toString(), new ThemeListType().getType());
        Log.e("Psychology Facts", "ThemeArray " + themes.size());
        Theme firstTheme = themes.get(0);
        Log.e("Psychology Facts", "ThemePrint " + firstTheme.name + " " + firstTheme.background + " " + firstTheme.color + " " + firstTheme.font + " " + firstTheme.backgroundImageName + " " + firstTheme.shadowColor);
        ArrayList<Theme> themesN = this.themes;
        this.themes = themesN;
        ThemeAdapter adapter = this.themeAdapter;
        // The adapter is null if this runs before onCreate creates it; then only the field is
        // replaced.
        if (adapter != null) {
            adapter.themes = themesN;
            adapter.notifyDataSetChanged();
        }

    }

    public void dismissPremiumDialog(View view) {
        premiumDialog.dismiss();
    }

    /**
     * Shows a toast when there is no ad or it is not loaded yet. Otherwise it attaches a listener,
     * loads the ad and shows it.
     */
    public void showRewardedAd(View view) {
        if(rewardedAd ==null || rewardedAd.isAdLoaded()==false){
            AppUtils.showToast(this, getString(R.string.ad_not_loaded),0);
        }else{
            InterstitialAdListener interstitialAdListener=new InterstitialAdListener(){

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Loads the next interstitial before leaving, then returns the selected theme
                    // as the result.
                    AdManager.loadInterstitialAds(ActivityTheme.this);
                    returnSelectedTheme(selectedTheme);
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            rewardedAd.loadAd(rewardedAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            rewardedAd.show();



        }
    }

    /**
     * Theme must be Serializable for putSerializable. The caller reads it under the key "theme"
     * with result code -1 (RESULT_OK).
     */
    public void returnSelectedTheme(Theme theme) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", theme);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }
}
