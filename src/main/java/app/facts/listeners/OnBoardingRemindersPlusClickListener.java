/*
 * Routes a tap on the reminders onboarding plus icon to
 * ActivityOnBoardingReminders.imgPlusOnClickListener, passing the tapped view, after
 * AppUtils.vibrateIfEnabled; it mirrors the minus-icon listener.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;

public class OnBoardingRemindersPlusClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingReminders reminders;

    public OnBoardingRemindersPlusClickListener(ActivityOnBoardingReminders reminders) {
        this.reminders = reminders;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.reminders);
        this.reminders.imgPlusOnClickListener(view);
    }
}
