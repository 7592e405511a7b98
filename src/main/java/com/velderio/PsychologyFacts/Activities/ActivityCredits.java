/*
 * Shows a Credits screen whose body comes from an HTML string resource, with links that can be
 * tapped. onCreate styles the toolbar like the other screens and attaches BackButtonListener as
 * its navigation handler. A failure during setup shows a short error toast.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.R;

public class ActivityCredits extends AppCompatActivity {

    public Toolbar toolbar=null;
    public TextView librariesText=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        try{

            toolbar = (Toolbar) findViewById(R.id.credits_toolbar);
            toolbar.setTitle("Credits");
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable= getResources().getDrawable(R.drawable.ic_back_white);
            drawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

            getSupportActionBar().setHomeAsUpIndicator(drawable);
            toolbar.setNavigationOnClickListener(new ActivityCredits.BackButtonListener());

            librariesText=(TextView) findViewById(R.id.librariesCredits);
            // Html.fromHtml turns the markup into styled spans. LinkMovementMethod is what lets
            // the link spans react to taps.
            librariesText.setText(Html.fromHtml(getResources().getString(R.string.credit_text)));
            librariesText.setMovementMethod(LinkMovementMethod.getInstance());


        }catch (Exception e){
            Toast.makeText(this,getString(R.string.error_msg),Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * An inner, non-static class, so it can reach the enclosing activity to vibrate and finish it.
     */
    public class BackButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            AppUtils.vibrateIfEnabled(ActivityCredits.this);
            finish();
        }
    }
}
