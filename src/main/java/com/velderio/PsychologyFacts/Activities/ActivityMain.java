/*
 * Builds the app's main screen: a drawer menu, a list of fact categories, ads for users who are
 * not premium, and a back-button flow that can end in rating, ad or app-suggestion dialogs.
 * onCreate fixes the font scale, sets up the shared AdManager, and wires the toolbar, drawer and
 * rate button. It then starts LoadFactsTask, which reads categories and facts from SQLite on a
 * worker thread into the static ContentStore and picks a daily fact; its onPostExecute binds the
 * category list. For users who are online and not premium, a delayed TrendingAppsStarter fills the
 * static trendingApps list from a bundled JSON asset, and handleBackPress reads that list to
 * choose its exit path.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;
import app.cache.LocalStore;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.NativeAdLogger;
import app.ads.PremiumStore;
import app.cache.ContentStore;
import app.cache.Details;
import app.cache.Fact;
import app.cache.StringPair;
import app.dialogs.ExitDialogFragment;
import app.facts.listeners.MainDrawerButtonClickListener;
import app.facts.listeners.MainDrawerToggle;
import app.purchase.FactDatabaseHelper;
import app.resources.StringUtils;
import app.ui.AppUtils;
import app.ui.PrefsManager;
import app.ui.adapters.AppClickListener;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.TrendingAppAdapter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.material.navigation.NavigationView;
import com.velderio.PsychologyFacts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in onCreate as the drawer's item listener, so onNavigationItemSelected receives
 * every menu tap.
 */
public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public RecyclerView categoryList = null;
    public CategoryAdapter categoryAdapter;
    public Toolbar toolbar = null;
    /**
     * Set by the first back press on the plain exit path and cleared 3 seconds later; a second
     * press while it is true finishes the activity.
     */
    public boolean exitPending = false;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public ProgressBar progressBar;
    /**
     * Shared with other screens through the static field. LoadFactsTask fills its categories,
     * favourites and factsByCategory before the category adapter reads them.
     */
    public static ContentStore factStore;
    /**
     * A new helper is created on every onCreate, replacing the one held from a previous instance.
     */
    public static FactDatabaseHelper factDatabase;
    /**
     * Written on the AsyncTask worker thread and read on the main thread in handleBackPress and
     * showTrendingAppsDialog. It stays null until the first load finishes, or for good if that
     * load was never started.
     */
    public static volatile ArrayList<Details> trendingApps;
    public PrefsManager preferenceHelper;
    /**
     * Set in onCreate and set again by the LoadFactsTask constructor, so it points at the newest
     * instance.
     */
    public static Activity currentActivity;
    /**
     * Normally the same object as AdManager.instance; onResume creates a separate one only if this
     * field is null.
     */
    public static AdManager adManager;
    public ExitDialogFragment exitDialog = null;
    /**
     * This becomes true once "later" or an app is picked in the trending apps dialog, and it lasts
     * until the activity is recreated.
     */
    public Boolean rateDismissed = Boolean.FALSE;
    public boolean rateSubmitted;
    public LinearLayout adContainer;
    /**
     * Stays null if the layout has no such view, which is why onCreate checks it before attaching
     * a listener.
     */
    public ImageView rateButton = null;

    /**
     * Forwards the change so the drawer toggle updates its indicator; drawerToggle must already be
     * set by onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // commit() writes synchronously, so the flag is stored as false before any later screen
        // reads it.
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        prefsManager.editor.putBoolean("PREF_IS_APP_OPEN_FIRST_TIME", false);
        prefsManager.editor.commit();
        try {
            // Fixes the font scale at 1.0 so the system text-size setting does not resize the
            // app's text. scaledDensity is recomputed from it; with a density of 2.0 it becomes
            // 1.0 × 2.0 = 2.0. A failure here is only printed.
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_main);
        try {
            currentActivity = this;
            // The manager and its state are created only once per process and are reused by later
            // instances of this screen.
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager(this);
            }
            if (AdManager.adState == null) {
                if (AdManager.adState == null) {
                    AdManager.adState = new AdManager.AdState();
                }
            }
            // The progress dialog is rebuilt on each onCreate so it belongs to the current
            // activity rather than a destroyed one.
            AdManager.instance.progressDialog = new ProgressDialog(this, R.style.waitDialog);
            adManager = AdManager.instance;
            preferenceHelper = PrefsManager.getInstance(getApplicationContext());
            preferenceHelper.prefs.getBoolean("PREF_IS_RATE_DONE", false);
            Context applicationContext = getApplicationContext();
            // Decode the stored key unless it already has its 16-character form
            try {
                String key = AppUtils.encodedValue;
                if (key != null && key.length() != 16) {
                    // A decode failure leaves AppUtils.encodedValue as it was and shows a toast.
                    // The fact texts are decoded with this value later in LoadFactsTask.
                    AppUtils.encodedValue = new String(Base64.decode(key, 0));
                }
            } catch (Exception e) {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.error_msg), 0).show();
            }
        } catch (Exception e2) {
            Toast.makeText(this, getString(R.string.error_msg), 0).show();
            AppUtils.logException(e2);
            AppUtils.hideProgressBar(progressBar);
        }
        try {
            // The spinner stays visible until LoadFactsTask.onPostExecute sets it to GONE.
            progressBar = (ProgressBar) findViewById(R.id.progressBarMainId);
            progressBar.setVisibility(0);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            adContainer = (LinearLayout) findViewById(R.id.adView_main);
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.MainRootLayout);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            // The menu icon is tinted black and used both as the action bar's up indicator and as
            // the toggle's icon.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_menu);
            drawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            this.drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(this.drawerToggle);
            // With the drawer indicator off, the toggle shows the given drawable and does not open
            // the drawer itself, so toolbar clicks go to MainDrawerButtonClickListener instead.
            this.drawerToggle.setDrawerIndicatorEnabled(false);
            this.drawerToggle.setHomeAsUpIndicator(drawable);
            this.drawerToggle.syncState();
            toolbar.setNavigationOnClickListener(new MainDrawerButtonClickListener(this));
            rateButton = (ImageView) findViewById(R.id.button_rate_id);
            navigationView.setNavigationItemSelectedListener(this);
            // Passing null keeps each menu icon's own colours instead of a uniform tint.
            navigationView.setItemIconTintList(null);
            navigationView.getHeaderView(0);
            if (rateButton != null) {
                rateButton.setOnClickListener(new RateButtonListener());
                rateButton.setVisibility(0);
            }
            // Created once per instance and shown by handleBackPress when a native ad is ready.
            exitDialog = new ExitDialogFragment();
        } catch (Exception e3) {
            Toast.makeText(this, getString(R.string.error_msg), 0).show();
            AppUtils.logException(e3);
            AppUtils.hideProgressBar(progressBar);
        }

        // This code sits outside the try blocks above, so the facts still load even if the view
        // setup failed. Both statics are assigned before the task starts because its background
        // method reads them.
        factDatabase = new FactDatabaseHelper(getApplicationContext());
        factStore = ContentStore.getInstance();
        new LoadFactsTask(this, factDatabase).execute();

        // The trending list loads only for users who are not premium and have a network
        // connection, 10 seconds after launch on the main looper. If it is skipped, trendingApps
        // stays null and the back flow never reaches the trending dialog.
        if (!PremiumStore.isPremium() && AppUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new TrendingAppsStarter(), 10000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For premium users the banner area and the remove-ads item are hidden, and the method
        // returns before any ad is requested.
        if (PremiumStore.isPremium()) {
            adContainer.setVisibility(8);
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
            return;
        }
        if (PremiumStore.isPremium()) {
            adContainer.setVisibility(8);
        } else {
            if (adManager == null) {
                adManager = new AdManager(this);
            }
            // A banner is requested on every resume of a user who is not premium.
            adManager.loadBannerAds(this, adContainer);
        }
        if (AdManager.AdState.facebookEnabled) {
            StringBuilder logBuilder = StringUtils.startBuilder("Native-loadFacebookNativeAds ");
            // The native ad object is created and loaded at most once per process; later resumes
            // reuse AdManager.AdState.nativeAd as it stands.
            if (AdManager.AdState.nativeAd == null) {
                AdManager.AdState.nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
                NativeAdLogger logger = new NativeAdLogger(logBuilder);
                NativeAdBase.NativeAdLoadConfigBuilder buildLoadAdConfig = AdManager.AdState.nativeAd.buildLoadAdConfig()
                        .withAdListener(logger);
                AdManager.AdState.nativeAd.loadAd(buildLoadAdConfig.build());
            }
        }
        // Interstitials are requested on each resume whenever the premium check above did not
        // return.
        AdManager.loadInterstitialAds(this);
    }

    /**
     * Chooses one exit path, checking in this order. If online and not yet rated, it shows the
     * rate dialog. If online with a native ad loaded and no premium, it shows the exit ad
     * fragment. If offline, after "later", or with no trending apps, it uses the double-press
     * toast. Otherwise it shows the trending apps dialog. Any exception finishes the activity.
     */
    public final void handleBackPress() {
        try {
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);
            boolean rateDone = preferenceHelper.prefs.getBoolean("PREF_IS_RATE_DONE", false);
            if (isNetworkAvailable && !rateDone) {
                AlertDialog rateDialog = buildRateDialog();
                rateDialog.show();
                // The positive and neutral buttons
                // exist only after show(), so styling must come after it.
                rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.gray_dark));
                rateDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.gray_deep));
            } else if (isNetworkAvailable && AdManager.AdState.nativeLoaded && !PremiumStore.isPremium()) {
                try {
                    // Show the exit dialog fragment through a new fragment transaction
                    this.exitDialog.show(getSupportFragmentManager(), "add_exit_dialog_fragment");
                } catch (Exception e) {
                    AppUtils.logException(e);
                    finish();
                }
            } else if (!isNetworkAvailable || rateDismissed || trendingApps == null || trendingApps.size() <= 0) {
                Log.e("Psychology Facts", " " + isNetworkAvailable + " " + rateDismissed);
                if (exitPending) {
                    finish();
                } else {
                    exitPending = true;
                    Toast.makeText(this, getString(R.string.exit_toast_msg), 0).show();
                }
                // Each press on this path posts its own reset. Pressing at 0 s and again at 2 s
                // exits; a press at 4 s only shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            } else {
                showTrendingAppsDialog();
            }
        } catch (Exception e2) {
            AppUtils.logException(e2);
            finish();
        }
    }

    /**
     * Builds the rating prompt titled "Rate <app name> App !!!" around the inflated rating layout.
     * The neutral button exits the app, and the positive button opens the store page and records
     * the rating. Any exception is logged and null is returned.
     */
    public final AlertDialog buildRateDialog() {
        try {
            Resources resources = getResources();
            String str = ("Rate " + resources.getString(R.string.app_name)) + " App !!!";
            String string = resources.getString(R.string.rate_heading_text);
            String packageName = getPackageName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String string2 = getString(R.string.rate_neutral_text);
            DialogInterface.OnClickListener exitConfirmListener = new ExitConfirmListener();
            builder.setNeutralButton(string2, exitConfirmListener);
            String string3 = getString(R.string.rate_positive_text);
            DialogInterface.OnClickListener rateStoreListener = new RateStoreListener(packageName);
            builder.setPositiveButton(string3, rateStoreListener);
            builder.setMessage(string);
            builder.setTitle(str);
            // The view is inflated with no parent because the dialog adds it to its own layout.
            View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.rating, null);
            builder.setView(inflate);
            return builder.create();
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /**
     * Shows a full-width dialog listing trendingApps as they are at this moment. The Exit button
     * finishes the activity, and Cancel sets rateDismissed so later back presses use the toast
     * path instead.
     */
    public final void showTrendingAppsDialog() {
        try {
            Dialog dialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_trending_apps_dialog, null);
            Button appCompatButton = (AppCompatButton) inflate.findViewById(R.id.exit_button);
            Button appCompatButton2 = (AppCompatButton) inflate.findViewById(R.id.cancel_button);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.trending_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            TrendingAppAdapter trendingAdapter = new TrendingAppAdapter(this, trendingApps);
            recyclerView.setAdapter(trendingAdapter);
            trendingAdapter.listener = new TrendingDialogListener(dialog);
            dialog.setContentView(inflate);
            // The window attributes are copied and then overridden so the dialog spans the screen
            // width (-1, MATCH_PARENT) and fits its content height (-2, WRAP_CONTENT).
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            // The buttons come from the inflated view, so wiring them after show() still works.
            appCompatButton.setOnClickListener(new ExitDialogListener(dialog));
            appCompatButton2.setOnClickListener(new RateLaterListener(dialog));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == -1 && PremiumStore.isPremium()) {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
            navigationView.setItemTextAppearance(R.style.navigation);
            adContainer.removeAllViews();
            adContainer.setVisibility(8);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppUtils.vibrateIfEnabled(this);
        int id = item.getItemId();
        if (id == R.id.nav_favorites) {
            Intent intent = new Intent(this, ActivityFactList.class);
            // The list screen receives "Favorites" as its category name.
            intent.putExtra("CategoryName", "Favorites");
            startActivityForResult(intent, 1);
        } else if (id == R.id.nav_quote) {
            Intent intent = new Intent(this, ActivityFactDetails.class);
            // The details screen receives the "QuoteOfTheDay" type and its display title.
            intent.putExtra("CategoryType", "QuoteOfTheDay");
            intent.putExtra("category_name", "Quote of the Day");
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            startActivityForResult(new Intent(this, ActivitySetting.class), 1);
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, ActivityAbout.class));
        } else if (id == R.id.nav_remove_ads) {
            startActivityForResult(new Intent(this, ActivityPremium.class), 1);
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        AppUtils.vibrateIfEnabled(this);
        try {
            // The drawer is handled before the exit flow, and any
            // exception ends the activity.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // Gravity.LEFT is used to close the drawer whose open state is checked with
                // GravityCompat.START.
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                handleBackPress();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            finish();
        }
    }

    /**
     * The rate dialog's neutral button dismisses the dialog and finishes the activity.
     */
    public class ExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            AppUtils.vibrateIfEnabled(ActivityMain.this);
            dialogInterface.dismiss();
            ActivityMain.this.finish();
        }
    }

    /**
     * The rate dialog's positive button opens the store page for the stored package name and then
     * saves PREF_IS_RATE_DONE, so handleBackPress stops offering the rate dialog. The store page
     * opens even if saving the flag fails.
     */
    public class RateStoreListener implements DialogInterface.OnClickListener {
        public final String packageName;

        public RateStoreListener(String str) {
            this.packageName = str;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            AppUtils.vibrateIfEnabled(ActivityMain.this);
            AppUtils.openStoreListing(ActivityMain.this, this.packageName);
            try {
                preferenceHelper = PrefsManager.getInstance(getApplicationContext());
                PrefsManager prefsManager = preferenceHelper;
                prefsManager.editor.putBoolean("PREF_IS_RATE_DONE", true);
                prefsManager.editor.commit();
                rateSubmitted = true;
            } catch (Exception e) {
                Toast.makeText(ActivityMain.this, getString(R.string.error_msg), 0).show();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * The trending dialog's Exit button dismisses the dialog, then finishes the activity.
     */
    public class ExitDialogListener implements View.OnClickListener {
        public final Dialog dialog;

        public ExitDialogListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            AppUtils.vibrateIfEnabled(ActivityMain.this);
            dialog.dismiss();
            ActivityMain.this.finish();
        }
    }

    /**
     * Set as the trending adapter's listener; it holds the dialog and the outer activity for use
     * when an app in the list is picked.
     */
    public class TrendingDialogListener implements AppClickListener {
        public final Dialog dialog;
        public final ActivityMain activity = ActivityMain.this;

        public TrendingDialogListener(Dialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * The trending dialog's Cancel button. Setting rateDismissed sends later back presses in this
     * instance to the double-press path instead of reopening the dialog.
     */
    public class RateLaterListener implements View.OnClickListener {
        public final Dialog dialog;

        public RateLaterListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            AppUtils.vibrateIfEnabled(ActivityMain.this);
            ActivityMain.this.rateDismissed = true;
            dialog.dismiss();
        }
    }

    /**
     * Handles the toolbar rate icon. It opens this app's store page and saves PREF_IS_RATE_DONE,
     * which also stops the rate dialog in the back flow.
     */
    public class RateButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AppUtils.vibrateIfEnabled(ActivityMain.this);
            AppUtils.openStoreListing(ActivityMain.this, getPackageName());
            try {
                PrefsManager prefsManager = PrefsManager.getInstance(getApplicationContext());
                prefsManager.editor.putBoolean("PREF_IS_RATE_DONE", true);
                prefsManager.editor.commit();
            } catch (Exception e) {
                Toast.makeText(ActivityMain.this, getString(R.string.error_msg), 0).show();
                AppUtils.logException(e);
            }
        }
    }

    /**
     * The constructor arguments are ignored, and the result passed to onPostExecute is always
     * false; the real output is the static trendingApps.
     */
    public class LoadStoreAppsTask extends AsyncTask<String, Void, Boolean> {
        public LoadStoreAppsTask(ActivityMain activity, TrendingAppsStarter starter) {
        }

        @Override
        public void onPostExecute(Boolean bool) {
            Log.d("Psychology Facts", "onPostExecute:" + bool);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            Boolean valueOf = Boolean.valueOf(false);
            // The list is filled here and handed to trendingApps once parsing ends, so the back
            // handler never sees it change; after a parse error it gets the apps read so far.
            ArrayList<Details> apps = new ArrayList<>();
            try {
                // The asset is copied one byte at a time into memory. If an IOException occurs it
                // is only printed, and the empty or partial buffer then fails JSON parsing, which
                // is handled in the catch below.
                AssetManager assets = getAssets();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    InputStream open = assets.open("store_apps.json");
                    while (true) {
                        int read = open.read();
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(read);
                    }
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                JSONArray jSONArray = new JSONArray(byteArrayOutputStream.toString());
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // Each entry must have all five string keys. A missing key throws
                    // JSONException, which ends the loop and leaves apps with the entries added so
                    // far.
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String string = jSONObject.getString("NAME");
                    String string2 = jSONObject.getString("DESCRIPTION");
                    String string3 = jSONObject.getString("PACKAGE_NAME");
                    String string4 = jSONObject.getString("ICON_NAME");
                    String string5 = jSONObject.getString("RATING");
                    Details details = new Details();
                    details.first = string;
                    details.second = string2;
                    details.third = string3;
                    details.fourth = string4;
                    details.fifth = string5;
                    boolean installed = false;
                    try {
                        // The lookup only tests whether the package exists: if it returns, the app
                        // is installed; NameNotFoundException means it is not.
                        getPackageManager().getPackageInfo(string3, 1);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // Only apps not yet installed are offered
                    if (!installed) {
                        apps.add(details);
                    }
                }
                if (apps != null && apps.size() > 0) {
                    // Shuffling gives the dialog a different order on each launch.
                    Collections.shuffle(apps);
                }
            } catch (JSONException e2) {
                Log.d("Psychology Facts", "Json parsing error: " + e2.getMessage());
                AppUtils.hideProgressBar(progressBar);
            }
            trendingApps = apps;
            return valueOf;
        }
    }

    /**
     * Posted to the main looper from onCreate, so run() starts the asset task on the UI thread, as
     * AsyncTask.execute requires.
     */
    public class TrendingAppsStarter implements Runnable {

        public TrendingAppsStarter() {
            Log.e("Psychology Facts", "prepareTrendingApps");
        }

        @Override
        public void run() {
            if (ActivityMain.this != null) {
                new LoadStoreAppsTask(ActivityMain.this, null).execute(new String[0]);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        drawerToggle.syncState();
    }

    /**
     * Loads all category and fact data in doInBackground and publishes it to the static factStore.
     * onPostExecute then binds the category list on the main thread.
     */
    public class LoadFactsTask extends AsyncTask<Void, Void, ArrayList<StringPair>> {
        public FactDatabaseHelper dbHelper;

        public LoadFactsTask(Activity activity, FactDatabaseHelper dbHelper2) {
            dbHelper = dbHelper2;
            currentActivity = activity;
        }

        @Override
        public void onPostExecute(ArrayList<StringPair> arrayList) {
            super.onPostExecute(arrayList);
            categoryList = (RecyclerView) findViewById(R.id.catlist_recycler_main_view);
            categoryAdapter = new CategoryAdapter(ActivityMain.this, factStore.categories);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityMain.this, LinearLayoutManager.VERTICAL, false);
            categoryList.setLayoutManager(linearLayoutManager);
            categoryList.setAdapter(categoryAdapter);
            categoryList.setHasFixedSize(true);
            categoryAdapter.notifyDataSetChanged();
            // Hides the spinner shown in onCreate, once the list is bound.
            progressBar.setVisibility(8);
        }

        @Override
        public ArrayList<StringPair> doInBackground(Void... voidArr) {

            Cursor query = dbHelper.getReadableDatabase().query("FACT_TYPE", null, null, null, null, null, "CATEGORY_ID ASC");
            ArrayList<StringPair> arrayList = new ArrayList<>();
            if (query.moveToFirst()) {

                do {
                    StringPair factCategory = new StringPair();
                    factCategory.first = query.getString(query.getColumnIndex("CATEGORY_ID"));
                    factCategory.second = query.getString(query.getColumnIndex("CATEGORY_NAME"));
                    query.getString(query.getColumnIndex("TYPE_ID"));
                    query.getString(query.getColumnIndex("TYPE_NAME"));
                    query.getString(query.getColumnIndex("LANG"));
                    // Categories with a null name are dropped, so they get no list row and no
                    // facts query.
                    if (factCategory.second != null) {
                        arrayList.add(factCategory);
                    }
                } while (query.moveToNext());
            }
            query.close();
            // Categories are published before the facts, so other code may see them while the
            // facts lists are still loading.
            factStore.categories = arrayList;
            // Favourites are the FACT_DETAILS rows whose FAVOURITE column equals "1". They become
            // factStore.favourites.
            Cursor query2 = dbHelper.getReadableDatabase().query("FACT_DETAILS", null, "FAVOURITE = ?", new String[]{"1"}, null, null, null);
            ArrayList<Fact> arrayList2 = new ArrayList<>();
            if (query2.moveToFirst()) {
                do {
                    Fact fact = new Fact();
                    fact.id = query2.getString(query2.getColumnIndex("ID"));
                    fact.categoryId = query2.getString(query2.getColumnIndex("CATEGORY_ID"));
                    try {
                        fact.description = LocalStore.decodeText(AppUtils.encodedValue, query2.getString(query2.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        fact.description = "";
                        e.printStackTrace();
                    }
                    fact.favourite = query2.getString(query2.getColumnIndex("FAVOURITE"));
                    fact.read = query2.getString(query2.getColumnIndex("READ"));
                    fact.notes = query2.getString(query2.getColumnIndex("NOTES"));
                    try {
                        fact.title = LocalStore.decodeText(AppUtils.encodedValue, query2.getString(query2.getColumnIndex("TITLE")));
                    } catch (Exception e2) {
                        fact.title = "";
                        e2.printStackTrace();
                    }
                    // A fact whose description fails to decode, or decodes to an empty string, is
                    // dropped. A title failure keeps the fact but with an empty title.
                    if (!fact.description.equals("")) {
                        arrayList2.add(fact);
                    }
                } while (query2.moveToNext());
            }
            query2.close();
            // Each category's facts are loaded, in the order of the category list.
            for (int i = 0; i < arrayList.size(); i++) {
                HashMap<String, ArrayList<Fact>> hashMap = factStore.factsByCategory;
                String str = arrayList.get(i).first;
                SQLiteOpenHelper sQLiteOpenHelper = this.dbHelper;
                String categoryId = arrayList.get(i).first;
                // One query runs per category, newest ID first. Results go into
                // factStore.factsByCategory under the CATEGORY_ID, replacing any earlier list for that
                // key.
                Cursor query3 = sQLiteOpenHelper.getReadableDatabase().query("FACT_DETAILS", null, "CATEGORY_ID = ?", new String[]{categoryId}, null, null, "ID DESC");
                ArrayList<Fact> arrayList3 = new ArrayList<>();
                if (query3.moveToFirst()) {
                    do {
                        Fact fact2 = new Fact();
                        fact2.id = query3.getString(query3.getColumnIndex("ID"));
                        fact2.categoryId = query3.getString(query3.getColumnIndex("CATEGORY_ID"));
                        try {
                            fact2.description = LocalStore.decodeText(AppUtils.encodedValue, query3.getString(query3.getColumnIndex("DESCRIPTION")));
                        } catch (Exception e3) {
                            fact2.description = "";
                            e3.printStackTrace();
                        }
                        fact2.favourite = query3.getString(query3.getColumnIndex("FAVOURITE"));
                        fact2.read = query3.getString(query3.getColumnIndex("READ"));
                        fact2.notes = query3.getString(query3.getColumnIndex("NOTES"));
                        try {
                            fact2.title = LocalStore.decodeText(AppUtils.encodedValue, query3.getString(query3.getColumnIndex("TITLE")));
                        } catch (Exception e4) {
                            fact2.title = "";
                            e4.printStackTrace();
                        }
                        if (!fact2.description.equals("")) {
                            arrayList3.add(fact2);
                        }
                    } while (query3.moveToNext());
                }
                query3.close();
                hashMap.put(str, arrayList3);
            }
            // Favourites are published only after every category's facts are stored.
            ActivityMain.factStore.favourites = arrayList2;
            // The "PsychologyFacts" preferences store today's chosen fact ID under today's date
            // string; "-1" is the default used when no ID is stored yet.
            SharedPreferences preferences2 = getSharedPreferences("PsychologyFacts", 0);
            // Pick a random fact for today if none has been stored yet
            if (preferences2.getString(AppUtils.getTodayDate(), "-1").equals("-1")) {
                // The "clear_cache" preferences are wiped only here, on the first load of a date
                // that has no stored fact.
                SharedPreferences.Editor edit = getSharedPreferences("clear_cache", 0).edit();
                edit.clear();
                edit.commit();
                Random random = new Random();
                // A random category with facts is picked first, then a random fact within it, so
                // facts in small categories are more likely to be chosen than facts in large ones.
                ArrayList<String> keys = new ArrayList<>();
                // Only categories with at least one fact can be picked. With categories of 2, 10
                // and 0 facts, each fact in the first category has a 1/2 × 1/2 = 1/4 chance and
                // each fact in the second a 1/2 × 1/10 = 1/20 chance.
                for (String key : ActivityMain.factStore.factsByCategory.keySet()) {
                    if (ActivityMain.factStore.factsByCategory.get(key).size() > 0) {
                        keys.add(key);
                    }
                }
                // If no category has any facts, nothing is stored, and the next load on the same
                // date tries again.
                if (keys.size() > 0) {
                    String categoryId = keys.get(random.nextInt(keys.size()));
                    Fact fact3 = ActivityMain.factStore.factsByCategory.get(categoryId).get(random.nextInt(ActivityMain.factStore.factsByCategory.get(categoryId).size()));
                    preferences2.edit().putString(AppUtils.getTodayDate(), String.valueOf(fact3.id)).commit();
                }
            }
            // The category list goes to onPostExecute, which reads the same data from factStore.
            return arrayList;
        }
    }
}
