/*
 * Contract for a screen that receives ad lists tagged by an int type; DiscoverFragment passes both
 * straight to its adapter.
 */
package cn.com.zalvavia.fragment.view;

import cn.com.zalvavia.fragment.presenter.IPresenterDiscover;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewDiscover extends IViewProgress<IPresenterDiscover> {

    void showAD(int type, List<AD> datas);
}
