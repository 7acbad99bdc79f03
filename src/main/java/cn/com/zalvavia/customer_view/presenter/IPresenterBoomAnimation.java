/*
 * Presenter contract bound to IViewBoomAnimation, adding no methods to IPresenterBase.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewBoomAnimation;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterBoomAnimation extends IPresenterBase<IViewBoomAnimation> {
}
