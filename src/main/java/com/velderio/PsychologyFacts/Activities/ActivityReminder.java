/*
 * Screen for the daily reminder window and the repeat count, all stored as strings through
 * PrefsManager. onCreate writes 09:00 and 22:00 when the time keys are empty, reads the count with
 * a default of 10, and shows all three values. Tapping a time view opens a 24-hour
 * TimePickerDialog; one shared timeSetListener saves the choice only if the start stays strictly
 * before the end. increaseRepeatRatio and decreaseRepeatRatio change the count and the
 * IS_SLIDER_ON flag, which onPause and onBackPressed read before calling ReminderScheduler.
 * Non-premium counts stop at 20, and a further step opens the premium screen with request code 11.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ads.PremiumStore;
import app.facts.listeners.ReminderCloseListener;
import app.facts.listeners.ReminderFirstActionListener;
import app.facts.listeners.ReminderSecondActionListener;
import app.facts.listeners.ReminderTimeDialogShowListener;
import app.ui.AppUtils;
import app.ui.PrefsManager;
import app.core.facts.ui.ReminderScheduler;

import com.velderio.PsychologyFacts.R;

import java.util.HashMap;

public class ActivityReminder extends AppCompatActivity implements View.OnClickListener {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public boolean isEditingStartTime = false;
    public Toolbar toolbar;
    public RelativeLayout relativePushStartTime;
    public RelativeLayout relativePushEndTime;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView repeatRatioText;
    public ImageView imgPlus;
    public ImageView imgMinus;
    public int repeatRatio = 0;
    /**
     * Static, so the instance set in onCreate is shared by the listener and the methods here; the
     * start branch of timeSetListener reassigns it.
     */
    public static PrefsManager prefs;

    /**
     * Checks the picked time against the other bound as stored in preferences, not against the
     * fields; the local hour and minute variables shadow the fields of the same names.
     */
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minute) {
            if (isEditingStartTime) {
                prefs = PrefsManager.getInstance(ActivityReminder.this);
                int endHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "22:00").split(":")[0]);
                int endMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "22:00").split(":")[1]);
                // Start must be strictly earlier than end. With end at 22:00, picking 21:59 is
                // saved, while 22:00 or 23:10 shows startValidMsg and stores nothing.
                if (hour < endHour || (hour == endHour && minute < endMinute)) {
                    // hour + ":" + minute gives unpadded text such as 9:5. That text goes through
                    // AppUtils.convertDateFormat, with HH:mm as both input and output pattern,
                    // before it is displayed and stored.
                    startTimeText.setText(AppUtils.convertDateFormat(hour + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.putString("NOTIFICATION_START_TIME", AppUtils.convertDateFormat(hour + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.commit();
                } else {
                    AppUtils.showToast(getApplicationContext(), getString(R.string.startValidMsg), Toast.LENGTH_SHORT);
                }

            } else {
                // Uses the static prefs set in onCreate; the 09:00 default applies only when the
                // key is absent.
                int startHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "09:00").split(":")[0]);
                int startMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "09:00").split(":")[1]);
                // End must be strictly later than start. With start at 09:00, picking 09:01 is
                // saved, while 09:00 shows endValidMsg.
                if (hour > startHour || (hour == startHour && minute > startMinute)) {
                    endTimeText.setText(AppUtils.convertDateFormat(hour + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.putString("NOTIFICATION_END_TIME", AppUtils.convertDateFormat(hour + ":" + minute, "HH:mm", "HH:mm"));
                    prefs.editor.commit();

                } else {
                    AppUtils.showToast(getApplicationContext(), getString(R.string.endValidMsg), Toast.LENGTH_SHORT);
                }

            }
        }

    };
    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this);
        TimePickerDialog mTimePicker;
        switch ((view.getId())) {
            case R.id.tbPushStartTime:
                isEditingStartTime = true;
                // The "" default would make Integer.parseInt fail, so this relies on onCreate
                // having stored a non-empty HH:mm value first.
                startHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[0]);
                startMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[1]);
                mTimePicker = new TimePickerDialog(ActivityReminder.this, timeSetListener, startHour, startMinute, true);
                mTimePicker.setOnShowListener(new ReminderTimeDialogShowListener(this,mTimePicker));

                mTimePicker.show();

                break;
            case R.id.tbPushEndTime:
                isEditingStartTime = false;
                endHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[0]);
                endMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[1]);
                mTimePicker = new TimePickerDialog(ActivityReminder.this, timeSetListener,endHour, endMinute, true);
                mTimePicker.setOnShowListener(new ReminderTimeDialogShowListener(this,mTimePicker));
                mTimePicker.show();

                break;
        }
    }
    /**
     * getButton can return null until the dialog is shown, so call this only after show, for
     * example from an on-show listener.
     */
    public void styleTimePickerButtons(final TimePickerDialog dialog){
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.black));
    }
    @Override
    public void onBackPressed() {
        // Reschedules on back only when reminders are flagged off; the "1" case is handled in
        // onPause, which also runs when the screen is left.
        if (prefs.prefs.getString("IS_SLIDER_ON", "1").equals("0")) {
            ReminderScheduler.updateReminder(ActivityReminder.this);
        }

        super.onBackPressed();
    }
    public void decreaseRepeatRatio(ActivityReminder l) {
           // Above zero, the count is decremented, persisted and shown, for example as 3X.
           // Stepping from 1 to 0 also flags reminders off and cancels them.
           if(l.repeatRatio>0){
               l.repeatRatio--;

               prefs.editor.putString("PREF_REPEAT_RATIO", Integer.toString(l.repeatRatio));
               prefs.editor.commit();
               l.repeatRatioText.setText(l.repeatRatio + "X");
               if (l.repeatRatio == 0) {
                   prefs.editor.putString("IS_SLIDER_ON", "0");
                   prefs.editor.commit();
                   ReminderScheduler.cancelReminder(l);
               }
           }else{
               prefs.editor.putString("IS_SLIDER_ON", "0");
               prefs.editor.commit();
               ReminderScheduler.cancelReminder(l);
           }
    }
    public void increaseRepeatRatio(ActivityReminder l) {
                 // Premium users have no upper limit: each step adds one, persists the count and
                 // turns the flag on.
                 if(PremiumStore.isPremium()){
                     repeatRatio++;
                     prefs.editor.putString("PREF_REPEAT_RATIO", Integer.toString(repeatRatio));
                     prefs.editor.commit();
                     repeatRatioText.setText(repeatRatio + "X");
                     prefs.editor.putString("IS_SLIDER_ON", "1");
                     prefs.editor.commit();

                 }else{
                     // Non-premium cap: 19 steps to 20, but a step at 20 opens ActivityPremium
                     // with request code 11 instead of counting.
                     if(l.repeatRatio==20) {
                           startActivityForResult(new Intent(this, ActivityPremium.class), 11);
                       }else{
                         repeatRatio++;
                         prefs.editor.putString("PREF_REPEAT_RATIO", Integer.toString(repeatRatio));
                         prefs.editor.commit();
                         repeatRatioText.setText(repeatRatio + "X");
                         prefs.editor.putString("IS_SLIDER_ON", "1");
                         prefs.editor.commit();
                       }
                 }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from request 11 is passed up as RESULT_OK to this screen's caller.
        // The count does not change here, so another plus step is needed.
        if (resultCode == RESULT_OK && requestCode ==11) {
            setResult(RESULT_OK);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        prefs = PrefsManager.getInstance(this);
        repeatRatioText = (TextView) findViewById(R.id.txtRepeatRatio);
        startTimeText = (TextView) findViewById(R.id.tbPushStartTime);
        endTimeText = (TextView) findViewById(R.id.tbPushEndTime);
        imgPlus = (ImageView) findViewById(R.id.imgPlus);
        imgMinus = (ImageView) findViewById(R.id.imgMinus);
        relativePushStartTime = (RelativeLayout) findViewById(R.id.relativePushStartTime);
        relativePushEndTime = (RelativeLayout) findViewById(R.id.relativePushEndTime);
        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        toolbar.setTitle("Reminder");
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable up =  getResources().getDrawable(R.drawable.ic_back_white);
        up.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(up);
        toolbar.setNavigationOnClickListener(new ReminderCloseListener(this));
        imgPlus.setOnClickListener(new ReminderFirstActionListener(this));
        imgMinus.setOnClickListener(new ReminderSecondActionListener(this));
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        relativePushStartTime.setOnClickListener(this);
        relativePushEndTime.setOnClickListener(this);
        prefs.editor.putString("PREF_IS_FIRST", "1");
        prefs.editor.commit();

        // A missing count defaults to 10 and is displayed, but it is not written back until
        // increaseRepeatRatio or decreaseRepeatRatio runs.
        repeatRatio = Integer.parseInt(prefs.prefs.getString("PREF_REPEAT_RATIO", "10"));
        repeatRatioText.setText(repeatRatio+"X");
        // An empty start key is replaced by 09:00 and committed, so onClick and timeSetListener
        // later parse a valid value. The end key below gets the same treatment with 22:00.
        if (prefs.prefs.getString("NOTIFICATION_START_TIME", "").equals("")) {
            prefs.editor.putString("NOTIFICATION_START_TIME", "09:00");
            prefs.editor.commit();
            startHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[0]);
            startMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[1]);
            startTimeText.setText(prefs.prefs.getString("NOTIFICATION_START_TIME", ""));
        } else {
            startHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[0]);
            startMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_START_TIME", "").split(":")[1]);
            startTimeText.setText(prefs.prefs.getString("NOTIFICATION_START_TIME", ""));
        }
        if (prefs.prefs.getString("NOTIFICATION_END_TIME", "").equals("")) {
            prefs.editor.putString("NOTIFICATION_END_TIME", "22:00");
            prefs.editor.commit();
            endHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[0]);
            endMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[1]);
            endTimeText.setText(prefs.prefs.getString("NOTIFICATION_END_TIME", ""));
        } else {
            endHour = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[0]);
            endMinute = Integer.parseInt(prefs.prefs.getString("NOTIFICATION_END_TIME", "").split(":")[1]);
            endTimeText.setText(prefs.prefs.getString("NOTIFICATION_END_TIME", ""));
        }
    }

    @Override
    public void onDestroy() {
        HashMap<String, String> map = new HashMap<String, String>();
        String enabled = (repeatRatio > 0) ? "Yes" : "No";
        map.put("Enabled", enabled);
        map.put("Repeat", prefs.prefs.getString("PREF_REPEAT_RATIO", "10"));

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen with reminders flagged on reschedules them, so changes made here take
        // effect.
        if (prefs.prefs.getString("IS_SLIDER_ON", "1").equals("1")) {
            ReminderScheduler.updateReminder(ActivityReminder.this);
        }

        super.onPause();
    }



}
