/*
 * Robolectric tests for the fact list, the details pager and the quote of the day. Helpers open
 * the main screen, tap a category or a drawer item and take the next started activity. The tests
 * then check both the on-screen icons and the FACT_DETAILS rows through raw SQL. Several tests
 * call restart() midway to prove that a state lives in the database and not in static caches.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.ads.AdManager;
import app.cache.Fact;
import app.facts.QuoteFragment;
import app.purchase.FactDatabaseHelper;
import app.ui.AppUtils;
import app.ui.adapters.FactAdapter;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.Activities.ActivityFactList;
import com.velderio.PsychologyFacts.Activities.ActivityMain;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FactsTest extends AppTest {
    /**
     * View ids of a fact row's favourite, read and copy icons, spelled as in the layout.
     */
    private static final int FAV = R.id.detill_row_favourite, READ = R.id.detill_row_read_status, COPY = R.id.detill_row_copy_clipbaord;

    /**
     * Makes a new helper each time; callers close it with try-with-resources.
     */
    private static FactDatabaseHelper db() {
        return new FactDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Ids of the FACT_DETAILS rows that match a SQL condition, sorted by ID. The condition is
     * pasted straight into the query text.
     */
    private static List<String> ids(String where) {
        List<String> ids = new ArrayList<>();
        try (FactDatabaseHelper h = db(); Cursor c = h.getReadableDatabase().rawQuery("SELECT ID FROM FACT_DETAILS WHERE " + where + " ORDER BY ID", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    private static List<String> ids(List<Fact> facts) {
        List<String> ids = new ArrayList<>();
        for (Fact f : facts) ids.add(f.id);
        return ids;
    }

    /**
     * Opens a fresh main screen, taps the category at that row and returns the fact list it
     * starts.
     */
    private static ActivityFactList category(int row) throws Exception {
        tap(main().categoryList.findViewHolderForAdapterPosition(row).itemView);
        return (ActivityFactList) next();
    }

    private static FactAdapter.FactViewHolder row(ActivityFactList list, int i) {
        // Scrolling first makes the RecyclerView bind the row, since an unbound position has no
        // view holder.
        list.factList.scrollToPosition(i);
        idle();
        return (FactAdapter.FactViewHolder) list.factList.findViewHolderForAdapterPosition(i);
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static void tap(ActivityFactList list, int i, int... ids) {
        // The row is looked up again before each tap, because a tap can rebind it.
        for (int id : ids) tap(row(list, i).itemView.findViewById(id));
    }

    private static int icon(ActivityFactList list, int i, int id) {
        // The resource id the drawable was created from, so an icon can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) row(list, i).itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String clip() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Picks a drawer item on a fresh main screen and returns the activity that the selection
     * starts.
     */
    private static Object drawer(int id) throws Exception {
        ActivityMain m = main();
        m.onNavigationItemSelected(m.navigationView.getMenu().findItem(id));
        return next();
    }

    // Jobs 2, 5: categories in CATEGORY_ID order; a row opens its facts newest first
    @Test
    public void mainListsCategoriesAndOpensFacts() throws Exception {
        ActivityMain m = main();
        List<String> names = new ArrayList<>();
        // Each entry joins the id and the name, so "1" and "Human Behavior" give "1Human
        // Behavior".
        for (int i = 0; i < m.categoryAdapter.getItemCount(); i++) names.add(m.categoryAdapter.categories.get(i).first + m.categoryAdapter.categories.get(i).second);
        assertEquals(List.of("1Human Behavior", "2Memory and Learning", "3Emotions", "4Sleep and Dreams"), names);
        // Row 1 is the second category, and its facts must be ids 10 down to 6.
        ActivityFactList list = category(1);
        assertEquals("Memory and Learning", list.toolbar.getTitle());
        assertEquals(List.of("10", "9", "8", "7", "6"), ids(list.factAdapter.facts));
    }

    // Job 5: favourite, read and copy in the list show at once, reach the database, survive a restart
    @Test
    public void listTogglesPersistAndCopy() throws Exception {
        ActivityFactList list = category(0);
        // Row 1 of the first category holds fact 4; favourite, read and copy are tapped in that
        // order.
        tap(list, 1, FAV, READ, COPY);
        assertEquals(R.drawable.ic_fav, icon(list, 1, FAV));
        assertEquals(R.drawable.ic_read, icon(list, 1, READ));
        assertEquals(List.of("4"), ids("FAVOURITE = '1'"));
        assertEquals(List.of("4"), ids("READ = '1'"));
        assertTrue(clip().startsWith("Being watched by others"));
        // With the static state cleared the list is rebuilt, so the icons must now come from the
        // database.
        restart();
        list = category(0);
        assertEquals(R.drawable.ic_fav, icon(list, 1, FAV));
        assertEquals(R.drawable.ic_read, icon(list, 1, READ));
        // A second read tap clears the flag, both on screen and in FACT_DETAILS.
        tap(list, 1, READ);
        assertNotEquals(R.drawable.ic_read, icon(list, 1, READ));
        assertEquals(List.of(), ids("READ = '1'"));
    }

    // Job 5 fault: in a long list the icons act on the tapped row from the 11th on
    @Test
    public void longListActsOnTappedRow() throws Exception {
        try (FactDatabaseHelper h = db()) {
            // Ten extra facts in category 3, the third row, make its list longer than ten rows.
            for (int i = 0; i < 10; i++) h.getWritableDatabase().execSQL("INSERT INTO FACT_DETAILS (CATEGORY_ID, DESCRIPTION, FAVOURITE, READ) VALUES (3, 'Extra " + i + "', '0', '0')");
        }
        ActivityFactList list = category(2);
        // Positions 10 and 14 lie past the first ten rows. Each tapped fact must be the only
        // favourite and the only read row.
        for (int i : new int[]{10, 14}) {
            Fact f = list.factAdapter.facts.get(i);
            tap(list, i, FAV, READ, COPY);
            assertEquals(List.of(f.id), ids("FAVOURITE = '1'"));
            assertEquals(List.of(f.id), ids("READ = '1'"));
            assertEquals(f.description, clip());
            // Tapping favourite and read again resets both, so the next round starts with none
            // set.
            tap(list, i, FAV, READ);
        }
    }

    // Job 6: row opens details on that fact; swipe marks read; tap quote turns; share as text and image
    @Test
    public void detailsPagerAndShare() throws Exception {
        // Opening the third row starts the pager at item 2 and marks that fact, id 3, read.
        tap(row(category(0), 2).row);
        ActivityFactDetails d = (ActivityFactDetails) next();
        assertEquals(2, d.viewPager.getCurrentItem());
        assertEquals(List.of("3"), ids("READ = '1'"));
        // Swiping to item 0 marks fact 5 read, so items 0 to 2 hold facts 5, 4 and 3.
        d.viewPager.setCurrentItem(0);
        idle();
        assertEquals(List.of("3", "5"), ids("READ = '1'"));
        // Tapping the quote moves one item forward, to item 1, and marks fact 4 read.
        tap(((QuoteFragment) d.pagerAdapter.currentFragment).quoteContainer);
        assertEquals(1, d.viewPager.getCurrentItem());
        assertEquals(List.of("3", "4", "5"), ids("READ = '1'"));
        String text = d.facts.get(1).description;
        // Share item 0 sends text, and item 1 sends an image through a content URI.
        for (int which = 0; which < 2; which++) {
            click(d, R.id.llShare);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
            idle();
            Intent chooser = nextIntent();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            if (which == 0) {
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text));
            } else {
                Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("content://com.velderio.PsychologyFacts/images/PsychologyFacts.png", uri.toString());
                try (InputStream in = new FileInputStream(new File(d.getCacheDir(), "images/PsychologyFacts.png"))) {
                    byte[] head = new byte[4];
                    in.read(head);
                    // The file's first four bytes must be the PNG file signature.
                    assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
                }
            }
        }
    }

    // Job 5: Favorites lists exactly the favourites; unfavouriting drops rows and closes when empty
    @Test
    public void favoritesListDropsRowsAndCloses() throws Exception {
        try (FactDatabaseHelper h = db()) {
            // Facts 17 and 3 are marked favourite directly in the database before the list opens.
            h.setFavourite(17, 1);
            h.setFavourite(3, 1);
        }
        ActivityFactList list = (ActivityFactList) drawer(R.id.nav_favorites);
        assertEquals(List.of("3", "17"), ids(list.factAdapter.facts));
        // Two read taps leave the count unchanged, since only unfavouriting removes a row.
        tap(list, 0, READ, READ);
        assertEquals(2, list.factList.getAdapter().getItemCount());
        tap(list, 0, FAV);
        assertEquals(1, list.factList.getAdapter().getItemCount());
        assertFalse(list.isFinishing());
        tap(list, 0, FAV);
        assertEquals(List.of(), ids("FAVOURITE = '1'"));
        // Removing the last favourite finishes the list.
        assertTrue(list.isFinishing());
    }

    // Job 6: back from details shows an interstitial on the 1st and 7th close, the others close at once
    @Test
    public void detailsBackShowsInterstitial() throws Exception {
        ActivityFactList list = category(0);
        // Seven opens and closes of the details screen for the first row.
        for (int k = 0; k < 7; k++) {
            tap(row(list, 0).row);
            ActivityFactDetails d = (ActivityFactDetails) next();
            ShadowDialog.reset();
            d.onBackPressed();
            advance(1);
            assertTrue(d.isFinishing());
            // k % 6 == 0 holds for k = 0 and k = 6, the 1st and 7th closes, and only those show a
            // ProgressDialog.
            assertEquals(k % 6 == 0, ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertFalse(AdManager.instance.progressDialog.isShowing());
            // adCount goes up on every close, whether or not an ad was shown.
            assertEquals(k + 1, AdManager.instance.adCount);
        }
    }

    // Job 7 faults: a day begun with the app open; today's pick meets categories without facts
    @Test
    public void quoteOfTheDayWithoutStoredFact() throws Exception {
        // The preferences file that maps today's date to the chosen fact id.
        SharedPreferences daily = RuntimeEnvironment.getApplication().getSharedPreferences("PsychologyFacts", 0);
        ActivityMain m = main();
        // Clearing after the main screen is up stands for a day that began while the app was open.
        daily.edit().clear().commit();
        m.onNavigationItemSelected(m.navigationView.getMenu().findItem(R.id.nav_quote));
        ActivityFactDetails d = (ActivityFactDetails) next();
        assertEquals(d.facts.get(0).description, ((QuoteFragment) d.pagerAdapter.currentFragment).quoteText.getText().toString());
        // Opening the quote must store today's fact id and show that same fact.
        assertEquals(daily.getString(AppUtils.getTodayDate(), null), d.facts.get(0).id);
        try (FactDatabaseHelper h = db()) {
            // Only category 2 keeps its facts, so every day's pick must come from it.
            h.getWritableDatabase().execSQL("DELETE FROM FACT_DETAILS WHERE CATEGORY_ID <> 2");
        }
        // Eight fresh starts, each with the stored day cleared, so a new pick is made every time.
        for (int k = 0; k < 8; k++) {
            restart();
            daily.edit().clear().commit();
            main();
            assertTrue(ids("CATEGORY_ID = 2").contains(daily.getString(AppUtils.getTodayDate(), null)));
        }
    }

    // Job 7: Quote of the Day shows today's stored fact, the same on a second open
    @Test
    public void quoteOfTheDayIsStoredFact() throws Exception {
        String first = null;
        // Three restarts on the same day must keep showing the same stored fact.
        for (int k = 0; k < 3; k++) {
            restart();
            ActivityFactDetails d = (ActivityFactDetails) drawer(R.id.nav_quote);
            String id = RuntimeEnvironment.getApplication().getSharedPreferences("PsychologyFacts", 0).getString(AppUtils.getTodayDate(), null);
            assertEquals(id, d.facts.get(0).id);
            assertEquals(d.facts.get(0).description, ((QuoteFragment) d.pagerAdapter.currentFragment).quoteText.getText().toString());
            if (first == null) first = id;
            assertEquals(first, id);
        }
    }
}
