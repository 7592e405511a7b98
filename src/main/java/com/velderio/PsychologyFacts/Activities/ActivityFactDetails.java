/*
 * Shows facts one per page in a swipeable pager and lets the user copy, share or favourite the
 * current fact, or pick a theme. onCreate binds the views and opens the database helper. loadFacts
 * then picks the list from the launch intent: one fact built from notification extras, today's
 * fact read from the FACT_DETAILS table, or a list shared with the content store (favourites or
 * one category). The position field tracks the page shown; the page listener and onClick both read
 * and update it. Favourite and read flags are written to the database and mirrored into the shared
 * Fact objects, and RESULT_OK tells the caller something changed.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;
import app.cache.LocalStore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.PremiumStore;
import app.cache.ContentStore;
import app.cache.Fact;
import app.cache.Theme;
import app.facts.listeners.FactDetailsDialogClickListener;
import app.purchase.FactDatabaseHelper;
import app.ui.AppUtils;
import app.ui.adapters.FactPagerAdapter;

import com.velderio.PsychologyFacts.R;
import com.velderio.PsychologyFacts.Views.CustomViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityFactDetails extends AppCompatActivity implements View.OnClickListener {

    public FactDatabaseHelper database;
    public ImageView backgroundImage, favoriteIcon;
    public CustomViewPager viewPager;
    /**
     * In the Favorites, category and Quote of the Day cases this is the content store's own list
     * object, so edits here are seen wherever that list is used.
     */
    public ArrayList<Fact> facts;
    public LinearLayout backgroundLayout, copyLayout, shareLayout, favoriteLayout, adLayout;
    /**
     * An empty intent returned with RESULT_OK; it carries no data, only the signal that facts
     * changed.
     */
    public Intent resultIntent;
    public ContentStore factStore;
    public FactPagerAdapter pagerAdapter;
    public String categoryId, categoryType;
    public int textColor;
    /**
     * Index into facts of the page shown. It starts at 0 and is set from the intent or by page
     * selection.
     */
    public int position = 0;

    @Override
    public void onBackPressed() {
        // After a notification launch there may be no screen behind this one, so the main activity
        // is started with NEW_TASK and CLEAR_TOP before finishing.
        if (categoryType.equals("notification")) {
            Intent intent = new Intent(this, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // For non-premium users an interstitial is shown and the method returns without
            // calling finish here. The shared AdManager is created first if no screen has made one
            // yet.
            if (!PremiumStore.isPremium()) {
                if (ActivityMain.adManager == null) {
                    ActivityMain.adManager = new AdManager(this);
                }
                AdManager.showInterstitialAds(ActivityFactDetails.this);
                return;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The fullscreen flag is added before the layout is inflated.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_facts_detail);
            bindViews();

            resultIntent = new Intent();
            database = new FactDatabaseHelper(this);
            factStore = ContentStore.getInstance();


            // loadFacts must run before applyTheme, because applyTheme notifies pagerAdapter and
            // loadFacts creates the adapter only when the list is non-empty. With an empty list
            // the adapter stays null and applyTheme throws.
            loadFacts();
            applyTheme(LocalStore.getCurrentTheme());

            // Banner ads load into adLayout only for non-premium users. Premium users get the
            // layout hidden instead.
            if (!PremiumStore.isPremium()) {
                if (!PremiumStore.isPremium()) {
                    if (ActivityMain.adManager == null) {
                        ActivityMain.adManager = new AdManager(this);
                    }
                    ActivityMain.adManager.loadBannerAds(this, adLayout);
                } else {
                    adLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                adLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            // Any setup failure is logged and closes the screen, which has no pager without it.
            Log.e("Psychology Facts", "ActivityQuotesError " + Log.getStackTraceString(ex));
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Looks up the views and sends taps on the four action layouts to onClick, which tells them
     * apart by reference.
     */
    public void bindViews() {
        backgroundImage = (ImageView) findViewById(R.id.ivBackground);
        viewPager = (CustomViewPager) findViewById(R.id.vPager);

        backgroundLayout = (LinearLayout) findViewById(R.id.llBackground);
        copyLayout = (LinearLayout) findViewById(R.id.llCopy);
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        favoriteLayout = (LinearLayout) findViewById(R.id.llFavorite);

        favoriteIcon = (ImageView) findViewById(R.id.ivFav);

        adLayout = (LinearLayout) findViewById(R.id.adview_fact_detail);

        backgroundLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Vibration, when the helper allows it, comes before any action.
        AppUtils.vibrateIfEnabled(ActivityFactDetails.this);

        if (v == copyLayout) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the description of the fact at position, the page last selected.
            ClipData clip = ClipData.newPlainText("copy", facts.get(position).description);
            // getSystemService can return null, so the clip is set only when a clipboard exists.
            // The toast is shown in either case.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }

            Toast.makeText(ActivityFactDetails.this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();

        } else if (v == shareLayout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The chosen option index goes to FactDetailsDialogClickListener, which holds this
            // activity.
            builder.setItems(R.array.options, new FactDetailsDialogClickListener(this));
            Dialog dialog = builder.create();
            dialog.show();


        } else if (v == favoriteLayout) {
            // The result is set before the database write, so the caller is told to refresh even
            // if the write fails.
            setResult(RESULT_OK, resultIntent);
            // Favourite is stored as the string "0" or "1". Only "0" means not favourite.
            if (facts.get(position).favourite.equals("0")) {
                // The flag changes in memory and the store list only when the database update
                // reports success. A non-numeric id makes parseInt throw.
                if (database.setFavourite(Integer.parseInt(facts.get(position).id), 1)) {
                    facts.get(position).favourite = "1";
                    favoriteIcon.setImageResource(R.drawable.ic_fav);
                    // For the Favorites screen, facts is the same list as favourites. The remove
                    // below therefore also shrinks the pager's own list.
                    factStore.favourites.add(facts.get(position));
                    Log.e("Psychology Facts", factStore.favourites.size() + " ");
                    setResult(RESULT_OK, resultIntent);
                    Toast.makeText(ActivityFactDetails.this, R.string.added_fav, Toast.LENGTH_SHORT).show();
                    pagerAdapter.notifyDataSetChanged();

                }
            } else {
                if (database.setFavourite(Integer.parseInt(facts.get(position).id), 0)) {
                    facts.get(position).favourite = "0";
                    favoriteIcon.setImageResource(R.drawable.quote_favourite);
                    // Removal relies on Fact's equals to find the object in the store list.
                    factStore.favourites.remove(facts.get(position));
                    setResult(RESULT_OK, resultIntent);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            // The list may have just shrunk, so the icon is refreshed from the pager's current
            // item, and an empty list closes the screen. For example, unfavouriting the only fact
            // on the Favorites screen leaves size 0, and finish() runs.
            if (facts.size() > 0) {

                if (facts.get(viewPager.getCurrentItem()).favourite.equals("0")) {
                    favoriteIcon.setImageResource(R.drawable.quote_favourite);
                } else {
                    favoriteIcon.setImageResource(R.drawable.ic_fav);
                }
            } else {
                finish();
            }
        } else if (v == backgroundLayout) {
            // Request code 101 is the one matched in onActivityResult.
            Intent intent = new Intent(this, ActivityTheme.class);
            startActivityForResult(intent, 101);
        }
    }

    //region share fact
    public void shareFact(int shareType) {
        // shareType 0 sends the current fact as plain text. Any other value renders the LtQuote
        // view into a PNG and shares it as an image with a promo text.
        if (shareType == 0) {
            // The current page is read from the pager itself rather than from position.
            Fact fact = facts.get(viewPager.getCurrentItem());
            String shareString = "I found a Fact: "
                    + "\"" + fact.description + "\""
                    + "\n\nTry this app to find more Amazing Psychology Facts:\n"
                    + "http://play.google.com/store/apps/details?id=" + getPackageName();

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
            startActivity(Intent.createChooser(intent, "Share text"));
        } else {

            View view = findViewById(R.id.LtQuote);
            Theme appTheme = LocalStore.getCurrentTheme();
            // The bitmap matches the view's laid-out size. A view with zero width or height makes
            // createBitmap throw IllegalArgumentException.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(b);
            Drawable bgDrawable = view.getBackground();

            // The background is painted first, or white when the view has none, so the image is
            // not transparent behind the text.
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);

            view.draw(canvas);

            Paint paint = new Paint();
            // Theme colors are stored as hex without '#'; for example "ff0000" becomes "#ff0000".
            // With no theme color the text is white.
            paint.setColor(appTheme.color != null
                    ? Color.parseColor("#" + appTheme.color) : getResources().getColor(R.color.white));
            // The size scales with screen density; at density 2.0 it is 36 px.
            paint.setTextSize(18 * getResources().getDisplayMetrics().density);

            paint.setTextAlign(Paint.Align.CENTER);

            paint.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));
            paint.setTypeface(Typeface.createFromAsset(getAssets(), appTheme.font + ".ttf"));

            canvas.drawBitmap(b, 0, 0, paint);
            // Align.CENTER with x = width/2 centers the username horizontally, and its baseline
            // sits 30 px above the bottom. For example, a 1080x1200 view gives x 540 and y 1170.
            canvas.drawText(getResources().getString(R.string.insta_username), (view.getWidth() / 2), view.getHeight() - 30, paint);

            try {
                FileOutputStream output;
                try {
                    // The file is cache/images/PsychologyFacts.png, overwritten by each image
                    // share.
                    File path = new File(getCacheDir(), "images");
                    path.mkdirs();
                    output = new FileOutputStream(path + "/PsychologyFacts" + ".png");
                    b.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The same path is rebuilt for FileProvider, using the package name as the
                // authority. getUriForFile throws IllegalArgumentException when no configured path
                // covers the file, and the outer catch logs it.
                File newFile = new File(new File(getCacheDir(), "images"), "PsychologyFacts.png");
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName(), newFile);
                if (contentUri != null) {
                    String shareBody;
                    String appName = getPackageName();
                    shareBody = "Try this app to find more Amazing Psychology Facts: \n"
                            + "http://play.google.com/store/apps/details?id="
                            + appName;

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI, which it could
                    // not read otherwise.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }

            } catch (Exception e) {
                Log.e("ActivityFactDetails", "123456" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region load facts
    public void loadFacts() {
        // The notification type is tested first, so categoryName is read only for other launches.
        // Both strings are dereferenced, so the extras for the chosen branch must be present.
        categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        categoryType = getIntent().getStringExtra("CategoryType");
        if (categoryType.equals("notification")) {
            facts = new ArrayList<>();
            // Every extra is logged as key:value before the fact is built.
            StringBuilder builder = new StringBuilder();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    builder.append(key).append(":").append(bundle.get(key)).append("\n\r");
                }
                Log.e("Psychology Facts", builder.toString());
            }
            // The notification fact is built only from intent extras; nothing is read from the
            // database except by the read-flag update below.
            Fact fact = new Fact();
            fact.favourite = getIntent().getStringExtra("isFavorite");
            fact.read = getIntent().getStringExtra("isRead");
            fact.description = getIntent().getStringExtra("NOTIFICATION_MESSAGE");
            fact.id = getIntent().getStringExtra("NOTIFICATION_FACT_ID");
            fact.notes = getIntent().getStringExtra("notes");
            fact.categoryId = getIntent().getStringExtra("category_id");
            fact.title = getIntent().getStringExtra("title");
            Log.e("Psychology Facts", fact.id + " " + fact.categoryId + " " + fact.description + " " +
                    fact.favourite + " " + fact.read);
            Log.e("Psychology Facts", getIntent().getStringExtra("NOTIFICATION_MESSAGE"));
            facts.add(fact);
        } else if (categoryName.equals("Quote of the Day")) {
            SharedPreferences preferences = getSharedPreferences("PsychologyFacts", 0); // 0 - for private mode
            // The fact id is stored under today's date key. When none is stored yet (the day
            // began after the main screen picked one), a random fact is read and stored as today's.
            String id = preferences.getString(AppUtils.getTodayDate(), "-1");

            SQLiteOpenHelper dbHelper = database;
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

            // With no stored id there is no filter, and ORDER BY RANDOM() LIMIT 1 picks any row.
            // With a stored id, for example "42", the filter matches only row 42.
            String selection = id.equals("-1") ? null : "ID = ?";
            String[] selectionArgs = id.equals("-1") ? null : new String[]{id};

            Cursor cursor = sqLiteDatabase.query("FACT_DETAILS",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    "RANDOM()", "1");

            Fact fact = new Fact();
            if (cursor.moveToFirst()) {
                fact.id = cursor.getString(cursor.getColumnIndex("ID"));
                fact.categoryId = cursor.getString(cursor.getColumnIndex("CATEGORY_ID"));
                try {
                    // DESCRIPTION and TITLE are stored encoded. A decode failure leaves empty text
                    // instead of closing the screen.
                    fact.description = LocalStore.decodeText(AppUtils.encodedValue,
                            cursor.getString(cursor.getColumnIndex("DESCRIPTION")));

                } catch (Exception ex) {
                    fact.description = "";
                    ex.printStackTrace();
                }

                fact.favourite = cursor.getString(cursor.getColumnIndex("FAVOURITE"));
                fact.read = cursor.getString(cursor.getColumnIndex("READ"));

                fact.notes = cursor.getString(cursor.getColumnIndex("NOTES"));
                try {
                    fact.title = LocalStore.decodeText(AppUtils.encodedValue,
                            cursor.getString(cursor.getColumnIndex("TITLE")));
                } catch (Exception e) {
                    fact.title = "";
                    e.printStackTrace();
                }
                // commit() writes the id at once under today's key, so later opens today read the
                // same fact.
                preferences.edit().putString(AppUtils.getTodayDate(), fact.id).commit();
            }
            cursor.close();

            // Today's fact always occupies index 0 of quoteOfTheDay, replacing whatever was first.
            if (factStore.quoteOfTheDay != null && factStore.quoteOfTheDay.size() > 0) {
                factStore.quoteOfTheDay.set(0, fact);
            } else {
                factStore.quoteOfTheDay.add(0, fact);
            }

            // The pager shows the store's quoteOfTheDay list from index 0, which now holds today's
            // fact.
            facts = factStore.quoteOfTheDay;
            position = 0;
        } else {

            // The start index arrives as a string extra and is parsed as an int.
            position = Integer.parseInt(getIntent().getStringExtra("position"));

            if (categoryName.equals("Favorites")) {
                facts = factStore.favourites;
            } else {
                facts = factStore.factsByCategory.get(categoryId);
            }
        }

        // A null or empty list skips pager setup entirely.
        if (facts != null && facts.size() > 0) {

            //setting that this fact is read / seen while opened in Fact Details activity
            if (database.setRead(Integer.parseInt(facts.get(position).id), 1)) {
                facts.get(position).read = "1";
                setResult(RESULT_OK, resultIntent);
            }

            // The favourite flag is checked for null here because a notification launch may lack
            // the isFavorite extra.
            if (facts.get(position).favourite != null) {
                if (facts.get(position).favourite.equals("0")) {
                    favoriteIcon.setImageResource(R.drawable.quote_favourite);
                } else {
                    favoriteIcon.setImageResource(R.drawable.ic_fav);
                }
            }

            // The adapter receives the same list object, so removals in onClick change what the
            // pager shows.
            pagerAdapter = new FactPagerAdapter(getSupportFragmentManager(), facts, this);

            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(position);
            // Clearing first leaves exactly one listener even if the list is loaded again.
            viewPager.clearOnPageChangeListeners();

            ViewPager.OnPageChangeListener pageListeners = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // position is updated before anything else, because the icon, onClick and the
                    // read update all index by it.
                    position = i;

                    if (facts.get(position).favourite.equals("0")) {
                        favoriteIcon.setImageResource(R.drawable.quote_favourite);
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_fav);
                    }

                    //setting that this fact is read / seen while opened in Fact Details activity
                    if (database.setRead(Integer.parseInt(facts.get(position).id), 1)) {
                        facts.get(position).read = "1";
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };

            viewPager.addOnPageChangeListener(pageListeners);
        }
    }
    //endregion

    //region on theme apply
    public void onThemeApplied() {
    }
    //endregion

    //region apply theme
    public void applyTheme(Theme theme) {
        // With no current theme, the theme whose name matches the default_th string, ignoring
        // case, becomes the current one.
        if (theme == null) {
            List<Theme> themes = LocalStore.loadThemes(this);
            theme = null;
            for (Theme temp : themes) {
                if (temp.name.equalsIgnoreCase(getString(R.string.default_th))) {
                    theme = temp;
                    break;
                }
            }
            LocalStore.setCurrentTheme(theme);
        }

        // The background and text colors are hex strings without '#'; with no text color, white is
        // used.
        int background = Color.parseColor("#" + theme.background);

        textColor = Color.parseColor(theme.color != null ? "#" + theme.color : "#ffffff");

        if (theme.backgroundImageName != null) {
            // getIdentifier resolves the drawable by name and returns 0 when none exists.
            int id = getResources().getIdentifier(theme.backgroundImageName, "drawable", getPackageName());
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundImage.setImageResource(id);
        } else {
            // Clearing the image lets the plain background color show through.
            backgroundImage.setImageResource(0);
            backgroundImage.setBackgroundColor(background);
        }

        onThemeApplied();
        // Notifying the adapter makes the pages refresh with the new theme.
        pagerAdapter.notifyDataSetChanged();
    }
    //endregion

    //region on activity result after theme selected
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. The picked Theme arrives as a Serializable extra under "theme" and
        // becomes the current theme before it is applied.
        if (resultCode == -1 && requestCode == 101) {
            Bundle extras = data.getExtras();
            Theme selectedTheme = (Theme) extras.getSerializable("theme");
            LocalStore.setCurrentTheme(selectedTheme);
            applyTheme(selectedTheme);

            // When the premium check passes, the banner views are removed and the layout hidden.
            // setResult(RESULT_OK) without data replaces any earlier result.
            if (PremiumStore.isPremium()) {
                if (adLayout != null) {
                    setResult(RESULT_OK);
                    adLayout.removeAllViews();
                    adLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    //endregion


}
