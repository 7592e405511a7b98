/*
 * When run, calls the static ActivitySplash.openMainActivity with the splash activity it holds, so
 * that step can be posted to run later.
 */
package app.facts.listeners;

import com.velderio.PsychologyFacts.Activities.ActivitySplash;

public class SplashStartRunnable implements Runnable {

    public final ActivitySplash splash;

    public SplashStartRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        ActivitySplash.openMainActivity(this.splash);
    }
}
