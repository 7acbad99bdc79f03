/*
 * Marker view interface extending IViewBase with IPresenterMic as its presenter type, adding
 * nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterMic;

import com.module.mvpframe.view.IViewBase;

public interface IViewMic extends IViewBase<IPresenterMic> {
}
