/*
 * Closes the theme screen's premium dialog and then calls ActivityTheme.showPremiumActivity with
 * the tapped view, after AppUtils.vibrateIfEnabled; premiumDialog must be non-null when the tap
 * arrives.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityTheme;

public class ThemePremiumClickListener implements android.view.View.OnClickListener {
    public final ActivityTheme theme;

    public ThemePremiumClickListener(ActivityTheme theme) {
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.theme);
        this.theme.premiumDialog.dismiss();
        this.theme.showPremiumActivity(view);
    }
}
