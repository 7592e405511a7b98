/*
 * Posts a notification with a randomly picked fact when the broadcast arrives and the IS_SLIDER_ON
 * preference is "1". Every broadcast also increments a counter, and from the 35th on it calls
 * RateManager.showIfNeeded. The fact row is read from the FACT_DETAILS table through
 * FactDatabaseHelper, and LocalStore.decodeText decodes its title and description with a fixed
 * key. Tapping the notification opens ActivityFactDetails with the fact's fields as extras. The
 * counter is updated whether or not a notification was posted.
 */
package com.velderio.PsychologyFacts.Utils;

import app.cache.LocalStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.purchase.FactDatabaseHelper;
import app.ui.PrefsManager;
import app.psychology.facts.ui.RateManager;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.R;

import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is stored as a string, and the default "0" means no notification until it is
        // set to "1".
        if (PrefsManager.getInstance(context).prefs.getString("IS_SLIDER_ON", "0").equals("1")) {
            FactDatabaseHelper databaseHelper = new FactDatabaseHelper(context);
            SQLiteDatabase db_ = databaseHelper.getReadableDatabase();
            // Reads all columns, newest ID first, so position 0 holds the highest ID.
            Cursor cursor = db_.query("FACT_DETAILS", null, null, null, null, null, "ID DESC");

            String factid_ = null, fact_ = null, isRead = null, isFavourite = null, factNotes = null, factTitle = null, categoryId = null;
            int count = cursor.getCount();
            // Gives a position from 1 to count-1. For example, with count 10, nextInt(9) yields 0
            // to 8, plus one gives 1 to 9, so position 0 is never picked.
            int random = new Random().nextInt(count - 1) + 1;

            try {
                // moveToFirst confirms the cursor has rows before it jumps to the random position.
                if (cursor.moveToFirst()) {
                    cursor.moveToPosition(random);
                    factid_ = cursor.getString(cursor.getColumnIndex("ID"));
                    categoryId = cursor.getString(cursor.getColumnIndex("CATEGORY_ID"));
                    try {
                        // If decoding fails, the description becomes an empty string so the
                        // notification text can still be built.
                        fact_ = LocalStore.decodeText(new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", 0)), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        Log.e("Psychology Facts", "Description Error: " + e.getMessage());
                        e.printStackTrace();
                        fact_ = "";
                    }

                    isFavourite = cursor.getString(cursor.getColumnIndex("FAVOURITE"));
                    isRead = cursor.getString(cursor.getColumnIndex("READ"));
                    factNotes = cursor.getString(cursor.getColumnIndex("NOTES"));

                    // Preset to empty so a failed decode leaves a usable title.
                    factTitle = "";
                    try {
                        factTitle = LocalStore.decodeText(new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", 0)), cursor.getString(cursor.getColumnIndex("TITLE")));
                    } catch (Exception e) {
                        Log.e("Psychology Facts", "Title Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e("Psychology Facts", "Title Error: " + e.getMessage());
            }
            // Everything needed has been copied into strings, so the cursor and database are
            // closed before the notification is built.
            cursor.close();
            databaseHelper.close();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, ActivityFactDetails.class);
            Log.e("Psychology Facts", "Notification Data: " + factid_ + "   " + fact_ + " ");
            notificationIntent.putExtra("NOTIFICATION_MESSAGE", fact_.toString());
            notificationIntent.putExtra("NOTIFICATION_FACT_ID", factid_);
            notificationIntent.putExtra("CategoryType", "notification");
            notificationIntent.putExtra("category_name", "Fact");
            notificationIntent.putExtra("NOTIFICATION_POSITION", 0);
            notificationIntent.putExtra("isRead", isRead);
            notificationIntent.putExtra("category_id", categoryId);
            notificationIntent.putExtra("isFavorite", isFavourite);
            notificationIntent.putExtra("notes", factNotes);
            notificationIntent.putExtra("title", factTitle);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code comes from the current time, so each notification gets its own
            // PendingIntent. With a fixed code and flags 0, an earlier PendingIntent with its old
            // extras would be reused.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);

            String CHANNEL_ID = "my_notification_channel";
            // Notification channels exist only from API 26. Creating a channel whose ID already
            // exists does not make a second one, so calling this on each broadcast is fine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                // No delay, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.ic_notifications);
            // The builder scales the large icon down to the maximum allowed size itself.
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large));
            // Tapping dismisses the notification.
            mBuilder.setAutoCancel(true);
            // On API 26 and later the channel settings replace this sound.
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Public visibility and high priority; with a channel, sound, lights and vibration
            // come from the channel.
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH).setColor(context.getResources().getColor(R.color.black));
            // Red light, 1000 ms on and 500 ms off. On API 26 and later the channel's light
            // settings apply instead.
            mBuilder.setLights(Color.RED, 1000, 500);
            mBuilder.setContentIntent(pendingIntent);
            // Html.fromHtml renders any markup in the fact text instead of showing it raw.
            mBuilder.setContentText(Html.fromHtml(fact_));
            // The expanded view shows a fixed styled heading with the fact as its single line.
            mBuilder.setStyle(new NotificationCompat.InboxStyle()
                    .setBigContentTitle(Html.fromHtml("<font weight='bold' color='#595959' size='larger'>Reminder of the Day</font>"))
                    .addLine(Html.fromHtml(fact_)));
            Notification builtNotification = mBuilder.build();
            // The fixed ID 1 makes each new reminder replace the previous one rather than stack.
            notificationManager.notify(1, builtNotification);
        }
        // Count launched reminders and ask for a rating after enough of them
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        // Incremented on every broadcast, even when the slider flag is off.
        int remindersLaunched = PrefsManager.getInstance(context).prefs.getInt("reminders_launched_numbercom.iMomis.PsychologyFacts", 0) + 1;
        prefsManager.editor.putInt("reminders_launched_numbercom.iMomis.PsychologyFacts", remindersLaunched);
        prefsManager.editor.commit();
        // Reads the value back after commit. Any count of 35 or more calls showIfNeeded on every
        // later broadcast.
        if (PrefsManager.getInstance(context).prefs.getInt("reminders_launched_numbercom.iMomis.PsychologyFacts", 0) >= 35) {
            RateManager.showIfNeeded(context);
        }
    }

    /**
     * Receivers declared in the manifest are created through a public no-argument constructor.
     */
    public AlarmReceiver() {
        new ArrayList<>();
    }
}
