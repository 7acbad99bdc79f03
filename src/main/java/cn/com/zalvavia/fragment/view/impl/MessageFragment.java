/*
 * A tabbed screen in the MVP setup that inflates a tab bar and a ViewPager and creates a
 * MessagePresenter. The presenter supplies pages and tabs through setTabLayout. Tab taps and page
 * swipes are wired in both directions, so the bar and the pager show the same index.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.adapter.PagerAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterMessage;
import cn.com.zalvavia.fragment.presenter.impl.MessagePresenter;
import cn.com.zalvavia.fragment.view.IViewMessage;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the tabs 消息 / 关注 / 粉丝, each a MessageListFragment
 */
public class MessageFragment extends ProgressFragment<IPresenterMessage> implements IViewMessage {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        tabLayout = (CommonTabLayout) find_view(R.id.tab_layout);
        viewPager = (ViewPager) find_view(R.id.view_page);
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {
        // Uses the host activity and this fragment as the presenter's view.
        setPresenter(new MessagePresenter(getActivity_(), this));
    }

    /**
     * Tabs and pages follow each other, as on the room tab.
     */
    @Override
    public void setTabLayout(List<Fragment> fragments, ArrayList<CustomTabEntity> tabEntities, String[] titles) {
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments, titles));
        // Keeps every page alive: with 3 fragments the limit is 2, so no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager changes update the tab bar. A tab tap's setCurrentItem also arrives here,
                // which keeps both in step.
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
