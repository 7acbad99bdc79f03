/*
 * Builds the five tabs of the room home screen once, in onCreate. Each tab gets a TabEntity made
 * from a title and its selected and unselected icons. It also gets a RoomListFragment created with
 * the tab's own index, from 0 to 4. Fragments, entities and titles are then handed to the view
 * together.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.presenter.IPresenterRoomMain;
import cn.com.zalvavia.fragment.view.IViewRoomMain;
import cn.com.zalvavia.fragment.view.impl.RoomListFragment;
import cn.com.zalvavia.model.bean.message.TabEntity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class RoomMainPresenter extends ProgressPresenter<IViewRoomMain> implements IPresenterRoomMain {

    /**
     * Titles, mIconOn and mIconUn are read with the same index, and the loop runs over
     * mTitles.length, so the two icon arrays need at least as many entries as there are titles.
     */
    private String[] mTitles = {"热门", "新秀", "娱乐", "点歌", "交友"};
    private int[] mIconOn = {R.drawable.home_room_list_tab_remen_checked, R.drawable.home_room_list_tab_xinxiu_checked,
            R.drawable.home_room_list_tab_yule_checked, R.drawable.home_room_list_tab_diange_checked,
            R.drawable.home_room_list_tab_jiaoyu_checked};
    /**
     * Holds the same drawables as mIconOn, so each tab uses one image whether it is selected or
     * not.
     */
    private int[] mIconUn = {R.drawable.home_room_list_tab_remen_checked, R.drawable.home_room_list_tab_xinxiu_checked,
            R.drawable.home_room_list_tab_yule_checked, R.drawable.home_room_list_tab_diange_checked,
            R.drawable.home_room_list_tab_jiaoyu_checked};

    public RoomMainPresenter(AppCompatActivity context, IViewRoomMain view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        setTabLayout();
    }

    @Override
    public void onStart() {

    }

    private void setTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconOn[i], mIconUn[i]));
        }
        // Fragment i is built with argument i and sits at the same position as title i; adding a
        // title needs a matching fragment here.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(RoomListFragment.newInstance(0));
        mFragmentList.add(RoomListFragment.newInstance(1));
        mFragmentList.add(RoomListFragment.newInstance(2));
        mFragmentList.add(RoomListFragment.newInstance(3));
        mFragmentList.add(RoomListFragment.newInstance(4));
        getView().setTabLayout(mFragmentList, mTabEntities, mTitles);
    }
}
