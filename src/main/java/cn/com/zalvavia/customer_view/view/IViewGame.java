/*
 * Marker view interface extending IViewBase with IPresenterGame as its presenter type, adding
 * nothing.
 */
package cn.com.zalvavia.customer_view.view;

import cn.com.zalvavia.customer_view.presenter.IPresenterGame;

import com.module.mvpframe.view.IViewBase;

public interface IViewGame extends IViewBase<IPresenterGame> {
}
