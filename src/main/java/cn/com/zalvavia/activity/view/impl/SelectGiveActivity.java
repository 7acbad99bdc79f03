/*
 * Shows two tabs of MessageListFragment, with list kinds 1 and 2, so the user can pick a recipient
 * or target. The "type" extra decides which other extras are read: 1 reads a goods "id" and 4
 * reads a serialized "room". Types 1 to 3 also set the title. Both fragments receive the same
 * type, goodId and roomInfo. Choosing a result goes through the public setResult(Intent), which
 * returns RESULT_OK and closes the screen.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.TabPageAdapter;
import cn.com.zalvavia.fragment.view.impl.MessageListFragment;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.ArrayList;

public class SelectGiveActivity extends ProgressActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, in the same order as mFragments; the adapter and the tab layout both rely on
     * that order.
     */
    private String[] titles = new String[]{"关注", "粉丝"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TextView titleText;
    /**
     * Keeps -100 unless type is 1, so the fragments get -100 when there is no goods id.
     */
    private int goodId = -100;
    /**
     * Stays null unless type is 4.
     */
    private RoomInfo roomInfo;
    private int type;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.select_give_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        // Expects an extras bundle holding "type"; a missing key gives 0, which matches no branch
        // and leaves the layout's own title.
        type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            goodId = getIntent().getExtras().getInt("id");
        } else if (type == 4) {
            roomInfo = (RoomInfo) getIntent().getSerializableExtra("room");
        }
        titleText = (TextView) find_view(R.id.tv_title);
        if (type == 1) {
            titleText.setText("选择赠送的人");
        } else if (type == 2) {
            titleText.setText("选择添加房间");
        } else if (type == 3) {
            titleText.setText("选择添加用户");
        }

        tabLayout = (SlidingTabLayout) find_view(R.id.tab_layout);
        viewPager = (ViewPager) find_view(R.id.view_pager);
        // The first argument tells the two fragments apart (1 for the first tab, 2 for the
        // second); the remaining arguments are shared.
        mFragments.add(MessageListFragment.newInstance(1, type, goodId, roomInfo));
        mFragments.add(MessageListFragment.newInstance(2, type, goodId, roomInfo));
        TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
    }

    /**
     * No presenter is created; this screen only hosts the tab fragments.
     */
    @Override
    public void doSetPresenter() {

    }

    /**
     * Public so code holding this activity can hand back a chosen result; it always reports
     * RESULT_OK and then finishes.
     */
    public void setResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }
}
