/*
 * Launch screen that picks a random gradient background and, after a 2000 ms delay, hands off to
 * one of two runnables. The choice depends on the PREF_IS_APP_OPEN_FIRST_TIME flag, which defaults
 * to true. On the other branch it also reschedules reminders when IS_SLIDER_ON is "1".
 * openMainActivity starts ActivityMain and finishes the splash.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.facts.listeners.SplashNextRunnable;
import app.facts.listeners.SplashStartRunnable;
import app.ui.PrefsManager;
import app.core.facts.ui.ReminderScheduler;

import com.velderio.PsychologyFacts.R;

import java.util.Random;

public class ActivitySplash extends AppCompatActivity {


    public RelativeLayout splashLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashLayout = (RelativeLayout) this.findViewById(R.id.spalsh_mainlayout);
        Random random = new Random();
        int minDay = 0;
        int maxDay = 5;
        // nextInt(6) yields 0 to 5, and adding a minDay of 0 keeps that range.
        int rand = random.nextInt((maxDay - minDay) + 1) + minDay;
        int splash_logo_images[] = {R.drawable.list_background_gradient1, R.drawable.list_background_gradient2, R.drawable.list_background_gradient3, R.drawable.list_background_gradient4, R.drawable.list_background_gradient5, R.drawable.list_background_gradient6};
        // rand indexes the six gradients directly, each equally likely.
        splashLayout.setBackgroundResource(splash_logo_images[rand]);

        PrefsManager prefsManager = PrefsManager.getInstance(this);
        boolean first_time = prefsManager.prefs.getBoolean("PREF_IS_APP_OPEN_FIRST_TIME", true);
        if (first_time) {

            // A Handler created here on the main thread runs the runnable on that thread after 2
            // seconds.
            new Handler().postDelayed(new SplashNextRunnable(ActivitySplash.this), 2000);
        } else {
            prefsManager.editor.putBoolean("PREF_IS_APP_OPEN_FIRST_TIME", false);
            prefsManager.editor.commit();

            // A missing key counts as "1", so reminders are treated as on by default.
            String isOn = PrefsManager.getInstance(this).prefs.getString("IS_SLIDER_ON", "1");
            if (isOn.equals("1")) {
                ReminderScheduler.updateReminder(this);
            }
            new Handler().postDelayed(new SplashStartRunnable(ActivitySplash.this), 2000);
        }


       }

    public static void openMainActivity(ActivitySplash l) {
        Intent intent = new Intent(l, ActivityMain.class);
        l.startActivity(intent);
        // finish removes the splash, so going back from ActivityMain does not return to it.
        l.finish();
    }



    @Override
    public void onResume() {
        super.onResume();

    }

}
