/*
 * Marker view interface that extends IViewBase with IPresenterBackButton as its presenter type and
 * adds no methods.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterBackButton;

import com.module.mvpframe.view.IViewBase;

public interface IViewBackButton extends IViewBase<IPresenterBackButton> {
}
