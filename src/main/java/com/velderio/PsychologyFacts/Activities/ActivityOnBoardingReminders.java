/*
 * Loads PREF_REPEAT_RATIO and the two times into views and writes every change back to the
 * preferences at once. Plus and minus change the count through saveRepeatRatio. A tap on either
 * time opens a 24-hour picker, whose choice goes through onTimeChosen. Continue's dialog sets
 * IS_SLIDER_ON, then schedules or cancels through ReminderScheduler before opening the premium
 * offer.
 */
package com.velderio.PsychologyFacts.Activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.PremiumStore;
import app.core.facts.ui.ReminderScheduler;
import app.facts.listeners.OnBoardingRemindersContinueClickListener;
import app.facts.listeners.OnBoardingRemindersMinusClickListener;
import app.facts.listeners.OnBoardingRemindersPlusClickListener;
import app.facts.listeners.RemindersDialogNegativeListener;
import app.facts.listeners.RemindersDialogPositiveListener;
import app.facts.listeners.RemindersTimePickerShowListener;
import app.ui.AppUtils;
import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.R;

/**
 * First-run reminder setup: the repeat count and the time window, saved to the same preferences as
 * ActivityReminder. Continue asks whether to turn reminders on, then moves on to the premium offer.
 */
public class ActivityOnBoardingReminders extends AppCompatActivity implements View.OnClickListener {

    public PrefsManager prefs;
    public TextView repeatRatioText, startTimeText, endTimeText;
    /**
     * The stored PREF_REPEAT_RATIO as an int; saveRepeatRatio keeps it equal to the stored string.
     */
    public int repeatRatio;
    /**
     * Set on each time tap and read when the picker returns, so onTimeChosen knows which field is
     * being edited.
     */
    public boolean isEditingStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_reminders);
        prefs = PrefsManager.getInstance(this);
        repeatRatioText = (TextView) findViewById(R.id.txtRepeatRatio);
        startTimeText = (TextView) findViewById(R.id.tbPushStartTime);
        endTimeText = (TextView) findViewById(R.id.tbPushEndTime);
        // The preference is a string, and parseInt throws if it ever holds something non-numeric.
        repeatRatio = Integer.parseInt(prefs.prefs.getString("PREF_REPEAT_RATIO", "10"));
        repeatRatioText.setText(repeatRatio + "X");
        startTimeText.setText(prefs.prefs.getString("NOTIFICATION_START_TIME", "09:00"));
        endTimeText.setText(prefs.prefs.getString("NOTIFICATION_END_TIME", "22:00"));
        findViewById(R.id.imgPlus).setOnClickListener(new OnBoardingRemindersPlusClickListener(this));
        findViewById(R.id.imgMinus).setOnClickListener(new OnBoardingRemindersMinusClickListener(this));
        findViewById(R.id.btnContinue).setOnClickListener(new OnBoardingRemindersContinueClickListener(this));
        // The activity handles both time texts itself, in onClick.
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
    }

    public void imgPlusOnClickListener(View view) {
        // Like ActivityReminder, a non-premium user stops at 20.
        if (repeatRatio < 20 || PremiumStore.isPremium()) {
            // At 19 a tap still gives 20; from 20 on, only a premium user goes higher, and premium
            // has no upper limit here.
            saveRepeatRatio(repeatRatio + 1);
        }
    }

    public void imgMinusOnClickListener(View view) {
        // The count never goes below 0, and 0 means no reminders.
        if (repeatRatio > 0) {
            saveRepeatRatio(repeatRatio - 1);
        }
    }

    /**
     * Each step is committed at once, so the count is kept even if Continue is never pressed.
     */
    public void saveRepeatRatio(int ratio) {
        repeatRatio = ratio;
        repeatRatioText.setText(repeatRatio + "X");
        prefs.editor.putString("PREF_REPEAT_RATIO", Integer.toString(repeatRatio));
        prefs.editor.commit();
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this);
        isEditingStartTime = view == startTimeText;
        // The picker opens on the field's current text, split at the colon into hour and minute;
        // the final true selects 24-hour mode.
        String[] time = ((TextView) view).getText().toString().split(":");
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                onTimeChosen(hour, minute);
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
        dialog.setOnShowListener(new RemindersTimePickerShowListener(this, dialog));
        dialog.show();
    }

    /**
     * The start must stay strictly before the end, as on the reminder screen.
     */
    public void onTimeChosen(int hour, int minute) {
        String chosen = AppUtils.convertDateFormat(hour + ":" + minute, "HH:mm", "HH:mm");
        String start = isEditingStartTime ? chosen : startTimeText.getText().toString();
        String end = isEditingStartTime ? endTimeText.getText().toString() : chosen;
        // Strings are compared, which follows time order only for fixed-width HH:mm text: "09:00"
        // sorts before "22:00", but "9:00" would sort after it. Equal times are rejected too, and
        // a rejected choice changes neither the text nor the preference.
        if (start.compareTo(end) >= 0) {
            AppUtils.showToast(this, getString(isEditingStartTime ? R.string.startValidMsg : R.string.endValidMsg), Toast.LENGTH_SHORT);
            return;
        }
        (isEditingStartTime ? startTimeText : endTimeText).setText(chosen);
        prefs.editor.putString(isEditingStartTime ? "NOTIFICATION_START_TIME" : "NOTIFICATION_END_TIME", chosen);
        prefs.editor.commit();
    }

    public void btnContinueOnClickListener(View view) {
        // Both dialog buttons end in openPremiumOffer, so the choice only decides whether
        // reminders are on.
        new AlertDialog.Builder(this)
                .setTitle(R.string.reminders_dialog_title)
                .setMessage(R.string.reminders_dialog_message)
                .setPositiveButton(R.string.reminders_dialog_yes, new RemindersDialogPositiveListener(this))
                .setNegativeButton(R.string.reminders_dialog_no, new RemindersDialogNegativeListener(this))
                .show();
    }

    public void onDialogPositiveClick() {
        // A yes with a count of 0 still stores "0", since no alarm could be set. updateReminder
        // reads this committed value, so the commit must come first.
        prefs.editor.putString("IS_SLIDER_ON", repeatRatio > 0 ? "1" : "0");
        prefs.editor.commit();
        ReminderScheduler.updateReminder(this);
        openPremiumOffer();
    }

    public void onDialogNegativeClick() {
        prefs.editor.putString("IS_SLIDER_ON", "0");
        prefs.editor.commit();
        // Cancelling clears any alarms a previous setup left, using the stored alarm count.
        ReminderScheduler.cancelReminder(this);
        openPremiumOffer();
    }

    public void openPremiumOffer() {
        startActivity(new Intent(this, ActivityOnBoardingPremium.class));
        // Finishing removes this screen from the back stack, so back on the offer does not return
        // here.
        finish();
    }
}
