/*
 * Marker view interface extending IViewBase with IPresenterHorizontalAnimation as its presenter
 * type, adding no methods.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterHorizontalAnimation;

import com.module.mvpframe.view.IViewBase;

public interface IViewHorizontalAnimation extends IViewBase<IPresenterHorizontalAnimation> {
}
