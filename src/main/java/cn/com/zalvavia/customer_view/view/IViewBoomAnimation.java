/*
 * Marker view interface extending IViewBase with IPresenterBoomAnimation as its presenter type,
 * adding nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterBoomAnimation;

import com.module.mvpframe.view.IViewBase;

public interface IViewBoomAnimation extends IViewBase<IPresenterBoomAnimation> {
}
