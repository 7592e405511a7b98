/*
 * Checks the first and later starts: the splash delay, the reminder count and time window set
 * during onboarding and the preferences they are saved under, and how the yes or no answer decides
 * how many alarms exist, including after a restart.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import androidx.appcompat.app.AlertDialog;

import com.velderio.PsychologyFacts.Activities.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /**
     * Continue opens the reminders dialog; whichever button answers it, the next screen must be
     * the premium offer.
     */
    private static void answer(ActivityOnBoardingReminders screen, int button) {
        click(screen, R.id.btnContinue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        assertTrue(next() instanceof ActivityOnBoardingPremium);
    }

    // Job 1: first start, splash for 2 s, onboarding reminders (count, times, yes), premium offer.
    @Test
    public void firstStartOnboardsReminders() {
        launch(ActivitySplash.class);
        // Nothing is started one second in; the reminders screen appears only after the second.
        advance(1);
        assertNull(nextIntent());
        advance(1);
        ActivityOnBoardingReminders screen = (ActivityOnBoardingReminders) next();
        // Two increments and one decrement net one step up; the count shows as 11X and is saved at
        // once as the string 11.
        click(screen, R.id.imgPlus);
        click(screen, R.id.imgPlus);
        click(screen, R.id.imgMinus);
        assertEquals("11X", screen.repeatRatioText.getText().toString());
        assertEquals("11", prefs().getString("PREF_REPEAT_RATIO", null));

        // pick returns the error text when a time is refused and null when it is kept. 22:30 is
        // refused as a start, and 08:05 is refused as an end once the start is 08:05.
        assertEquals(screen.getString(R.string.startValidMsg), pick(screen.startTimeText, 22, 30));
        assertNull(pick(screen.startTimeText, 8, 5));
        // Hour 8 and minute 5 are shown and saved zero-padded as 08:05.
        assertEquals("08:05", screen.startTimeText.getText().toString());
        assertEquals(screen.getString(R.string.endValidMsg), pick(screen.endTimeText, 8, 5));
        assertNull(pick(screen.endTimeText, 20, 0));
        assertEquals("20:00", screen.endTimeText.getText().toString());
        assertEquals("08:05", prefs().getString("NOTIFICATION_START_TIME", null));
        assertEquals("20:00", prefs().getString("NOTIFICATION_END_TIME", null));

        // Yes saves IS_SLIDER_ON as 1 and leaves 11 alarms, matching the count of 11 set above.
        answer(screen, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", prefs().getString("IS_SLIDER_ON", null));
        assertEquals(11, alarms().size());
    }

    // Job 1: a later start reschedules and goes to main; "no" in onboarding turns reminders off.
    @Test
    public void laterStartGoesToMainAndNoTurnsRemindersOff() throws Exception {
        main();
        restart();
        launch(ActivitySplash.class);
        // Alarms are scheduled as soon as the splash is created, before its delay has run.
        assertEquals(10, alarms().size());
        advance(2);
        assertTrue(next() instanceof ActivityMain);

        // No saves IS_SLIDER_ON as 0 and removes every alarm, and a later start schedules none.
        answer(launch(ActivityOnBoardingReminders.class), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("0", prefs().getString("IS_SLIDER_ON", null));
        assertEquals(0, alarms().size());
        restart();
        launch(ActivitySplash.class);
        assertEquals(0, alarms().size());
    }
}
