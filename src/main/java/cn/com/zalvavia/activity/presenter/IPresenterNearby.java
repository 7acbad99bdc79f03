/*
 * Presenter contract for IViewNearby that declares no methods beyond IPresenterProgress.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewNearby;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterNearby extends IPresenterProgress<IViewNearby> {
}
