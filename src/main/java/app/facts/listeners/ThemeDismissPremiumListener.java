/*
 * Passes a tap to ActivityTheme.dismissPremiumDialog with the tapped view, after
 * AppUtils.vibrateIfEnabled; the dialog handling itself is left to that method.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityTheme;

public class ThemeDismissPremiumListener implements android.view.View.OnClickListener {
    public final ActivityTheme theme;

    public ThemeDismissPremiumListener(ActivityTheme theme) {
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.theme);
        this.theme.dismissPremiumDialog(view);
    }
}
