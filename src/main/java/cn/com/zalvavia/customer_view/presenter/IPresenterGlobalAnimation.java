/*
 * Presenter contract bound to IViewGlobalAnimation, adding no methods to IPresenterBase.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewGlobalAnimation;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterGlobalAnimation extends IPresenterBase<IViewGlobalAnimation> {
}
