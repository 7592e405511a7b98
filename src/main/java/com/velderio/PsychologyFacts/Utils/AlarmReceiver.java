package com.velderio.PsychologyFacts.Utils;

import a.b.k.u;
import a.h.e.e;
import a.h.e.f;
import a.h.e.g;
import a.h.e.h;
import a.h.e.i;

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

import androidx.core.graphics.drawable.IconCompat;

import app.purchase.FactDatabaseHelper;
import app.ui.PrefsManager;
import app.psychology.facts.ui.RateManager;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Posts a reminder notification with a random stored fact and counts how many reminders have
 * fired.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Notifications are posted only when IS_SLIDER_ON is "1". The counter below still grows on
        // every broadcast.
        if (PrefsManager.getInstance(context).preferences.getString("IS_SLIDER_ON", "0").equals("1")) {
            FactDatabaseHelper databaseHelper = new FactDatabaseHelper(context);
            SQLiteDatabase db_ = databaseHelper.getReadableDatabase();
            Cursor cursor = db_.query("FACT_DETAILS", null, null, null, null, null, "ID DESC");

            String factid_ = null, fact_ = null, isRead = null, isFavourite = null, factNotes = null, factTitle = null, categoryId = null;
            int count = cursor.getCount();
            // Picks a row position in 1..count-1, so the newest row (position 0 under ID DESC) is
            // never chosen. Example: count 10 gives 1..9. Needs at least two rows, because
            // nextInt(0) throws.
            int random = new Random().nextInt(count - 1) + 1;

            try {
                if (cursor.moveToFirst()) {
                    cursor.moveToPosition(random);
                    factid_ = cursor.getString(cursor.getColumnIndex("ID"));
                    categoryId = cursor.getString(cursor.getColumnIndex("CATEGORY_ID"));
                    try {
                        // A failed description decode leaves an empty string, so the notification
                        // text still builds.
                        fact_ = u.S(new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", 0)), cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    } catch (Exception e) {
                        Log.e("Psychology Facts", "Description Error: " + e.getMessage());
                        e.printStackTrace();
                        fact_ = "";
                    }

                    isFavourite = cursor.getString(cursor.getColumnIndex("FAVOURITE"));
                    isRead = cursor.getString(cursor.getColumnIndex("READ"));
                    factNotes = cursor.getString(cursor.getColumnIndex("NOTES"));

                    factTitle = "";
                    try {
                        factTitle = u.S(new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", 0)), cursor.getString(cursor.getColumnIndex("TITLE")));
                    } catch (Exception e) {
                        Log.e("Psychology Facts", "Title Error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e("Psychology Facts", "Title Error: " + e.getMessage());
            }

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
            // A distinct request code per broadcast stops PendingIntent from reusing an earlier
            // intent. With flags 0 a match would keep that intent's old extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);

            String CHANNEL_ID = "my_notification_channel";
            // Channels exist only from API 26. Re-creating an existing channel on every broadcast
            // is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            f mBuilder = new f(context, CHANNEL_ID);
            mBuilder.r.icon = R.drawable.ic_notifications;
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
            // Older versions need the large icon scaled down to the maximum allowed size
            if (icon != null && Build.VERSION.SDK_INT < 27) {
                Resources resources = mBuilder.a.getResources();
                int maxWidth = resources.getDimensionPixelSize(a.h.b_2.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(a.h.b_2.compat_notification_large_icon_max_height);
                if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight) {
                    double scale = Math.min((double) maxWidth / Math.max(1, icon.getWidth()),
                            (double) maxHeight / Math.max(1, icon.getHeight()));
                    icon = Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
                            (int) Math.ceil(icon.getHeight() * scale), true);
                }
            }
            mBuilder.f = icon;
            // 0x10 is the flag read back below as setAutoCancel, so tapping dismisses the
            // notification.
            mBuilder.r.flags |= 0x10;

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notification = mBuilder.r;
            notification.sound = alarmSound;
            notification.audioStreamType = -1;
            // Content type 4 and usage 5 are AudioAttributes sonification and notification.
            notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();

            // These become setVisibility(1), public, and setPriority(1), high, when the platform
            // builder is filled below.
            mBuilder.m = 1;
            mBuilder.g = 1;
            mBuilder.l = context.getResources().getColor(R.color.black);
            Notification ledNotification = mBuilder.r;
            // 0xFFFF0000, opaque red, 1 s on and 0.5 s off.
            ledNotification.ledARGB = -65536;
            ledNotification.ledOnMS = 1000;
            ledNotification.ledOffMS = 500;
            // Clears bit 0 and then sets it, so the show-lights flag always ends up on.
            int clearedFlags = ledNotification.flags & -2;
            ledNotification.flags = clearedFlags;
            ledNotification.flags = clearedFlags | 1;
            mBuilder.e = pendingIntent;
            mBuilder.d = f.a(Html.fromHtml(fact_));

            g inboxStyle = new g();
            inboxStyle.b = f.a(Html.fromHtml("<font weight='bold' color='#595959' size='larger'>Reminder of the Day</font>"));
            CharSequence cs =  Html.fromHtml(fact_);
            CharSequence charSequence = f.a(cs);
            inboxStyle.d.add(charSequence);
            // The style is attached only once, so a second pass does not register it twice.
            if (mBuilder.i != inboxStyle) {
                mBuilder.i = inboxStyle;
                if (inboxStyle.a != mBuilder) {
                    inboxStyle.a = mBuilder;
                    mBuilder.b(inboxStyle);
                }
            }

            new ArrayList<>();
            Notification.Builder nb;
            Bundle extras = new Bundle();
            // From API 26 the builder must carry the channel id (mBuilder.n) or the notification
            // is not shown.
            if (Build.VERSION.SDK_INT >= 26) {
                nb = new Notification.Builder(mBuilder.a, mBuilder.n);
            } else {
                nb = new Notification.Builder(mBuilder.a);
            }
            notification = mBuilder.r;
            nb.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(null).setContentText(mBuilder.d).setContentInfo(null).setContentIntent(mBuilder.e).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setLargeIcon(mBuilder.f).setNumber(0).setProgress(0, 0, false);
            nb.setSubText(null).setUsesChronometer(false).setPriority(mBuilder.g);
            // Each action becomes a platform action. Newer APIs get the same values through
            // setters, older ones read them from the extras bundle.
            for (e action : mBuilder.b) {
                Notification.Action.Builder builder;
                if (Build.VERSION.SDK_INT >= 23) {
                    IconCompat actionIcon = action.a;
                    builder = new Notification.Action.Builder(actionIcon == null ? null : actionIcon.b(), null, null);
                } else {
                    builder = new Notification.Action.Builder(0, null, null);
                }
                Bundle actionExtras = new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 24) {
                    builder.setAllowGeneratedReplies(false);
                }
                actionExtras.putInt("android.support.action.semanticAction", 0);
                if (sdkInt >= 28) {
                    builder.setSemanticAction(0);
                }
                if (sdkInt >= 29) {
                    builder.setContextual(false);
                }
                boolean showsUserInterface = false;
                actionExtras.putBoolean("android.support.action.showsUserInterface", showsUserInterface);
                builder.addExtras(actionExtras);
                nb.addAction(builder.build());
            }
            Bundle builderExtras = mBuilder.k;
            if (builderExtras != null) {
                extras.putAll(builderExtras);
            }
            nb.setShowWhen(mBuilder.h);
            nb.setLocalOnly(mBuilder.j).setGroup(null).setGroupSummary(false).setSortKey(null);
            int groupAlertBehavior = mBuilder.p;
            nb.setCategory(null).setColor(mBuilder.l).setVisibility(mBuilder.m).setPublicVersion(null).setSound(notification.sound, notification.audioAttributes);
            for (String person : mBuilder.s) {
                nb.addPerson(person);
            }
            // Invisible actions are stored under the car extensions bundle, keyed by index "0",
            // "1", …
            if (mBuilder.c.size() > 0) {
                if (mBuilder.k == null) {
                    mBuilder.k = new Bundle();
                }
                Bundle carExtensions = mBuilder.k.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle invisibleActions = new Bundle();
                for (int index = 0; index < mBuilder.c.size(); ++index) {
                    invisibleActions.putBundle(Integer.toString(index), i.a(mBuilder.c.get(index)));
                }
                carExtensions.putBundle("invisible_actions", invisibleActions);
                if (mBuilder.k == null) {
                    mBuilder.k = new Bundle();
                }
                mBuilder.k.putBundle("android.car.EXTENSIONS", carExtensions);
                extras.putBundle("android.car.EXTENSIONS", carExtensions);
            }
            // From API 24 the builder takes mBuilder.k directly. Below that, the merged extras
            // bundle is attached just before build.
            if (Build.VERSION.SDK_INT >= 24) {
                nb.setExtras(mBuilder.k).setRemoteInputHistory((CharSequence[]) null);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                nb.setBadgeIconType(mBuilder.o).setShortcutId(null).setTimeoutAfter(0).setGroupAlertBehavior(mBuilder.p);
                // With a channel id set, sound, lights and vibration come from the channel, so the
                // per-notification values are cleared.
                if (!TextUtils.isEmpty(mBuilder.n)) {
                    nb.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }
            if (Build.VERSION.SDK_INT >= 29) {
                nb.setAllowSystemGeneratedContextualActions(mBuilder.q);
                nb.setBubbleMetadata(null);
            }

            h style = mBuilder.i;
            if (style != null) {
                g styleLines = (g) style;
                // Passing nb to the constructor attaches the inbox style to that builder; no
                // separate setStyle call is needed.
                Notification.InboxStyle platformStyle = new Notification.InboxStyle(nb).setBigContentTitle(styleLines.b);
                if (styleLines.c) {
                    platformStyle.setSummaryText(null);
                }
                for (CharSequence line : styleLines.d) {
                    platformStyle.addLine(line);
                }
            }

            Notification builtNotification;
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 26) {
                builtNotification = nb.build();
            } else if (sdkVersion >= 24) {
                builtNotification = nb.build();
                // 0x200 marks a group summary. Behaviour 2 mutes the summary and 1 mutes the
                // children. The -2 and -3 masks clear default sound and default vibration. These
                // checks only apply to grouped notifications, and the group is set to null above.
                if (groupAlertBehavior != 0) {
                    if (builtNotification.getGroup() != null && (builtNotification.flags & 0x200) != 0) {
                        if (groupAlertBehavior == 2) {
                            builtNotification.sound = null;
                            builtNotification.vibrate = null;
                            builtNotification.defaults &= -2;
                            builtNotification.defaults &= -3;
                        }
                    }
                    if (builtNotification.getGroup() != null && (builtNotification.flags & 0x200) == 0) {
                        if (groupAlertBehavior == 1) {
                            builtNotification.sound = null;
                            builtNotification.vibrate = null;
                            builtNotification.defaults &= -2;
                            builtNotification.defaults &= -3;
                        }
                    }
                }
            } else {
                nb.setExtras(extras);
                builtNotification = nb.build();
                if (groupAlertBehavior != 0) {
                    if (builtNotification.getGroup() != null && (builtNotification.flags & 0x200) != 0) {
                        if (groupAlertBehavior == 2) {
                            builtNotification.sound = null;
                            builtNotification.vibrate = null;
                            builtNotification.defaults &= -2;
                            builtNotification.defaults &= -3;
                        }
                    }
                    if (builtNotification.getGroup() != null && (builtNotification.flags & 0x200) == 0) {
                        if (groupAlertBehavior == 1) {
                            builtNotification.sound = null;
                            builtNotification.vibrate = null;
                            builtNotification.defaults &= -2;
                            builtNotification.defaults &= -3;
                        }
                    }
                }
            }
            if (style != null) {
                Bundle styleExtras = builtNotification.extras;
            }
            // The fixed id 1 makes each reminder replace the previous one.
            notificationManager.notify(1, builtNotification);
        }
        // Count launched reminders and ask for a rating after enough of them
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        // The count is read, incremented and committed before the check. From the 35th broadcast
        // on, every broadcast calls RateManager.showIfNeeded.
        int remindersLaunched = PrefsManager.getInstance(context).preferences.getInt("reminders_launched_numbercom.iMomis.PsychologyFacts", 0) + 1;
        prefsManager.editor.putInt("reminders_launched_numbercom.iMomis.PsychologyFacts", remindersLaunched);
        prefsManager.editor.commit();
        if (PrefsManager.getInstance(context).preferences.getInt("reminders_launched_numbercom.iMomis.PsychologyFacts", 0) >= 35) {
            RateManager.showIfNeeded(context);
        }
    }

    public AlarmReceiver() {
        new ArrayList<>();
    }
}
