/*
 * Tests choosing a display theme from the fact details screen. Each pick taps the background
 * control and launches the theme grid from the intent that details started for result. It then
 * taps a tile and, once the grid has finished, hands the grid's result back to details itself. The
 * checks cover the grid tiles, the cancel, ad and premium paths of the locked-theme dialog, and
 * that the chosen theme's background, text colour and font reach details and outlast a restart.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.LocalStore;
import app.ads.PremiumStore;
import app.cache.ContentStore;
import app.cache.Theme;
import app.facts.QuoteFragment;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.velderio.PsychologyFacts.Activities.ActivityTheme;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ThemesTest extends AppTest {

    /**
     * Opens details for whichever category key ContentStore's map yields first, with the extras it
     * reads; position is passed as text.
     */
    private ActivityFactDetails details() throws Exception {
        main();
        String id = ContentStore.getInstance().factsByCategory.keySet().iterator().next();
        return launch(ActivityFactDetails.class, new Intent(RuntimeEnvironment.getApplication(), ActivityFactDetails.class)
                .putExtra("category_id", id).putExtra("CategoryType", "FactCategory")
                .putExtra("category_name", "c").putExtra("position", "0"));
    }

    private Typeface font(Activity a, Theme t) {
        return Typeface.createFromAsset(a.getAssets(), t.font + ".ttf");
    }

    /**
     * Theme colours are stored without the leading #, so FF0000 becomes #FF0000 before parsing.
     */
    private int color(String hex) {
        return Color.parseColor("#" + hex);
    }

    /**
     * Requires that details started the theme grid for result with request code 101. Returns the
     * grid after tile i is tapped, either finished or still open behind a locked-theme dialog.
     */
    private ActivityTheme pick(ActivityFactDetails d, int i) {
        click(d, R.id.llBackground);
        IntentForResult next = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(101, next.requestCode);
        ActivityTheme t = launch(ActivityTheme.class, next.intent);
        ((RecyclerView) t.findViewById(R.id.recyclerView)).getChildAt(i).performClick();
        idle();
        return t;
    }

    /**
     * Valid only once the grid has finished with RESULT_OK. Its result intent goes to details as
     * the answer to the earlier request, and the name of the Theme serialized under theme is
     * returned.
     */
    private String deliver(ActivityFactDetails d, ActivityTheme t) {
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Intent data = shadowOf(t).getResultIntent();
        shadowOf(d).receiveResult(new Intent(d, ActivityTheme.class), Activity.RESULT_OK, data);
        idle();
        return ((Theme) data.getSerializableExtra("theme")).name;
    }

    /**
     * A theme without an image name must leave no drawable and a plain colour background; one with
     * an image must show the drawable resource of that name. The quote on the current page must
     * use the theme's text colour and font.
     */
    private void assertApplied(ActivityFactDetails d, Theme t) {
        ImageView bg = d.findViewById(R.id.ivBackground);
        if (t.backgroundImageName == null) {
            assertNull(bg.getDrawable());
            assertEquals(color(t.background), ((ColorDrawable) bg.getBackground()).getColor());
        } else {
            assertEquals(d.getResources().getIdentifier(t.backgroundImageName, "drawable", d.getPackageName()),
                    shadowOf(bg.getDrawable()).getCreatedFromResId());
        }
        TextView quote = ((QuoteFragment) d.pagerAdapter.currentFragment).quoteText;
        assertEquals(color(t.color), quote.getCurrentTextColor());
        assertEquals(font(d, t), quote.getTypeface());
    }

    // Job 8: grid, default/current apply, locked dialog (cancel, ad, premium), saved across restart.
    @Test
    public void themesFromDetails() throws Exception {
        ActivityFactDetails d = details();
        List<Theme> themes = LocalStore.loadThemes(d);
        // Tile 1 is locked: tapping it shows a dialog and the grid stays open.
        ActivityTheme t = pick(d, 1);
        RecyclerView grid = t.findViewById(R.id.recyclerView);
        // Every tile previews its theme with that theme's text colour, font and background colour.
        assertEquals(themes.size(), grid.getChildCount());
        for (int i = 0; i < themes.size(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.txtText);
            ImageView bg = grid.getChildAt(i).findViewById(R.id.ivBackground);
            assertEquals(color(themes.get(i).color), text.getCurrentTextColor());
            assertEquals(font(t, themes.get(i)), text.getTypeface());
            assertEquals(color(themes.get(i).background), ((ColorDrawable) bg.getBackground()).getColor());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !t.isFinishing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        grid.getChildAt(1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // idle() runs the callbacks that the ad stubs post to the main looper. After the ad the
        // dialog is gone and the grid returns tile 1.
        dialog.findViewById(R.id.watchAd).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(themes.get(1).name, deliver(d, t));
        assertEquals(themes.get(1).name, LocalStore.getCurrentTheme().name);
        assertApplied(d, themes.get(1));

        // Once the ad has unlocked it, tile 1 is chosen again without a dialog.
        t = pick(d, 1);
        assertEquals(themes.get(1).name, deliver(d, t));
        t = pick(d, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.goPremium).performClick();
        IntentForResult premium = shadowOf(t).getNextStartedActivityForResult();
        // Go premium starts ActivityPremium for request 3. An OK answer to that request makes the
        // grid return tile 2.
        assertEquals(3, premium.requestCode);
        assertEquals(ActivityPremium.class.getName(), premium.intent.getComponent().getClassName());
        shadowOf(t).receiveResult(premium.intent, Activity.RESULT_OK, new Intent());
        assertEquals(themes.get(2).name, deliver(d, t));
        t = pick(d, 0);
        // Tile 0 is the default theme, reported under the default_th string.
        assertEquals(d.getString(R.string.default_th), deliver(d, t));
        assertApplied(d, themes.get(0));
        // With premium set, tile 3 returns with no dialog in between.
        PremiumStore.setPremium(true);
        t = pick(d, 3);
        assertEquals(themes.get(3).name, deliver(d, t));
        assertApplied(d, themes.get(3));

        restart();
        // After restart() a fresh details screen still shows theme 3, so the choice is kept.
        assertApplied(details(), themes.get(3));
    }
}
