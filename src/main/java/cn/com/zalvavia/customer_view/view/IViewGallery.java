/*
 * Marker view interface extending IViewBase with IPresenterGallery as its presenter type, adding
 * nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterGallery;

import com.module.mvpframe.view.IViewBase;

public interface IViewGallery extends IViewBase<IPresenterGallery> {
}
