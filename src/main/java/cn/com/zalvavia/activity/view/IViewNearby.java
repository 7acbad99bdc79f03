/*
 * An empty contract binding the nearby screen to its presenter type.
 */
package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterNearby;

import com.module.uiframe.view.IViewProgress;

public interface IViewNearby extends IViewProgress<IPresenterNearby>{
}
