/*
 * Robolectric tests of reminders: the reminder screen's time window and repeat count, the alarms
 * it schedules, the notifications AlarmReceiver posts and the rating ask. deliver calls the
 * receiver directly and reads the notification posted under a given id from the shadow
 * NotificationManager. slider writes IS_SLIDER_ON in the preferences to switch reminders on or
 * off. Alarms are read through Screens.alarms after the screen pauses, because the test expects
 * them to be scheduled at that point.
 */
package com.velderio.PsychologyFacts;

import static com.velderio.PsychologyFacts.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.ads.PremiumStore;
import app.purchase.FactDatabaseHelper;

import com.velderio.PsychologyFacts.Activities.*;
import com.velderio.PsychologyFacts.Utils.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class RemindersTest extends AppTest {

    /**
     * Both fields take the Robolectric application of the running test, and a new test instance
     * gets new ones.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void slider(String on) {
        // Writes the flag as the string "1" or "0" with commit, so the receiver reads it at once.
        prefs().edit().putString("IS_SLIDER_ON", on).commit();
    }

    private Notification deliver(int id) {
        // Runs one delivery as the alarm would and returns the notification under the given id, or
        // null when none was posted under it.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        return shadowOf(nm).getNotification(id);
    }

    // Job 11: reminder screen from Settings: times, count limit, off at 0, leaving reschedules.
    @Test
    public void reminderScreenSetsWindowCountAndAlarms() {
        click(launch(ActivitySetting.class), R.id.relativeReminder);
        Intent open = nextIntent();
        assertEquals(ActivityReminder.class.getName(), open.getComponent().getClassName());
        ActivityController<ActivityReminder> controller = Robolectric.buildActivity(ActivityReminder.class, open).setup();
        ActivityReminder screen = controller.get();
        // A start of 22:00 is rejected with a toast and 07:15 is accepted; an end equal to that
        // start is then rejected, and 20:45 is accepted.
        assertEquals(screen.getString(R.string.startValidMsg), pick(screen.startTimeText, 22, 0));
        assertNull(pick(screen.startTimeText, 7, 15));
        assertEquals(screen.getString(R.string.endValidMsg), pick(screen.endTimeText, 7, 15));
        assertNull(pick(screen.endTimeText, 20, 45));
        // The start is saved as "HH:mm" in the preferences, while the end is only checked on
        // screen.
        assertEquals("07:15", prefs().getString("NOTIFICATION_START_TIME", null));
        assertEquals("20:45", screen.endTimeText.getText().toString());

        ShadowActivity shadow = shadowOf(screen);
        // The count stops at 20X for a non-premium user, and a click at the cap starts premium for
        // result with request code 11.
        for (int i = 0; i < 11; i++) click(screen, R.id.imgPlus);
        assertEquals("20X", screen.repeatRatioText.getText().toString());
        ShadowActivity.IntentForResult premium = shadow.getNextStartedActivityForResult();
        assertEquals(11, premium.requestCode);
        assertEquals(ActivityPremium.class.getName(), premium.intent.getComponent().getClassName());

        // Pausing schedules one alarm per count, 20 here, each inside the window: 07:15 is 7*60+15
        // = 435 minutes and 20:45 is 20*60+45 = 1245, so every trigger minute lies in [435, 1245).
        controller.pause();
        assertEquals(20, alarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            int minute = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
            assertTrue(minute >= 435 && minute < 1245);
            assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }

        controller.resume();
        // Twenty minus clicks bring the count to 0, which writes IS_SLIDER_ON as "0" and clears
        // the alarms at once; pausing afterwards schedules none.
        for (int i = 0; i < 20; i++) click(screen, R.id.imgMinus);
        assertEquals("0X", screen.repeatRatioText.getText().toString());
        assertEquals("0", prefs().getString("IS_SLIDER_ON", null));
        assertTrue(alarms().isEmpty());
        controller.pause();
        assertTrue(alarms().isEmpty());
    }

    // Job 11: launched directly, a premium user's count goes past 20 without the premium screen.
    @Test
    public void premiumCountGoesPastTwenty() {
        // With premium set and the count already at 20, one plus goes to 21 and starts no premium
        // screen.
        PremiumStore.setPremium(true);
        prefs().edit().putString("PREF_REPEAT_RATIO", "20").commit();
        ActivityReminder screen = launch(ActivityReminder.class);
        click(screen, R.id.imgPlus);
        assertEquals("21X", screen.repeatRatioText.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    // Job 13: a delivered reminder shows a database fact that opens details; back goes to main.
    @Test
    public void deliveredReminderOpensFactInNotificationMode() {
        slider("1");
        // With reminders on, a delivery posts id 1, whose content intent carries the fact id; the
        // notification text must match that row's DESCRIPTION in FACT_DETAILS.
        Notification notification = deliver(1);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        String id = intent.getStringExtra("NOTIFICATION_FACT_ID");
        Cursor cursor = new FactDatabaseHelper(app).getReadableDatabase().rawQuery("SELECT DESCRIPTION FROM FACT_DETAILS WHERE ID = ?", new String[]{id});
        assertTrue(cursor.moveToFirst());
        assertEquals(cursor.getString(0), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opening that intent puts details into "notification" mode holding that one fact, and
        // back then starts main.
        ActivityFactDetails details = launch(ActivityFactDetails.class, intent);
        assertEquals("notification", details.categoryType);
        assertEquals(id, details.facts.get(0).id);
        assertEquals(cursor.getString(0), details.facts.get(0).description);
        details.onBackPressed();
        assertEquals(ActivityMain.class.getName(), nextIntent().getComponent().getClassName());

        nm.cancelAll();
        // With reminders off, a delivery posts nothing.
        slider("0");
        assertNull(deliver(1));
    }

    // Job 13: the rating ask comes from the 35th delivery on, and never once rated.
    @Test
    public void rateAskFromThirtyFifthDeliveryUntilRated() {
        slider("1");
        // With the counter seeded at 33, the next delivery must post no ask under id 2 and the one
        // after must post it, which is the 35th delivery if each delivery counts once.
        prefs().edit().putInt("reminders_launched_numbercom.iMomis.PsychologyFacts", 33).commit();
        assertNull(deliver(2));
        Notification ask = deliver(2);
        Intent store = shadowOf(ask.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        nm.cancelAll();
        // Once the user has rated, no ask is posted, but the fact reminder under id 1 still is.
        prefs().edit().putBoolean("PREF_IS_RATE_DONE", true).commit();
        assertNull(deliver(2));
        assertNotNull(shadowOf(nm).getNotification(1));
    }
}
