/*
 * Routes a tap on the reminders onboarding continue button to
 * ActivityOnBoardingReminders.btnContinueOnClickListener with the tapped view, calling
 * AppUtils.vibrateIfEnabled first so feedback comes before the screen's own handling.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;

public class OnBoardingRemindersContinueClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingReminders reminders;

    public OnBoardingRemindersContinueClickListener(ActivityOnBoardingReminders reminders) {
        this.reminders = reminders;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.reminders);
        this.reminders.btnContinueOnClickListener(view);
    }
}
