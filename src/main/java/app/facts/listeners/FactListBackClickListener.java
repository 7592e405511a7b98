/*
 * Makes a tap on the fact list's back control act like the system back key by calling the
 * activity's onBackPressed, after AppUtils.vibrateIfEnabled.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityFactList;

public class FactListBackClickListener implements android.view.View.OnClickListener {

    public final ActivityFactList list;

    public FactListBackClickListener(ActivityFactList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.list);
        this.list.onBackPressed();
    }
}
