/*
 * Closes the theme screen's premium dialog before calling ActivityTheme.showRewardedAd with the
 * tapped view, so the dialog is gone first; AppUtils.vibrateIfEnabled runs before both.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityTheme;

public class ThemeRewardedAdClickListener implements View.OnClickListener
{
    public final ActivityTheme theme;

    public ThemeRewardedAdClickListener(ActivityTheme theme)
    {
        this.theme = theme;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.vibrateIfEnabled(this.theme);
        this.theme.premiumDialog.dismiss();
        this.theme.showRewardedAd(view);
    }
}
