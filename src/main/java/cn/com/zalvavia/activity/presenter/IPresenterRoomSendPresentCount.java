/*
 * Presenter contract for IViewRoomSendPresentCount adding a single no-argument jump to recharge.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoomSendPresentCount;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterRoomSendPresentCount extends IPresenterProgress<IViewRoomSendPresentCount> {
    void jumpToRecharge();
}
