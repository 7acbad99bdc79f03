/*
 * Presenter contract bound to IViewBanner; it declares nothing beyond IPresenterBase.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewBanner;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterBanner extends IPresenterBase<IViewBanner> {
}
