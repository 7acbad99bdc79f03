/*
 * Declares a presenter with two fetch requests, one for the online list and one for the manage
 * list.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewOnlineManager;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterOnlineManager extends IPresenterProgress<IViewOnlineManager> {

    void getOnLineList();

    void getManageList();

}
