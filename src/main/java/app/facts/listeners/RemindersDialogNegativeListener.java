/*
 * Handles the reminders onboarding dialog's negative button: calls AppUtils.vibrateIfEnabled, then
 * ActivityOnBoardingReminders.onDialogNegativeClick, without passing on the dialog or button
 * values it receives.
 */
package app.facts.listeners;

import android.content.DialogInterface;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;

public class RemindersDialogNegativeListener implements android.content.DialogInterface.OnClickListener {
    public final ActivityOnBoardingReminders reminders;

    public RemindersDialogNegativeListener(ActivityOnBoardingReminders reminders) {
        this.reminders = reminders;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.vibrateIfEnabled(this.reminders);
        this.reminders.onDialogNegativeClick();
    }
}
