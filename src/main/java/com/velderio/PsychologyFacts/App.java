/*
 * Stores the application context in a static field during onCreate; the field stays null until the
 * Application is created.
 */
package com.velderio.PsychologyFacts;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none of its own, such as PremiumStore.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
