/*
 * Shows an About screen with the app's version, a support text and three actions: share the app,
 * send feedback email and rate it in the store. onCreate inflates the layout, styles the toolbar
 * with a black-tinted back arrow, and routes the share, rate and email icons and labels to this
 * activity's onClick. An exception anywhere in setup is caught and shown as an error toast, so the
 * views bound after the failing step get no listeners. Leaving the screen is handled by the
 * toolbar navigation listener and by the home menu item.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.facts.listeners.AboutCloseClickListener;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.R;

public class ActivityAbout extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar=null;
    public TextView versionText=null,
            supportText=null,
            shareText=null,emailText=null,rateText=null;
    public ImageView shareIcon,rateIcon,emailIcon;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try{
            toolbar = (Toolbar) findViewById(R.id.about_toolbar);
            toolbar.setTitle("About");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable= getResources().getDrawable(R.drawable.ic_back_white);
            // SRC_ATOP keeps the arrow's shape from the drawable's alpha but fills it with black.
            drawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            toolbar.setNavigationOnClickListener(new AboutCloseClickListener(this));

            // The version comes from the package manager's record for this app's own package. A
            // NameNotFoundException from the lookup ends setup through the catch below.
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionName = pinfo.versionName;

            versionText = (TextView) findViewById(R.id.about_version);
            supportText = (TextView) findViewById(R.id.about_support);
            versionText.setText("version: " + versionName);
            supportText.setText(getResources().getString(R.string.about_support));

            shareIcon=(ImageView)findViewById(R.id.shareImageViewId);
            rateIcon=(ImageView)findViewById(R.id.rateImageViewId);
            emailIcon=(ImageView)findViewById(R.id.emailImageViewId);

            shareText=(TextView) findViewById(R.id.shareTextViewId);
            rateText=(TextView) findViewById(R.id.rateTextViewId);
            emailText=(TextView) findViewById(R.id.emailTextViewId);

            shareText.setOnClickListener(this);
            rateText.setOnClickListener(this);
            emailText.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            rateIcon.setOnClickListener(this);
            emailIcon.setOnClickListener(this);


        }catch (Exception e){
            AppUtils.showToast(this,getString(R.string.error_msg),0);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tap first asks the helper to vibrate, then dispatches by view id. The icon and the
        // label of each action lead to the same helper call.
        AppUtils.vibrateIfEnabled(this);

        switch (v.getId()){
            case R.id.emailTextViewId:
                AppUtils.sendFeedbackEmail(this);
                break;
            case R.id.emailImageViewId:
                AppUtils.sendFeedbackEmail(this);
                break;
            case R.id.shareImageViewId:
                AppUtils.shareApp(this);
                break;
            case R.id.shareTextViewId:
                AppUtils.shareApp(this);
                break;
            case R.id.rateImageViewId:
                openPlayStore(getPackageName());
                break;
            // Only the rate label checks for a network before opening the store; the rate icon
            // opens it without that check.
            case R.id.rateTextViewId:
                if (AppUtils.isNetworkAvailable(this)) {
                    openPlayStore(getPackageName());
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.no_network_msg), 0);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // android.R.id.home is the toolbar's up button. finish() closes the screen, and the
            // item still goes on to the superclass, whose result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openPlayStore(String appName){
        Uri uri=Uri.parse("market://details?id="+appName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,uri));
        }catch (ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+appName)));
        }
    }
}
