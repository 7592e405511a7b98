/*
 * Shows the privacy policy dialog from the settings screen on a tap. Each tap builds a new
 * AlertDialog around the dialog_privacy_policy layout and wires its OK button to dismiss it.
 */
package app.facts.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;
import com.velderio.PsychologyFacts.R;

public class PrivacyPolicyDialogClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public PrivacyPolicyDialogClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.setting);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.setting);
        LayoutInflater inflater = this.setting.getLayoutInflater();
        // A null parent is passed because the dialog, not an existing view group, will hold this
        // view.
        View view = inflater.inflate(R.layout.dialog_privacy_policy, null);
        // Sets the inflated layout as the dialog's custom view
        builder.setView(view);
        // The dialog is created before the button is wired so the button's handler can capture it.
        AlertDialog dialog = builder.create();
        ((Button) view.findViewById(R.id.dialog_privacy_policy_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
