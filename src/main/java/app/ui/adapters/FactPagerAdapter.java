/*
 * Feeds a ViewPager with one QuoteFragment per fact, each built fresh in getItem with the fact's
 * description under the "quote" argument. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged drops all pages and recreates them. The fragments map is kept in step
 * through instantiateItem and destroyItem. currentFragment tracks the page the pager marks as
 * primary.
 */
package app.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cache.Fact;
import app.facts.QuoteFragment;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;

import java.util.ArrayList;

public class FactPagerAdapter extends FragmentStatePagerAdapter
{
    public Fragment currentFragment;
    /**
     * Holds fragments by position from instantiateItem until destroyItem removes them, so it
     * only has live pages.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Must be non-null, because getCount and getItem read it without a check.
     */
    public ArrayList<Fact> facts = null;

    public FactPagerAdapter(FragmentManager fm, ArrayList<Fact> facts, ActivityFactDetails listener)
    {
        super(fm);
        this.facts = facts;
    }

    @Override
    public Fragment getItem(int position)
    {
        QuoteFragment fragment = new QuoteFragment();
        Bundle arguments = new Bundle();
        arguments.putString("quote", facts.get(position).description);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount()
    {
        return facts.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whatever super returned, whether an existing fragment or one newly built through
        // getItem, keyed by position so callers can reach a live page.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {

        // currentFragment follows the latest object passed to setPrimaryItem.
        if (currentFragment != object)
        {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }


}
