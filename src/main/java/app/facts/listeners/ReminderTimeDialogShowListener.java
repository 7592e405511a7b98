/*
 * When the dialog is shown, hands the TimePickerDialog kept from construction to the
 * ActivityReminder's styleTimePickerButtons. The DialogInterface passed to onShow is not read.
 */
package app.facts.listeners;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.velderio.PsychologyFacts.Activities.ActivityReminder;

public class ReminderTimeDialogShowListener implements DialogInterface.OnShowListener
{
    public final TimePickerDialog dialog;
    public final ActivityReminder reminder;
    public ReminderTimeDialogShowListener(ActivityReminder reminder,TimePickerDialog dialog)
    {
        this.reminder=reminder;
        this.dialog=dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        reminder.styleTimePickerButtons(dialog);
    }
}
