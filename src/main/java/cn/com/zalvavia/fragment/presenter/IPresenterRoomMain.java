/*
 * A marker contract for the room-main presenter; it adds nothing to the progress-presenter base.
 */
package cn.com.zalvavia.fragment.presenter;

import cn.com.zalvavia.fragment.view.IViewRoomMain;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterRoomMain extends IPresenterProgress<IViewRoomMain> {

}
