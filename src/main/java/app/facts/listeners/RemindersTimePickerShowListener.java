/*
 * Recolours a reminder time picker's two buttons black each time it is shown. Registered as the
 * dialog's show listener, it runs after the buttons exist; getButton returns null before then.
 */
package app.facts.listeners;

import androidx.core.content.ContextCompat;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;
import com.velderio.PsychologyFacts.R;

public class RemindersTimePickerShowListener implements DialogInterface.OnShowListener
{
    public final ActivityOnBoardingReminders reminders;
    public final TimePickerDialog dialog;

    public RemindersTimePickerShowListener(ActivityOnBoardingReminders reminders, TimePickerDialog dialog)
    {
        this.reminders = reminders;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
        this.dialog.getButton(-1).setTextColor(ContextCompat.getColor(this.reminders, R.color.black));
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(this.reminders, R.color.black));
    }
}
