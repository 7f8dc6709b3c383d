/*
 * Supplies a ViewPager with a fixed list of fragments and matching tab titles, both taken from the
 * constructor. The page count comes from the fragment list. getPageTitle reads the title array at
 * the same position, so titles needs at least as many entries as there are fragments or a title
 * lookup throws.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Sliding_Tab_VpAdpter extends FragmentPagerAdapter {

    Context context;
    /**
     * The empty defaults are replaced by the constructor arguments, so a null argument leaves the
     * field null.
     */
    private String[] mTitles = new String[0];
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public Sliding_Tab_VpAdpter(Context context, FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.mTitles = titles;
        this.mFragments = fragments;

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same index as the fragment list; no bounds check here.
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
