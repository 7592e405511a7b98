/*
 * DrawerLayout calls these hooks once this toggle is registered as its drawer listener. Each hook
 * first runs the base class handling, then loads a fresh drawable, tints it, and sets it on the
 * activity's drawerToggle field, which must already be assigned when the drawer first opens or
 * closes.
 */
package app.facts.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.R;

/**
 * Shows a back arrow when the drawer opens and a menu icon when it closes, both tinted black.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    public final ActivityMain main;

    public MainDrawerToggle(ActivityMain main, Activity activity, DrawerLayout mDrawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        // openDescRes and closeDescRes are string resources the base class uses as accessibility
        // descriptions for the two states.
        super(activity, mDrawerLayout, toolbar, openDescRes, closeDescRes);
        this.main = main;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        Drawable icon = this.main.getResources().getDrawable(R.drawable.ic_back_white);
        // SRC_ATOP keeps the icon's alpha shape and paints its visible pixels black.
        icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        this.main.drawerToggle.setHomeAsUpIndicator(icon);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        Drawable icon = this.main.getResources().getDrawable(R.drawable.ic_menu);
        icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        this.main.drawerToggle.setHomeAsUpIndicator(icon);
    }
}
