/*
 * Adds nothing to PagerAdapter: the fragments and tab titles go to its constructor as given, for a
 * sliding tab bar over a ViewPager.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.zalvavia.fragment.adapter.PagerAdapter;

import java.util.ArrayList;

/**
 * Tab 页 (SlidingTabLayout + ViewPager)
 */
public class TabPageAdapter extends PagerAdapter {

    public TabPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
