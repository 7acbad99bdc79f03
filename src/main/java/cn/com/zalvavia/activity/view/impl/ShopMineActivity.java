/*
 * Screen showing the user's owned dress-up items as two swipeable tabs, each a MineShopFragment
 * for one category. The titles array and fragment list share their order, so index 0 is cars with
 * category 2 and index 1 is headwear with category 3, the same codes ShopActivity sends.
 * doSetPresenter is left empty, so this activity holds no presenter.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.ActionBar;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.TabPageAdapter;
import cn.com.zalvavia.fragment.view.impl.MineShopFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.ArrayList;

/**
 * 我的拥有的装扮
 */
public class ShopMineActivity extends ProgressActivity {
    private View state;

    /**
     * Must keep the same order and length as mFragments, because the adapter and tab layout pair
     * titles with pages by index.
     */
    private String[] titles = {"座驾", "头饰"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in doInitViews; each MineShopFragment receives the category code for its tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public void doSetContentView() {
        setContentView(R.layout.shop_mine_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this,null);
    }

    @Override
    public void doInitViews() {
        state= (View) find_view(R.id.view_statue);
        // Same spacer rule as the shop screen: status bar height from API 19, otherwise zero.
        if(Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        }else{
            state.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 0));
        }
        tabLayout = (SlidingTabLayout) find_view(R.id.tab_layout);
        viewPager = (ViewPager) find_view(R.id.view_pager);
        mFragments.add(MineShopFragment.newInstance(2));
        mFragments.add(MineShopFragment.newInstance(3));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(adapter);
        // The tab layout follows the pager, so swipes and tab taps stay in step.
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {

    }
}
