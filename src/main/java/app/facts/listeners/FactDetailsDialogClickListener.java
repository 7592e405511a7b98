/*
 * Sends a choice made in a fact-details dialog to ActivityFactDetails.shareFact after
 * AppUtils.vibrateIfEnabled, passing the dialog's which value unchanged: an item position for list
 * dialogs, a negative button constant for buttons.
 */
package app.facts.listeners;

import android.content.DialogInterface;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;

public class FactDetailsDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final ActivityFactDetails details;

    public FactDetailsDialogClickListener(ActivityFactDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.vibrateIfEnabled(this.details);
        this.details.shareFact(which);
    }
}
