/*
 * Feeds a fixed list of fragments to a ViewPager, one page each, with optional titles.
 */
package cn.com.zalvavia.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 页, titles 是各页的标题 (可为 null)
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are the list's fragments in order. FragmentPagerAdapter keeps the ones it has
        // created in the manager and only calls this for a page not yet added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it needs an entry for every page index.
        return titles == null ? null : titles[position];
    }
}
