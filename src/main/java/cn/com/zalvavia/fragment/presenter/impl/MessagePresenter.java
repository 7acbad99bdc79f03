/*
 * Builds the message screen's three tabs once, in onCreate after the base onCreate; onStart does
 * nothing. Each tab gets a title, a checked icon, an unchecked icon and a MessageListFragment. The
 * view then receives the fragments, the tab entities and the titles in one call.
 */
package cn.com.zalvavia.fragment.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.fragment.presenter.IPresenterMessage;
import cn.com.zalvavia.fragment.view.IViewMessage;
import cn.com.zalvavia.fragment.view.impl.MessageListFragment;
import cn.com.zalvavia.model.bean.message.TabEntity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends ProgressPresenter<IViewMessage>
        implements IPresenterMessage {

    /**
     * mTitles, mIconUn and mIconOn are parallel arrays. setTabLayout indexes all three with the
     * same i, so they must keep the same length and order.
     */
    private String[] mTitles = {"消息", "关注", "粉丝"};
    private int[] mIconUn = {
            R.drawable.message_list_unchecked,
            R.drawable.message_focus_unchecked,
            R.drawable.message_fans_unchecked
    };
    private int[] mIconOn = {
            R.drawable.message_list_checked,
            R.drawable.message_focus_checked,
            R.drawable.message_fans_checked
    };

    public MessagePresenter(AppCompatActivity context, IViewMessage view) {
        super(context, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Because it runs from onCreate, the tab layout is built once per presenter and is not
        // rebuilt each time the screen starts.
        setTabLayout();
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    private void setTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // TabEntity takes the checked icon before the unchecked one, which is why mIconOn is
            // passed ahead of mIconUn.
            mTabEntities.add(new TabEntity(mTitles[i], mIconOn[i], mIconUn[i]));
        }
        // 0: messages, 1: following, 2: fans
        List<Fragment> mFragmentList = new ArrayList<>();
        // The first argument is the tab type and matches the tab index; the second is 0 for every
        // tab.
        mFragmentList.add(MessageListFragment.newInstance(0,0));
        mFragmentList.add(MessageListFragment.newInstance(1,0));
        mFragmentList.add(MessageListFragment.newInstance(2,0));
        getView().setTabLayout(mFragmentList,mTabEntities,mTitles);
    }

}
