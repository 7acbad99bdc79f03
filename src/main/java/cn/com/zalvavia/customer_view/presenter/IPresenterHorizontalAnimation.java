/*
 * Presenter contract bound to IViewHorizontalAnimation, adding no methods to IPresenterBase.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewHorizontalAnimation;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterHorizontalAnimation extends IPresenterBase<IViewHorizontalAnimation> {
}
