/*
 * Closes the about screen on a tap: calls AppUtils.vibrateIfEnabled, then finishes the
 * ActivityAbout given at construction, so the screen beneath it shows again.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityAbout;

public class AboutCloseClickListener implements android.view.View.OnClickListener {
    public final ActivityAbout about;

    public AboutCloseClickListener(ActivityAbout about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.about);
        this.about.finish();
    }
}
