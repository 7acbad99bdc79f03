/*
 * Contract for a screen that builds its tab bar from fragments, tab entries and titles passed
 * together, with the same setTabLayout signature as IViewMessage.
 */
package cn.com.zalvavia.fragment.view;

import android.support.v4.app.Fragment;

import cn.com.zalvavia.fragment.presenter.IPresenterRoomMain;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.module.uiframe.view.IViewProgress;

import java.util.ArrayList;
import java.util.List;

public interface IViewRoomMain extends IViewProgress<IPresenterRoomMain> {

    void setTabLayout(List<Fragment> mFragments, ArrayList<CustomTabEntity> tabEntities, String[] mTitles);

}
