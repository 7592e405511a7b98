/*
 * Routes a tap on the reminders onboarding minus icon to
 * ActivityOnBoardingReminders.imgMinusOnClickListener after AppUtils.vibrateIfEnabled; this class
 * changes no value itself, leaving all the work to that method.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;

public class OnBoardingRemindersMinusClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingReminders reminders;

    public OnBoardingRemindersMinusClickListener(ActivityOnBoardingReminders reminders) {
        this.reminders = reminders;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.reminders);
        this.reminders.imgMinusOnClickListener(view);
    }
}
