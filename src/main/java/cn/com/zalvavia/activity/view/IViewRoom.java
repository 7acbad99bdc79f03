/*
 * An empty contract binding the room screen to its presenter type.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterRoom;

import com.module.uiframe.view.IViewProgress;

public interface IViewRoom extends IViewProgress<IPresenterRoom>{
}
