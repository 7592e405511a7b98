/*
 * Advances the hosting pager one page when a fact page is tapped. QuoteFragment sets one on each
 * page's container; a tap calls AppUtils.vibrateIfEnabled, then takes the pager and adapter from
 * the fragment's ActivityFactDetails, so the fragment must be attached to that activity when the
 * tap arrives.
 */
package app.facts;

import androidx.viewpager.widget.ViewPager;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;

public class FactNextPageClickListener implements View.OnClickListener {

    public final QuoteFragment fragment;

    public FactNextPageClickListener(QuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.fragment.getActivity());
        // getActivity() must return an ActivityFactDetails, or this cast throws.
        ActivityFactDetails details = (ActivityFactDetails) this.fragment.getActivity();
        ViewPager viewPager = details.viewPager;
        // Advances only while the current index is below getCount().
        if (viewPager != null && details.pagerAdapter != null && viewPager.getCurrentItem() < details.pagerAdapter.getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
