/*
 * Static helpers for the Robolectric tests. They launch activities with setup and a looper flush,
 * read started intents, drive the main looper, click views, save screenshots, read preferences and
 * alarms, and set times in pickers. All of them act on the one Robolectric application and its
 * main looper, so the queue of started activities is shared: next and nextIntent each remove one
 * entry from it.
 */
package com.velderio.PsychologyFacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: drives the app as Android would, starting each activity the app asks for.
 */
public class Screens {

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible; idle then
        // runs work it posted while starting, so its views and toasts are ready when it returns.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the app last asked for, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A started intent with no component, such as a VIEW of a url, is taken from the queue but
        // not launched.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded fails the test as an assertion instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    public static Intent nextIntent() {
        // Removes and returns the next started intent, or null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long seconds) {
        // Moves the paused main-looper clock ahead and runs everything due in that span, which is
        // what timed logic such as the three-second back window needs.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** Runs the main looper until background work (an AsyncTask) has brought the condition about. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds, and flushes the looper each time
        // so that results posted from background threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void save(View view, String name) throws Exception {
        // Width and height are at least 1 because createBitmap rejects a zero size, so a view with
        // no layout still saves as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Images go under target/screens, relative to the working directory; mkdirs does nothing
        // when the folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    public static void save(Dialog dialog, String name) throws Exception {
        save(dialog.getWindow().getDecorView(), name);
    }

    public static SharedPreferences prefs() {
        // Goes straight to the file named PSYCHOLOGY_FACTS_PREF; callers use commit so the app
        // sees their changes at once.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PSYCHOLOGY_FACTS_PREF", Context.MODE_PRIVATE);
    }

    public static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Sets a time in the picker the field opens; returns the toast it caused, or null. */
    public static String pick(TextView field, int hour, int minute) {
        // Toasts are reset first, so a null result means this pick caused no toast, not that some
        // earlier toast was missing.
        ShadowToast.reset();
        field.performClick();
        // The click must leave a TimePickerDialog as the latest dialog; any other dialog fails the
        // cast.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
