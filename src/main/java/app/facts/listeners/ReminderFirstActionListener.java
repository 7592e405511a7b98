/*
 * On click, calls AppUtils.vibrateIfEnabled and then increaseRepeatRatio on the ActivityReminder
 * given at construction, passing that same activity as the argument.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityReminder;

public class ReminderFirstActionListener implements View.OnClickListener
{
    public final ActivityReminder reminder;
    public ReminderFirstActionListener(ActivityReminder reminder)
    {
        this.reminder=reminder;
    }

    @Override
    public final void onClick(View v)
    {
        AppUtils.vibrateIfEnabled(reminder);
        reminder.increaseRepeatRatio(reminder);
    }
}
