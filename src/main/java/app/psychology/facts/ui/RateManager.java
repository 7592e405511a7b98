/*
 * Posts one rating notification on each call until PREF_IS_RATE_DONE is true. Tapping it opens the
 * store page for this app's own package.
 */
package app.psychology.facts.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.R;

/**
 * Asks for a rating. A reminder broadcast has no screen, so the ask is a notification that opens
 * the store listing; it is posted until the app is rated.
 */
public class RateManager {

    public static void showIfNeeded(Context context) {
        if (PrefsManager.getInstance(context).getBoolean("PREF_IS_RATE_DONE", false)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward, and creating one again with the same id
            // does not add a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel("my_notification_channel", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The builder must name the channel id created above, or the notification is not shown on
        // O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_notification_channel")
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(context.getString(R.string.rate_heading_text))
                .setContentText(context.getString(R.string.rate_positive_text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 2, storeIntent, PendingIntent.FLAG_IMMUTABLE));
        // The fixed id 2 replaces an earlier rate notification instead of stacking a new one, and
        // auto-cancel removes it once it is tapped.
        notificationManager.notify(2, builder.build());
    }
}
