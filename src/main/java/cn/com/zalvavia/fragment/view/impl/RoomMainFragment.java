/*
 * Home screen that hosts a ViewPager of child fragments under a CommonTabLayout. The presenter
 * supplies the pages, tab entries and titles through setTabLayout, which links the two widgets
 * both ways: a tab tap moves the pager, and a swipe moves the tab. setTabStyle runs after every
 * change so the selected tab shows only its icon and the others show only their titles, starting
 * on page 0.
 */
package cn.com.zalvavia.fragment.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.adapter.PagerAdapter;
import cn.com.zalvavia.fragment.presenter.IPresenterRoomMain;
import cn.com.zalvavia.fragment.presenter.impl.RoomMainPresenter;
import cn.com.zalvavia.fragment.view.IViewRoomMain;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.uiframe.view.fragment.impl.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class RoomMainFragment extends ProgressFragment<IPresenterRoomMain> implements IViewRoomMain {
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    public static RoomMainFragment newInstance() {
        Bundle args = new Bundle();
        RoomMainFragment fragment = new RoomMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.room_main_fragment, container, false);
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
        setPresenter(new RoomMainPresenter(getActivity_(), this));
    }

    @Override
    public void setTabLayout(List<Fragment> fragments, ArrayList<CustomTabEntity> tabEntities, String[] titles) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments, titles));
        // Keeps every page alive; with five pages the limit is 4, and with one page the value is
        // 0, which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setTabData(tabEntities);
        // Tab to pager: selecting a tab moves the page and restyles the tabs.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                setTabStyle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Pager to tab: a swipe updates the selected tab and restyles, so the two widgets stay in
        // step whichever one the user touches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                setTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is set and styled explicitly, because onPageSelected does not fire for
        // the page that is already current.
        viewPager.setCurrentItem(0);
        setTabStyle(0);
    }

    /**
     * Example with three tabs and position 1: tab 1 shows only its icon, and tabs 0 and 2 show
     * only their titles; the tab data must already be set.
     */
    private void setTabStyle(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (position == i) {
                tabLayout.getIconView(i).setVisibility(View.VISIBLE);
                tabLayout.getTitleView(i).setVisibility(View.GONE);
            } else {
                tabLayout.getIconView(i).setVisibility(View.GONE);
                tabLayout.getTitleView(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
