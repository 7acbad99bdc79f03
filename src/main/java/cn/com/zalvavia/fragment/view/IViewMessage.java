/*
 * Contract for a screen that builds its tab bar from a list of fragments, tab entries and a title
 * array, all handed over together in one setTabLayout call.
 */
package cn.com.zalvavia.fragment.view;

import android.support.v4.app.Fragment;

import cn.com.zalvavia.fragment.presenter.IPresenterMessage;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.uiframe.view.IViewProgress;

import java.util.ArrayList;
import java.util.List;

public interface IViewMessage extends IViewProgress<IPresenterMessage> {

    void setTabLayout(List<Fragment> mFragments, ArrayList<CustomTabEntity> tabEntities, String[] mTitles);

}
