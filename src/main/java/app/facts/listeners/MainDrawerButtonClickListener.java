/*
 * Toggles the main screen's navigation drawer on a tap, after AppUtils.vibrateIfEnabled: an open
 * drawer is closed, a closed one is opened.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityMain;

public class MainDrawerButtonClickListener implements android.view.View.OnClickListener {
    public final ActivityMain main;

    public MainDrawerButtonClickListener(ActivityMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.main);
        // 3 is the gravity value Gravity.LEFT, which picks the left-edge drawer.
        if (this.main.drawerLayout.isDrawerOpen(3)) {
            this.main.drawerLayout.closeDrawer(3);
        } else {
            this.main.drawerLayout.openDrawer(3);
        }
    }
}
