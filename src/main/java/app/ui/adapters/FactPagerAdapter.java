package app.ui.adapters;

import a.l.d.r;
import a.l.d.y;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cache.Fact;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;

import java.util.ArrayList;

public class FactPagerAdapter extends y
{
    public Fragment currentFragment;
    /**
     * Holds fragments by position from d until a removes them, so it only has live pages.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public ArrayList<Fact> facts = null;

    public FactPagerAdapter(r fm, ArrayList<Fact> facts, ActivityFactDetails listener)
    {
        super(fm);
        this.facts = facts;
    }

    @Override
    public int c()
    {
        // facts must be non-null; unlike the list adapters there is no null check.
        return facts.size();
    }

    @Override
    public Object d(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment) super.d(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void g(ViewGroup container, int position, Object object)
    {

        // currentFragment follows the latest object passed to g.
        if (currentFragment != object)
        {
            currentFragment = (Fragment) object;
        }
        super.g(container, position, object);
    }

    @Override
    public void a(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        super.a(container, position, object);
    }


}
