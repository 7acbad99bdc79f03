/*
 * Marker view interface extending IViewBase with IPresenterBanner as its presenter type, adding
 * nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterBanner;

import com.module.mvpframe.view.IViewBase;

public interface IViewBanner extends IViewBase<IPresenterBanner> {
}
