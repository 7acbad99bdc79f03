/*
 * Presenter contract for IViewRoomMemberList that adds nothing to IPresenterProgress.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewRoomMemberList;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterRoomMemberList extends IPresenterProgress<IViewRoomMemberList> {
}
