/*
 * Leaves the splash screen for reminders onboarding when run: it starts
 * ActivityOnBoardingReminders, then finishes ActivitySplash so back does not return to the splash.
 */
package app.facts.listeners;

import android.content.Intent;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingReminders;
import com.velderio.PsychologyFacts.Activities.ActivitySplash;

public final class SplashNextRunnable implements Runnable {
    public final ActivitySplash splash;

    public SplashNextRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        splash.startActivity(new Intent(splash, ActivityOnBoardingReminders.class));
        splash.finish();
    }
}
