/*
 * Presenter contract bound to IViewMic; it declares no methods.
 */
package cn.com.zalvavia.customer_view.presenter;

import cn.com.zalvavia.customer_view.view.IViewMic;

import com.module.mvpframe.presenter.IPresenterBase;

public interface IPresenterMic extends IPresenterBase<IViewMic> {

}
