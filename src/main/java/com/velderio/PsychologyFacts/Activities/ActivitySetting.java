/*
 * Settings screen with rows for vibration, reminders, premium, rating, sharing, feedback, privacy
 * and credits. onCreate sets up the toolbar and finds the views inside a try block that shows an
 * error toast on any exception. It then sets the vibration switch from a preference that defaults
 * to true and hides the remove-ads row for premium users. Each row gets its own listener object
 * that holds this activity. onActivityResult hides the row again and passes RESULT_OK to its own
 * caller when request 3 or 6 ends successfully and premium is active.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.PremiumStore;
import app.facts.listeners.PrivacyPolicyDialogClickListener;
import app.facts.listeners.SettingActionOneClickListener;
import app.facts.listeners.SettingActionTwoClickListener;
import app.facts.listeners.SettingCloseClickListener;
import app.facts.listeners.SettingCreditsClickListener;
import app.facts.listeners.SettingPremiumClickListener;
import app.facts.listeners.SettingRateAppClickListener;
import app.facts.listeners.SettingReminderClickListener;
import app.facts.listeners.VibrateCheckedListener;
import app.ui.AppUtils;
import app.ui.PrefsManager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.velderio.PsychologyFacts.R;

public class ActivitySetting extends AppCompatActivity {
    public SwitchMaterial switchVibrate;
    public RelativeLayout relativeRemoveAds;
    public RelativeLayout relativeReminder;
    public RelativeLayout relativeReview;
    public RelativeLayout relativeFeedback;
    public RelativeLayout relativeShareApp;
    public RelativeLayout relativePrivacy;
    public RelativeLayout relativeCredit;
    public Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Only the toolbar setup and view lookups are guarded here; listener registration below
        // runs after the try, whatever happened inside it.
        try {
            toolbar = (Toolbar) findViewById(R.id.about_toolbar);
            toolbar.setTitle("Settings");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable up =  getResources().getDrawable(R.drawable.ic_back_white);
            // SRC_ATOP keeps the back arrow's shape but paints it black.
            up.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(up);
            toolbar.setNavigationOnClickListener(new SettingCloseClickListener(this));




            relativeRemoveAds = (RelativeLayout) findViewById(R.id.relativeRemoveAds);
            switchVibrate = (SwitchMaterial) findViewById(R.id.switchVibrate);
            relativeReview=(RelativeLayout)findViewById(R.id.relativeReview);
            relativeShareApp=(RelativeLayout)findViewById(R.id.relativeShareApp);

            relativeFeedback=(RelativeLayout)findViewById(R.id.relativeFeedback);
           relativeReminder=(RelativeLayout)findViewById(R.id.relativeReminder);
            relativeCredit=(RelativeLayout)findViewById(R.id.relativeCredit);
             relativePrivacy=(RelativeLayout)findViewById(R.id.relativePrivacy);
            TextView favorites=(TextView)findViewById(R.id.txtFavorites);
            ScrollView scrollMenu=(ScrollView)findViewById(R.id.scrollMenu);


            // Vibration counts as on when the key has never been written.
            boolean vibrate= PrefsManager.getInstance(this).getBoolean(getString(R.string.key_vibrate), true);
            if(vibrate){
                switchVibrate.setChecked(true);
            }else{
                switchVibrate.setChecked(false);
            }
            // For premium users the remove-ads row is hidden at creation; onActivityResult applies
            // the same hide after a purchase.
            if(PremiumStore.isPremium()){
                relativeRemoveAds.setVisibility(View.GONE);
            }




        }catch(Exception e) {
            AppUtils.showToast(this,getString(R.string.error_msg),Toast.LENGTH_SHORT);
        }


        // Attached only after setChecked above, so loading the stored value does not fire
        // VibrateCheckedListener.
        switchVibrate.setOnCheckedChangeListener(new VibrateCheckedListener(this));

        relativeReminder.setOnClickListener(new SettingReminderClickListener(this));
        relativeRemoveAds.setOnClickListener(new SettingPremiumClickListener(this));
        relativeReview.setOnClickListener(new SettingRateAppClickListener(this));
        relativeShareApp.setOnClickListener(new SettingActionOneClickListener(this));
        relativeFeedback.setOnClickListener(new SettingActionTwoClickListener(this));
        relativePrivacy.setOnClickListener(new PrivacyPolicyDialogClickListener(this));
        relativeCredit.setOnClickListener(new SettingCreditsClickListener(this));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are considered, and premium is then re-checked through
        // PremiumStore rather than taken from the result code alone.
        if (resultCode == RESULT_OK) {
            // Code 3 comes from premiumClickListener; codes 3 and 6 are handled identically.
            if (requestCode ==3 ) {
                    if(PremiumStore.isPremium()){
                        setResult(RESULT_OK);
                        relativeRemoveAds.setVisibility(View.GONE);
                    }
                }else if (requestCode ==6) {
                if(PremiumStore.isPremium()){
                    setResult(RESULT_OK);
                    relativeRemoveAds.setVisibility(View.GONE);
                }
            }
        }
    }
    public void premiumClickListener(View l){
        // Request code 3 lets onActivityResult recognize the result of the premium screen.
        startActivityForResult(new Intent(this, ActivityPremium.class), 3);
    }


}
