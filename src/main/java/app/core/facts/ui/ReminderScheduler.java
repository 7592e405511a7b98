/*
 * Keeps one repeating alarm per reminder slot, told apart only by request codes 0 to count-1. It
 * records how many were set under REMINDER_ALARMS_SET, so the next cancel knows which codes to
 * clear. updateReminder always cancels first, then reads the settings and schedules afresh.
 */
package app.core.facts.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.Utils.AlarmReceiver;

import java.util.Calendar;

/**
 * Sets the daily reminder alarms that deliver AlarmReceiver: PREF_REPEAT_RATIO a day, evenly spread
 * from NOTIFICATION_START_TIME to NOTIFICATION_END_TIME, while IS_SLIDER_ON is "1".
 */
public class ReminderScheduler {

    public static void updateReminder(Context context) {
        // Cancelling first, by the stored count, drops slots that a smaller count no longer uses;
        // going from 10 to 5 would otherwise leave codes 5 to 9 firing.
        cancelReminder(context);
        PrefsManager prefs = PrefsManager.getInstance(context);
        int count = Integer.parseInt(prefs.prefs.getString("PREF_REPEAT_RATIO", "10"));
        // When reminders are off or the count is 0, the method stops here with every alarm
        // cancelled and the stored count at 0.
        if (!prefs.prefs.getString("IS_SLIDER_ON", "1").equals("1") || count <= 0) {
            return;
        }
        int start = minutesOf(prefs.prefs.getString("NOTIFICATION_START_TIME", "09:00"));
        int end = minutesOf(prefs.prefs.getString("NOTIFICATION_END_TIME", "22:00"));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < count; i++) {
            // For example 10 a day from 09:00 to 22:00 fall every 78 minutes: 09:00, 10:18, ...
            int minute = start + i * (end - start) / count;
            // Multiplying before dividing keeps the spacing even: i = 9 gives 540 + 9*780/10 =
            // 1242, which is 20:42. The last slot always stays before the end time.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, minute / 60);
            time.set(Calendar.MINUTE, minute % 60);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            // A slot that has already passed today starts tomorrow; otherwise the repeating alarm
            // would fire at once for a past time.
            if (time.getTimeInMillis() <= System.currentTimeMillis()) {
                time.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent(context, i));
        }
        prefs.editor.putInt("REMINDER_ALARMS_SET", count);
        prefs.editor.commit();
    }

    public static void cancelReminder(Context context) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < prefs.prefs.getInt("REMINDER_ALARMS_SET", 0); i++) {
            alarmManager.cancel(pendingIntent(context, i));
        }
        prefs.editor.putInt("REMINDER_ALARMS_SET", 0);
        prefs.editor.commit();
    }

    /**
     * Every slot uses the same intent, so the request code alone keeps the PendingIntents apart,
     * and cancel must pass the same code to match one.
     */
    public static PendingIntent pendingIntent(Context context, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Gives minutes since midnight from H:mm text, so "10:18" gives 618. Text without a colon, or
     * with non-digits, throws.
     */
    public static int minutesOf(String time) {
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }
}
