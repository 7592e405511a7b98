/*
 * A ViewPager with no added behaviour; the constructor taking context and attributes is the one
 * that layout inflation needs.
 */
package com.velderio.PsychologyFacts.Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The fact details pager, as named in activity_facts_detail.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
