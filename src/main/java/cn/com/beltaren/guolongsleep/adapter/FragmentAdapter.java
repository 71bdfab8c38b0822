/*
 * Supplies a ViewPager with fragments from a list the caller owns, one page per entry in list
 * order.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    public int getCount() {
        // An empty list gives 0, otherwise the list size.
        return !this.fragments.isEmpty() ? this.fragments.size() : 0;
    }

    public Fragment getItem(int position) {
        // Position must be within the list; FragmentPagerAdapter calls this only when it does not
        // already hold that page's fragment.
        return this.fragments.get(position);
    }
}
