/*
 * Marker view interface extending IViewBase with IPresenterGlobalAnimation as its presenter type,
 * adding nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterGlobalAnimation;

import com.module.mvpframe.view.IViewBase;

public interface IViewGlobalAnimation extends IViewBase<IPresenterGlobalAnimation> {
}
