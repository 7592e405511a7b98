/*
 * Drives the real activities under Robolectric with native graphics, so the saved images hold
 * drawn pixels. Each step acts on the current activity, takes the activity it started with next()
 * and saves it. The second start reuses what the first left behind.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): a first start through the onboarding screens to the main screen, then
 * a later start, saving a PNG of every screen shown under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void tour() throws Exception {
        Activity screen = launch(ActivitySplash.class);
        save(screen, "01-splash");
        // The splash waits two seconds before it starts the next screen; StartTest checks that
        // nothing has started after one.
        advance(2);
        screen = next();
        // The file is named from the screen's runtime class, so it follows whichever onboarding
        // screen the splash chose.
        save(screen, "02-" + screen.getClass().getSimpleName());
        click(screen, R.id.btnContinue);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        save(dialog, "03-reminders-dialog");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        screen = next();
        save(screen, "04-" + screen.getClass().getSimpleName());
        click(screen, R.id.ivClose);
        ActivityMain main = (ActivityMain) next();
        // categoryList can still be null right after launch, and saving before it is set would
        // capture the screen without its list.
        until(() -> main.categoryList != null);
        save(main, "05-ActivityMain");

        // There is no restart here, so the onboarding answers from the first pass send this splash
        // straight to ActivityMain.
        screen = launch(ActivitySplash.class);
        save(screen, "06-later-splash");
        advance(2);
        ActivityMain later = (ActivityMain) next();
        until(() -> later.categoryList != null);
        save(later, "07-later-ActivityMain");
        RecyclerView.Adapter<?> categories = later.categoryList.getAdapter();
        System.out.println("Main screen lists " + categories.getItemCount() + " categories; screens saved in target/screens");
        assertEquals(later.getClass(), ActivityMain.class);
    }
}
