/*
 * Closes the reminder screen on click: it calls AppUtils.vibrateIfEnabled with the
 * ActivityReminder given at construction and then finishes that activity.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityReminder;

public class ReminderCloseListener implements View.OnClickListener
{
    public final ActivityReminder reminder;
    public ReminderCloseListener(ActivityReminder reminder)
    {
        this.reminder=reminder;
    }

    @Override
    public void onClick(View v)
    {
        AppUtils.vibrateIfEnabled(reminder);
        reminder.finish();
    }

}
