/*
 * Pager adapter for the room's two fragment pages. It passes a null title list to the shared
 * PagerAdapter, so the pages have no titles.
 */
package cn.com.zalvavia.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.zalvavia.fragment.adapter.PagerAdapter;

import java.util.List;

/**
 * 房间的两页: 房间和聊天记录, 没有标题
 */
public class RoomViewPagerAdapter extends PagerAdapter {

    public RoomViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The fragment list is handed on as given; its order is the page order.
        super(fm, fragments, null);
    }
}
